package com.minovex.gameviewmodel;

import android.content.Context;

import com.minovex.callback.ResultCallback;
import com.minovex.data.repository.ActiveRepository;
import com.minovex.trophy.model.ActiveTrophy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The event trophies of the trophy room: one header row per year, newest year first, followed by
 * that year's trophies with their name, date and medal icon.
 */
public class ActiveTrophyPresenter {
    private final ActiveRepository repository;

    /**
     * context is not kept.
     */
    public ActiveTrophyPresenter(Context context, ActiveRepository repository) {
        this.repository = repository;
    }

    /**
     * The rows arrive on the main thread; on a failure the callback is not called.
     */
    public void observeTrophies(ResultCallback<List<ActiveTrophy>> callback) {
        // The mapping runs on whatever thread the repository emits on; only the callback is moved
        // to the main thread.
        repository.getActivitiesByYear()
                .map(ActiveTrophyPresenter::toTrophies)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onResult, Throwable::printStackTrace);
    }

    private static List<ActiveTrophy> toTrophies(TreeMap<Integer, List<ActiveRepository.ActivityEntry>> years) {
        // Rows follow the map's iteration order: a header, then that year's entries in list order.
        // A year with an empty list still gets its header.
        List<ActiveTrophy> rows = new ArrayList<>();
        for (Map.Entry<Integer, List<ActiveRepository.ActivityEntry>> year : years.entrySet()) {
            ActiveTrophy header = new ActiveTrophy();
            header.setHeader(true);
            header.setLabel(String.valueOf(year.getKey()));
            rows.add(header);
            for (ActiveRepository.ActivityEntry entry : year.getValue()) {
                ActiveTrophy trophy = new ActiveTrophy();
                trophy.setLabel(entry.getTitle());
                trophy.setDate(entry.getBean().getAvatarUrl());
                trophy.setIcon(entry.getBean().getUserId());
                rows.add(trophy);
            }
        }
        return rows;
    }
}

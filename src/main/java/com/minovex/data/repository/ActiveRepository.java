/*
 * Builds a year-grouped history of finished activity records and, when online, fills in medal
 * icons fetched from the server. fetchActivities reads finished games from the DAO, collapses them
 * to distinct activities, asks ActiveManager for each one's progress, swaps in local tag pictures,
 * then buckets dated record items by year. getActivitiesByYear passes that map through
 * ActivityDecorator into decorate, which requests icons for entries whose userId contains "blob"
 * and writes them into the same items and the medal DAO, all on the io scheduler.
 */
package com.minovex.data.repository;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.minovex.BuildConfigValues;
import com.minovex.active.bean.ActiveInfo;
import com.minovex.active.bean.ActiveProgressBean;
import com.minovex.active.bean.ActiveQuestionHolder;
import com.minovex.active.bean.ActiveRecordItem;
import com.minovex.active.bean.ActiveQuestionBean;
import com.minovex.active.manager.ActiveManager;
import com.minovex.active.manager.ActiveType;
import com.minovex.anchor.ServiceLocator;
import com.minovex.common.utils.DateUtils;
import com.minovex.common.utils.FileUtils;
import com.minovex.common.utils.NetworkUtils;
import com.minovex.data.db.dao.ActiveMedalDao;
import com.minovex.data.db.dao.SudokuGameDao;
import com.minovex.data.db.entity.ActiveMedal;
import com.minovex.data.db.entity.SudokuGame;
import com.minovex.network.HttpClient;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActiveRepository {

    private final SudokuGameDao activityDao;
    private final ActiveMedalDao medalCache;
    private final Context context;

    public ActiveRepository(Context context,
                            SudokuGameDao activityDao,
                            ActiveMedalDao medalCache) {
        this.activityDao = activityDao;
        this.medalCache = medalCache;
        this.context = context;
    }

    /**
     * Keys each game by "activeId-activeShardId", so a later game with the same pair replaces an
     * earlier one; games (7,0),(7,0),(7,1) yield two results. The output follows ArrayMap's
     * iteration order, not the input order.
     */
    private List<SudokuGame> deduplicateByPosition(List<SudokuGame> games) {
        ArrayMap<String, SudokuGame> dc = new ArrayMap<>();
        for (SudokuGame game : games) {
            dc.put(game.activeId + "-" + game.activeShardId, game);
        }
        List<SudokuGame> res = new ArrayList<>();
        for (ArrayMap.Entry<String, SudokuGame> i : dc.entrySet()) {
            res.add(i.getValue());
        }
        return res;
    }

    /**
     * On success emits one map and completes; decoration runs inside the map step, so subscribers
     * receive items already carrying any fetched icons.
     */
    public Observable<TreeMap<Integer, List<ActivityEntry>>> getActivitiesByYear() {
        return Observable.create(this::fetchActivities)
                .map(new ActivityDecorator(this))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Emits a new empty ActiveQuestionBean only when the activity's controller reports the TOWER
     * type, otherwise just completes; no scheduler is set, so it runs on the subscribing thread.
     */
    public Observable<ActiveQuestionHolder> loadTowerQuestion(int activeId) {
        return Observable.create(   o -> {
            ActiveManager activeManager = ServiceLocator.get(ActiveManager.class);
            if (activeManager.getActiveController(activeId).getType() == ActiveType.TOWER) {
                o.onNext(new ActiveQuestionBean());
            }
            o.onComplete();
        });
    }
    private void fetchActivities(ObservableEmitter o) throws Exception {
        List<ActiveProgressBean> activityMetas = new ArrayList<>();

        // Several shards of one activity still share an activeId after deduplication; the set
        // reduces them to one progress query per activity.
        List<SudokuGame> dcGames = deduplicateByPosition(activityDao.getFinishedActiveGames());
        Set<Integer> dcActivityIds = new HashSet<>();
        for (int i = 0; i < dcGames.size(); i++) {
            SudokuGame game = dcGames.get(i);
            dcActivityIds.add(game.activeId);
        }

        ActiveManager activeManager = ServiceLocator.get(ActiveManager.class);
        for (int activityId : dcActivityIds) {
            ActiveProgressBean meta = activeManager.queryProgress(activityId);
            if (meta == null) {
                continue;
            }

            ActiveInfo info = activeManager.getActiveInfo(activityId);
            if (info != null) {
                List<String> pictures = info.getTags();
                List<ActiveRecordItem> items = meta.getItems();
                // Tags and record items are paired by index, so tags must hold at least as many
                // entries as items; a path replaces userId only if non-empty and an existing file.
                for (int i = 0; i < items.size(); i++) {
                    ActiveRecordItem recordItem = items.get(i);
                    String path = pictures.get(i);
                    if (!TextUtils.isEmpty(path) && FileUtils.isFileExists(pictures.get(i))) {
                        recordItem.setUserId(path);
                    }
                }
            }

            activityMetas.add(meta);
        }

        // Reversed comparator orders years newest first, e.g. 2021 iterates before 2020.
        TreeMap<Integer, List<ActivityEntry>> map = new
                TreeMap<>(
                (o1, o2) ->
                        o2 - o1
        );
        for (ActiveProgressBean activityMeta : activityMetas) {
            List<ActiveRecordItem> items = activityMeta.getItems();
            for (ActiveRecordItem item : items) {
                // Record dates are parsed from the item's avatarUrl field; items whose value does
                // not parse are skipped.
                org.joda.time.DateTime date = DateUtils.parseDate(item.getAvatarUrl());
                if (date == null) {
                    continue;
                }
                int year = date.getYear();
                List<ActivityEntry> games = map.get(year);
                // The activity's required count is stored as the entry's index, which
                // attachMedalIcons later uses to turn an item's rank into a medal position.
                ActivityEntry e = new ActivityEntry(item, activityMeta.getActiveId(), activityMeta.getRequiredCount(), activityMeta.getSubjectName());
                if (games != null) {
                    games.add(e);
                } else {
                    List<ActivityEntry> g = new ArrayList<>();
                    g.add(e);
                    map.put(year, g);
                }
            }
        }

        o.onNext(map);
        o.onComplete();
    }

    /**
     * Pairs one record item with its activity id, the activity's required count and its subject
     * name for display and medal lookup.
     */
    public static class ActivityEntry {
        private final ActiveRecordItem bean;
        private final int activityId;
        private final int index;
        private final String title;

        public ActivityEntry(ActiveRecordItem bean, int activityId, int index, String title) {
            this.bean = bean;
            this.activityId = activityId;
            this.index = index;
            this.title = title;
        }

        public int getActivityId() {
            return activityId;
        }

        public ActiveRecordItem getBean() {
            return bean;
        }

        public int getIndex() {
            return index;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Wraps attachMedalIcons, which declares checked exceptions, so this method needs no throws
     * clause; any failure is rethrown unchanged as the Observable's error.
     */
    public TreeMap decorate(TreeMap o2) {
        try {
            attachMedalIcons(o2);
            return o2;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked, so the original Throwable propagates as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }

    private TreeMap attachMedalIcons(TreeMap map) throws Exception {
        if (!NetworkUtils.isNetworkConnected(context)) {
            return map;
        }

        HashMap<ActivityEntry, List<Integer>> ids = null;
        for (Object integer : map.keySet()) {
            List<ActivityEntry> games = (List<ActivityEntry>) map.get(integer);
            if (games == null) {
                continue;
            }
            for (ActivityEntry game : games) {
                // The medal position is required count minus rank, e.g. index 10 and rank 3 give
                // position 7.
                if (game.getBean().getUserId() != null && game.getBean().getUserId().contains("blob")) {
                    int rank = game.getIndex() - game.getBean().getRank();
                    // ActivityEntry has no equals or hashCode, so keys compare by identity and
                    // each entry normally holds a single-position list.
                    if (ids == null) {
                        ids = new HashMap<>();
                    }
                    if (ids.get(game) == null) {
                        List<Integer> i = new ArrayList<>();
                        i.add(rank);
                        ids.put(game, i);
                    } else {
                        ids.get(game).add(rank);
                    }
                }
            }
        }

        if (ids != null && ids.size() != 0) {
            JSONObject jsonObject = new JSONObject();
            JSONArray arr = new JSONArray();
            for (ActivityEntry id : ids.keySet()) {
                // One id per entry, so an activity with several qualifying items appears that many
                // times in activity_id_list.
                arr.put(id.getActivityId());
            }
            jsonObject.put("activity_id_list", arr);
            try {
                // Executes synchronously; a non-200 status, null body or exception leaves items
                // unchanged, and the map is returned either way.
                okhttp3.Call call = HttpClient.postJsonCall(BuildConfigValues.getBaseUrl() + "/sudoku/v1/activity", jsonObject, 3);
                Response response = call.execute();
                ResponseBody body = response.body();
                int code = response.code();
                if (code == 200 && body != null) {
                    String result = body.string();
                    applyMedalIcons(result, ids);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * Expects data.activity_map keyed by activity id as a string, each holding a medal_icons array
     * indexed by medal position. A missing level skips that entry or the whole response; an
     * exception, such as a position outside the array, stops every remaining entry.
     */
    public void applyMedalIcons(String result, HashMap<ActivityEntry, List<Integer>> ids) {
        try {
            JSONObject data = (new JSONObject(result)).optJSONObject("data");
            if (data == null) {
                return;
            }
            JSONObject map = data.optJSONObject("activity_map");
            if (map == null) {
                return;
            }

            for (ActivityEntry game : ids.keySet()) {
                JSONObject activity = map.optJSONObject("" + game.getActivityId());
                if (activity == null) {
                    continue;
                }
                JSONArray arr = activity.optJSONArray("medal_icons");
                if (arr == null) {
                    continue;
                }
                List<Integer> ranks = ids.get(game);
                if (ranks == null) {
                    continue;
                }
                for (int rank : ranks) {
                    ActiveRecordItem o = game.getBean();
                    if (o == null) {
                        continue;
                    }
                    // The icon value replaces the item's userId in memory, and the cached medal
                    // row for this activity and position is updated only if one already exists.
                    o.setUserId(String.valueOf(arr.get(rank)));
                    //update db
                    List<ActiveMedal> medals = medalCache.getMedalsByActiveIdAndPage(game.getActivityId(), rank);
                    if (medals != null && medals.size() > 0) {
                        medalCache.updateMedalIcon(o.getUserId(), game.getActivityId(), rank);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

package com.minovex.level;

import android.app.Application;

import androidx.annotation.NonNull;

import com.minovex.active.bean.TowerActiveInfo;
import com.minovex.active.bean.TowerLevelBean;
import com.minovex.active.bean.TowerStateBean;
import com.minovex.active.manager.ActiveManager;
import com.minovex.active.manager.ActiveState;
import com.minovex.active.manager.TowerActiveController;
import com.minovex.anchor.ServiceLocator;
import com.minovex.callback.ResultCallback;
import com.minovex.data.SaveGameDataService;
import com.minovex.data.db.entity.SudokuGame;
import com.minovex.data.repository.SudokuRepository;
import com.minovex.gameviewmodel.BaseViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * State of the tower event screen: the levels of one event, the level the player stands on (one
 * past the finished levels; a level's shard id is its number) and the next level with a medal.
 */
public class ActiveTowerPresenter extends BaseViewModel {

    private final SudokuRepository repository;
    private final List<TowerStateBean> levels = new ArrayList<>();
    private int activeId;
    private int currentLevel = 1;

    public ActiveTowerPresenter(@NonNull Application application, SudokuRepository repository) {
        super(application);
        this.repository = repository;
    }

    /**
     * Reads the event's finished levels off the main thread, records the medals won, and hands the
     * levels to the callback on the main thread. An event that is not a loaded tower gives no call.
     */
    public void init(int activeId, ResultCallback<List<TowerStateBean>> callback) {
        this.activeId = activeId;
        ActiveManager activeManager = ServiceLocator.get(ActiveManager.class);
        if (!(activeManager.getActiveController(activeId) instanceof TowerActiveController)) {
            return;
        }
        TowerActiveController controller = (TowerActiveController) activeManager.getActiveController(activeId);
        disposables.accept(repository.observeRecentGames(activeId)
                .map(games -> buildLevels(controller, games))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onResult, Throwable::printStackTrace));
    }

    /**
     * Levels run from 1 to the event's configured count, or to the current level when the player
     * has climbed past it (TowerActiveInfo makes those levels up).
     */
    private List<TowerStateBean> buildLevels(TowerActiveController controller, List<SudokuGame> games) {
        Set<Integer> finished = new HashSet<>();
        for (SudokuGame game : games) {
            finished.add(game.getActiveShardId());
        }
        TowerActiveInfo info = controller.getInfo();
        SaveGameDataService saved = ServiceLocator.get(SaveGameDataService.class);
        List<TowerStateBean> built = new ArrayList<>();
        currentLevel = finished.size() + 1;
        for (int level = 1; level <= Math.max(info.getLevelCount(), currentLevel); level++) {
            TowerLevelBean levelBean = info.getLevel(level);
            if (levelBean == null) {
                // An event without its level file has no levels at all.
                break;
            }
            TowerStateBean bean = new TowerStateBean();
            bean.setLevel(levelBean);
            if (level < currentLevel) {
                bean.setState(3);
            } else if (saved.hasUnfinishedActiveGame(activeId, level)) {
                bean.setState(2);
            }
            built.add(bean);
        }
        synchronized (levels) {
            levels.clear();
            levels.addAll(built);
        }
        recordMedals(controller, built);
        return built;
    }

    /**
     * Each medal won goes once into the event trophy room (page = the medal's level, page count =
     * the event's medals); with every medal won the event is complete.
     */
    private void recordMedals(TowerActiveController controller, List<TowerStateBean> built) {
        ActiveManager activeManager = ServiceLocator.get(ActiveManager.class);
        List<TowerStateBean> medals = new ArrayList<>();
        for (TowerStateBean bean : built) {
            if (bean.getLevel().getScore() == 1) {
                medals.add(bean);
            }
        }
        for (TowerStateBean medal : medals) {
            int level = medal.getLevel().getLevel();
            if (medal.isCompleted() && !activeManager.isRecordComplete(activeId, level)) {
                activeManager.recordActiveEvent(activeId, medal.getLevel().getIconUrl(), level, medals.size());
            }
        }
        if (!medals.isEmpty() && controller.getState() != ActiveState.COMPLETE
                && activeManager.isRecordComplete(activeId, -1)) {
            controller.setState(ActiveState.COMPLETE);
        }
    }

    public int getActiveId() {
        return activeId;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public List<TowerStateBean> getLevels() {
        synchronized (levels) {
            return new ArrayList<>(levels);
        }
    }

    /**
     * The first level not yet completed that carries a medal; null when none is left.
     */
    public TowerStateBean getFirstAvailableItem() {
        for (TowerStateBean bean : getLevels()) {
            if (!bean.isCompleted() && bean.getLevel().getScore() == 1) {
                return bean;
            }
        }
        return null;
    }

    public SudokuRepository getRepository() {
        return repository;
    }
}

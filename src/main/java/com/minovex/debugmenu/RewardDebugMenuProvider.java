/*
 * Debug actions for an active event that fake wins by saving finished event games.
 * createActiveGames builds the requested number of finished ACTIVE games from the guide puzzle,
 * numbers their shard ids from the current level and records each win for analytics. It then saves
 * them in one asynchronous call and can restart the activity when saving completes. The reward
 * actions use the presenter to work out how many wins reach the next milestone. One action adds a
 * record for a random event id without restarting.
 */
package com.minovex.debugmenu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.minovex.active.bean.TowerStateBean;
import com.minovex.active.manager.ActiveManager;
import com.minovex.anchor.ServiceLocator;
import com.minovex.common.event.SudokuAnalyze;
import com.minovex.data.bean.GameData;
import com.minovex.data.repository.SudokuRepository;
import com.minovex.debug.tools.ActionItem;
import com.minovex.guide.GuideHelper;
import com.minovex.level.ActiveTowerPresenter;
import com.minovex.module.common.debug.BaseDelegate;
import com.minovex.rx.ApiObserver;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.GameType;
import com.minovex.sudoku.SudokuType;
import com.safedk.android.utils.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Needs the activity to restart, a presenter for level and milestone data, and the repository that
 * creates and saves the games.
 */
public class RewardDebugMenuProvider implements BaseDelegate {

    private final Activity activity;
    private final ActiveTowerPresenter statsProvider;

    private final SudokuRepository gameRepository;
    /**
     * Created by the first getEntries call and reused afterwards.
     */
    private List<ActionItem> items;

    public RewardDebugMenuProvider(Activity activity, ActiveTowerPresenter statsProvider, SudokuRepository gameRepository) {
        this.activity = activity;
        this.gameRepository = gameRepository;
        this.statsProvider = statsProvider;
    }


    /**
     * Uses the presenter's current active id and always restarts the activity once saving
     * completes.
     */
    private void completeGames(int count) {
        createActiveGames(statsProvider.getActiveId(), count, true);
    }

    private void createActiveGames(int activeId, int count, boolean restartActivity) {
        // Shard ids continue from the current level: with level 7 and count 3, the games get 7, 8
        // and 9.
        int baseShardId = statsProvider.getCurrentLevel();
        List<GameData> list = new ArrayList<>();
        // A count of zero or less creates no games, but the empty list is still saved, and the
        // restart still happens when requested.
        for (int n = 0; n < count; n++) {
            // Every game is built from the same guide question and is then marked finished.
            GameData gameData = gameRepository.createGameFromQuestion(GameMode.MEDIUM, GameType.ACTIVE, SudokuType.NORMAL, GuideHelper.getGuideQuestion());
            gameData.setGameFinished(true);
            gameData.setGameType(GameType.ACTIVE);
            gameData.setActiveId(activeId);
            gameData.setActiveShardId(baseShardId + n);
            // Each win is tracked before the save is started, so tracking does not depend on the
            // save succeeding.
            SudokuAnalyze.getInstance().trackWinCount(activity, gameData);
            list.add(gameData);
        }
        // Completion is observed on the main thread, so the finish and restart below run there.
        gameRepository.saveGamesAsync(list).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Integer>(null) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The random-id action passes false and stays on the current screen.
                        if(!restartActivity) {
                            return;
                        }
                        // The intent is read before finish, so the same screen is relaunched with
                        // its original extras.
                        Intent intent = activity.getIntent();
                        activity.finish();
                        startActivityWithLog(activity, intent);
                    }
                });
    }

    // Logs the call and skips a null intent.
    private static void startActivityWithLog(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    public List<ActionItem> getEntries() {
        if (items != null) {
            return items;
        }
        items = new ArrayList<>();
        items.add(new ActionItem() {
            @Override
            public void onClick(View view) {
                completeGames(1);
            }

            @Override
            public String getTitle() {
                return "胜一局";
            }
        });
        items.add(new ActionItem() {
            @Override
            public void onClick(View view) {
                completeGames(10);
            }

            @Override
            public String getTitle() {
                return "胜十局";
            }
        });
        items.add(new ActionItem() {
            @Override
            public void onClick(View view) {
                completeGames(100);
            }

            @Override
            public String getTitle() {
                return "胜百局";
            }
        });
        items.add(new ActionItem() {
            @Override
            public void onClick(View view) {
                int currentLevel = statsProvider.getCurrentLevel();
                TowerStateBean item = statsProvider.getFirstAvailableItem();
                // Nothing happens when there is no available item or when it has no level.
                if (item == null || item.getLevel() == null) {
                    return;
                }
                int milestone = item.getLevel().getLevel();
                // With current level 7 and the milestone at 10, this completes 3 games with shard
                // ids 7 to 9. A milestone at or below the current level completes none.
                completeGames(milestone - currentLevel);
            }

            @Override
            public String getTitle() {
                return "到下个奖励";
            }
        });
        items.add(new ActionItem() {
            @Override
            public void onClick(View view) {
                int currentLevel = statsProvider.getCurrentLevel();
                TowerStateBean item = statsProvider.getFirstAvailableItem();
                if (item == null || item.getLevel() == null) {
                    return;
                }
                int milestone = item.getLevel().getLevel();
                // One more than the previous action: level 7 and milestone 10 give 4 games, shard
                // ids 7 to 10, so the milestone level itself is reached.
                completeGames(milestone - currentLevel + 1);
            }

            @Override
            public String getTitle() {
                return "获取下个奖励";
            }
        });

        items.add(new ActionItem() {
            @Override
            public void onClick(View view) {
                ActiveManager activeManager = ServiceLocator.get(ActiveManager.class);
                // nextInt(1000) yields 0 to 999, so the id falls between 5000 and 5999.
                int activeId = new Random().nextInt(1000) + 5000;
                // Saves one finished game for that id without restarting, then stores a record
                // with fixed test arguments.
                createActiveGames(activeId, 1, false);
                activeManager.saveRecord(activeId, "test", "tower", "04/19/2023", "others", "https://cdn.puzzle-app.example/dev/86d7e10b49a109ab0b2668dd57b12c4f.png", 0, 3);
            }

            @Override
            public String getTitle() {
                return "添加一个活动奖章";
            }
        });

        return items;
    }

}

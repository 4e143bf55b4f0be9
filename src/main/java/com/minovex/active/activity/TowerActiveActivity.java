/*
 * Shows one tower event, chosen by the "activeId" extra. onCreate looks up the event's controller
 * and wires the views, then onResume has the presenter reload the levels and rebuilds the list.
 * The play button, or a tap on the current level, routes into the main game screen and closes this
 * one. While alive, the screen is the controller's countdown listener and writes the remaining
 * time into the toolbar. The presenter is injected in onCreate, before any use of it.
 */
package com.minovex.active.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.minovex.App;
import com.minovex.active.bean.TowerActiveInfo;
import com.minovex.active.bean.TowerStateBean;
import com.minovex.active.manager.ActiveController;
import com.minovex.active.manager.ActiveCountdownListener;
import com.minovex.active.manager.ActiveManager;
import com.minovex.active.manager.TowerActiveController;
import com.minovex.anchor.ServiceLocator;
import com.minovex.data.SaveGameDataService;
import com.minovex.databinding.LevelBaseBinding;
import com.minovex.debugmenu.ActivityConfigProvider;
import com.minovex.di.module.ActivityModule;
import com.minovex.level.ActiveTowerPresenter;
import com.minovex.module.common.BaseActivity;
import com.minovex.module.common.debug.BaseDelegate;
import com.minovex.sudoku.GameType;
import com.minovex.tower.adapter.TowerLevelAdapter;
import com.minovex.trophy.activity.ActiveTrophyActivity;
import com.minovex.ui.activity.MainRoute;
import com.vitastudio.sudoku.R;

import java.util.List;

/**
 * The tower event screen: title and time left, the event's three medals, the levels as a tower
 * (level 1 at the bottom, the current one enlarged) and a button that plays the current level.
 * The toolbar's trophy icon opens the event trophy room.
 */
public class TowerActiveActivity extends BaseActivity implements ActiveCountdownListener {

    /**
     * Passed as the source to the trophy room and to the game messages.
     */
    private static final String SOURCE = "tower_scr";

    /**
     * Package-private so TowerActiveBinder can set it during injection.
     */
    ActiveTowerPresenter presenter;
    private LevelBaseBinding binding;
    private TowerActiveController controller;
    private int activeId;

    public static void launch(Context context, int activeId, String source) {
        Intent intent = new Intent(context, TowerActiveActivity.class);
        intent.putExtra("activeId", activeId);
        intent.putExtra("from", source);
        // Starting an activity from a non-Activity context such as the Application requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_acitve_tower);
        // Injection must come before onResume, which calls the presenter.
        App.getInstance().getAppComponent().activityComponent(new ActivityModule(this)).injectTowerActiveActivity(this);
        activeId = getIntent().getIntExtra("activeId", 0);
        ActiveController active = ServiceLocator.get(ActiveManager.class).getActiveController(activeId);
        // The event may have ended and been dropped while a link to it was still around.
        if (!(active instanceof TowerActiveController)) {
            // The early return leaves controller null, and onResume and onDestroy check for that.
            finish();
            return;
        }
        controller = (TowerActiveController) active;
        TowerActiveInfo info = controller.getInfo();
        binding.titleText.setText(info.getTitle());
        binding.topBg.setBackgroundColor(info.getTopBackgroundColor());
        binding.toolbar.setLeftIconParentCallback(view -> finish());
        binding.toolbar.setRightOneIconParentCallback(view -> ActiveTrophyActivity.start(this, SOURCE));
        // reverseLayout true puts position 0 at the bottom, so level 1 sits at the foot of the
        // tower.
        binding.levelList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
        binding.newGameBt.setOnClickListener(view -> playCurrentLevel());
        // Paired with removeListener in onDestroy, so the controller does not keep a reference to
        // the finished screen.
        controller.addListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so a level won in the game shows as climbed.
        if (controller != null) {
            presenter.init(activeId, this::showLevels);
        }
    }

    private void showLevels(List<TowerStateBean> levels) {
        TowerActiveInfo info = controller.getInfo();
        binding.rankExpandLayout.bindMedals(levels, info.getTowerColorType());
        TowerLevelAdapter adapter = new TowerLevelAdapter(this, info.getContent(), levels.size());
        adapter.setCurrentLevel(presenter.getCurrentLevel());
        adapter.appendItems(levels);
        adapter.setClickListener(level -> {
            // Taps on levels other than the current one are ignored.
            if (level == presenter.getCurrentLevel()) {
                playCurrentLevel();
            }
        });
        binding.levelList.setAdapter(adapter);
        // Levels are 1-based and positions 0-based, so current level 3 scrolls to position 2.
        binding.levelList.scrollToPosition(presenter.getCurrentLevel() - 1);
    }

    /**
     * Continues the level's saved game when there is one, else starts the level with its mode.
     */
    private void playCurrentLevel() {
        int level = presenter.getCurrentLevel();
        List<TowerStateBean> levels = presenter.getLevels();
        // A current level past the list means every level is climbed, e.g. level 11 of 10, so
        // there is nothing to play.
        if (level > levels.size()) {
            return;
        }
        MainRoute.MainMsg msg;
        if (ServiceLocator.get(SaveGameDataService.class).hasUnfinishedActiveGame(activeId, level)) {
            MainRoute.ResumeGameMsg resume = new MainRoute.ResumeGameMsg(GameType.ACTIVE, null, SOURCE);
            resume.setActiveId(activeId);
            resume.setActiveShardId(level);
            msg = resume;
        } else {
            // level - 1 turns the 1-based level into the list index from which the level's game
            // mode is read.
            msg = new MainRoute.ActiveRankBeginGamMsg(activeId, level, levels.get(level - 1).getLevel().getMode(), SOURCE);
        }
        MainRoute.startMainActivity(this, msg, true);
        // The screen closes after handing off to the main screen.
        finish();
    }

    @Override
    public void onTimeUpdate(String formattedRemainingTime) {
        binding.toolbarTitle.setText(formattedRemainingTime);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            controller.removeListener(this);
        }
    }

    @Override
    protected BaseDelegate getPageInfo() {
        // Supplies the debug menu page with the presenter and its repository.
        return ActivityConfigProvider.createDataMenu(this, presenter, presenter.getRepository());
    }
}

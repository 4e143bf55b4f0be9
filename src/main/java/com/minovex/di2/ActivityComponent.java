/*
 * Declares activity-level injection points, one method per screen class. Each method takes the
 * screen instance that should receive its dependencies. getSubComponent returns a ComponentGraph,
 * the same type that ComponentProvider exposes. The methods are chosen by parameter type, not by
 * parameter name.
 */
package com.minovex.di2;

import com.minovex.active.activity.TowerActiveActivity;
import com.minovex.crosshatching.CrossHatchingTeachActivity;
import com.minovex.howtoplay.HowToPlayActivity;
import com.minovex.share.SudokuShareActivity;
import com.minovex.statistics.view.StatisticsActivity;
import com.minovex.trophy.activity.ActiveTrophyActivity;
import com.minovex.trophy.activity.DCTrophyActivity;
import com.minovex.ui.activity.GameResultActivity;
import com.minovex.ui.activity.HomeActivity;
import com.minovex.ui.activity.MainActivity;
import com.minovex.ui.activity.SettingActivity;
import com.minovex.ui.activity.SplashActivity;
import com.minovex.ui.dc.activity.DcActivity;

public interface ActivityComponent {

    void injectMainActivity(MainActivity mainActivity);

    void injectGameResultActivity(GameResultActivity mainActivity);

    void injectActiveTrophyActivity(ActiveTrophyActivity mainActivity);

    void injectTowerActiveActivity(TowerActiveActivity towerActiveActivity);

    void injectDcActivity(DcActivity dcActivity);

    void injectHomeActivity(HomeActivity homeActivity);

    void injectSettingActivity(SettingActivity activity);

    void injectDCTrophyActivity(DCTrophyActivity activity);

    void injectHowToPlayActivity(HowToPlayActivity activity);

    void injectSplashActivity(SplashActivity activity);

    /**
     * Unlike the other methods here, this one returns the nested ComponentGraph instead of filling
     * an instance.
     */
    ComponentGraph getSubComponent();

    void injectStatisticsActivity(StatisticsActivity activity);

    void injectCrossHatchingTeachActivity(CrossHatchingTeachActivity teachActivity);
    
    void injectSudokuShareActivity(SudokuShareActivity activity);
}

package com.minovex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.minovex.anchor.ServiceLocator;
import com.minovex.common.utils.ActivityUtils;
import com.minovex.common.utils.PreferenceUtils;
import com.minovex.howtoplay.HowToPlayActivity;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.props.PropsManager;
import com.minovex.sudoku.props.PropsType;
import com.minovex.ui.view.SudokuFunctionView;
import com.vitastudio.sudoku.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The game screen's rewarded ad, on the AppLovin MAX stand-in, as a returning player meets it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScreenAdsTest {

    @Test
    public void rewardedAdGrantsOneHintWhenNoneAreLeft() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the player has answered the prop guide before
        PreferenceUtils.putBoolean(app, "is_choose", false);
        // an earlier screen has started the ad SDK
        Activity first = Robolectric.buildActivity(HowToPlayActivity.class).setup().get();
        for (int i = 0; i < 500 && !ActivityUtils.adsEnabled; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        MainRoute.startMainActivity(first, new MainRoute.NewGameMenuMsg(GameMode.EASY, false, "test"), false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 500 && activity.sudokuControl.getGameData() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        PropsManager props = ServiceLocator.get(PropsManager.class);
        props.setCount(PropsType.HINT, 0);

        ((SudokuFunctionView) activity.findViewById(R.id.sudokuFunctionMenu)).getHintView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, props.getCount(PropsType.HINT));
    }
}

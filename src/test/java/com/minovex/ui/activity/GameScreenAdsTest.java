package com.minovex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.minovex.anchor.ServiceLocator;
import com.minovex.common.utils.ActivityUtils;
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

/**
 * The game screen's rewarded ad, on the AppLovin MAX stand-in, as a returning player meets it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScreenAdsTest {

    @Test
    public void rewardedAdGrantsOneHintWhenNoneAreLeft() throws Exception {
        GameScreen.returningUser();
        // an earlier screen has started the ad SDK
        Robolectric.buildActivity(HowToPlayActivity.class).setup();
        GameScreen.waitFor(() -> ActivityUtils.adsEnabled);
        MainActivity activity = new GameScreen().open(new MainRoute.NewGameMenuMsg(GameMode.EASY, false, "home"));
        PropsManager props = ServiceLocator.get(PropsManager.class);
        props.setCount(PropsType.HINT, 0);

        ((SudokuFunctionView) activity.findViewById(R.id.sudokuFunctionMenu)).getHintView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, props.getCount(PropsType.HINT));
    }
}

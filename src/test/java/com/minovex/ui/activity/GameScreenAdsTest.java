package com.minovex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.minovex.anchor.ServiceLocator;
import com.minovex.common.utils.ActivityUtils;
import com.minovex.howtoplay.HowToPlayActivity;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.props.PropsManager;
import com.minovex.sudoku.props.PropsType;
import com.minovex.ui.view.FastPencilView;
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

    @Test
    public void adReadyBadgesShowOnHintAndFastPencilWhenNoneAreLeft() {
        GameScreen.returningUser();
        MainActivity activity = new GameScreen().open(new MainRoute.NewGameMenuMsg(GameMode.HARD, false, "home"));
        PropsManager props = ServiceLocator.get(PropsManager.class);
        props.setCount(PropsType.HINT, 0);
        props.setCount(PropsType.FAST_PENCIL, 0);
        shadowOf(Looper.getMainLooper()).idle();

        SudokuFunctionView menu = activity.findViewById(R.id.sudokuFunctionMenu);
        assertEquals("+1", ((TextView) menu.findViewById(R.id.hintCountTv)).getText().toString());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.hintAdIcon).getVisibility());
        assertEquals("+1", ((TextView) menu.findViewById(R.id.pencilCountTv)).getText().toString());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.pencilAdIcon).getVisibility());
    }

    @Test
    public void rewardedAdGrantsOneFastPencilThatTheNextClickUses() throws Exception {
        GameScreen.returningUser();
        Robolectric.buildActivity(HowToPlayActivity.class).setup();
        GameScreen.waitFor(() -> ActivityUtils.adsEnabled);
        MainActivity activity = new GameScreen().open(new MainRoute.NewGameMenuMsg(GameMode.HARD, false, "home"));
        PropsManager props = ServiceLocator.get(PropsManager.class);
        props.setCount(PropsType.FAST_PENCIL, 0);
        FastPencilView pencil = ((SudokuFunctionView) activity.findViewById(R.id.sudokuFunctionMenu)).getFastPencilView();

        pencil.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, props.getCount(PropsType.FAST_PENCIL));
        pencil.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, props.getCount(PropsType.FAST_PENCIL));
        assertTrue(activity.sudokuControl.getGameData().isOpenFastPencil());
    }
}

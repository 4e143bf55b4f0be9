package com.minovex.guide;

import android.content.Context;

import com.minovex.anchor.ServiceLocator;
import com.minovex.callback.CellTouchListener;
import com.minovex.data.PrefsManager;
import com.minovex.data.bean.GameData;

import java.util.ArrayList;
import java.util.List;

/**
 * The new-user guide: whether it is due, and its steps, run one after another on the guide board.
 * When the last step ends the guide is marked done and the animate callback gets the guide game.
 */
public class GuideHelper {
    private static final String KEY_GUIDE_DONE = "key_new_user_guide_done";
    /**
     * The guide board: a solved 9x9 grid, one letter a cell in row-major order, 'a'/'A' for 1;
     * lowercase cells are open. Row 0 misses (0, 2) and column 4 misses (4, 4).
     */
    private static final String GUIDE_QUESTION = "ECdFGHIAB" + "FGBAIECDH" + "AIHCDBEFG" + "HEIGFADBC"
            + "DBFHeCGIA" + "GACIBDHEF" + "IFAECGBHD" + "BHGDAIFCE" + "CDEBHFAGI";

    /**
     * This is static, so the last init call decides it for every instance.
     */
    private static int typeFlag;
    private final List<GuideStep> steps = new ArrayList<>();
    /**
     * The value is -1 before the first step and after the guide ends; otherwise it is the index of
     * the running step.
     */
    private int current = -1;
    private boolean needShow;
    private CellTouchListener<GameData, Boolean> animateCallback;

    /**
     * 1 when the guide runs for a new user, who first gets the rule explained; 0 otherwise.
     */
    public static int getTypeFlag() {
        return typeFlag;
    }

    public static String getGuideQuestion() {
        return GUIDE_QUESTION;
    }

    public void init(Context context, boolean isNewUser) {
        typeFlag = isNewUser ? 1 : 0;
        // A user who is not new never gets the guide, whatever is stored.
        needShow = isNewUser && !isFinished();
    }

    public boolean needGuide() {
        return needShow;
    }

    public boolean isNeedShow() {
        return needShow;
    }

    /**
     * True while a step of the guide is running.
     */
    public boolean isShowing() {
        return current >= 0 && current < steps.size();
    }

    public boolean isFinished() {
        return ServiceLocator.get(PrefsManager.class).getBoolean(KEY_GUIDE_DONE, false);
    }

    public void markGuideDone() {
        ServiceLocator.get(PrefsManager.class).putBoolean(KEY_GUIDE_DONE, true);
        needShow = false;
    }

    public void setAnimateCallback(CellTouchListener<GameData, Boolean> animateCallback) {
        this.animateCallback = animateCallback;
    }

    /**
     * Drops the steps of an earlier run; steps are then added and runSteps starts the first.
     */
    public void beginSteps() {
        steps.clear();
        current = -1;
    }

    public void addStep(GuideStep step) {
        steps.add(step);
    }

    public void runSteps() {
        next();
    }

    /**
     * Called by a step when it is done: runs the next one, or ends the guide after the last.
     */
    public void next() {
        current++;
        if (current < steps.size()) {
            steps.get(current).run();
            return;
        }
        // The game is taken from the last step's view before the steps are cleared. It is null
        // when there were no steps.
        GameData game = steps.isEmpty() ? null : steps.get(steps.size() - 1).getGameData();
        steps.clear();
        current = -1;
        // The guide is marked done even when the list was empty, so runSteps with no steps ends
        // the guide at once.
        markGuideDone();
        if (animateCallback != null) {
            // This runs after the done flag is stored, so needGuide is already false inside the
            // callback.
            animateCallback.accept(game, true);
        }
    }
}

/*
 * Drives LifecycleHelper through a BaseActivity's lifecycle. Each dialog creation and dismissal is
 * recorded in events, so the test can check the order in which queued callbacks run.
 */
package com.minovex.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.minovex.module.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LifecycleHelperTest {

    private final List<String> events = new ArrayList<>();

    /**
     * A screen's dialogs wait until it is resumed, come one at a time in priority order (lower
     * first, a null dialog skipped), and the next one shows, by the helper if its factory did not
     * show it, when the one before is dismissed.
     */
    @Test
    public void queuedDialogsShowOneAtATimeByPriorityWhileResumed() {
        // The activity is created and started but not resumed, so the dialogs queued below must
        // wait.
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).create().start();
        BaseActivity activity = controller.get();
        LifecycleHelper helper = activity.lifecycleHelper;
        Dialog[] dialogs = new Dialog[2];
        // Although it is queued first, priority 5 runs last; the two priority-1 callbacks run in
        // the order they were queued.
        helper.showDialog(callback("new game", () -> dialogs[1] = new Dialog(activity)), 5);
        helper.showDialog(callback("none", () -> null), 1);
        helper.showDialog(callback("event", () -> {
            dialogs[0] = new Dialog(activity);
            dialogs[0].show();
            return dialogs[0];
        }), 1);
        assertTrue(events.isEmpty());

        controller.resume();
        assertEquals(List.of("create none", "create event"), events);
        assertTrue(dialogs[0].isShowing());

        // The helper hears of the dismissal through a posted callback, so the main looper is idled
        // before checking that the next dialog was created.
        dialogs[0].dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("create none", "create event", "dismiss event", "create new game"), events);
        // The new-game factory only built the dialog, so the helper is what showed it.
        assertTrue(dialogs[1].isShowing());

        dialogs[1].dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialogs[1].isShowing());
        assertEquals("dismiss new game", events.get(events.size() - 1));
    }

    /**
     * Wraps a factory so that each create and dismiss is logged under the given name before the
     * factory's dialog is returned.
     */
    private DialogCallback callback(String name, java.util.function.Supplier<Dialog> factory) {
        return new DialogCallback() {
            @Override
            public Dialog createDialog() {
                events.add("create " + name);
                return factory.get();
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                events.add("dismiss " + name);
            }
        };
    }
}

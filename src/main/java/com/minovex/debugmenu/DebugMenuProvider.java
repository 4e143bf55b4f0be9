/*
 * Builds a lazily created list of debug actions for one activity, each an anonymous ActionItem
 * that pairs a title with a click handler. The actions run a localization test, set a preference
 * flag, show a notification by numeric id, force an A/B test group and then shut the app down, or
 * show build and A/B details in a dialog. Services are fetched from ServiceLocator when an action
 * is clicked, not when the list is built.
 */
package com.minovex.debugmenu;

import android.app.Activity;
import android.content.Context;
import android.os.Process;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.minovex.AppConfig;
import com.minovex.BuildConfigValues;
import com.minovex.ActivityTracker;
import com.minovex.abtest.AbTestManager;
import com.minovex.abtest.AbTestService;
import com.minovex.abtest.util.AbTestUtil;
import com.minovex.anchor.ServiceLocator;
import com.minovex.common.notification.NotificationHelper;
import com.minovex.common.notification.NotificationItem;
import com.minovex.common.notification.NotificationItems;
import com.minovex.common.utils.LocaleTestUtil;
import com.minovex.data.PrefsManager;
import com.minovex.data.SaveGameDataService;
import com.minovex.debug.tools.ActionItem;
import com.minovex.iap.hepler.IapService;
import com.minovex.module.common.debug.BaseDelegate;
import com.minovex.reporting.CrashReporter;
import com.minovex.ui.dialog.debug.InputDialog;
import com.minovex.ui.view.ToastHelper;
import com.minovex.util.HandlerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug menu delegate bound to one activity, which every action uses as the context for its
 * toasts, dialogs and notifications.
 */
public class DebugMenuProvider implements BaseDelegate {

    /**
     * Null until the first getEntries call, then the same list is returned every time.
     */
    private List<ActionItem> items;
    private final Activity activity;

    public DebugMenuProvider(Activity activity) {
        this.activity = activity;
    }

    @Override
    public List<ActionItem> getEntries() {
        // Later calls return the cached list, so each action object is created only once per
        // provider.
        if (items != null) {
            return items;
        }
        items = new ArrayList<>();
        items.add(new ActionItem() {
            @Override
            public void onClick(View view) {
                // The toast follows the test regardless of its outcome.
                LocaleTestUtil.testLocalizations(activity);
                ToastHelper.makeToast(activity, "ok,没问题", Toast.LENGTH_SHORT).show();
            }

            @Override
            public String getTitle() {
                return "测试多语言";
            }
        });

        items.add(new ActionItem() {
            @Override
            public void onClick(View view) {
                // Writes true under the is_can_create_record key; nothing in this menu sets it
                // back.
                ServiceLocator.get(PrefsManager.class).putBoolean("is_can_create_record", true);
                ToastHelper.makeToast(activity, "已成功命中回放", Toast.LENGTH_SHORT).show();
            }

            @Override
            public String getTitle() {
                return "命中回放";
            }
        });
        items.add(new ActionItem() {
            private void showNotificationById(String id) {
                try {
                    // Non-numeric input makes parseInt throw; the catch below only prints the
                    // stack trace, and no notification is shown.
                    NotificationItem item = NotificationItems.getItemById(Integer.parseInt(id));
                    ToastHelper.makeToast(activity, "id:" + item.getId(), Toast.LENGTH_SHORT).show();
                    NotificationHelper.showNotification(activity, item, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onClick(View view) {
                // Passes showNotificationById to the dialog as its handler for the entered text.
                new InputDialog(activity, "显示通知", null, "输入通知Id", this::showNotificationById).show();
            }

            @Override
            public String getTitle() {
                return "显示通知";
            }
        });
        items.add(new ActionItem() {
            private void applyGroupId(String groupId) {
                try {
                    // Parsing comes first, so non-numeric input is caught before any state is
                    // changed.
                    int id = Integer.parseInt(groupId);
                    Context context = activity.getApplicationContext();
                    // Zeroes the stored long under this key before the A/B service is initialized
                    // again.
                    AbTestUtil.setLongValue(context, "abtest-v4_15-config-vcode", 0L);
                    // Stops the window from receiving touch events during the countdown to
                    // shutdown.
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    CrashReporter crashReporter = ServiceLocator.get(CrashReporter.class);
                    IapService iapService = ServiceLocator.get(IapService.class);
                    AbTestService abTestService = ServiceLocator.get(AbTestService.class);
                    //重新load数据
                    abTestService.init(context, crashReporter, iapService, id);
                    //重置数据
                    ToastHelper.makeToast(activity, "3,2,1,即将退出，请勿操作", Toast.LENGTH_SHORT).show();
                    // Preferences are cleared, and saveAll is called on the game data service,
                    // only after the A/B service has been initialized with the new group.
                    ServiceLocator.get(PrefsManager.class).clearAll();
                    ServiceLocator.get(SaveGameDataService.class).saveAll();
                    // After 3000 ms, matching the countdown toast, every tracked activity is
                    // finished and this process kills itself.
                    HandlerUtils.runDelayed(() -> {
                        //强制关闭APP
                        ActivityTracker.getInstance().finishAllActivities();
                        Process.killProcess(Process.myPid());

                    }, 3000L);

                } catch (Exception e) {
                    // Any exception is only printed; steps that already ran are not undone.
                    e.printStackTrace();
                }
            }

            @Override
            public void onClick(View view) {
                // Same dialog pattern as the notification action, with applyGroupId as the
                // handler.
                new InputDialog(activity, "设置Group Id", null, "输入abTest groupId", this::applyGroupId).show();
            }

            @Override
            public String getTitle() {
                return "设置Group Id";
            }
        });
        items.add(new ActionItem() {
            @Override
            public void onClick(View view) {
                AbTestService abTestService = ServiceLocator.get(AbTestService.class);
                // The group id comes from AbTestManager, while both tags come from the
                // AbTestService fetched from ServiceLocator.
                String groupId = AbTestManager.getInstance().getGroupId(activity);
                String tag = abTestService.getAbTestTag();
                String tagPlus = abTestService.getAbTestTagPlus();
                String msg = "installVersion: " + AppConfig.INSTANCE.getInstallVersionName()
                        + "\nbuildId: " + BuildConfigValues.getExtraTwo()
                        + "\nbuildHash: " + BuildConfigValues.getExtraOne()
                        + "\ntype: " + BuildConfigValues.getBuildType()
                        + "\ngroupId: " + groupId
                        + "\ntag: " + tag
                        + "\ntagPlus: " + tagPlus;
                // Passes the text as the dialog message, with a null hint and a null handler.
                new InputDialog(activity, "应用信息", msg, null, null).show();
            }

            @Override
            public String getTitle() {
                return "显示应用信息";
            }
        });

        return items;
    }
}

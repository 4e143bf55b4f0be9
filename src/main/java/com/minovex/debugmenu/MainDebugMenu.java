/*
 * Builds the main screen's debug menu as a list of ActionItem entries. Each entry has a title and
 * a click action that advances tracked time, opens an inspection dialog, or edits a value kept in
 * PrefsManager or PreferenceUtils. The list is created on the first getEntries call and cached, so
 * later calls return the same objects. Two toggle entries read state captured in the constructor:
 * a three-way subscription override persisted under debug_remove_ads_status, and a notification
 * time-limit flag. The time-limit flag is refreshed from NotificationHelper after each toggle. A
 * coverage upload entry is included only when a CoverageReporter is registered while the list is
 * being built.
 */
package com.minovex.debugmenu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.drarania.grt.GrtHelper;
import com.minovex.PrivacyStub;
import com.minovex.ActivityTracker;
import com.minovex.adsdk.mediation.applovinmax.MaxAdapter;
import com.minovex.common.notification.NotificationHelper;
import com.minovex.common.utils.PreferenceUtils;
import com.minovex.data.PrefsManager;
import com.minovex.debug.tools.ActionItem;
import com.minovex.module.common.debug.BaseDelegate;
import com.minovex.coverage.CoverageReporter;
import com.minovex.anchor.ServiceLocator;
import com.minovex.ui.dialog.MessageDialog;
import com.minovex.ui.dialog.debug.AbTestDialog;
import com.minovex.ui.dialog.debug.DebugMenuDialog;
import com.minovex.ui.dialog.debug.GameModeDialog;
import com.minovex.ui.dialog.debug.PropsDialog;
import com.vitastudio.sudoku.R;

import java.util.ArrayList;
import java.util.List;

public class MainDebugMenu implements BaseDelegate {

    private final Activity activity;

    /**
     * Holds -1, 0 or 1 in normal use. It is read from prefs in the constructor and written back on
     * every click of the subscription entry, so the choice survives restarts.
     */
    private int removeAdsStatus;

    public MainDebugMenu(Activity activity) {
        this.activity = activity;
        // Defaults to 0 when nothing was saved, which selects the default title below.
        removeAdsStatus = ServiceLocator.get(PrefsManager.class).getInt("debug_remove_ads_status", 0);
        // Read once here; afterwards only the time-limit entry's click refreshes it.
        timeLimitEnabled = NotificationHelper.canShowNow();
    }

    /**
     * Stays null until the first getEntries call fills it.
     */
    private List<ActionItem> items;
    private boolean timeLimitEnabled;

    @Override
    public List<ActionItem> getEntries() {
        // Returning the cached list keeps the anonymous items identical across calls, together
        // with any state they hold, such as a title suffix.
        if (items != null) {
            return items;
        }
        items = new ArrayList<>();

        items.add(new ActionItem() {
            @Override
            public void onClick(View view) {
                // Passes 20 to debugAdvanceTime, matching the 20MIN in the title.
                ActivityTracker.getInstance().debugAdvanceTime(20);
            }

            @Override
            public String getTitle() {
                return "加GRT20MIN";
            }
        });

        items.add(new ActionItem() {
            @Override
            public void onClick(View view) {
                GameModeDialog gameModeDialog = new GameModeDialog(activity);
                gameModeDialog.show();
            }

            @Override
            public String getTitle() {
                return "开指定局";
            }
        });

        items.add(new ActionItem() {

            @Override
            public String getTitle() {

                // -1 and 1 each have their own title. 0, and any other stored value, falls to the
                // default title.
                switch (removeAdsStatus) {
                    case -1:
                        return "已关闭订阅";
                    case 1:
                        return "已开启订阅";
                    default:
                        return "保留现有订阅";
                }
            }

            @Override
            public void onClick(View view) {
                // Counts down and wraps: 0 becomes -1, -1 becomes -2 and is reset to 1, and 1
                // becomes 0. Repeated clicks therefore cycle 0, -1, 1, 0.
                removeAdsStatus--;
                if (removeAdsStatus < -1) {
                    removeAdsStatus = 1;
                }
                // Saved on each click, so the new value is persisted without any further step.
                ServiceLocator.get(PrefsManager.class).putInt("debug_remove_ads_status", removeAdsStatus);
            }
        });


        items.add(new ActionItem() {

            @Override
            public String getTitle() {
                if (timeLimitEnabled) {
                    return "取消活动时间限制";
                } else {
                    return "活动时间限制";
                }

            }

            @Override
            public void onClick(View view) {
                // Writes the inverse of the cached flag, then re-reads
                // NotificationHelper.canShowNow() instead of flipping the flag locally. The title
                // therefore follows whatever that helper reports after the write.
                ServiceLocator.get(PrefsManager.class).putBoolean("debug_is_notification_time_limit", !timeLimitEnabled);
                timeLimitEnabled = NotificationHelper.canShowNow();

            }
        });

        items.add(new ActionItem() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                // Prefilled with the stored media_source, or empty when none is saved.
                EditText editText = new EditText(activity);
                editText.setText(PreferenceUtils.getString(activity, "media_source", ""));
                // After show(), the content description from R.string.dialog_input_media_source is
                // set on the shown dialog's decor view.
                new AlertDialog.Builder(activity)
                        .setView(editText)
                        .setPositiveButton("确定", (dialog, w) -> saveMediaSource(editText, dialog, w))
                        .setCancelable(true)
                        .setTitle("请设置Media Source")
                        .show()
                        .getWindow()
                        .getDecorView()
                        .setContentDescription(activity.getString(R.string.dialog_input_media_source));
            }

            // Dismisses first, then stores the text as typed, without trimming. An empty field
            // stores an empty string.
            private void saveMediaSource(EditText editText, DialogInterface dialog, int w) {
                dialog.dismiss();
                String input = editText.getText().toString();
                PreferenceUtils.putString(activity, "media_source", input);
            }

            @Override
            public String getTitle() {
                return "模拟Media Source";
            }
        });

        // Looked up once while the list is built. The list is cached and never rebuilt, so if no
        // reporter is registered at that moment, the upload entry stays absent for this menu
        // instance.
        CoverageReporter coverageReporter = ServiceLocator.get(CoverageReporter.class);
        if (coverageReporter != null) {
            items.add(new ActionItem() {
                @Override
                public void onClick(View view) {
                    CoverageReporter coverageReporter = ServiceLocator.get(CoverageReporter.class);
                    // The dialogs attach to whatever activity is on top at click time, not to the
                    // menu's activity.
                    Activity topActivity = ActivityTracker.getInstance().getTopActivity();

                    final MessageDialog savingDialog = new MessageDialog(topActivity);
                    // The user cannot dismiss this progress dialog; it closes only when the upload
                    // callback runs.
                    savingDialog.makeNonDismissible();
                    savingDialog.setMessageText("上传中，请稍等");
                    savingDialog.show();
                    // The callback replaces the progress dialog with a result dialog showing the
                    // success flag and the message, which its OK button closes.
                    coverageReporter.saveAndUpload((success, msg) -> {
                        savingDialog.dismiss();
                        final MessageDialog dialog = new MessageDialog(topActivity);
                        dialog.setMessageText("success:" + success + " \n" + msg);
                        dialog.setPrimaryButton(R.string.ok, DialogInterface::dismiss);
                        dialog.show();
                    });
                }

                @Override
                public String getTitle() {
                    return "上传覆盖率文件";
                }
            });
        }
        items.add(new ActionItem() {
            @Override
            public void onClick(View view) {
                MaxAdapter.showMediationDebugger(activity);
            }

            @Override
            public String getTitle() {
                return "maxDebug";
            }
        });

        items.add(new ActionItem() {
            @Override
            public void onClick(View view) {
                PrivacyStub.init(activity);
            }

            @Override
            public String getTitle() {
                return "拉取测试活动";
            }
        });
        items.add(new ActionItem() {
            @Override
            public void onClick(View view) {
                new PropsDialog(activity).show();
            }

            @Override
            public String getTitle() {
                return "查看道具";
            }
        });
        items.add(new ActionItem() {
            @Override
            public void onClick(View view) {
                new AbTestDialog(activity).show();
            }

            @Override
            public String getTitle() {
                return "查看当前AbTest配置";
            }
        });
        items.add(new ActionItem() {
            @Override
            public void onClick(View view) {
                new DebugMenuDialog(activity).show();
            }

            @Override
            public String getTitle() {
                return "查看弹窗";
            }
        });
        items.add(new ActionItem() {
            @Override
            public void onClick(View view) {
                GrtHelper.trackActivity(activity);
            }

            @Override
            public String getTitle() {
                return "GRT";
            }
        });

        items.add(new ActionItem() {
            @Override
            public void onClick(View view) {
                // Defaults to 0.0 when no ratio was saved, and the current value is shown for
                // editing.
                float f_guideline_percent = PreferenceUtils.getFloat(activity, "sudoku_guideline_percent", 0.0f);

                EditText editText = new EditText(activity);
                editText.setText(String.valueOf(f_guideline_percent));

                new androidx.appcompat.app.AlertDialog.Builder(activity)
                        .setView(editText)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The trimmed text is parsed with Float.parseFloat, so "0.45"
                                // stores 0.45. Empty or non-numeric text throws
                                // NumberFormatException inside the click handler before anything
                                // is stored.
                                String msg = editText.getText().toString().trim();
                                PreferenceUtils.putFloat(activity, "sudoku_guideline_percent", Float.parseFloat(msg));
                            }
                        })
                        .create().show();
            }

            @Override
            public String getTitle() {
                return "修改游戏页分割比例";
            }
        });

        items.add(new ActionItem() {
            @Override
            public void onClick(View view) {
                // This count lives in PrefsManager under sudoku_win_count, while the ratio entry
                // above uses PreferenceUtils.
                PrefsManager prefsManager = ServiceLocator.get(PrefsManager.class);
                String key = "sudoku_win_count";
                int gameWinCount = prefsManager.getInt(key, 0);

                EditText editText = new EditText(activity);
                editText.setText(String.valueOf(gameWinCount));

                new androidx.appcompat.app.AlertDialog.Builder(activity)
                        .setView(editText)
                        .setPositiveButton("确定", (dialog, which) -> {
                            String msg = editText.getText().toString().trim();
                            // Integer.parseInt on the trimmed text: "7" stores 7, and non-integer
                            // text throws before putInt runs.
                            int count = Integer.parseInt(msg);
                            prefsManager.putInt(key, count);
                        })
                        .create().show();
            }

            @Override
            public String getTitle() {
                return "设置GRT事件的获胜次数";
            }
        });


        return items;
    }

}

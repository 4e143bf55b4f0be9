/*
 * Decides whether a screen-recording controller is created, and only the "MainRecord" scene ever
 * yields a RecordSessionController. Debug builds skip all checks for that scene. Otherwise a
 * one-time eligibility draw is stored in preferences, and recording settings must also allow
 * recording.
 */
package com.minovex.recording;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minovex.AppConfig;
import com.minovex.BuildConfigValues;
import com.minovex.activityrecordscreen.manager.RecordSettings;
import com.minovex.anchor.ServiceLocator;
import com.minovex.data.PrefsManager;
import com.minovex.recording.controller.RecordControllerBase;
import com.minovex.recording.controller.RecordSessionController;

import com.minovex.adsdk.common.log.Logger2;

import java.util.Random;

public class RecordFactory {

    @Nullable
    public static RecordControllerBase createRecordView(
            Activity activity,
            @NonNull String recordScene,
            String type,
            String variant
    ) {
        if (BuildConfigValues.isDebug() && TextUtils.equals(recordScene, "MainRecord")) {
            return new RecordSessionController(activity, variant, type);
        }
        PrefsManager prefsManager = ServiceLocator.get(PrefsManager.class);
        // The draw runs only while the key is absent, so its outcome sticks for every later call.
        if (!prefsManager.contains("is_can_create_record")) {
            int installDay = AppConfig.INSTANCE.getInstallDay();
            // Installs aged 1 to 29 days fail without storing anything, so they are drawn again on
            // a later call.
            if (installDay > 0 && installDay < 30) {
                Logger2.d("RecordControl", "匹配失败");
                return null;
            } else {
                int keyNumber = 50;
                // nextInt(99) yields 0 to 98, so matching 50 succeeds with odds of 1 in 99.
                int randomNumber = new Random().nextInt(99);
                boolean canCreate = randomNumber == keyNumber;
                if (!canCreate) {
                    prefsManager.putBoolean("is_can_create_record", false);
                    Logger2.d("RecordControl", "匹配失败");
                    return null;
                }
                prefsManager.putBoolean("is_can_create_record", true);
            }
        }

        // This covers both a stored false and a true just written by the draw above.
        if (!prefsManager.getBoolean("is_can_create_record", false)) {
            Logger2.d("RecordControl", "匹配失败");
            return null;
        }

        if (!RecordSettings.Companion.getInstance().canRecord()) {
            return null;
        } else if (TextUtils.equals(recordScene, "MainRecord")) {
            return new RecordSessionController(activity, variant, type);
        }

        return null;
    }

}

/*
 * App-wide settings and device facts. Persisted values live in the private "app_config"
 * preferences, while the new-user flag and user id are held only in memory on the single INSTANCE.
 * Install-based checks all go through getInstallDate, which writes the install time and version on
 * its first call, so later reads compare against one fixed moment. The no-argument prefs() and the
 * country and RAM lookups reach the Application through App.getInstance(), so they need
 * App.onCreate to have run first.
 */
package com.minovex;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.minovex.guide.GuideType;

import java.util.Locale;

/**
 * App-wide settings kept in preferences: privacy consent, the install time and version, the
 * user's ids and guide answer, and the last open time.
 */
public final class AppConfig {

    public static final AppConfig INSTANCE = new AppConfig();

    /**
     * One hour in milliseconds; the long suffix keeps the day and week products in long
     * arithmetic.
     */
    private static final long HOUR = 60 * 60 * 1000L;

    private static final String KEY_PRIVACY = "agreed_privacy";
    private static final String KEY_INSTALL_TIME = "install_time";
    private static final String KEY_INSTALL_VERSION = "install_version_name";
    private static final String KEY_OPEN_TIME = "app_open_time";
    private static final String KEY_GUIDE_DIVIDE = "user_guide_divide";
    private static final String KEY_LUID = "user_luid";

    /** Set by the splash screen from the stored first-launch flag. */
    private boolean newUser;

    /**
     * Not persisted, so it is null after each process start until setUserId is called.
     */
    private String userId;

    private AppConfig() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    /**
     * App.getInstance() is null until App.onCreate calls setApp, so calls made before that point
     * fail.
     */
    private static SharedPreferences prefs() {
        return prefs(App.getInstance());
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public boolean isAgreedPrivacy(Context context) {
        return prefs(context).getBoolean(KEY_PRIVACY, false);
    }

    public void agreedPrivacy(Context context) {
        prefs(context).edit().putBoolean(KEY_PRIVACY, true).apply();
    }

    /**
     * The time of the first launch, stored on the first call together with the version installed.
     */
    public long getInstallDate() {
        SharedPreferences prefs = prefs();
        long installTime = prefs.getLong(KEY_INSTALL_TIME, 0);
        // A stored 0 means no install time was ever written, so the first caller records the
        // current time and the current version name together.
        if (installTime == 0) {
            installTime = System.currentTimeMillis();
            prefs.edit().putLong(KEY_INSTALL_TIME, installTime)
                    .putString(KEY_INSTALL_VERSION, BuildConfigValues.getVersionName()).apply();
        }
        return installTime;
    }

    public String getInstallVersionName() {
        // Called for its side effect: on a first launch the install version is written before it
        // is read.
        getInstallDate();
        return prefs().getString(KEY_INSTALL_VERSION, BuildConfigValues.getVersionName());
    }

    /**
     * Whole days since install: 0 on the first day.
     */
    public int getInstallDay() {
        // Integer division floors the result, e.g. 30 hours after install gives 108000000 /
        // 86400000 = 1.
        return (int) ((System.currentTimeMillis() - getInstallDate()) / (24 * HOUR));
    }

    private boolean isWithinInstall(long duration) {
        // The bound is strict, so at exactly the duration the check is already false, e.g.
        // isInInstall24H is false at hour 24.
        return System.currentTimeMillis() - getInstallDate() < duration;
    }

    public boolean isInInstall24H() {
        return isWithinInstall(24 * HOUR);
    }

    public boolean isInInstall72H() {
        return isWithinInstall(72 * HOUR);
    }

    public boolean isInInstall7Day() {
        return isWithinInstall(7 * 24 * HOUR);
    }

    public long getAppOpenTime() {
        return prefs().getLong(KEY_OPEN_TIME, 0);
    }

    public void setAppOpenTime(long time) {
        prefs().edit().putLong(KEY_OPEN_TIME, time).apply();
    }

    /**
     * The name of the user's answer to the guide question, or "" before it was answered.
     */
    public String getUserGuideDivide() {
        return prefs().getString(KEY_GUIDE_DIVIDE, "");
    }

    public void setUserGuideDivide(GuideType type) {
        prefs().edit().putString(KEY_GUIDE_DIVIDE, type.getName()).apply();
    }

    public String getUserLuid(Context context) {
        return prefs(context).getString(KEY_LUID, "");
    }

    public void updateUserLuid(Context context, String luid) {
        prefs(context).edit().putString(KEY_LUID, luid).apply();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The SIM's country, else the locale's, upper case.
     */
    public String getCountryCode() {
        TelephonyManager telephony = (TelephonyManager) App.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephony == null ? null : telephony.getSimCountryIso();
        // isEmpty catches both a missing telephony service (null) and a device with no SIM ("").
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        // Locale.US keeps the case mapping independent of the user's language, so the code
        // compares reliably with constants like "US".
        return country.toUpperCase(Locale.US);
    }

    public String getLowerCountryCode() {
        return getCountryCode().toLowerCase(Locale.US);
    }

    public boolean isUS() {
        return "US".equals(getCountryCode());
    }

    public boolean isLowDevice() {
        ActivityManager activityManager = (ActivityManager) App.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        return activityManager.isLowRamDevice();
    }
}

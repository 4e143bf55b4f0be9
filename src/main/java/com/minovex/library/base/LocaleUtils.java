package com.minovex.library.base;

import android.content.Context;
import android.text.TextUtils;

import com.minovex.common.utils.NetworkUtils;

import java.util.Locale;

public class LocaleUtils {

    /**
     * The SIM's country, else the locale's; never null (it goes into a request header).
     */
    public static String getCountryCode(Context context) {
        String country = NetworkUtils.getSimCountryCode(context);
        return TextUtils.isEmpty(country) ? Locale.getDefault().getCountry() : country;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}

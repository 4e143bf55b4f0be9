/*
 * Answers whether a country code is in a fixed set of two-letter codes that the static block fills
 * once; isEuCountry only reads the set.
 */
package com.minovex.adsdk.common.log;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class EuCountries {
    /**
     * Filled only by the static block below, and all entries are upper case because isEuCountry
     * upper-cases its input before the lookup.
     */
    private static Set<String> euCountryCodes = new HashSet<>();

    static {
        euCountryCodes.add("AT"); //奥地利
        euCountryCodes.add("BE"); //比利时
        euCountryCodes.add("BG"); //保加利亚
        euCountryCodes.add("HR"); //克罗地亚
        euCountryCodes.add("CY"); //塞浦路斯
        euCountryCodes.add("CZ"); //捷克
        euCountryCodes.add("DK"); //丹麦
        euCountryCodes.add("EE"); //爱沙尼亚
        euCountryCodes.add("FI"); //芬兰
        euCountryCodes.add("FR"); //法国
        euCountryCodes.add("DE"); //德国
        // Two codes are listed for the same country so that input in either form matches.
        euCountryCodes.add("EL");  //希腊
        euCountryCodes.add("GR");  //希腊
        euCountryCodes.add("HU");  //匈牙利
        euCountryCodes.add("IE");  //爱尔兰
        euCountryCodes.add("IT");  //意大利
        euCountryCodes.add("LV");  //拉脱维亚
        euCountryCodes.add("LT");  //立陶宛
        euCountryCodes.add("LU");  //卢森堡
        euCountryCodes.add("MT");  //马耳他
        euCountryCodes.add("NL");   //荷兰
        euCountryCodes.add("PL");   //波兰
        euCountryCodes.add("PT");  //葡萄牙
        euCountryCodes.add("RO");  //罗马尼亚
        euCountryCodes.add("SK");  //斯洛伐克
        euCountryCodes.add("SI");  //斯洛文尼亚
        euCountryCodes.add("ES");  //西班牙
        euCountryCodes.add("SE");  //瑞典
        euCountryCodes.add("UK");  // 英国
        euCountryCodes.add("GB");  // 英国
        euCountryCodes.add("CH");  //瑞士
    }

    /**
     * Returns true for null or empty input and for any exception, so an unknown country counts as
     * a member; otherwise "fr" becomes "FR" and matches.
     */
    public static boolean isEuCountry(String countryCode) {
        try {
            if (TextUtils.isEmpty(countryCode)) {
                //获取不到国家信息的情况下，都算欧盟国家
                return true;
            }
            countryCode = countryCode.toUpperCase();
            return euCountryCodes.contains(countryCode);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure gives the same answer as missing input.
            return true;
        }
    }


}

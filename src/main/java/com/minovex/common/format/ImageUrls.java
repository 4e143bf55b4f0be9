/*
 * Picks a monthly cup drawable from a date and a completion flag. The month selects one of twelve
 * cups, in color when completed and gray otherwise. A fixed gold reward icon is also exposed.
 */
package com.minovex.common.format;

import com.vitastudio.sudoku.R;

import org.joda.time.DateTime;

public class ImageUrls {

    /**
     * Index 0 is January. Both arrays must keep twelve entries in matching order, because
     * getCupIcon indexes them by month minus one.
     */
    public static int[] cupIcons = {
        R.mipmap.dc_cup_01, R.mipmap.dc_cup_02, R.mipmap.dc_cup_03, R.mipmap.dc_cup_04,
        R.mipmap.dc_cup_05, R.mipmap.dc_cup_06, R.mipmap.dc_cup_07, R.mipmap.dc_cup_08,
        R.mipmap.dc_cup_09, R.mipmap.dc_cup_10, R.mipmap.dc_cup_11, R.mipmap.dc_cup_12
    };

    public static int[] grayCupIcons = {
        R.mipmap.dc_cup_01_gray, R.mipmap.dc_cup_02_gray, R.mipmap.dc_cup_03_gray, R.mipmap.dc_cup_04_gray,
        R.mipmap.dc_cup_05_gray, R.mipmap.dc_cup_06_gray, R.mipmap.dc_cup_07_gray, R.mipmap.dc_cup_08_gray,
        R.mipmap.dc_cup_09_gray, R.mipmap.dc_cup_10_gray, R.mipmap.dc_cup_11_gray, R.mipmap.dc_cup_12_gray
    };

    /**
     * A time in March gives getMonthOfYear 3, so index 2 is read from whichever array the flag
     * picks.
     */
    public static int getCupIcon(DateTime timeNow, boolean isCompleted) {
        if (isCompleted) {
            return cupIcons[timeNow.getMonthOfYear() - 1];
        } else {
            return grayCupIcons[timeNow.getMonthOfYear() - 1];
        }
    }

    public static int getGoldRewardIcon() {
        return R.mipmap.dc_reward_gold;
    }
}

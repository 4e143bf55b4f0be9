/*
 * Hands out splash slogans in a fixed rotation whose position is kept in PrefsManager. getSlogans
 * builds a static list of 46 Slogan pairs on first use and reuses it afterwards. nextSlogan reads
 * the stored index, wraps it to the list size, saves the following index and returns the slogan at
 * the wrapped position. Successive calls therefore walk the list in order and start again after
 * the last entry.
 */
package com.minovex.splash;

import com.minovex.anchor.ServiceLocator;
import com.minovex.data.PrefsManager;
import com.vitastudio.sudoku.R;

import java.util.ArrayList;
import java.util.List;

public class SloganProvider {
    /**
     * Null until getSlogans first runs, then the same list for the life of the class.
     */
    private static List<Slogan> slogans;

    private static List<Slogan> getSlogans() {
        // Fills the list only once, and later calls return the cached list unchanged. Each entry
        // pairs a slogan string id with the author string id of the same number, so zero-based
        // entry n holds splash_slogan_(n+1).
        if (slogans == null) {
            slogans = new ArrayList<>();
            // List order sets the rotation order: index 0 is slogan 1 and index 45 is slogan 46.
            // Adding or removing entries shifts which slogan a stored index selects.
            slogans.add(new Slogan(R.string.splash_slogan_1, R.string.splash_slogan_author_1));
            slogans.add(new Slogan(R.string.splash_slogan_2, R.string.splash_slogan_author_2));
            slogans.add(new Slogan(R.string.splash_slogan_3, R.string.splash_slogan_author_3));
            slogans.add(new Slogan(R.string.splash_slogan_4, R.string.splash_slogan_author_4));
            slogans.add(new Slogan(R.string.splash_slogan_5, R.string.splash_slogan_author_5));
            slogans.add(new Slogan(R.string.splash_slogan_6, R.string.splash_slogan_author_6));
            slogans.add(new Slogan(R.string.splash_slogan_7, R.string.splash_slogan_author_7));
            slogans.add(new Slogan(R.string.splash_slogan_8, R.string.splash_slogan_author_8));
            slogans.add(new Slogan(R.string.splash_slogan_9, R.string.splash_slogan_author_9));
            slogans.add(new Slogan(R.string.splash_slogan_10, R.string.splash_slogan_author_10));
            slogans.add(new Slogan(R.string.splash_slogan_11, R.string.splash_slogan_author_11));
            slogans.add(new Slogan(R.string.splash_slogan_12, R.string.splash_slogan_author_12));
            slogans.add(new Slogan(R.string.splash_slogan_13, R.string.splash_slogan_author_13));
            slogans.add(new Slogan(R.string.splash_slogan_14, R.string.splash_slogan_author_14));
            slogans.add(new Slogan(R.string.splash_slogan_15, R.string.splash_slogan_author_15));
            slogans.add(new Slogan(R.string.splash_slogan_16, R.string.splash_slogan_author_16));
            slogans.add(new Slogan(R.string.splash_slogan_17, R.string.splash_slogan_author_17));
            slogans.add(new Slogan(R.string.splash_slogan_18, R.string.splash_slogan_author_18));
            slogans.add(new Slogan(R.string.splash_slogan_19, R.string.splash_slogan_author_19));
            slogans.add(new Slogan(R.string.splash_slogan_20, R.string.splash_slogan_author_20));
            slogans.add(new Slogan(R.string.splash_slogan_21, R.string.splash_slogan_author_21));
            slogans.add(new Slogan(R.string.splash_slogan_22, R.string.splash_slogan_author_22));
            slogans.add(new Slogan(R.string.splash_slogan_23, R.string.splash_slogan_author_23));
            slogans.add(new Slogan(R.string.splash_slogan_24, R.string.splash_slogan_author_24));
            slogans.add(new Slogan(R.string.splash_slogan_25, R.string.splash_slogan_author_25));
            slogans.add(new Slogan(R.string.splash_slogan_26, R.string.splash_slogan_author_26));
            slogans.add(new Slogan(R.string.splash_slogan_27, R.string.splash_slogan_author_27));
            slogans.add(new Slogan(R.string.splash_slogan_28, R.string.splash_slogan_author_28));
            slogans.add(new Slogan(R.string.splash_slogan_29, R.string.splash_slogan_author_29));
            slogans.add(new Slogan(R.string.splash_slogan_30, R.string.splash_slogan_author_30));
            slogans.add(new Slogan(R.string.splash_slogan_31, R.string.splash_slogan_author_31));
            slogans.add(new Slogan(R.string.splash_slogan_32, R.string.splash_slogan_author_32));
            slogans.add(new Slogan(R.string.splash_slogan_33, R.string.splash_slogan_author_33));
            slogans.add(new Slogan(R.string.splash_slogan_34, R.string.splash_slogan_author_34));
            slogans.add(new Slogan(R.string.splash_slogan_35, R.string.splash_slogan_author_35));
            slogans.add(new Slogan(R.string.splash_slogan_36, R.string.splash_slogan_author_36));
            slogans.add(new Slogan(R.string.splash_slogan_37, R.string.splash_slogan_author_37));
            slogans.add(new Slogan(R.string.splash_slogan_38, R.string.splash_slogan_author_38));
            slogans.add(new Slogan(R.string.splash_slogan_39, R.string.splash_slogan_author_39));
            slogans.add(new Slogan(R.string.splash_slogan_40, R.string.splash_slogan_author_40));
            slogans.add(new Slogan(R.string.splash_slogan_41, R.string.splash_slogan_author_41));
            slogans.add(new Slogan(R.string.splash_slogan_42, R.string.splash_slogan_author_42));
            slogans.add(new Slogan(R.string.splash_slogan_43, R.string.splash_slogan_author_43));
            slogans.add(new Slogan(R.string.splash_slogan_44, R.string.splash_slogan_author_44));
            slogans.add(new Slogan(R.string.splash_slogan_45, R.string.splash_slogan_author_45));
            slogans.add(new Slogan(R.string.splash_slogan_46, R.string.splash_slogan_author_46));
        }
        return slogans;
    }

    public static Slogan nextSlogan() {
        PrefsManager prefsManager = ServiceLocator.get(PrefsManager.class);
        List<Slogan> slogans = getSlogans();
        // Passes 0 as the fallback index, so a first call with nothing stored returns the first
        // slogan.
        int nextIndex = prefsManager.getInt("splash_quote_index", 0);
        // Modulo wraps a stored index that has run past the end. After the call that returns index
        // 45, the stored value is 46, and 46 % 46 = 0 brings the rotation back to the first
        // slogan. It also keeps an old stored index in range if the list gets shorter.
        nextIndex = nextIndex % slogans.size();
        // Stores the unwrapped successor, so the saved value can reach 46 but grows no further:
        // the next call wraps it to 0 and saves 1.
        prefsManager.putInt("splash_quote_index", nextIndex + 1);
        // Returns the slogan at the wrapped index; the index saved above already points at the one
        // after it.
        return slogans.get(nextIndex);
    }
}

/*
 * Turns the user's number-size choice (small, middle or big, saved under one preference key) into
 * pixel sizes, and tells listeners when that choice changes. init must run first: it supplies the
 * PrefsManager, creates the listener set, reads the saved name and builds SizeTable. Until then
 * setSizeName and getSavedSizeName have no store to use. getDimenForSize maps a size name to one
 * dp number, and getTableDimen maps a level plus size name through SizeTable. Both turn that
 * number into a "dp_N" dimen resource, cache the looked-up id and return its rounded pixel size.
 */
package com.minovex.theme;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import com.minovex.util.DimenUtils;
import com.minovex.data.PrefsManager;
import com.vitastudio.sudoku.R;

import java.util.HashSet;
import java.util.Set;

public class DimenService {
    private static final String SIZE_NAME_SMALL = "number_size_small";
    private static final String SIZE_NAME_MIDDLE = "number_size_middle";
    private static final String SIZE_NAME_BIG = "number_size_big";
    private static final String KEY_NUMBER_SIZE = "gameNumberSize";

    /**
     * Shared by getTableDimen and getDimenForSize. It maps a dp number to its dimen resource id,
     * so each getIdentifier lookup happens once per number.
     */
    private SparseIntArray dimenCache;
    private SizeTable sizeTable;
    private String sizeName;
    private Set<NumberInputListener> listeners;
    public PrefsManager dataStore;

    /**
     * Fallback used when SizeTable has no entry. Levels 1 to 5 map to fixed dimen resources
     * whatever the size name is; any other level gives 0 without touching resources.
     */
    private int dimenForLevel(Context context, int level) {
        int dimen;
        switch (level) {
            case 1:
                dimen = R.dimen.dp_34;
                break;
            case 2:
                dimen = R.dimen.dp_10;
                break;
            case 3:
                dimen = R.dimen.dp_32;
                break;
            case 4:
                dimen = R.dimen.dp_26;
                break;
            case 5:
                dimen = R.dimen.dp_8;
                break;
            default:
                return 0;
        }
        return DimenUtils.getDimenPixelSizeRounded(context, dimen);
    }

    /**
     * Unknown or null names fall back to 18, the same as the middle size; TextUtils.equals
     * tolerates null.
     */
    private int sizeValueOf(String sizeName2) {
        if (TextUtils.equals(sizeName2, SIZE_NAME_SMALL)) {
            return 16;
        }
        if (TextUtils.equals(sizeName2, SIZE_NAME_MIDDLE)) {
            return 18;
        }
        if (TextUtils.equals(sizeName2, SIZE_NAME_BIG)) {
            return 20;
        }
        return 18;
    }

    /**
     * Ignored before init because the set does not exist yet; adding the same listener twice keeps
     * one entry.
     */
    public void addListener(NumberInputListener listener) {
        if (listeners != null) {
            listeners.add(listener);
        }
    }

    public int getNumberSizePx(Context context) {
        return getDimenForSize(context, getSavedSizeName());
    }

    /**
     * Reads the store on each call rather than the sizeName field; with nothing saved it returns
     * the middle size name.
     */
    public String getSavedSizeName() {
        return dataStore.getString(KEY_NUMBER_SIZE, getDefaultSizeName());
    }

    public int getLevelDimen(Context context, int level) {
        return getTableDimen(context, level, getSavedSizeName());
    }

    public int getTableDimen(Context context, int level, String sizeName2) {
        Integer dimen;
        // Falls back when init has not built the table or the key is absent, for example level 6
        // or an unrecognised size name.
        if (sizeTable == null || (dimen = sizeTable.lookup(level, sizeName2)) == null) {
            return dimenForLevel(context, level);
        }
        if (dimenCache == null) {
            dimenCache = new SparseIntArray();
        }
        // -1 marks a dp number that has not been looked up yet. getIdentifier gives 0 when no such
        // resource exists, and that 0 is cached too, so the lookup is not repeated.
        int dimenRes = dimenCache.get(dimen, -1);
        if (dimenRes == -1) {
            // Example: level 3 with number_size_big finds 43 + 4 = 47 in the table and resolves
            // the dimen named dp_47.
            dimenRes = context.getResources().getIdentifier("dp_" + dimen, "dimen", context.getPackageName());
            dimenCache.put(dimen, dimenRes);
        }
        return DimenUtils.getDimenPixelSizeRounded(context, dimenRes);
    }

    public int getDimenForSize(Context context, String sizeName2) {
        // Example: number_size_small gives 16, so the resource resolved is dp_16.
        int dimen = sizeValueOf(sizeName2);
        if (dimenCache == null) {
            dimenCache = new SparseIntArray();
        }
        int dimenRes = dimenCache.get(dimen, -1);
        if (dimenRes == -1) {
            dimenRes = context.getResources().getIdentifier("dp_" + dimen, "dimen", context.getPackageName());
            dimenCache.put(dimen, dimenRes);
        }
        return DimenUtils.getDimenPixelSizeRounded(context, dimenRes);
    }

    public void init(PrefsManager dataStore2) {
        listeners = new HashSet<>();
        dataStore = dataStore2;
        sizeName = dataStore2.getString("gameNumberSize", getDefaultSizeName());
        // The five arguments are the middle values for levels 1 to 5; the constructor derives all
        // 15 level and size entries from them.
        sizeTable = new SizeTable(34, 11, 43, 33, 8);
    }

    public void removeListener(NumberInputListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public void setSizeName(String sizeName2) {
        // Setting the current name again does nothing: nothing is written and no listener is
        // called. This dereferences sizeName, so init must have run.
        if (!sizeName.equals(sizeName2)) {
            sizeName = sizeName2;
            dataStore.putString(KEY_NUMBER_SIZE, sizeName2);
            // Listeners are called after the field and store update, in HashSet order, which is
            // unspecified.
            for (NumberInputListener listener : listeners) {
                listener.onNumberSizeChanged(sizeName2);
            }
        }
    }

    public String getDefaultSizeName() {
        return SIZE_NAME_MIDDLE;
    }

    /**
     * Keys are the size name followed by the level, e.g. "number_size_middle2". The middle entry
     * is the given base, and small or big subtract or add a per-level offset of 5, 1, 4, 4, 1 for
     * levels 1 to 5. Example: base 34 for level 1 gives 29, 34 and 39.
     */
    private static class SizeTable {
        private final ArrayMap<String, Integer> sizes;

        private Integer lookup(int level, String sizeName) {
            return sizes.get(sizeName + level);
        }

        private SizeTable(int size1, int size2, int size3, int size4, int size5) {
            sizes = new ArrayMap<>(15);
            sizes.put(SIZE_NAME_SMALL + 1, size1 - 5);
            sizes.put(SIZE_NAME_MIDDLE + 1, size1);
            sizes.put(SIZE_NAME_BIG + 1, size1 + 5);
            sizes.put(SIZE_NAME_SMALL + 2, size2 - 1);
            sizes.put(SIZE_NAME_MIDDLE + 2, size2);
            sizes.put(SIZE_NAME_BIG + 2, size2 + 1);
            sizes.put(SIZE_NAME_SMALL + 3, size3 - 4);
            sizes.put(SIZE_NAME_MIDDLE + 3, size3);
            sizes.put(SIZE_NAME_BIG + 3, size3 + 4);
            sizes.put(SIZE_NAME_SMALL + 4, size4 - 4);
            sizes.put(SIZE_NAME_MIDDLE + 4, size4);
            sizes.put(SIZE_NAME_BIG + 4, size4 + 4);
            sizes.put(SIZE_NAME_SMALL + 5, size5 - 1);
            sizes.put(SIZE_NAME_MIDDLE + 5, size5);
            sizes.put(SIZE_NAME_BIG + 5, size5 + 1);
        }
    }
}

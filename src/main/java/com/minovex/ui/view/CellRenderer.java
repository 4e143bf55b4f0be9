/*
 * Holds the Paints the board draws with, as background fills for cell states and text paints for
 * numbers and notes. init must run first: it builds every paint, sets the text sizes (which also
 * fill two static metric caches) and then sets the colors. Colors come either from a fixed palette
 * or from ThemeColors, chosen by the useFixedColors flag given to init. clearColors and
 * applyThemeColors blank and restore only the text colors.
 */
package com.minovex.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.SparseArray;

import com.minovex.common.event.SudokuAnalyze;
import com.minovex.util.DimenUtils;
import com.minovex.common.utils.FontUtils;
import com.minovex.anchor.ServiceLocator;
import com.minovex.theme.DimenService;
import com.minovex.sudoku.SudokuUtil;
import com.vitastudio.sudoku.R;

public class CellRenderer {
    /**
     * Static and shared by every renderer: maps a text size to a map of each digit to its bounds.
     * The bounds come from whichever paint first cached that size, so two paints of the same size
     * share them.
     */
    public static SparseArray<SparseArray<Rect>> rectCache;
    /**
     * Static map from a text size to the width of the symbol "1" at that size, measured once per
     * size.
     */
    public static SparseArray<Float> widthCache;

    Paint cellBgPaint;
    Paint highlightPaint;
    Paint weakErrorPaint;
    Paint conflictPaint;
    Paint greenPaint;
    Paint cyanPaint;
    Paint hintPaint;
    public Paint selectPaint;
    Paint textPaint;
    Paint primaryTextPaint;
    Paint errorTextPaint;
    public Paint notePaint;
    public Paint bigNumberPaint;
    public Paint smallNumberPaint;
    BaseSudokuView<?> baseView;
    public Context context;
    public Paint clearPaint;
    Paint plainPaint;
    public Paint userNumberPaint;

    /**
     * Set once by init; true selects the fixed palette and fixed text sizes instead of the theme
     * and the saved size.
     */
    private boolean useFixedColors;

    /**
     * Measures digits 1 to N, where N is block cells per row times per column, e.g. 9 for 3 x 3
     * blocks, each turned into a symbol by SudokuUtil.intToSymbol. A size already cached is not
     * measured again, even with a different paint. It reads baseView, so it must run after init
     * has set it.
     */
    void cacheMetrics(Paint paint, int textSize) {
        if (rectCache == null) {
            rectCache = new SparseArray<>();
        }
        SparseArray<Rect> rectCache1 = rectCache.get(textSize);
        if (rectCache1 == null) {
            rectCache1 = new SparseArray<>();
            BaseSudokuView.SudokuGrid grid = baseView.getSudokuGrid();
            int sz = grid.getCellsPerBlockRow() * grid.getCellsPerBlockCol();
            for (int i = 0; i < sz; i++) {
                int digit = i + 1;

                String text = SudokuUtil.intToSymbol(digit);
                Rect rect = new Rect();
                paint.getTextBounds(text, 0, text.length(), rect);
                rectCache1.put(digit, rect);
            }
            rectCache.put(textSize, rectCache1);
        }
        if (widthCache == null) {
            widthCache = new SparseArray<>();
        }

        Float w = widthCache.get(textSize);
        if (w == null) {
            String str = "1";

            w = paint.measureText(str);
            widthCache.put(textSize, w);
        }

    }




    /**
     * These text paints draw nothing until colors are applied again. Background paints and
     * userNumberPaint keep their colors.
     */
    public void clearColors() {
        textPaint.setColor(Color.TRANSPARENT);
        errorTextPaint.setColor(Color.TRANSPARENT);
        primaryTextPaint.setColor(Color.TRANSPARENT);
        notePaint.setColor(Color.TRANSPARENT);
        bigNumberPaint.setColor(Color.TRANSPARENT);
        smallNumberPaint.setColor(Color.TRANSPARENT);

    }

    public void init(Context context, BaseSudokuView<?> baseView,boolean useFixedColors) {
        this.context = context;
        this.useFixedColors = useFixedColors;
        this.baseView = baseView;
        cellBgPaint = new Paint();
        highlightPaint = new Paint();
        weakErrorPaint = new Paint();
        conflictPaint = new Paint();
        greenPaint = new Paint();
        cyanPaint = new Paint();
        hintPaint = new Paint();
        selectPaint = new Paint();
        primaryTextPaint = new Paint();
        primaryTextPaint.setAntiAlias(true);
        errorTextPaint = new Paint();
        errorTextPaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        notePaint = new Paint();
        notePaint.setAntiAlias(true);
        bigNumberPaint = new Paint();
        bigNumberPaint.setAntiAlias(true);
        smallNumberPaint = new Paint();
        smallNumberPaint.setAntiAlias(true);
        clearPaint = new Paint();
        clearPaint.setColor(Color.TRANSPARENT);
        // Number text uses one typeface and the note-style paints another; bigNumberPaint is also
        // drawn with synthetic bold.
        textPaint.setTypeface(FontUtils.getRobotoRegular());
        primaryTextPaint.setTypeface(FontUtils.getRobotoRegular());
        errorTextPaint.setTypeface(FontUtils.getRobotoRegular());
        notePaint.setTypeface(FontUtils.getDefaultFont());
        bigNumberPaint.setTypeface(FontUtils.getDefaultFont());
        smallNumberPaint.setTypeface(FontUtils.getDefaultFont());
        bigNumberPaint.setFakeBoldText(true);

        plainPaint = new Paint();
        plainPaint.setAntiAlias(true);

        userNumberPaint = new Paint();
        // Blue holds until applyColors runs; in fixed mode applyColors leaves it unchanged.
        userNumberPaint.setColor(Color.BLUE);
        userNumberPaint.setAntiAlias(true);
        int userNumberTextSize = DimenUtils.getDimenPixelSizeRounded(context, R.dimen.dp_10);
        userNumberPaint.setTextSize(userNumberTextSize);
        userNumberPaint.setTypeface(FontUtils.getRobotoMedium());
        DimenUtils.getDimenPixelSizeRounded(context, R.dimen.dp_10);

        // Theme mode reads the saved size name from DimenService; fixed mode passes reset, so the
        // key is ignored and fixed dp sizes apply.
        if(!useFixedColors){
            DimenService dimenService = ServiceLocator.get(DimenService.class);
            String size = dimenService.getSavedSizeName();
            setTextSizes(size, false);
        }else{
            setTextSizes("number_size_middle",true);
        }
        // Colors are set after sizes, and the check below runs after them so it sees the final
        // primary color.
        applyColors();

        // A primary text color of 0, fully transparent, is only logged as an analytics event;
        // nothing else changes.
        if (primaryTextPaint != null && primaryTextPaint.getColor() == 0) {
            SudokuAnalyze.getInstance().trackEventWithValue("dev_init_color0", null);
        }
    }

    /**
     * Restores from the theme just the six text colors that clearColors blanks, even when the
     * renderer uses fixed colors.
     */
    public void applyThemeColors() {
        textPaint.setColor(ThemeColors.getTextFgColorAlt());
        errorTextPaint.setColor(ThemeColors.getErrorFgColor());
        primaryTextPaint.setColor(ThemeColors.getPrimaryFgColorAlt());
        notePaint.setColor(ThemeColors.getText01Color());
        bigNumberPaint.setColor(ThemeColors.getText01ColorAlt());
        smallNumberPaint.setColor(ThemeColors.getText01ColorAlt2());
    }

    /**
     * The colors are read again on each call, so calling it after a theme change picks up the new
     * theme. The fixed branch sets twelve paints and leaves bigNumberPaint, smallNumberPaint and
     * userNumberPaint as they were; the theme branch sets all fifteen.
     */
    public void applyColors() {
        if(useFixedColors){
            cellBgPaint.setColor(Color.parseColor("#FAFAFA"));
            highlightPaint.setColor(Color.parseColor("#B2CDF7"));
            weakErrorPaint.setColor(Color.parseColor("#FFDDDD"));
            conflictPaint.setColor(Color.parseColor("#FF0000"));
            greenPaint.setColor(Color.parseColor("#00FF00"));
            cyanPaint.setColor(Color.parseColor("#00FFFF"));
            hintPaint.setColor(Color.parseColor("#00FF22"));
            selectPaint.setColor(Color.parseColor("#D9EFFF"));

            primaryTextPaint.setColor(Color.parseColor("#1A58B7"));
            errorTextPaint.setColor(Color.parseColor("#BF2020"));
            textPaint.setColor(Color.parseColor("#2C2C2C"));
            notePaint.setColor(Color.parseColor("#89000000"));
        }else{
            cellBgPaint.setColor(ThemeColors.getStrongBgColor());
            highlightPaint.setColor(ThemeColors.getDefaultSelectColor());
            weakErrorPaint.setColor(ThemeColors.getErrorBgColorAlt());
            conflictPaint.setColor(ThemeColors.getErrorBgColor());
            greenPaint.setColor(ThemeColors.getSelectColor());
            cyanPaint.setColor(ThemeColors.getDefaultHintColor());
            hintPaint.setColor(ThemeColors.getDefaultBgColor());
            selectPaint.setColor(ThemeColors.getSelectColorAlt());

            textPaint.setColor(ThemeColors.getTextFgColorAlt());
            primaryTextPaint.setColor(ThemeColors.getPrimaryFgColorAlt());
            errorTextPaint.setColor(ThemeColors.getErrorFgColor());
            userNumberPaint.setColor(ThemeColors.getTextFgColorAlt());
            notePaint.setColor(ThemeColors.getText01Color());
            bigNumberPaint.setColor(ThemeColors.getText01ColorAlt());
            smallNumberPaint.setColor(ThemeColors.getText01ColorAlt2());
        }

    }

    /**
     * reset true takes 28 dp and 10 dp and ignores sizeKey; otherwise table entries 1 and 2 for
     * sizeKey give the normal and small size. The three number paints share the normal size and
     * the three note-style paints the small one.
     */
    public void setTextSizes(String sizeKey, boolean reset) {
        DimenService dimenService = ServiceLocator.get(DimenService.class);
        int normal;
        int small;
        if(reset){
            normal = DimenUtils.getDimenPixelSizeRounded(context, R.dimen.dp_28);
            small = DimenUtils.getDimenPixelSizeRounded(context, R.dimen.dp_10);
        }else{
            normal = dimenService.getTableDimen(context, 1, sizeKey);
            small = dimenService.getTableDimen(context, 2, sizeKey);
        }

        primaryTextPaint.setTextSize(normal);
        errorTextPaint.setTextSize(normal);
        textPaint.setTextSize(normal);
        notePaint.setTextSize(small);
        bigNumberPaint.setTextSize(small);
        smallNumberPaint.setTextSize(small);

        // Only the primary and note paints are measured; the other paints of the same sizes rely
        // on these cache entries.
        cacheMetrics(primaryTextPaint, normal);
        cacheMetrics(notePaint, small);
    }
}

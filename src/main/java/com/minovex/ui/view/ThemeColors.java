/*
 * Static color lookups for the board: each call asks the ThemeManager singleton to resolve a theme
 * attribute, with no caching, so results follow whichever theme is current. Many getters delegate
 * to another getter or resolve the same attribute, so changing one attribute can change several
 * accessors at once.
 */
package com.minovex.ui.view;

import com.minovex.common.eventbus.ThemeManager;
import com.vitastudio.sudoku.R;

public class ThemeColors {

    public static int getWeakBgColor() {
        return ThemeManager.getInstance().resolveAttr(R.attr.chessboardBgWeakColor);
    }

    public static int getErrorBgColor() {
        return ThemeManager.getInstance().resolveAttr(R.attr.chessboardBgErrorColor);
    }

    /**
     * getDefaultBgColor resolves the select weak color, and getDefaultHintColor below resolves the
     * hint weak color.
     */
    public static int getDefaultBgColor() {
        return getSelectWeakBgColor();
    }

    public static int getStrongBgColor() {
        return ThemeManager.getInstance().resolveAttr(R.attr.chessboardBgStrongColor);
    }

    public static int getDefaultHintColor() {
        return getHintWeakBgColor();
    }

    /**
     * getSelectColor, getDefaultSelectColor and getSelectColorAlt all return the select background
     * color.
     */
    public static int getSelectColor() {
        return getSelectBgColor();
    }

    public static int getDefaultSelectColor() {
        return getSelectBgColor();
    }

    public static int getMaskColor() {
        return ThemeManager.getInstance().resolveAttr(R.attr.chessboardCellMaskColor);
    }

    public static int getHintWeakBgColor() {
        return ThemeManager.getInstance().resolveAttr(R.attr.chessboardBgHintWeakColor);
    }

    public static int getSelectBgColor() {
        return ThemeManager.getInstance().resolveAttr(R.attr.chessboardBgSelectColor);
    }

    public static int getSelectWeakBgColor() {
        ThemeManager manager = ThemeManager.getInstance();
        return manager.resolveAttr(R.attr.chessboardBgSelectWeakColor);
    }

    public static int getPrimaryFgColor() {
        return ThemeManager.getInstance().resolveAttr(R.attr.chessboardFgPrimaryColor);
    }

    /**
     * Highlight, primary, accent and getPrimaryFgColorAlt all return the primary foreground color.
     */
    public static int getHighlightColor() {
        return getPrimaryFgColor();
    }

    public static int getPrimaryColor() {
        return getPrimaryFgColor();
    }

    public static int getAccentColor() {
        return getPrimaryFgColor();
    }

    public static int getTextColor() {
        return getTextFgColor();
    }

    /**
     * Tint and background resolve general theme attributes rather than board ones.
     */
    public static int getTintColor() {
        return ThemeManager.getInstance().resolveAttr(R.attr.primaryColor00);
    }

    public static int getBackgroundColor() {
        return ThemeManager.getInstance().resolveAttr(R.attr.bgColor00);
    }

    /**
     * Returns the current theme id, not a color.
     */
    public static int getCurrentLevel() {
        return ThemeManager.getInstance().getCurrentThemeId();
    }

    public static int getTextFgColor() {
        return ThemeManager.getInstance().resolveAttr(R.attr.chessboardFgTextColor00);
    }

    /**
     * Resolves the same attribute as getErrorBgColor.
     */
    public static int getErrorBgColorAlt() {
        return ThemeManager.getInstance().resolveAttr(R.attr.chessboardBgErrorColor);
    }

    public static int getSelectColorAlt() {
        return getSelectBgColor();
    }

    public static int getErrorFgColor() {
        return ThemeManager.getInstance().resolveAttr(R.attr.chessboardFgErrorColor);
    }

    public static int getPrimaryFgColorAlt() {
        return getPrimaryFgColor();
    }

    /**
     * This getter and the two Alt getters below resolve the same attribute; the Alt names do not
     * select different colors.
     */
    public static int getText01Color() {
        return ThemeManager.getInstance().resolveAttr(R.attr.chessboardFgTextColor01);
    }

    public static int getText01ColorAlt() {
        return ThemeManager.getInstance().resolveAttr(R.attr.chessboardFgTextColor01);
    }

    public static int getText01ColorAlt2() {
        return ThemeManager.getInstance().resolveAttr(R.attr.chessboardFgTextColor01);
    }

    public static int getTextFgColorAlt() {
        return getTextFgColor();
    }
}

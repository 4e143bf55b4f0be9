/*
 * Reads a fixed list of color attributes, and one string attribute, from a context's current theme
 * and caches them by attribute id. Later lookups then avoid touching resources. refreshTheme,
 * called directly or through init, fills the caches. Until it runs, colorValues is null and
 * resolveAttr or resolveAttrs would fail. Calling refreshTheme again with a context that uses
 * another theme overwrites every cached entry with the new theme's values. To make a new color
 * resolvable, its attribute only needs to be added to the colorAttrs list.
 */
package com.minovex.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.minovex.common.eventbus.ThemeHandler;
import com.vitastudio.sudoku.R;

public class ThemeColorProvider implements ThemeHandler {
    /**
     * Attribute id to resolved ARGB color. Created once and then overwritten in place on each
     * refresh; nothing is ever removed.
     */
    private SparseIntArray colorValues;
    /**
     * String attribute id to its value in the last theme read. The value is null when that theme
     * does not define the attribute.
     */
    private SparseArray<String> styleNames;

    /**
     * Leaves both caches null until refreshTheme runs.
     */
    public ThemeColorProvider() {
    }

    @Override
    public int[] resolveAttrs(int[] attrs) {
        // Output is parallel to the input: index i holds the color for attrs[i], and an empty
        // input gives an empty array.
        int[] resolvedAttrs = new int[attrs.length];
        for (int i = 0; i < attrs.length; i++) {
            // An id not in colorAttrs is absent from the cache, and SparseIntArray.get returns 0
            // for it. Example: an input of commonTitleColor followed by an unlisted id gives that
            // color followed by 0.
            resolvedAttrs[i] = colorValues.get(attrs[i]);
        }
        return resolvedAttrs;
    }

    @Override
    public int resolveAttr(int id) {
        // Same lookup for one id; an id not in colorAttrs gives 0.
        return colorValues.get(id);
    }

    @Override
    public void refreshTheme(Context context) {
        // The position of each attribute in this array matters only while it is read back from the
        // TypedArray below, where index i belongs to colorAttrs[i]. Each entry is read with
        // getColor, so every entry here must resolve to a color in the theme.
        int[] colorAttrs = new int[]{
                R.attr.commonTitleColor, //通用标题颜色
                R.attr.commonTitleColor2,//通用标题颜色次级
                R.attr.commonBtnColor, //通用按钮颜色
                R.attr.commonBtnTextColor,//通用按钮文字颜色
                R.attr.commonFliterColor, //通用filter 颜色
                R.attr.gameFailCellAnimationColor,//游戏卡的动画颜色（error）
                R.attr.selectSameNumberColor,//选中相同数字颜色

                R.attr.blackColorAlpha1,
                R.attr.blackColorAlpha0_85, //黑色_透明度_85
                R.attr.blackColorAlpha0_8, //黑色_透明度_80
                R.attr.blackColorAlpha0_6,
                R.attr.blackColorAlpha0_4, //黑色_透明度_40
                R.attr.blackColorAlpha0_2, //黑色_透明度_20
                R.attr.blackColorAlpha0_1, //黑色_透明度_10
                R.attr.whiteColorAlpha1,
                R.attr.whiteColorAlpha0_9,
                R.attr.whiteColorAlpha0_8,
                R.attr.whiteColorAlpha0_6, //白色_透明度_60
                R.attr.whiteColorAlpha0_4, //白色_透明度_40
                R.attr.whiteColorAlpha0_2, //白色_透明度_20
                R.attr.whiteColorAlpha0_1, // 白色_透明度_10

                R.attr.primaryColor00,
                R.attr.primaryColor01,
                R.attr.primaryColor02,
                R.attr.primaryColor03,
                R.attr.primaryColor04,
                R.attr.primaryColor05,
                R.attr.dangerColor00, //警告色
                R.attr.dangerColor01,
                R.attr.dangerColor02,
                R.attr.dangerColor03,
                R.attr.dangerColor04,
                R.attr.dangerColor05,

                R.attr.textColor00,//文本一级
                R.attr.textColor01,//文本二级
                R.attr.textColor02,//文本三级
                R.attr.textColor03,//文本四级
                R.attr.textColor04,//文本五级

                R.attr.bgColor00,//页面背景一级
                R.attr.bgColor01,//页面背景二级
                R.attr.bgColor02,//页面背景三级
                R.attr.bgColor03,//页面背景四级

                R.attr.chessboardFgTextColor00,//棋盘文字颜色一级
                R.attr.chessboardFgTextColor01,//棋盘文字颜色二级
                R.attr.chessboardFgTextColor02,//棋盘文字颜色三级
                R.attr.chessboardFgTextColor03,//棋盘文字颜色四级
                R.attr.chessboardFgTextColor04,//棋盘文字、icon颜色五级
                R.attr.chessboardFgTextColor05,

                R.attr.chessboardFgPrimaryColor,
                R.attr.chessboardFgErrorColor,//棋盘错误颜色

                R.attr.chessboardBgWeakColor,//棋盘背景弱color
                R.attr.chessboardBgStrongColor,//棋盘背景强color
                R.attr.chessboardBgDialogColor,
                R.attr.chessboardInputPencilBg,//铅笔背景(外)
                R.attr.chessboardBgHintWeakColor,//棋盘背景弱color（提示圈）
                R.attr.chessboardBgSelectWeakColor,//棋盘背景弱（选中）
                R.attr.chessboardBgSelectColor,//棋盘背景强（操作）
                R.attr.chessboardBgErrorColor,//棋盘背景错误

                R.attr.chessboardCellLineColor,//普通宫线
                R.attr.chessboardBlockLineColor,//区块线
                R.attr.chessboardPathColor,//路径线

                R.attr.shareChessboardBgCoarseColor,//分享棋盘背景（粗）
                R.attr.shareChessboardBgFineColor,//分享棋盘背景（细）

                R.attr.chessboardShadowColor01,//棋盘影子颜色
                R.attr.chessboardShadowColor02,

                R.attr.chessboardCellMaskColor,//棋盘单元格背景颜色

                R.attr.secondaryGreenColor,//绿
                R.attr.secondaryWarnColor,//warn
                R.attr.secondaryYellow00,//黄
                R.attr.secondaryYellow01,//黄色_word
                R.attr.secondaryBlue00,//蓝_btn
                R.attr.secondaryGradientCenter, // 渐变 _中间色
                R.attr.secondaryGradientEdge,// 渐变 _两边色
                R.attr.secondaryTextShadowColor,  // 文字阴影
                R.attr.secondaryYellow02,

                R.attr.chessboardBgMarkYellowColor,//黄_标题Marker底
                R.attr.chessboardBgMarkGreenColor,//绿_标题Marker底
                R.attr.chessboardBgMarkBlueColor,//蓝_标题Marker底

                R.attr.chessboardThinLineColor,
                R.attr.chessboardSmartHintLineColor,//智能提示线颜色

                R.attr.bgOpacity00,
                R.attr.bgOpacity01,
                //result page
                R.attr.resultFgTextColor01,//结果页面_文字颜色01
                R.attr.resultFgTextColor02,//结果页面_文字颜色02
                R.attr.resultFgTextColor03,//结果页面_文字颜色03
                R.attr.resultFgTextColor04,//结果页面_文字颜色04

                R.attr.resultFgPrimaryColor,
                R.attr.resultBgProgressColor,//结果页面_进度颜色
                R.attr.resultBgWeakColor,//结果页面_弱化色
                R.attr.resultBgStrongColor,//结果页面_强化色
                R.attr.resultBgPrimaryColor,//结果页面_主色
                R.attr.resultBgOutstandingColor,//结果页面_醒目色
                R.attr.resultBgNotClickColor,//结果页面_不可点击色

                // Alert.这类页面的背景颜色。
                R.attr.alertBgColor00,
                R.attr.alertBgColor01,
                R.attr.toastBgColor,

                //设置页面Theme颜色
                R.attr.settingThemeRoundColor,
                R.attr.settingThemeSelectBgColor,//选中背景颜色
                R.attr.settingThemeUnselectBgColor,//未选中背景颜色

                R.attr.vitaPageBg01,
                R.attr.vitaPageBg02,
                R.attr.vitaPageBg03,
                R.attr.vitaPageBg04,
                R.attr.vitaPageBg05,
                R.attr.vitaPageBg06,
                R.attr.vitaPageBg07,
                R.attr.vitaPageBg08,
                R.attr.vitaPageBg09,
                R.attr.vitaPageBg10,
                R.attr.vitaPageBg0920,
                R.attr.vitaPageGradient01,
                R.attr.vitaPageGradient02,
                R.attr.pageWhite100,//100%不透明白色
                R.attr.pageBlack50,//50%透明黑色

                R.attr.vitaDialogBg01,
                R.attr.vitaDialogBg02,
                R.attr.vitaDialogBg03,
                R.attr.vitaDialogBg04,
                R.attr.vitaDialogBg05,
                R.attr.vitaDialogBg06,
                R.attr.vitaTipsBg,//提示气泡背景
                R.attr.vitaGreenBg,
                R.attr.vitaBrownBg01,
                R.attr.vitaBrownBg02,
                R.attr.vitaTextBlack01,
                R.attr.vitaTextBlack02,
                R.attr.vitaTextBlack03,
                R.attr.vitaTextBlack04,
                R.attr.vitaTextBlack05,
                R.attr.vitaTextBlack06,
                R.attr.vitaTextBlack07,
                R.attr.vitaTextBlack08,
                R.attr.vitaTextBlack09,
                R.attr.vitaTextBrown01,
                R.attr.vitaTextBrown02,
                R.attr.vitaTextBrown03,
                R.attr.vitaTextGreen01,
                R.attr.vitaTextGreen02,
                R.attr.vitaTextGreen03,
                R.attr.vitaTextRed01,
                R.attr.vitaTextBlue01,
                R.attr.vitaTextYellow01,
                R.attr.vitaTextYellow02,
                R.attr.vitaTextWhite01,//颜色 - 文字 - 白色文字
                R.attr.vitaTextWhite02,
                R.attr.vitaButtonGreen,//绿色按钮
                R.attr.vitaButtonGreenShadow,//绿色按钮阴影
                R.attr.vitaButtonLightBrown01,//亮色棕色按钮
                R.attr.vitaButtonLightBrown01Shadow,//亮色棕色按钮阴影
                R.attr.vitaButtonLightBrown02,//亮色棕色按钮 2
                R.attr.vitaButtonYellow,//黄色按钮
                R.attr.vitaButtonYellowShadow,//黄色按钮阴影
                R.attr.vitaButtonBrown,//深色棕色按钮
                R.attr.vitaButtonBrownShadow,//深色棕色按钮阴影
                R.attr.vitaButtonWhite,//白色按钮
                R.attr.vitaButtonWhiteShadow,//白色按钮阴影
                R.attr.vitaFrameBg,
                R.attr.vitaFrameLine,
                R.attr.vitaFrameLine02,
                R.attr.vitaIconLogo,
                R.attr.vitaIcon01,
                R.attr.vitaIcon02,
                R.attr.vitaIcon03,
                R.attr.vitaIcon04,
                R.attr.vitaIconWhite,//图标颜色纯白色
                R.attr.towerIconWhite65,//图标颜色浅白色
                R.attr.towerNodeBlack50,//节点背景浅色
                R.attr.towerNodeBlack60,//节点背景深色
                R.attr.vitaIconBrown,//图标背景棕色
                R.attr.vitaIconGreen,//图标背景绿色
                R.attr.vitaIconYellow,//图标背景黄色
                R.attr.vitaMask30,//蒙版颜色透明度 30 %
                R.attr.vitaMask50,//蒙版颜色透明度 50 %
                R.attr.vitaMask60,//蒙版颜色透明度 60 %
                R.attr.vitaMask80,//蒙版颜色透明度 80 %
                R.attr.vitaMask90,//蒙版颜色透明度 90 %
                R.attr.vitaShadow01,
                R.attr.vitaShadow02,
                R.attr.vitaShadow03,
                R.attr.vitaShadow04,
                R.attr.vitaShadow05,
                R.attr.vitaImageMask //遮罩
        };

        // Kept apart from the colors because these values are read as strings, not colors.
        int[] stringAttrs = new int[]{
                R.attr.subscribeGuideLottie
        };

        // Sized from the attribute count on first use and reused on later refreshes, where put
        // replaces the previous theme's value under the same key.
        if (colorValues == null) {
            colorValues = new SparseIntArray(colorAttrs.length);
        }
        // Resolves every listed attribute against the context's current theme in one call.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(colorAttrs);
        for (int i = 0; i < colorAttrs.length; i++) {
            // An attribute the theme leaves undefined is stored as 0, fully transparent black, so
            // it cannot be told apart from an unlisted id.
            colorValues.put(colorAttrs[i], typedArray.getColor(i, 0));
        }
        // The TypedArray must be recycled only after all reads, and it must not be used
        // afterwards; the variable is reassigned to a fresh one below.
        typedArray.recycle();

        if (styleNames == null) {
            // Created once, like colorValues, and reused on later refreshes.
            styleNames = new SparseArray<>(stringAttrs.length);
        }
        typedArray = context.getTheme().obtainStyledAttributes(stringAttrs);
        for (int i = 0; i < stringAttrs.length; i++) {
            // getString gives null for an undefined attribute, and that null is stored as the
            // value.
            styleNames.put(stringAttrs[i], typedArray.getString(i));
        }
        // Released once the string values have been copied into styleNames.
        typedArray.recycle();
    }

    @Override
    public void init(Context context) {
        // Initial setup is just a first refresh, so both caches hold the given context's theme
        // afterwards.
        refreshTheme(context);
    }
}

/*
 * Checks both app themes against the attribute list in attrs.xml. For each theme it wraps the
 * application context in that style, fills a fresh ThemeColorProvider from it, then scans
 * attrs.xml with a regex and resolves every matched attribute in the theme, checking colour,
 * reference and other formats in different ways. After the scan it checks how many attributes
 * matched and that two groups of board colours hold no duplicates.
 */
package com.minovex.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import com.vitastudio.sudoku.R;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemesTest {

    /**
     * Each app theme gives every theme attribute declared in res/values/attrs.xml a value, the colours reach
     * ThemeColorProvider's cache, and the board's cell backgrounds and digit colours stay apart.
     */
    @Test
    public void bothThemesResolveEveryThemeAttr() throws Exception {
        // The relative path resolves against the test process's working directory, so the module
        // directory has to be the working directory for this read to succeed.
        String attrsXml = new String(Files.readAllBytes(Paths.get("src/main/res/values/attrs.xml")), StandardCharsets.UTF_8);
        Context app = RuntimeEnvironment.getApplication();
        for (int style : new int[]{R.style.SudokuTheme_White, R.style.SudokuTheme_Black}) {
            Context context = new ContextThemeWrapper(app, style);
            ThemeColorProvider colors = new ThemeColorProvider();
            colors.refreshTheme(context);
            // The matcher is rebuilt for each theme so each pass starts at the top. It only
            // matches lines indented by exactly four spaces with name before format and a
            // single-word format; a format such as "color|reference" fails the closing quote and
            // is not counted.
            Matcher attr = Pattern.compile("(?m)^    <attr name=\"(\\w+)\" format=\"(\\w+)\"").matcher(attrsXml);
            int count = 0;
            while (attr.find()) {
                String name = attr.group(1);
                int id = app.getResources().getIdentifier(name, "attr", app.getPackageName());
                TypedValue value = new TypedValue();
                // Passing true follows references to the final value, so for a colour attribute
                // value.data holds the ARGB int itself; the attribute name is the failure message.
                assertTrue(name, context.getTheme().resolveAttribute(id, value, true));
                if (attr.group(2).equals("color")) {
                    // A colour of 0 is rejected, so a theme cannot leave a colour attribute at
                    // fully transparent zero.
                    assertNotEquals(name, 0, value.data);
                    // The provider must hold the same int the theme resolves, which is what
                    // refreshTheme loaded above.
                    assertEquals(name, value.data, colors.resolveAttr(id));
                } else if (attr.group(2).equals("reference")) {
                    // A reference attribute must point at a drawable that loads.
                    assertNotNull(name, context.getDrawable(value.resourceId));
                } else {
                    // Attributes of any other format must resolve to a string value.
                    assertNotNull(name, value.string);
                }
                count++;
            }
            // The total must match exactly, so adding or removing a matching attr in attrs.xml
            // also requires changing this number.
            assertEquals(190, count);
            // The cell-state backgrounds must be pairwise distinct, or two states would look alike
            // on the board.
            assertAllDifferent(colors.resolveAttrs(new int[]{R.attr.chessboardBgStrongColor, R.attr.chessboardBgSelectColor,
                    R.attr.selectSameNumberColor, R.attr.chessboardBgSelectWeakColor, R.attr.chessboardBgErrorColor,
                    R.attr.chessboardBgHintWeakColor}));
            assertAllDifferent(colors.resolveAttrs(new int[]{R.attr.chessboardFgTextColor00, R.attr.chessboardFgTextColor01,
                    R.attr.chessboardFgPrimaryColor, R.attr.chessboardFgErrorColor}));
        }
    }

    /**
     * The distinct count equals the length only when no value repeats; for [1, 2, 2] it is 2
     * against 3, and the message prints the array.
     */
    private static void assertAllDifferent(int[] values) {
        assertEquals(Arrays.toString(values), values.length, Arrays.stream(values).distinct().count());
    }
}

/*
 * Drives two custom views through a fixed layout and a recording Canvas, then checks what they
 * drew rather than any pixels. The canvas overrides drawText and drawBitmap to append each call's
 * text, baseline y and destination rectangle to lists held per test instance. Animations and
 * loading are moved forward by idling Robolectric's main looper before drawing.
 */
package com.minovex.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;


import com.minovex.util.DimenUtils;
import com.vitastudio.sudoku.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The drawing of the scrolling number and the result stars. */
@RunWith(RobolectricTestRunner.class)
public class AnimatedViewsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> texts = new ArrayList<>();
    private final List<Float> textYs = new ArrayList<>();
    private final List<RectF> bitmapBounds = new ArrayList<>();

    /**
     * Draws nothing; each override only records its arguments, so assertions read the lists after
     * view.draw.
     */
    private final Canvas canvas = new Canvas() {
        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            textYs.add(y);
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
            // The destination is copied into a new RectF so later changes to the passed object
            // cannot alter the record.
            bitmapBounds.add(new RectF(dst));
        }
    };

    /**
     * Exact measure specs force the given size whatever the content, and laying out at the origin
     * keeps recorded y values in the view's own 0 to height range.
     */
    private static void layout(View view, int width, int height) {
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /**
     * setText scrolls the random digits up until the real text stands in the view; a line count
     * above ten still has a digit for each line.
     */
    @Test
    public void randomNumberScrollsToItsText() {
        RandomAnimTextView view = new RandomAnimTextView(context, null);
        layout(view, 300, 60);
        view.setText("1234");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.draw(canvas);
        int shown = 0;
        for (int i = 0; i < texts.size(); i++) {
            // Only baselines strictly inside the 60 px height count as visible; digits scrolled
            // above or below are ignored, and each visible one must already be the final text.
            if (textYs.get(i) > 0 && textYs.get(i) < 60) {
                assertEquals("1234", texts.get(i));
                shown++;
            }
        }
        assertTrue(shown > 0);

        RandomAnimTextView longer = new RandomAnimTextView(context, null);
        layout(longer, 300, 60);
        longer.setScrollAllLine(12);
        longer.setText("1234");
        // Cleared so the count covers just this view's single draw, made straight after setText
        // with no looper idling.
        texts.clear();
        longer.draw(canvas);
        assertEquals(11, texts.size());
    }

    /** Once the star bitmap has loaded, the result view draws its three stars at 17 dp. */
    @Test
    public void resultStarsShowAtTheirSize() throws InterruptedException {
        ResultStarLightView view = new ResultStarLightView(context, null);
        layout(view, 400, 400);
        // Polls up to 100 times, 50 ms apart, idling and redrawing until a draw records bitmaps.
        for (int i = 0; i < 100 && bitmapBounds.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            view.draw(canvas);
        }
        int size = DimenUtils.getDimenPixelSizeRounded(context, R.dimen.dp_17);
        assertTrue(size > 0);
        assertEquals(3, bitmapBounds.size());
        for (RectF bounds : bitmapBounds) {
            // Each star's width may differ from the rounded dp_17 size by at most half a pixel.
            assertEquals(size, bounds.width(), 0.5f);
        }
    }
}

/*
 * Supplies a ViewPager with three tutorial pages that are inflated and configured once in
 * loadGuides and then reused. Each setup method fills a HowToPlaySudokuView with a fixed board and
 * highlights. The later two also prepare a non-touchable input pad, a hint count and a triangular
 * pointer view, and the third switches the pad into pencil mode. instantiateItem and destroyItem
 * only add and remove these prebuilt views, so loadGuides must run before the pager asks for
 * pages, or getCount reports zero.
 */
package com.minovex.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Outline;
import android.graphics.Path;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.minovex.howtoplay.HowToPlaySudokuView;
import com.minovex.ui.view.SudokuFunctionView;
import com.minovex.ui.view.SudokuGuideline;
import com.minovex.ui.view.SudokuInputLayout3;
import com.vitastudio.sudoku.R;

import java.util.ArrayList;
import java.util.List;

public class GuideAdapter extends PagerAdapter {
    /**
     * Null until loadGuides runs; index i holds the view built from layout_guide_i.
     */
    private List<View> pages;

    /**
     * Gives the view a triangular outline from the top-left corner to the top-right corner and
     * down to the centre. For a 40 by 40 view the points are (0,0), (40,0) and (20,20), covering
     * only the top half. The path is rebuilt on each getOutline call, so it follows the view's
     * current size.
     */
    private void applyTriangleOutline(View v) {
        v.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setConvexPath(buildTrianglePath(view));
            }

            private Path buildTrianglePath(View view) {
                Path path = new Path();
                path.lineTo(0, 0);
                path.lineTo(view.getWidth(), 0);
                path.lineTo(view.getWidth() >> 1, view.getHeight() >> 1);
                path.close();
                return path;
            }
        });
    }

    private void setupGuide0(View root) {
        HowToPlaySudokuView view = root.findViewById(R.id.sudokuView);
        view.setCellData("FEHIACGBDDCBFHGEABIAGBEDCHFHFEDGIBCACGDAFBHIEABIECHDFGBIFCDEAGHGDCHIAFEBEHAGBFIDC");
        view.setIsShowTopBg(true);
        view.setSelectedCell(2, 2);
        view.markPeers(8, 8);
    }

    private void setupGuide1(View root) {
        HowToPlaySudokuView view = root.findViewById(R.id.sudokuView);
        view.setCellData("aFaaaaHCaaaaaaaFaaaaaaaaaaaaHCaaaaaGGaaaaaaaaaaIaaaEaCaaaAaaaEaaaaaaaaaaaaaaaaaaa");
        view.setIsShowTopBg(false);
        view.updateHints(4, 4, 3, 7);
        view.setSelectedCell(4, 3);
        view.markPeers(4, 3);

        applyTriangleOutline(root.findViewById(R.id.triangleViewTop));

        SudokuInputLayout3 input = root.findViewById(R.id.input);
        input.setSudokuSize(9);
        // Fixed demo values for a size-9 pad; disableTouch stops the pad from reacting to taps.
        input.updateRemaining(1, new int[]{1, 0, 3, 0, 2, 3, 2, 1, 2}, 9);
        input.setShowRemainingNumber(false);
        input.disableTouch();

        SudokuFunctionView func = root.findViewById(R.id.functionView);
        func.getHintView().setHintCount(3);
    }

    private void setupGuide2(View root) {
        HowToPlaySudokuView view = root.findViewById(R.id.sudokuView);
        // Same board, hints and selection as the second page, so the two pages differ only in
        // which triangle view is shaped and the pencil state set below.
        view.setCellData("aFaaaaHCaaaaaaaFaaaaaaaaaaaaHCaaaaaGGaaaaaaaaaaIaaaEaCaaaAaaaEaaaaaaaaaaaaaaaaaaa");
        view.setIsShowTopBg(false);
        view.updateHints(4, 4, 3, 7);
        view.setSelectedCell(4, 3);
        view.markPeers(4, 3);

        applyTriangleOutline(root.findViewById(R.id.triangleView));

        SudokuInputLayout3 input = root.findViewById(R.id.input);
        input.setSudokuSize(9);
        input.updateRemaining(1, new int[]{1, 0, 3, 0, 2, 3, 2, 1, 2}, 9);
        input.setShowRemainingNumber(false);
        input.togglePencil();
        input.setPencilOn();
        input.disableTouch();

        SudokuFunctionView func = root.findViewById(R.id.functionView);
        func.getHintView().setHintCount(3);
    }

    /**
     * Views are inflated without a parent because the pager attaches them later in
     * instantiateItem. Calling this again replaces every page with a fresh one.
     */
    @SuppressLint("InflateParams")
    public void loadGuides(Context context) {
        pages = new ArrayList<>();

        LayoutInflater i = LayoutInflater.from(context);

        View r0 = i.inflate(R.layout.layout_guide_0, null);
        setupGuide0(r0);
        pages.add(r0);

        View r1 = i.inflate(R.layout.layout_guide_1, null);
        setupGuide1(r1);
        pages.add(r1);

        View r2 = i.inflate(R.layout.layout_guide_2, null);
        setupGuide2(r2);
        pages.add(r2);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The same view object is returned on each call, which is why isViewFromObject compares by
        // identity; the guideline is refreshed on every attach, only if the page contains one.
        View view = pages.get(position);
        container.addView(view);

        SudokuGuideline line = view.findViewById(R.id.mainBottomGuideLine);
        if (line != null) {
            line.updateFromScreen();
        }

        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}

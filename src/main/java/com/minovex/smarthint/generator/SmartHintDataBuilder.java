/*
 * Turns the hint chosen for a cell into the highlight data a hint view draws. The constructor
 * prepares two hint strategies, a single-cell finder and a cross-hatching search. buildHintData
 * lets the selector pick one of them for the given row and column. It then fills one shared
 * SmartHintData with the target cell, the areas to light up and the cells that carry the evidence,
 * plus ripple animations for single-cell hints. Areas are GuideArea rectangles given as start row,
 * start column, end row and end column, all inclusive.
 */
package com.minovex.smarthint.generator;

import com.minovex.guide.GuideArea;
import com.minovex.smarthint.data.SmartHintData;
import com.minovex.smarthint.view.SmartHintSudoView;
import com.minovex.sudoku.SudokuBoard;
import com.minovex.sudoku.smart.HintFinder;
import com.minovex.sudoku.smart.SmartHint;
import com.minovex.sudoku.smart.SmartHintCrossHatching;
import com.minovex.sudoku.smart.SmartHintSelector;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SmartHintDataBuilder {
    /**
     * Created once and filled again on each build, so every call returns the same instance.
     */
    private final SmartHintData hintData;
    private int col, row;
    private HintFinder singleCellHint;
    private SmartHintCrossHatching crossHatchingHint;
    private List<SmartHint> candidates;
    private final SmartHintSelector selector;
    private SudokuBoard game;
    /**
     * When true, only cross hatching is offered, seeded with the number passed to the constructor.
     */
    private final boolean crossHatchingMode;
    /**
     * Keeps the single-cell finder out of the candidates even when cross hatching mode is off.
     */
    private final boolean excludeSingleCell;

    public SmartHintDataBuilder(int row, int col, boolean crossHatchingMode,
                                int crossHatchingNum, SudokuBoard sudokuGame) {
        this(row, col, crossHatchingMode, crossHatchingNum, sudokuGame, false);
    }

    public SmartHintDataBuilder(int row, int col, boolean crossHatchingMode,
                                int crossHatchingNum, SudokuBoard sudokuGame, boolean excludeSingleCell) {
        this.row = row;
        this.col = col;
        this.excludeSingleCell = excludeSingleCell;
        hintData = new SmartHintData();
        this.game = sudokuGame;
        selector = new SmartHintSelector();
        this.crossHatchingMode = crossHatchingMode;
        // In cross hatching mode the search is tied to crossHatchingNum; otherwise the no-argument
        // form is used.
        if (crossHatchingMode) {
            crossHatchingHint = new SmartHintCrossHatching(crossHatchingNum, true);
        } else {
            crossHatchingHint = new SmartHintCrossHatching();
        }
        singleCellHint = new HintFinder();
    }

    public SmartHintData buildHintData() {
        if (candidates == null) {
            candidates = new ArrayList<>();
        }
        // The single-cell finder is added ahead of cross hatching, and only when neither flag
        // excludes it.
        if (!crossHatchingMode && !excludeSingleCell)
            candidates.add(singleCellHint);
        candidates.add(crossHatchingHint);
        // A null result means no hint was found for this cell; the caller gets null and hintData
        // is left as it was.
        SmartHint hint = selector.selectHint(candidates, game, row, col);
        if (hint == null) {
            return null;
        }
        boolean selectSingleCell;
        // The selected object replaces the stored strategy, so the code below reads position and
        // findings from the one the selector returned.
        if (hint instanceof HintFinder) {
            singleCellHint = (HintFinder) hint;
            selectSingleCell = true;
        } else {
            crossHatchingHint = (SmartHintCrossHatching) hint;
            selectSingleCell = false;
        }
        int colCount = game.getColumnCount();
        int rowCount = game.getRowCount();

        if (selectSingleCell) {
            // highlight the block, row and column around the single target cell
            int[] position = singleCellHint.getPosition();
            List<GuideArea> brightArea = new ArrayList<>();
            brightArea.add(new GuideArea(position[0], position[1], position[0], position[1]));
            List<GuideArea> valueCells = new ArrayList<>();
            int[] cellZoneStartPosition = new int[2];
            int[] cellZoneEndPosition = new int[2];
            // getBlockBounds fills an inclusive start and an exclusive end, hence the minus one
            // below. For example, if it gives start (3,6) and end (6,9) for a target at (4,7), the
            // area covers rows 3 to 5 and columns 6 to 8.
            game.getBlockBounds(brightArea.get(0).getStartRow(), brightArea.get(0).getStartCol(), cellZoneStartPosition, cellZoneEndPosition);

            // The map keeps insertion order, so it lists block, row and column in that order,
            // matching valueCells, with CENTER, TOP and LEFT as their ripple states.
            LinkedHashMap<GuideArea, SmartHintSudoView.RippleAnimParams.RippleAnimState> ripples = new LinkedHashMap<>();
            valueCells.add(new GuideArea(cellZoneStartPosition[0], cellZoneStartPosition[1],
                    cellZoneEndPosition[0] - 1, cellZoneEndPosition[1] - 1));
            ripples.put(new GuideArea(cellZoneStartPosition[0], cellZoneStartPosition[1],
                    cellZoneEndPosition[0] - 1, cellZoneEndPosition[1] - 1), SmartHintSudoView.RippleAnimParams.RippleAnimState.CENTER);


            // The target's full row runs from column 0 to colCount - 1; the column below runs from
            // row 0 to rowCount - 1.
            int[] targetRowZoneStartPosition = new int[]{position[0], 0};
            int[] targetRowZoneEndPosition = new int[]{position[0], colCount - 1};
            valueCells.add(new GuideArea(targetRowZoneStartPosition[0], targetRowZoneStartPosition[1],
                    targetRowZoneEndPosition[0], targetRowZoneEndPosition[1]));
            ripples.put(new GuideArea(targetRowZoneStartPosition[0], targetRowZoneStartPosition[1],
                    targetRowZoneEndPosition[0], targetRowZoneEndPosition[1]), SmartHintSudoView.RippleAnimParams.RippleAnimState.TOP);

            int[] targetColZoneStartPosition = new int[]{0, position[1]};
            int[] targetColZoneEndPosition = new int[]{rowCount - 1, position[1]};
            valueCells.add(new GuideArea(targetColZoneStartPosition[0], targetColZoneStartPosition[1],
                    targetColZoneEndPosition[0], targetColZoneEndPosition[1]));
            ripples.put(new GuideArea(targetColZoneStartPosition[0], targetColZoneStartPosition[1],
                    targetColZoneEndPosition[0], targetColZoneEndPosition[1]), SmartHintSudoView.RippleAnimParams.RippleAnimState.LEFT);
            hintData.setBrightArea(brightArea);
            hintData.setUniqueNumberMethod(true);
            // For a single-cell hint the highlight is the target cell alone, the same list as the
            // bright area.
            hintData.setHighlightAreas(brightArea);
            hintData.setValueCells(valueCells);
            hintData.setRipples(ripples);
            // a last-digit hint marks no cells of the same number on its third page
            hintData.setPeerCells(new ArrayList<>());
        } else {
            // These locals shadow the row and col fields; each entry is a {row, column} pair of a
            // cell found by the search.
            List<Integer[]> col = crossHatchingHint.getColHints();
            List<Integer[]> row = crossHatchingHint.getRowHints();
            int[] position = crossHatchingHint.getPosition();
            List<Integer[]> cubeHints = crossHatchingHint.getCubeHints();

            List<GuideArea> brightArea = new ArrayList<>();
            brightArea.add(new GuideArea(position[0], position[1], position[0], position[1]));
            List<GuideArea> highlightAreas = new ArrayList<>();

            // Row wins over column, and the block (PALACE) is the fallback when neither was found;
            // the highlight is the whole unit the deduction works in.
            if (crossHatchingHint.isRowFound()) {
                hintData.setCrossHatchingState(SmartHintData.CrossHatchingState.ROW);
                highlightAreas.add(new GuideArea(position[0], 0, position[0], colCount - 1));
            } else if (crossHatchingHint.isColFound()) {
                hintData.setCrossHatchingState(SmartHintData.CrossHatchingState.COL);
                highlightAreas.add(new GuideArea(0, position[1], rowCount - 1, position[1]));
            } else {
                hintData.setCrossHatchingState(SmartHintData.CrossHatchingState.PALACE);
                int[] cellZoneStartPosition = new int[2];
                int[] cellZoneEndPosition = new int[2];
                game.getBlockBounds(position[0], position[1], cellZoneStartPosition, cellZoneEndPosition);
                highlightAreas.add(new GuideArea(cellZoneStartPosition[0], cellZoneStartPosition[1],
                        cellZoneEndPosition[0] - 1, cellZoneEndPosition[1] - 1));
            }
            // single cells that take part in the cross hatching
            List<GuideArea> peerCells = new ArrayList<>();

            // Block, column and row hints are added in that order here and again in valueCells
            // below, so index i of both lists refers to the same hint cell.
            for (int i = 0; i < cubeHints.size(); i++) {
                peerCells.add(new GuideArea(cubeHints.get(i)[0], cubeHints.get(i)[1], cubeHints.get(i)[0], cubeHints.get(i)[1]));
            }

            for (int i = 0; i < col.size(); i++) {
                peerCells.add(new GuideArea(col.get(i)[0], col.get(i)[1], col.get(i)[0], col.get(i)[1]));
            }

            for (int i = 0; i < row.size(); i++) {
                peerCells.add(new GuideArea(row.get(i)[0], row.get(i)[1], row.get(i)[0], row.get(i)[1]));
            }
            // whole block, column or row covered by each of those cells
            List<GuideArea> valueCells = new ArrayList<>();
            // Each block hint lights its whole block, using the same exclusive-end conversion as
            // above.
            for (int i = 0; i < cubeHints.size(); i++) {
                int cellZoneStartPosition[] = new int[2];
                int cellZoneEndPosition[] = new int[2];
                game.getBlockBounds(cubeHints.get(i)[0], cubeHints.get(i)[1], cellZoneStartPosition, cellZoneEndPosition);
                valueCells.add(new GuideArea(cellZoneStartPosition[0], cellZoneStartPosition[1],
                        cellZoneEndPosition[0] - 1, cellZoneEndPosition[1] - 1));
            }
            // A column hint lights its entire column and a row hint its entire row; for example, a
            // column hint at (2,5) on a 9-row board gives rows 0 to 8 of column 5.
            for (int i = 0; i < col.size(); i++) {
                valueCells.add(new GuideArea(0, col.get(i)[1], rowCount - 1, col.get(i)[1]));
            }
            for (int i = 0; i < row.size(); i++) {
                valueCells.add(new GuideArea(row.get(i)[0], 0, row.get(i)[0], colCount - 1));
            }
            hintData.setBrightArea(brightArea);
            hintData.setUniqueNumberMethod(false);
            hintData.setHighlightAreas(highlightAreas);
            hintData.setValueCells(valueCells);
            hintData.setPeerCells(peerCells);
        }
        return hintData;
    }

}

/*
 * Supplies debug actions for a running sudoku board through a SudokuControl. The actions add time
 * via the SudokuTime plugin, fill the selected answer, register a fill handler, and locate an
 * empty editable cell. The entry list is built on the first getEntries call and reused afterwards.
 * The locate entry scans the board row by row for the first cell that has no filled number and can
 * be edited. It converts that cell's centre to screen coordinates through SudokuView2's cell
 * drawables, then appends those coordinates and the cell's answer to its own title.
 */
package com.minovex.debugmenu;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.minovex.data.bean.CellData;
import com.minovex.debug.tools.ActionItem;
import com.minovex.module.common.debug.BaseDelegate;
import com.minovex.sudoku.SudokuBoard;
import com.minovex.sudoku.SudokuControl;
import com.minovex.sudoku.plugin.SudokuTime;
import com.minovex.ui.view.CellDrawable;
import com.minovex.ui.view.SudokuView;
import com.minovex.ui.view.SudokuView2;

import java.util.ArrayList;
import java.util.List;

public class SudokuDebugMenu implements BaseDelegate {


    /**
     * Every entry works through this control, from board data to the board view and plugins.
     */
    private final SudokuControl sudokuControl;

    public SudokuDebugMenu(Activity activity, SudokuControl sudokuControl) {
        this.sudokuControl = sudokuControl;
    }

    private List<ActionItem> items;

    @Override
    public List<ActionItem> getEntries() {
        if (items != null) {
            return items;
        }
        items = new ArrayList<>();

        items.add(new ActionItem() {
            @Override
            public void onClick(View view) {
                // When the control has no SudokuTime plugin, getPlugin's null result is skipped
                // and the click does nothing.
                SudokuTime sudokuTime = sudokuControl.getPlugin(SudokuTime.class);
                if (sudokuTime != null) {
                    // 60 here and 600 in the next entry match the one-minute and ten-minute
                    // titles.
                    sudokuTime.addTime(60);
                }
            }

            @Override
            public String getTitle() {
                return "添加1分钟";
            }
        });

        items.add(new ActionItem() {
            @Override
            public void onClick(View view) {
                SudokuTime sudokuTime = sudokuControl.getPlugin(SudokuTime.class);
                if (sudokuTime != null) {
                    sudokuTime.addTime(60 * 10);
                }
            }

            @Override
            public String getTitle() {
                return "添加10分钟";
            }
        });

        items.add(new ActionItem() {

            @Override
            public void onClick(View view) {
                sudokuControl.fillSelectedAnswer();
            }

            @Override
            public String getTitle() {
                return "填数";
            }
        });
        items.add(new ActionItem() {
            @Override
            public void onClick(View view) {
                sudokuControl.registerFillHandler();
            }

            @Override
            public String getTitle() {
                return "自动完成";
            }
        });
        items.add(new ActionItem() {
            // Starts empty, so the title is the bare label until a cell is found. A later click
            // that finds nothing does not clear the last result.
            private String selection = "";

            @Override
            public String getTitle() {
                return "棋盘选择" + selection;
            }

            @Override
            public void onClick(View view) {
                // Clicks from any view that is not a TextView leave the title unchanged.
                if (!(view instanceof TextView)) {
                    return;
                }
                // 选定一个可填位置
                SudokuBoard board = sudokuControl.getBoard();
                int maxColumns = board.getColumnCount();
                int maxRows = board.getRowCount();
                int selectedColumn = -1;
                int selectedRow = -1;
                int selectedAnswer = -1;
                // The inner break leaves only the column loop; the selectedColumn check after it
                // stops the row loop as well, so the first match in row-major order wins. For
                // example, if row 0 is full and row 1 has an empty editable cell at column 3, the
                // result is row 1, column 3.
                for (int row = 0; row < maxRows; row++) {
                    for (int column = 0; column < maxColumns; column++) {
                        CellData cell = board.getCell(row, column);
                        // A filled number of zero or less counts as empty, and cells whose
                        // isCanEdit is false are passed over.
                        if (cell.getFilledNum() <= 0 && cell.isCanEdit()) {
                            selectedColumn = column;
                            selectedRow = row;
                            selectedAnswer = cell.getAnswerNum();
                            break;
                        }
                    }
                    if (selectedColumn >= 0) {
                        break;
                    }
                }

                SudokuView boardView = sudokuControl.getBoardView();
                // When no cell was found, or the board view is not a SudokuView2, the title keeps
                // its previous value.
                if (selectedColumn >= 0 && boardView instanceof SudokuView2) {
                    SudokuView2 boardView2 = (SudokuView2) boardView;
                    CellDrawable cellDrawable = boardView2.getCellDrawGrid().get(selectedRow, selectedColumn);


                    int[] loc = new int[2];
                    // The view's screen origin is added to the cell's scaled position within the
                    // view to get screen coordinates.
                    boardView2.getLocationOnScreen(loc);

                    int[] cellLoc = cellDrawable.getScaledLocation();

                    // Centre equals screen origin plus scaled cell position plus half the scaled
                    // size. With the view at (100, 300), the cell at (50, 40) and a 60 by 60 cell,
                    // the title gains ::180,370 followed by the answer.
                    selection = "::" + (loc[0] + cellLoc[0] + cellDrawable.getScaledWidth() / 2) + "," + (loc[1] + cellLoc[1] + cellDrawable.getScaledHeight() / 2) + "," + selectedAnswer;


                }


            }
        });

        return items;
    }

}

/*
 * Base for game status views, with its steps fixed as a template. The constructor inflates views
 * into the given layout, builds the data object from the board, binds it and applies colors, so
 * subclass overrides run before the subclass constructor body. update asks the data to refresh
 * itself from a new board state and then calls updateViews. After removeViews the data is null,
 * and update does nothing from then on.
 */
package com.minovex.sudoku.view;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.minovex.sudoku.BoardState;

public abstract class StatusInfoBase<GameStatusData extends StatusInfoBase.StatusUpdatable> {
    protected ConstraintLayout layout;
    private GameStatusData data;

    /**
     * 创建状态信息控件，使用数据，应用颜色
     */
    public StatusInfoBase(ConstraintLayout layout, BoardState sudokuBoard) {
        this.layout = layout;
        inflateViews(layout);
        this.data = createData(sudokuBoard);
        bindData(this.data);
        applyColors();
    }

    /**
     * 移除界面
     */
    public void removeViews() {
        if (layout != null) {
            layout.removeAllViews();
        }
        // Clearing the data makes later update calls return early instead of writing to removed
        // views.
        data = null;
    }

    /**
     * 获取数据
     */
    protected <T extends StatusUpdatable> GameStatusData getData() {
        return data;
    }

    /**
     * 用新的棋局状态刷新数据并更新界面
     */
    public void update(BoardState boardState) {
        if (data == null) {
            return;
        }
        data.updateFrom(boardState);
        updateViews(data);
    }

    /**
     * 填充界面
     */
    protected abstract void inflateViews(ConstraintLayout container);

    /**
     * 根据容器的数据，生成数据，
     */
    protected abstract GameStatusData createData(BoardState boardState);

    /**
     * 把数据项绑定到视图元素
     */
    protected abstract void bindData(GameStatusData data);

    /**
     * 控制时间的显示
     */
    public void setTimeShown(boolean shown) {
    }

    /**
     * 填充颜色
     */
    public abstract void applyColors();

    /**
     * 把值绑定到视图
     */
    protected abstract void updateViews(GameStatusData data);

    public interface StatusUpdatable {

        /**
         * 从棋局状态获取数据并且封装成数据对象
         */
        StatusUpdatable updateFrom(BoardState sudokuBoard);
    }
}

/*
 * Holds one puzzle cell's state: position, filled and answer numbers, editability, an ice step
 * counter, a group id and pencil marks, serialized by Gson under short keys with long alternates.
 * Pencil marks pack a count in the low 8 bits and one shown flag per mark at bit 8 + i. A second
 * fast-pencil word with the same layout overrides the normal one while it is positive.
 * setFastPencilStatus(true) seeds that word, updateHint then edits only it unless forced, and
 * reset or setFastPencilStatus(false) drops it.
 */
package com.minovex.data.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.minovex.callback.CellTouchListener;

import java.io.Serializable;

public class CellData implements Cloneable, Serializable {


    /**
     * Bit 8, the first shown flag; mark i uses 256 << i, so mark 2 is 1024.
     */
    public static final int PENCIL_NUM_START = 256;
    @Expose
    @SerializedName(value = "c", alternate = {"col"})
    private int col;
    @Expose
    @SerializedName(value = "r", alternate = {"row"})
    private int row;
    /**
     * the num user filled!
     */
    @Expose
    @SerializedName(value = "fN", alternate = {"filledNum"})
    private int filledNum;
    /**
     * whether the cell is editable, true means editable, otherwise not
     */
    @Expose
    @SerializedName(value = "cE", alternate = {"canEdit"})
    private boolean canEdit;
    /**
     * the num to be filled to this cell
     */
    @Expose
    @SerializedName(value = "aN", alternate = {"answerNum"})
    private int answerNum;

    /**
     * 冰冻 最大步数
     */
    @Expose
    @SerializedName(value = "iMS", alternate = {"iceMaxStep"})
    private int iceMaxStep = 0;

    /**
     * exist ice
     */
    @Expose
    @SerializedName(value = "iHI", alternate = {"isHaveIce"})
    private boolean isHaveIce = false;

    /**
     * 冰冻 剩余步数
     */
    @Expose
    @SerializedName(value = "iLS", alternate = {"iceLastStep"})
    private int iceLastStep = 0;

    /**
     * 当isHaveIce==true 才有意义 默认false
     * 是否激活冰冻动画
     */
    @Expose
    @SerializedName(value = "iSI", alternate = {"isShowIce"})
    private boolean isShowIce = false;

    /**
     * low 8 bits keep the pencil count,
     * bit (8 + i) is set when pencil i is shown
     */
    @Expose
    @SerializedName(value = "pS", alternate = {"pencil"})
    private int pencilStatus;

    /**
     * same layout as pencilStatus; when positive it is used instead of pencilStatus
     */
    @Expose
    @SerializedName(value = "fpS", alternate = {"fastPencil"})
    private int fastPencilStatus;

    @Expose
    @SerializedName(value = "gI", alternate = {"groupId"})
    private String groupId;


    /**
     * Passes 9 as the pencil word, giving a count of 9 with no marks shown.
     */
    public CellData() {
        this(9);
    }


    /**
     * The argument becomes the whole pencil word, so values below 256 set only the count; the cell
     * starts editable, empty, with answer 1.
     */
    public CellData(int justHintNum) {
        this.filledNum = 0;
        this.canEdit = true;
        this.answerNum = 1;
        this.pencilStatus = justHintNum;
    }

    @Override
    public CellData clone() {
        try {
            // Object.clone copies every field; since the class implements Cloneable the catch is
            // not reached in practice.
            return (CellData) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getAnswerNum() {
        return answerNum;
    }

    public void setAnswerNum(int answerNum) {
        this.answerNum = answerNum;
    }

    public int getCol() {
        return col;
    }

    public void setCol(int col) {
        this.col = col;
    }

    /**
     * return the cell is show in which number
     *
     * @return
     */
    public int getFilledNum() {
        return filledNum;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    @Override
    public int hashCode() {
        // pencilStatus is left out although equals compares it, which still gives equal objects
        // equal hashes; position, ice, group and fast pencil affect neither method.
        int result = filledNum;
        result = 31 * result + (canEdit ? 1 : 0);
        result = 31 * result + answerNum;
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CellData cellData = (CellData) o;
        if (filledNum != cellData.filledNum) return false;
        if (canEdit != cellData.canEdit) return false;
        if (answerNum != cellData.answerNum) return false;
        return pencilStatus == cellData.pencilStatus;
    }

    /**
     * 清空所有数据，重置到原始状态
     */
    public void reset() {
        // Fixed cells keep their given number; only editable cells are cleared.
        if (canEdit) {
            filledNum = 0;
        }
        // Zeroing the fast word makes getPencilStatus fall back to the normal word.
        setFastPencilStatus(false);
        // Keeps the count byte and clears every shown flag, e.g. 522 (count 10, mark 1 shown)
        // becomes 10.
        pencilStatus &= 255;
        // Ice cells reactivate their animation and refill the remaining steps to the maximum.
        if (isHaveIce) {
            isShowIce = true;
            iceLastStep = iceMaxStep;
        }
    }

    /**
     * is this cell editable ?
     *
     * @return
     */
    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }


    public boolean isHaveIce() {
        return isHaveIce;
    }

    public int getIceMaxStep() {
        return iceMaxStep;
    }

    public void setIceMaxStep(int iceMaxStep) {
        this.iceMaxStep = iceMaxStep;
    }

    public int getIceLastStep() {
        return iceLastStep;
    }

    public void setIceLastStep(int iceLastStep) {
        this.iceLastStep = iceLastStep;
    }

    public boolean isShowIce() {
        return isShowIce;
    }

    public void setShowIce(boolean showIce) {
        isShowIce = showIce;
    }


    public void setHaveIce(boolean haveIce) {
        isHaveIce = haveIce;
    }

    public int getPencilStatus() {
        // The fast word wins only when positive, so a fast word seeded from a count of 0 stays 0
        // and the normal word remains in use.
        return fastPencilStatus > 0 ? fastPencilStatus : pencilStatus;
    }

    /**
     * whether exists hint shows in this cell
     *
     * @return
     */
    public boolean existPencil() {
        // Shifting out the count byte leaves only the flags, nonzero when any mark is shown.
        return (getPencilStatus() >> 8) > 0;
    }

    public void forAllPencil(CellTouchListener<Integer, Boolean> listener) {
        int pStatus = getPencilStatus();
        // Visits indices 0 to count - 1 from the low byte, reporting each one's shown flag; a
        // count of 9 gives indices 0 to 8.
        for (int i = 0; i < getPencilNum(); i++) {
            listener.accept(i, (pStatus & (PENCIL_NUM_START << i)) > 0);
        }
    }

    public boolean isPencilShow(int index) {
        return isPencilShow(getPencilStatus(), index);
    }

    public int getPencilNum() {
        return getPencilStatus() & 0xff;
    }

    /**
     * Offset 0 tests bit 8, matching the layout used by updateHint and setHintNum.
     */
    public static boolean isPencilShow(int status, int offset) {
        return (status & (PENCIL_NUM_START << offset)) > 0;
    }

    /**
     * update the choose hint num without forcing the normal pencil status
     *
     * @param num
     * @param sOpen
     */
    public void updateHint(int num, boolean sOpen) {
        updateHint(num, false, sOpen);
    }

    /**
     * update the choose hint num
     *
     * @param num
     * @param force
     * @param sOpen
     */
    public void updateHint(int num, boolean force, boolean sOpen) {
        // num is a zero-based mark index, e.g. num 3 gives flag 2048.
        int status = PENCIL_NUM_START << num;
        if (sOpen) {
            // The fast word is edited only while active, that is positive.
            if (fastPencilStatus > 0) {
                fastPencilStatus |= status;
            }
            //while fastPencil is active, the normal pencil only changes when forced
            if (fastPencilStatus <= 0 || force) {
                pencilStatus |= status;
            }
        } else {
            // Closing a mark clears the same flag under the same rule as opening.
            if (fastPencilStatus > 0) {
                fastPencilStatus &= (~status);
            }
            if (fastPencilStatus <= 0 || force) {
                pencilStatus &= (~status);
            }
        }
    }

    /**
     * @param exist whether mask the fastPencil
     */
    public void setFastPencilStatus(boolean exist) {
        // Enabling copies only the count byte, so fast mode starts with every mark hidden; with a
        // count of 0 the word stays 0 and fast mode never takes effect.
        fastPencilStatus = exist ? (pencilStatus & 255) : 0;
    }

    public void setFilledNum(int num) {
        filledNum = num;
    }

    /**
     * initialize hints by param
     *
     * @param nums
     */
    public void setHintNum(boolean[] nums) {
        // Sets flag i for each true entry and never clears flags or changes the count; it writes
        // the normal word even while the fast word is active.
        for (int i = 0; i < nums.length; i++) {
            if (nums[i]) {
                pencilStatus |= (PENCIL_NUM_START << i);
            }
        }
    }
}

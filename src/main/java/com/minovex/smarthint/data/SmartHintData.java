/*
 * Mutable bean describing what one smart-hint step marks on the board. It holds lists of GuideArea
 * for peer cells, value cells, the bright area and highlight areas, plus a ripple map and a flag.
 * crossHatchingState picks the row, column or box wording through HintStep.crossHatchingLabel.
 * Setters store the given references as they are, so later changes to a passed list show through
 * here.
 */
package com.minovex.smarthint.data;

import com.minovex.guide.GuideArea;
import com.minovex.smarthint.view.SmartHintSudoView;

import java.util.LinkedHashMap;
import java.util.List;

public class SmartHintData {
    private CrossHatchingState crossHatchingState;
    private List<GuideArea> peerCells;
    private List<GuideArea> valueCells;
    /**
     * Being a LinkedHashMap, iterating the ripples follows insertion order.
     */
    private LinkedHashMap<GuideArea, SmartHintSudoView.RippleAnimParams.RippleAnimState> ripples;
    /**
     * The cross-hatching steps read element 0 as the target cell to look up its answer number, so
     * this must be non-null and non-empty before such a step is constructed.
     */
    private List<GuideArea> brightArea;
    private List<GuideArea> highlightAreas;
    private boolean uniqueNumberMethod;

    public List<GuideArea> getBrightArea() {
        return brightArea;
    }

    public List<GuideArea> getHighlightAreas() {
        return highlightAreas;
    }

    public boolean isUniqueNumberMethod() {
        return uniqueNumberMethod;
    }

    public LinkedHashMap<GuideArea, SmartHintSudoView.RippleAnimParams.RippleAnimState> getRipples() {
        return ripples;
    }

    public List<GuideArea> getValueCells() {
        return valueCells;
    }

    public List<GuideArea> getPeerCells() {
        return peerCells;
    }

    public CrossHatchingState getCrossHatchingState() {
        return crossHatchingState;
    }

    public void setBrightArea(List<GuideArea> brightArea) {
        this.brightArea = brightArea;
    }

    public void setHighlightAreas(List<GuideArea> highlightAreas) {
        this.highlightAreas = highlightAreas;
    }

    public void setRipples(LinkedHashMap<GuideArea, SmartHintSudoView.RippleAnimParams.RippleAnimState> ripples) {
        this.ripples = ripples;
    }

    public void setValueCells(List<GuideArea> valueCells) {
        this.valueCells = valueCells;
    }

    public void setPeerCells(List<GuideArea> peerCells) {
        this.peerCells = peerCells;
    }

    public void setCrossHatchingState(CrossHatchingState crossHatchingState) {
        this.crossHatchingState = crossHatchingState;
    }

    public void setUniqueNumberMethod(boolean uniqueNumberMethod) {
        this.uniqueNumberMethod = uniqueNumberMethod;
    }

    /**
     * crossHatchingLabel tests only COL and ROW, so PALACE and null both fall through to the box
     * wording.
     */
    public static enum CrossHatchingState {
        COL, ROW, PALACE;
    }
}

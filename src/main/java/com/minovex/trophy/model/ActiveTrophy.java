/*
 * Holds one entry of the active-trophy list: label, subtitle, date and icon strings, plus a header
 * flag. It is built empty and filled through setters; the header flag decides how much of a grid
 * row the entry takes.
 */
package com.minovex.trophy.model;

public class ActiveTrophy {
    private String label;
    private String subtitle;
    private boolean header;
    private String date;
    private String icon;

    public ActiveTrophy() {

    }

    public String getLabel() {
        return label;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDate() {
        return date;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * True entries span all three columns in TrophyFragment's grid, and false entries take one.
     */
    public boolean isHeader() {
        return header;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSpanCount(int spanCount) {

    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setColumn(int col) {

    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTag(String tag) {

    }

    public void setPosition(int position) {

    }

    public void setViewType(int viewType) {
    }
}

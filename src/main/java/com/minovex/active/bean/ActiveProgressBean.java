/*
 * Summary of the stored progress records for one activity, built by ActiveManager.queryProgress.
 * The first stored row supplies the activity id, required count and subject name, and each row
 * becomes one ActiveRecordItem in items.
 */
package com.minovex.active.bean;

import com.minovex.active.manager.ActiveSubjectType;

import java.util.List;

public class ActiveProgressBean {
    private int requiredCount;
    private List<ActiveRecordItem> items;
    private int activeId;
    private String subjectName;

    public int getActiveId() {
        return activeId;
    }

    /**
     * Comes from the first row's medal type column.
     */
    public int getRequiredCount() {
        return requiredCount;
    }

    public List<ActiveRecordItem> getItems() {
        return items;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setActiveId(int activeId) {
        this.activeId = activeId;
    }

    public void setRequiredCount(int requiredCount) {
        this.requiredCount = requiredCount;
    }

    public void setItems(List<ActiveRecordItem> items) {
        this.items = items;
    }

    public void setSubjectType(ActiveSubjectType type) {

    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}

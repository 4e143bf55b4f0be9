/*
 * Subject categories, each with a wire name and a display string resource; only Others exists, and
 * fromString returns Others for any input.
 */
package com.minovex.active.manager;

import com.vitastudio.sudoku.R;

public enum ActiveSubjectType {
    Others("others", R.string.others),

    ;
    private String name;
    private int localResource;

    ActiveSubjectType(String name, int localResource) {
        this.name = name;
        this.localResource = localResource;
    }

    public static ActiveSubjectType fromString(String subjectName) {
        return Others;
    }

    public String getName() {
        return name;
    }

    public int getNameLocal() {
        return localResource;
    }

}

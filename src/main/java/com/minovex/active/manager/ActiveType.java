/*
 * Maps an activity's type string to an enum value and then to its controller class. stringToType
 * matches "tower" ignoring case and returns null otherwise, so ActiveManager skips other types.
 */
package com.minovex.active.manager;

public enum ActiveType {

    TOWER("tower"),

    UNKNOWN("unknown");

    private final String name;

    ActiveType(String s) {
        this.name = s;
    }

    public static ActiveType stringToType(String type) {
        if (TOWER.getName().equalsIgnoreCase(type)) {
            return TOWER;
        }
        return null;
    }

    public Class getActiveClass() {
        switch (this) {
            case TOWER:
                return TowerActiveController.class;
            default:
                return null;
        }
    }

    public String getName() {
        return name;
    }
}

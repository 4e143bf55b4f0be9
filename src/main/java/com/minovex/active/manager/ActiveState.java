package com.minovex.active.manager;

/**
 * Life of an event: shown but not started, running, completed by the player, ended. The name is
 * what ActiveController keeps in the prefs key "activeState_&lt;id&gt;".
 */
public enum ActiveState {
    /**
     * Each state is stored by its name string, so changing a string breaks states already saved.
     */
    NOCREATE("nocreate"),
    START("start"),
    COMPLETE("complete"),
    END("end");

    private final String name;

    ActiveState(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

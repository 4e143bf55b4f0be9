/*
 * Interns one tag per name so tags compare by name; forClass keys on the simple class name, so
 * same-named classes in different packages share a tag.
 */
package com.minovex.sudoku.plugin;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class PluginTag {
    private String name;
    private static Map<String, PluginTag> instances = new HashMap<>();

    private PluginTag(String name) {
        this.name = name;
    }

    public static PluginTag forClass(Class clazz) {
        return intern(clazz.getSimpleName());
    }

    /**
     * Creates and caches the tag on the first request; later calls return the same instance.
     */
    public static PluginTag intern(String name) {
        PluginTag tag = instances.get(name);
        if (tag == null) {
            tag = new PluginTag(name);
            instances.put(name, tag);
        }

        return tag;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        return ((PluginTag) obj).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}

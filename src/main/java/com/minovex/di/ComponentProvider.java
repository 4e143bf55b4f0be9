/*
 * Exposes a ComponentGraph through a single getter for implementing classes.
 */
package com.minovex.di;

import com.minovex.di2.ComponentGraph;

public interface ComponentProvider {
    ComponentGraph getComponent();
}

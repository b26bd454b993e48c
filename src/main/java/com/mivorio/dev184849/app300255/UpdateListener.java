/*
 * A single-method callback interface whose onUpdate takes no arguments.
 */
package com.mivorio.dev184849.app300255;

/**
 * Callback interface.
 *
 */
public interface UpdateListener {
    public void onUpdate();
}

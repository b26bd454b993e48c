package com.mivorio.dev184849.app300255;

/**
 * The enumeration of different types of changes to the view's display.
 */
public enum ChangeType {
    /**
     * Ordinals follow declaration order, so reordering changes any ordinal-based values.
     */
    Center,
    Move,
    Zoom,
    Layout,
    Reset
}

/*
 * Maps each AdConfig ordinal to a case number: DOWN to 1, UP to 2, NONE to 3.
 */
package com.mivorio.dev184849.app300255;

final class SwitchMapHolder {
    static final int[] adConfigCases = new int[AdConfig.values().length];

    static {
        // Each NoSuchFieldError is caught on its own, so a missing constant leaves only its slot
        // at zero.
        try {
            adConfigCases[AdConfig.DOWN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            adConfigCases[AdConfig.UP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            adConfigCases[AdConfig.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}

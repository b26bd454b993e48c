package com.mivorio.dev184849.app300255;

/**
 * Lookup table from AdConfig ordinal to a switch case number: DOWN is 1, UP is 2, NONE is 3, and
 * any other constant stays 0.
 */
final class SwitchMapHolder {
    static final int[] $SwitchMap$com$mivorio$dev184849$app300255$AdConfig = new int[AdConfig.values().length];

    static {
        // Each entry has its own try, so a missing constant leaves only its own slot at 0 and the
        // rest are still filled.
        try {
            $SwitchMap$com$mivorio$dev184849$app300255$AdConfig[AdConfig.DOWN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mivorio$dev184849$app300255$AdConfig[AdConfig.UP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mivorio$dev184849$app300255$AdConfig[AdConfig.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}

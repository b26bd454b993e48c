/*
 * Three banner positions, read by AdBanner.show when it decides how to hide.
 */
package com.mivorio.dev184849.app300255;

/**
 * Where a banner sits, and so which way AdBanner.show slides it out when auto-hide is on. NONE
 * never slides.
 */
public enum AdConfig {
    UP,
    DOWN,
    NONE
}

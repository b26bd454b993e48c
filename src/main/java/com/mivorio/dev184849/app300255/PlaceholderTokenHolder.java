/*
 * Holds the shared PlaceholderToken, created when this class first loads.
 */
package com.mivorio.dev184849.app300255;

final class PlaceholderTokenHolder {
    public static final PlaceholderToken instance = new PlaceholderToken();
}

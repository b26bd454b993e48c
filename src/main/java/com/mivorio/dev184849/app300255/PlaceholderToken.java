package com.mivorio.dev184849.app300255;

/**
 * Empty marker type. Its one shared instance is held in PlaceholderTokenHolder.
 */
public final class PlaceholderToken {

    // Placeholder token
    private PlaceholderToken() {
    }

    // used by PlaceholderTokenHolder
    PlaceholderToken(final byte unused) {
        this();
    }
}

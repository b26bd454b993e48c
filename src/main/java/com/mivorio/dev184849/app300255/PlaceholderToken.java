package com.mivorio.dev184849.app300255;

/**
 * Empty marker type. Its one shared instance is held in PlaceholderTokenHolder.
 */
public final class PlaceholderToken {

    // used by PlaceholderTokenHolder
    PlaceholderToken() {
    }
}

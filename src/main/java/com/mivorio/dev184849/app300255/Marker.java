package com.mivorio.dev184849.app300255;

/**
 * Marker interface without members. */
public interface Marker {
}

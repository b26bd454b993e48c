/*
 * Two package-visible static int counters, both starting at zero.
 */
package com.mivorio.dev184849.app300255;

public final class Counters {
    static int primaryCount = 0;
    static int secondaryCount = 0;
}

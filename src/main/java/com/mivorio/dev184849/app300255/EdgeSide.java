/*
 * Enum of three values: NONE, LEFT and RIGHT.
 */
package com.mivorio.dev184849.app300255;

enum EdgeSide {
    NONE, LEFT, RIGHT
}

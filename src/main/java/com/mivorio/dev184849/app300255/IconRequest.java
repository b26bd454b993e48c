/*
 * One queued icon lookup: the index into the icon array and the callback that receives the
 * drawable.
 */
package com.mivorio.dev184849.app300255;

final class IconRequest {

    public int iconIndex;
    public DrawableCallback callback;
    final IconLoader loader;

    IconRequest(final IconLoader iconLoader) {
        super();
        loader = iconLoader;
    }
}

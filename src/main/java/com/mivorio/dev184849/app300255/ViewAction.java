package com.mivorio.dev184849.app300255;

import android.view.View;

/**
 * A callback that can be applied to an arbitrary view instance.
 */
public interface ViewAction {
    /**
     * Invoke the action specified by the receiver for the target view.
     *
     * @param target The view instance to be invoked.
     */
    void apply(View target);
}

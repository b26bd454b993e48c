/*
 * A TextView that always reports itself focused, so TextView behaviour that depends on focus acts
 * as if the view had it; focus-loss calls from the view and its window are dropped before reaching
 * the superclass.
 */
package com.mivorio.dev184849.app300255;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class ScrollingTextView extends TextView {

    public ScrollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }       

    @Override
    public boolean isFocused() {
        // Returns true whatever the real focus state is.
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
            Rect previouslyFocusedRect) {
        // Only gains are passed on; a loss is never forwarded, so the superclass keeps its focused
        // state.
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean focused) {
        if (focused) {
            super.onWindowFocusChanged(focused);
        }
    }
}

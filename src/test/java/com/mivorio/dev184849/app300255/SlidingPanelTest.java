/*
 * Tests SlidingPanel and ScrollingTextView under Robolectric. It checks the panel's animation
 * duration taken from XML attributes, a round trip of its SavedState through a Parcel, and that
 * the text view still reports focus after clearFocus. Each test builds its own views on the
 * Robolectric application context.
 */
package com.mivorio.dev184849.app300255;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.util.AttributeSet;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlidingPanelTest {

    int duration(AttributeSet attrs) throws Exception {
        // The private field is read by reflection, so renaming animationDuration in SlidingPanel
        // fails here at run time with NoSuchFieldException, not at compile time.
        Field f = SlidingPanel.class.getDeclaredField("animationDuration");
        f.setAccessible(true);
        return f.getInt(new SlidingPanel(RuntimeEnvironment.getApplication(), attrs));
    }

    @Test
    public void takesDurationAttributeElse300() throws Exception {
        assertEquals(500, duration(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.animationDuration, "500").build()));
        // With no attribute given, the panel must fall back to 300.
        assertEquals(300, duration(Robolectric.buildAttributeSet().build()));
    }

    @Test
    public void savedStateComesBackFromParcel() {
        Parcel p = Parcel.obtain();
        // A null Parcelable and a zero int give the SavedState(Parcel) constructor data to read,
        // and rewinding to position 0 lets it read them from the start.
        p.writeParcelable(null, 0);
        p.writeInt(0);
        p.setDataPosition(0);
        SlidingPanel.SavedState s = new SlidingPanel.SavedState(p);
        s.savedValue = 7;
        Parcel q = Parcel.obtain();
        s.writeToParcel(q, 0);
        // Without this rewind, CREATOR would start reading at the end of what was written.
        q.setDataPosition(0);
        assertEquals(7, SlidingPanel.SavedState.CREATOR
                .createFromParcel(q).savedValue);
    }

    @Test
    public void scrollingTextViewStaysFocusedSoItsMarqueeRuns() {
        ScrollingTextView v = new ScrollingTextView(RuntimeEnvironment.getApplication(), null);
        v.setFocusable(true);
        v.requestFocus();
        v.clearFocus();
        // This passes only if ScrollingTextView reports itself focused even after clearFocus.
        assertTrue(v.isFocused());
    }
}

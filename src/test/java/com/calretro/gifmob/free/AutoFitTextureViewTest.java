/*
 * Checks how AutoFitTextureView measures itself. With a ratio set, it takes the largest box of
 * that ratio inside exact specs. With a zero side it takes the full size, and a negative side is
 * rejected.
 */
package com.calretro.gifmob.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoFitTextureViewTest {

    private final AutoFitTextureView view = new AutoFitTextureView(RuntimeEnvironment.getApplication(), null);

    private void measure(int width, int height) {
        // EXACTLY specs fix both offered sizes, so only the view's ratio logic decides the result.
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Test
    public void fitsTheRatioOrTakesTheFullSizeWithoutOne() {
        // 4:3 in 1080x1920 is bound by the width: the height is 1080 * 3 / 4 = 810.
        view.setAspectRatio(4, 3);
        measure(1080, 1920);
        assertEquals(1080, view.getMeasuredWidth());
        assertEquals(810, view.getMeasuredHeight());

        // In 1920x1080 the height binds: the width is 1080 * 4 / 3 = 1440.
        measure(1920, 1080);
        assertEquals(1440, view.getMeasuredWidth());
        assertEquals(1080, view.getMeasuredHeight());

        // A zero side counts as no ratio, so the view keeps the whole 1080x1920.
        view.setAspectRatio(0, 3);
        measure(1080, 1920);
        assertEquals(1080, view.getMeasuredWidth());
        assertEquals(1920, view.getMeasuredHeight());
    }

    @Test
    public void negativeSideThrows() {
        assertThrows(IllegalArgumentException.class, () -> view.setAspectRatio(4, -3));
    }
}

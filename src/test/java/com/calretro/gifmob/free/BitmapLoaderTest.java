/*
 * Exercises BitmapLoader and RotateFlipTransformation on real PNG files and in-memory bitmaps. The
 * bundled frames decode at 640x480, and an index past them gives null. Orientation is judged from
 * the file's width and height. Through Glide, a 90-degree rotation swaps the sides, while a
 * transformation with nothing to do hands back its own input.
 */
package com.calretro.gifmob.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BitmapLoaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loadResourceGivesTheBundledFramesAtPreviewSize() throws Exception {
        // Indices 0 and 1 are the bundled frames; index 2 is past them and must give null.
        for (int i = 0; i < 2; i++) {
            int index = i;
            Bitmap frame = ImageFiles.offMainThread(() -> BitmapLoader.loadResource(index, context));
            assertEquals(640, frame.getWidth());
            assertEquals(480, frame.getHeight());
        }
        assertNull(ImageFiles.offMainThread(() -> BitmapLoader.loadResource(2, context)));
    }

    @Test
    public void isLandscapeOnlyForWiderFiles() throws Exception {
        // Only a width greater than the height counts: 800x600 is landscape, while 600x800 and the
        // square 600x600 are not.
        assertTrue(BitmapLoader.isLandscape(ImageFiles.write(folder.getRoot(), "l.png", 800, 600).getPath()));
        assertFalse(BitmapLoader.isLandscape(ImageFiles.write(folder.getRoot(), "p.png", 600, 800).getPath()));
        assertFalse(BitmapLoader.isLandscape(ImageFiles.write(folder.getRoot(), "s.png", 600, 600).getPath()));
    }

    @Test
    public void rotateFlipThroughGlideSwapsTheSides() throws Exception {
        File file = ImageFiles.write(folder.getRoot(), "l.png", 800, 600);
        // submit().get() blocks until Glide finishes, so it runs on a worker thread.
        Bitmap rotated = ImageFiles.offMainThread(() -> Glide.with(context).asBitmap().load(file)
                .transform(new RotateFlipTransformation(90f, true)).submit().get());

        // An 800x600 source rotated 90 degrees comes back 600x800, and the flip does not change
        // the sides.
        assertEquals(600, rotated.getWidth());
        assertEquals(800, rotated.getHeight());
        Bitmap upright = ImageFiles.offMainThread(() -> Glide.with(context).asBitmap().load(file)
                .transform(new RotateFlipTransformation(0f, false)).submit().get());
        // With 0 degrees and no flip, the width stays 800.
        assertEquals(800, upright.getWidth());
    }

    @Test
    public void rotateFlipWithNothingToDoReturnsTheInput() {
        Bitmap input = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);

        // assertSame proves that no new bitmap is made. BitmapPoolAdapter is Glide's pool that
        // keeps no bitmaps, which is enough for a direct transform call.
        assertSame(input, new RotateFlipTransformation(0f, false).transform(new BitmapPoolAdapter(), input, 8, 6));
    }
}

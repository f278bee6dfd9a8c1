/*
 * Test helpers. write makes a blank RGB PNG of a given size through ImageIO. offMainThread runs a
 * call on a fresh thread and blocks for its result, so failures come back wrapped in
 * ExecutionException. awaitLoad spins until MainActivity's background load has been delivered.
 */
package com.calretro.gifmob.free;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.imageio.ImageIO;

/**
 * Writes real image files for the tests and the start command, and waits for the loads.
 */
class ImageFiles {

    static File write(File dir, String name, int width, int height) throws IOException {
        File file = new File(dir, name);
        // TYPE_INT_RGB starts all black; only the size matters to the tests.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Glide's get() refuses the main thread, which the tests run on. */
    static <T> T offMainThread(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        return task.get();
    }

    static void awaitLoad(MainActivity activity) throws InterruptedException {
        // Each pass idles the main looper so the runOnUiThread block that clears loading can run.
        // Without idling, the flag never changes and the loop never ends.
        while (activity.loading) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

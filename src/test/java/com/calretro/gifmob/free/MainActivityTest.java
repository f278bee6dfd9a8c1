/*
 * Starts MainActivity from a share of three PNGs (landscape, portrait, landscape) and waits for
 * the background load. It then checks the loaded frames, the saved list, the play order and the
 * texture view's size. Further tests click menu items and check how they change the order, the
 * frames and the list file.
 */
package com.calretro.gifmob.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainActivity activity;
    private File list;

    @Before
    public void shareThreeImages() throws Exception {
        ArrayList<Uri> uris = new ArrayList<>(Arrays.asList(
                Uri.fromFile(ImageFiles.write(folder.getRoot(), "a.png", 800, 600)),
                Uri.fromFile(ImageFiles.write(folder.getRoot(), "b.png", 600, 800)),
                Uri.fromFile(ImageFiles.write(folder.getRoot(), "c.png", 800, 600))));
        Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/png")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // setup() runs create, start and resume while the load from onStart may still be running.
        // awaitLoad then lets the load's callback start playback.
        activity = Robolectric.buildActivity(MainActivity.class, share).setup().get();
        ImageFiles.awaitLoad(activity);
        list = new File(activity.getFilesDir(), "GIFMOB_imageList.txt");
    }

    @Test
    public void shareEndsWithTheFramesAndTheSavedList() throws Exception {
        ImageStore store = ImageStore.getInstance();
        assertEquals(3, store.size());
        // Frame 0 is landscape at 640 wide and frame 1 is portrait at 640 high.
        assertEquals(640, store.getBitmap(0).getWidth());
        assertEquals(640, store.getBitmap(1).getHeight());
        assertEquals(Arrays.asList(store.getPath(0), store.getPath(1), store.getPath(2)),
                Files.readAllLines(list.toPath()));
        // Three frames with neither flag give 0, 1, 2.
        assertEquals(Arrays.asList(0, 1, 2), activity.order);
        View texture = activity.findViewById(R.id.texture);
        // play takes the ratio from frame 0, which is 640x480, so the height is three quarters of
        // the width.
        assertEquals(texture.getMeasuredWidth() * 3 / 4, texture.getMeasuredHeight());
    }

    @Test
    public void pingPongAndBackwardChangeThePlayOrder() throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        // backward alone reverses the order to 2, 1, 0. Adding ping-pong appends the middle frame
        // on the way back, giving 2, 1, 0, 1. Turning backward off gives 0, 1, 2, 1.
        shadow.clickMenuItem(R.id.backward);
        assertEquals(Arrays.asList(2, 1, 0), activity.order);
        shadow.clickMenuItem(R.id.ping_pong);
        assertEquals(Arrays.asList(2, 1, 0, 1), activity.order);
        shadow.clickMenuItem(R.id.backward);
        assertEquals(Arrays.asList(0, 1, 2, 1), activity.order);
    }

    @Test
    public void removeLastAndClearChangeFramesAndList() throws Exception {
        // Removing one of three frames drops both the frame and its line. clear then deletes the
        // list file, and play rebuilds an empty order.
        shadowOf(activity).clickMenuItem(R.id.remove_last);
        assertEquals(2, ImageStore.getInstance().size());
        assertEquals(2, Files.readAllLines(list.toPath()).size());
        shadowOf(activity).clickMenuItem(R.id.clear);
        assertEquals(0, ImageStore.getInstance().size());
        assertFalse(list.exists());
        // With an empty order, nextFrame returns at once and posts nothing more.
        assertTrue(activity.order.isEmpty());
    }
}

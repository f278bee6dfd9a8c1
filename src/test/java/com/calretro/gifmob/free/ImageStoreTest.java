/*
 * Drives ImageStore with real files in a temporary folder and a registered media store provider.
 * Saving writes one line per resolvable Uri to GIFMOB_imageList.txt, and loading decodes only the
 * files that still decode. A landscape file comes back at 640x480 and a portrait one at 480x640.
 * Further tests cover removeLast, play-order building, the memory check and output naming. The
 * instance from getInstance is shared between tests, so each test begins by recycling it.
 */
package com.calretro.gifmob.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ImageStoreTest {

    /** The host's media store: every row's DATA column is the path the test gives it. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static so the test can set it after Robolectric creates the provider. query returns it
         * as the only row for any Uri.
         */
        static String data;

        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns are the caller's projection, so a DATA-only query gets data
            // back in its DATA column.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{data});
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }

        @Override public Uri insert(Uri uri, ContentValues values) { return null; }

        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private final ImageStore store = ImageStore.getInstance();
    private File list;

    @Before
    public void emptyStore() {
        // Empties the shared store so that sizes and indices start from zero in every test.
        store.recycleAll();
        list = new File(context.getFilesDir(), "GIFMOB_imageList.txt");
    }

    @Test
    public void savesResolvableUrisAndLoadsTheFilesThatExist() throws Exception {
        File landscape = ImageFiles.write(folder.getRoot(), "a.png", 800, 600);
        File portrait = ImageFiles.write(folder.getRoot(), "b.png", 600, 800);
        File gone = ImageFiles.write(folder.getRoot(), "gone.png", 800, 600);
        // A directory named like a PNG still resolves to a path and is saved, but it cannot be
        // decoded as an image.
        File unreadable = folder.newFolder("dir.png");
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        MediaProvider.data = portrait.getPath();

        // The https Uri is left out of the saved list, and the content Uri is saved as the path
        // the provider returns.
        store.saveImageList(context, new ArrayList<>(Arrays.asList(
                Uri.fromFile(unreadable),
                Uri.fromFile(landscape),
                Uri.parse("content://media/external/images/media/7"),
                Uri.parse("https://example.com/x.png"),
                Uri.fromFile(gone))));
        // Deleted after saving but before loading, so its line stays in the list while the file is
        // gone.
        assertTrue(gone.delete());

        // Lines keep the share order.
        assertEquals(Arrays.asList(unreadable.getPath(), landscape.getPath(), portrait.getPath(), gone.getPath()),
                Files.readAllLines(list.toPath()));
        // Only 2 of the 4 lines load, yet the result is expected to be 0, so files that are gone
        // or undecodable are not counted in it.
        assertEquals(0, (int) ImageFiles.offMainThread(() -> store.loadImageList(context)));
        assertEquals(2, store.size());
        assertEquals(landscape.getPath(), store.getPath(0));
        assertEquals(640, store.getBitmap(0).getWidth());
        assertEquals(480, store.getBitmap(0).getHeight());
        assertEquals(portrait.getPath(), store.getPath(1));
        // The portrait file keeps its orientation at 480x640.
        assertEquals(480, store.getBitmap(1).getWidth());
        assertEquals(640, store.getBitmap(1).getHeight());
    }

    @Test
    public void removeLastKeepsTheLastFrameAndItsLine() throws Exception {
        File only = ImageFiles.write(folder.getRoot(), "a.png", 800, 600);
        store.saveImageList(context, new ArrayList<>(Collections.singletonList(Uri.fromFile(only))));
        ImageFiles.offMainThread(() -> store.loadImageList(context));

        // With only one frame loaded, removeLast leaves both the frame and its line in place.
        store.removeLast(context);

        assertEquals(1, store.size());
        assertEquals(Collections.singletonList(only.getPath()), Files.readAllLines(list.toPath()));
    }

    @Test
    public void buildIndexOrderNeverRepeatsTheEndpoints() {
        // An empty store gives an empty order even with ping-pong.
        assertEquals(Collections.emptyList(), store.buildIndexOrder(true, false));
        store.add(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), "0");
        // A single frame gives [0] whatever the flags are.
        assertEquals(Collections.singletonList(0), store.buildIndexOrder(true, true));
        for (int i = 1; i < 4; i++) {
            store.add(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), String.valueOf(i));
        }
        assertEquals(Arrays.asList(0, 1, 2, 3), store.buildIndexOrder(false, false));
        // Ping-pong goes up 0 to 3 and then back down 2, 1 without repeating either end, so the
        // loop wraps from 1 straight to 0.
        assertEquals(Arrays.asList(0, 1, 2, 3, 2, 1), store.buildIndexOrder(true, false));
        // Backward starts from the top: 3 to 0, then 1, 2.
        assertEquals(Arrays.asList(3, 2, 1, 0, 1, 2), store.buildIndexOrder(true, true));
    }

    @Test
    public void hasMemoryForRefusesWhatWouldPassTheSafeLimit() {
        assertTrue(store.hasMemoryFor(0));
        // An argument of 0 always fits, while Integer.MAX_VALUE must be refused.
        assertFalse(store.hasMemoryFor(Integer.MAX_VALUE));
    }

    @Test
    public void createOutputPathMakesTheFolderAndCarriesTheExtension() {
        File output = new File(store.createOutputPath("gif"));

        assertTrue(output.getParentFile().isDirectory());
        assertEquals("GIFMob", output.getParentFile().getName());
        // The name is GIFMob_ followed by runs of 8, 6 and 3 digits, then a dot and the given
        // extension.
        assertTrue(output.getName().matches("GIFMob_\\d{8}_\\d{6}_\\d{3}\\.gif"));
    }
}

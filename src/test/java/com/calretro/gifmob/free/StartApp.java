/*
 * Drives MainActivity from system properties and prints its state to standard output after start
 * and after each menu click. It reads the same ImageStore instance and list file the activity
 * uses, so the printout matches what is played. Nothing is asserted; the output is the result.
 */
package com.calretro.gifmob.free;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * The README's start command, not a test: starts MainActivity under Robolectric as a user would.
 * -Dfiles=a.png,b.png shares those images to the app, as another app's share does; without it the
 * app starts as the launcher icon starts it. -Dmenu=ping_pong,backward,remove_last,clear selects
 * those menu items in turn. After each step it prints the frames, the saved list, the play order
 * and any toast.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // An empty or missing files property keeps the launcher intent.
        String files = System.getProperty("files", "");
        if (!files.isEmpty()) {
            ArrayList<Uri> uris = new ArrayList<>();
            for (String file : files.split(",")) {
                // getAbsoluteFile resolves a relative name against the working directory, so each
                // Uri carries a full path.
                uris.add(Uri.fromFile(new File(file).getAbsoluteFile()));
            }
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
                    .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Without waiting, show would run before the load finishes and print an empty store.
        ImageFiles.awaitLoad(activity);
        show("start", activity);

        // Splitting an empty property gives one empty string, which the isEmpty check skips. The
        // same check skips doubled commas.
        for (String name : System.getProperty("menu", "").split(",")) {
            if (!name.isEmpty()) {
                // getIdentifier looks up the menu item's R.id value by name at run time and gives
                // 0 when no such id exists.
                shadowOf(activity).clickMenuItem(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
                show(name, activity);
            }
        }
    }

    private static void show(String step, MainActivity activity) throws Exception {
        ImageStore store = ImageStore.getInstance();
        System.out.println("== " + step + ": " + store.size() + " frames");
        for (int i = 0; i < store.size(); i++) {
            Bitmap bitmap = store.getBitmap(i);
            System.out.println(store.getPath(i) + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
        }
        File list = new File(activity.getFilesDir(), "GIFMOB_imageList.txt");
        // After clear the list file is gone, so [] is printed instead of reading it.
        System.out.println("saved list: " + (list.exists() ? Files.readAllLines(list.toPath()) : "[]"));
        System.out.println("play order: " + activity.order);
        // The latest toast stays within one run, so once shown it is printed again after every
        // later step.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}

/*
 * Keeps the process-wide, ordered list of loaded frame bitmaps and mirrors their source paths in a
 * private text file, one path per line. saveImageList appends paths to that file and loadImageList
 * rebuilds the in-memory list from it. removeLast and deleteImageList change both the list and the
 * file together. Other code reads frames by index, usually in the order produced by
 * buildIndexOrder.
 */
package com.calretro.gifmob.free;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Holder of images.
 */

class ImageStore {

    /**
     * Index positions here are what buildIndexOrder returns and what getBitmap and getPath look
     * up.
     */
    private ArrayList<ImageEntry> images = new ArrayList<>();

    /**
     * Created eagerly, so every caller of getInstance shares this one images list.
     */
    private static final ImageStore INSTANCE = new ImageStore();

    private ImageStore() {
    }

    static ImageStore getInstance() {
        return INSTANCE;
    }

    /**
     * Starts two bytes before the end so the final line feed is skipped, walks back to the
     * previous line feed, and truncates just after it. Example: "a\r\nb\r\n" has length 6; the
     * reads at offsets 4, 3 and 2 find the line feed at 2, leaving "a\r\n". If no earlier line
     * feed exists, the seek goes negative and the resulting exception is caught and printed.
     */
    private void deleteLastLine(Context context) {
        try {
            File file = new File(context.getFilesDir(), "GIFMOB_imageList.txt");
            if (file.exists()) {
                try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
                    long length = f.length() - 1;
                    do {
                        length -= 1;
                        f.seek(length);
                    } while (f.readByte() != '\n');
                    f.setLength(length + 1);
                }
                Log.d("FILE", "Last line deleted from " + file);
            } else {
                Log.d("FILE", "This is not error: there is no file: " + file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Add image (Bitmap).
     *
     * @param img image to be added.
     */
    void add(Bitmap img, String path) {
        this.images.add(new ImageEntry(img, path));
    }

    /**
     * Appends, so repeated calls grow the list. Each Uri is resolved through UriUtils.getPath, and
     * Uris that resolve to null are dropped. Lines end with a carriage return and line feed, both
     * of which readLine in loadImageList strips.
     */
    void saveImageList(Context context, ArrayList<Uri> files) {

        if (files == null || files.size() == 0) {
            return;
        }

        try {
            FileOutputStream fOut = context.openFileOutput("GIFMOB_imageList.txt", Context.MODE_APPEND);
            OutputStreamWriter osw = new OutputStreamWriter(fOut);

            for (int i = 0; i < files.size(); i++) {
                String s = UriUtils.getPath(context, files.get(i));
                if (s != null) {
                    try {
                        osw.write(s + "\r\n");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            try {
                osw.flush();
                osw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forward with pingPong over 4 images gives 0,1,2,3,2,1 and backward gives 3,2,1,0,1,2. The
     * endpoints are not repeated, so looping playback never shows a frame twice in a row. With 1
     * or 2 images, pingPong adds nothing, and an empty store gives an empty list.
     */
    ArrayList<Integer> buildIndexOrder(boolean pingPong, boolean backward) {
        ArrayList<Integer> index = new ArrayList<>();
        if (backward) {
            for (int i = images.size() - 1; i > -1; i--) {
                index.add(i);
            }
            if (pingPong) {
                for (int i = 1; i < images.size() - 1; i++) {
                    index.add(i);
                }
            }
        } else {
            for (int i = 0; i < images.size(); i++) {
                index.add(i);
            }
            if (pingPong) {
                for (int i = images.size() - 2; i > 0; i--) {
                    index.add(i);
                }
            }
        }
        return index;
    }

    /**
     * Recycles before clearing, so bitmaps handed out earlier by getBitmap become unusable. A null
     * bitmap throws NullPointerException, which is printed and skipped so the remaining bitmaps
     * are still recycled.
     */
    void recycleAll() {
        for (int i = 0; i < images.size(); i++) {
            try {
                images.get(i).bitmap.recycle();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        images.clear();
    }

    /**
     * An out-of-range index returns null after printing the stack trace instead of throwing.
     * getBitmap behaves the same way.
     */
    String getPath(int i) {
        try {
            return images.get(i).path;
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return null;
        }
    }

    Bitmap getBitmap(int i) {
        try {
            return images.get(i).bitmap;
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            e.printStackTrace();
            return null;
        }
    }

    int size() {
        return images.size();
    }

    /**
     * The folder lives on external storage and is created on demand; a failed mkdirs is only
     * logged. The name embeds the current time down to milliseconds, so calls made in different
     * milliseconds get distinct paths.
     */
    String createOutputPath(String fileExtension) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator
                + "GIFMob";
        File folder = new File(path);
        if (!folder.exists()) {
            boolean res = folder.mkdirs();
            if (!res) Log.d("TEST", "Cannot make a folder: " + folder);
        }
        String date = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault()).format(new Date());
        return path + File.separator + "GIFMob_" + date + "." + fileExtension;
    }

    /**
     * Passes when 80% of the maximum heap exceeds the larger of the current usage and the estimate
     * for amount frames. Example: a max of 200,000,000 bytes gives a safe limit of 160,000,000;
     * amount 10 needs 12,288,000; with 50,000,000 in use, the check compares 160,000,000 against
     * 50,000,000 and passes.
     */
    boolean hasMemoryFor(int amount) {
        Runtime info = Runtime.getRuntime();
        double maxMemory = info.maxMemory();
        long safeMemory = (long) (0.8 * maxMemory);
        long allocated = info.totalMemory() - info.freeMemory();
        // 640 x 480 pixels, 4 bytes per pixel
        long preview = amount * 1228800L;

        Log.d("RAM", String.format("max/used/safe/expected :%7.1fMB%7.1fMB%7.1fMB%7.1fMB%5d", maxMemory * 0.000001, allocated * 0.000001, safeMemory * 0.000001, preview * 0.000001, amount));

        boolean mem_ok;
        if (preview > allocated)
            mem_ok = (safeMemory > preview);
        else
            mem_ok = (safeMemory > allocated);

        return mem_ok;
    }

    int loadImageList(Context context) {

        // Recycling and the gc request run first, so the old frames' memory can be reclaimed
        // before hasMemoryFor measures usage.
        this.recycleAll();

        int skipCount = 0;
        Runtime.getRuntime().gc();

        // If the list file is missing or any exception is thrown, reading stops. Frames loaded
        // before that point stay in the list, and the count of skipped files so far is returned.
        try (FileInputStream inputStream = context.openFileInput("GIFMOB_imageList.txt");
             BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            String path;
            int fileCount = 0;
            while ((path = reader.readLine()) != null) {
                // Paths whose file no longer exists are dropped silently and are not counted in
                // skipCount.
                if (new File(path).exists()) {
                    boolean isLandscape = BitmapLoader.isLandscape(path);
                    // The check uses the number of frames loaded so far, not including the frame
                    // about to be loaded.
                    if (this.hasMemoryFor(fileCount)) {
                        Bitmap sample = BitmapLoader.loadScaled(path, context, isLandscape);
                        // The Glide result is copied into a separate immutable ARGB_8888 bitmap. A
                        // null result from loadScaled drops the path without counting it as
                        // skipped.
                        Bitmap img = sample != null ? sample.copy(Bitmap.Config.ARGB_8888, false) : null;
                        if (img != null) {
                            this.add(img, path);
                            fileCount++;
                        }
                    } else {
                        skipCount++;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return skipCount;
    }

    /**
     * Clears the in-memory frames as well as the file, so the store starts empty on the next
     * loadImageList.
     */
    void deleteImageList(Context context) {

        this.recycleAll();

        File file = new File(context.getFilesDir(), "GIFMOB_imageList.txt");
        if (file.delete()) {
            Log.d("FILE", "File deleted: " + file);
        } else {
            Log.d("FILE", "This is not error: Cannot delete a file: " + file);
        }
    }

    /**
     * Always keeps at least one frame. The bitmap is recycled before removal, and the file's last
     * line is trimmed to match.
     */
    void removeLast(Context context) {
        if (this.images.size() > 1) {
            this.images.get(this.images.size() - 1).bitmap.recycle();
            this.images.remove(this.images.size() - 1);
            this.deleteLastLine(context);
        }
    }
}

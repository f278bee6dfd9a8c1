/*
 * Pairs a loaded bitmap with the file path it was read from.
 */
package com.calretro.gifmob.free;

import android.graphics.Bitmap;

class ImageEntry {
    Bitmap bitmap;
    String path;

    ImageEntry(Bitmap bitmap, String path) {
        this.bitmap = bitmap;
        this.path = path;
    }
}

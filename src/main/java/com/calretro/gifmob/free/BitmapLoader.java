/*
 * Decodes images into bitmaps at the app's fixed frame sizes. loadScaled and loadResource go
 * through Glide and block the calling thread on each request's future until the bitmap arrives.
 * Any failure is printed and returns null. isLandscape reads only the image header, so callers can
 * pick the orientation before paying for a full decode.
 */
package com.calretro.gifmob.free;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.Locale;

public class BitmapLoader {

    static Bitmap loadScaled(String path, Context context, boolean isLandscape) {

        Bitmap sample = null;

        int w, h;
        // Landscape sources are fitted to 640x480 and portrait ones to 480x640. The center crop
        // fills the target box exactly, trimming the overflow instead of letterboxing.
        if (isLandscape) {
            w = Constants.previewSize.getWidth();
            h = Constants.previewSize.getHeight();
        } else {
            w = Constants.portraitSize.getWidth();
            h = Constants.portraitSize.getHeight();
        }

        try {
            sample = Glide.with(context)
                    .asBitmap()
                    .load(path)
                    .apply(new RequestOptions().override(w, h))
                    .apply(RequestOptions.centerCropTransform())
                    .submit()
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sample;
    }

    static Bitmap loadResource(int i, Context context) {

        // Zero-padded to three digits, so i = 7 looks up the drawable named gifmob_007.
        String name = String.format(Locale.US, "gifmob_%03d", i);

        int resourceID = context.getResources().getIdentifier(name, "drawable", context.getPackageName());

        Bitmap sample = null;
        try {
            sample = Glide.with(context)
                    .asBitmap()
                    .load(resourceID)
                    .apply(new RequestOptions().override(Constants.previewSize.getWidth(), Constants.previewSize.getHeight()))
                    .submit()
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sample;
    }

    static boolean isLandscape(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only outWidth and outHeight are filled in and no pixels are decoded. Square images
        // compare equal and therefore count as portrait.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path, options);

        return options.outWidth > options.outHeight;
    }
}

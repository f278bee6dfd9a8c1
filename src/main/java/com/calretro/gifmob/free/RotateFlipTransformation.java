/*
 * A Glide bitmap transformation that rotates by a number of degrees and can optionally mirror
 * horizontally. equals, hashCode and updateDiskCacheKey all depend on the same two fields, so
 * Glide treats requests with equal settings as the same cached result.
 */
package com.calretro.gifmob.free;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Objects;

class RotateFlipTransformation extends BitmapTransformation {

    private static final byte[] ID_BYTES = "com.calretro.gifmob.free".getBytes(StandardCharsets.UTF_8);
    private float rotation;
    private boolean mirror;

    RotateFlipTransformation(float rotation, boolean mirror) {
        super();
        this.rotation = rotation;
        this.mirror = mirror;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Five bytes: the 4-byte float rotation followed by a 1-byte mirror flag. Together with
        // ID_BYTES, this makes each rotation and mirror pair produce a distinct cache key.
        messageDigest.update(ByteBuffer.allocate(5).putFloat(rotation).put((byte) (mirror ? 1 : 0)).array());
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The identity case hands back the input bitmap itself with no copy.
        if (rotation == 0.0 && !mirror) return toTransform;
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        if (mirror) {
            // preScale applies the flip before the rotation, so the image is mirrored left to
            // right in its own frame and then rotated.
            matrix.preScale(-1f, 1f);
        }
        // The result takes the rotated bounds of the source, so a 90-degree turn swaps width and
        // height. outWidth, outHeight and the pool are not consulted, and filtering is off.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, false);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RotateFlipTransformation
                && Float.compare(((RotateFlipTransformation) o).rotation, rotation) == 0
                && ((RotateFlipTransformation) o).mirror == mirror;
    }

    @Override
    public int hashCode() {
        return Objects.hash(176721848, rotation, mirror);
    }

}

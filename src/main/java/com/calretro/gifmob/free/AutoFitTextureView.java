/*
 * A TextureView that measures itself to the largest box of a chosen width-to-height ratio that
 * fits inside the space its parent offers. setAspectRatio stores the ratio and asks for a new
 * layout, and onMeasure uses it on that pass. Until both ratio values are nonzero, the view takes
 * the full size from the measure specs.
 */
package com.calretro.gifmob.free;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class AutoFitTextureView extends TextureView {

    private int ratioWidth = 0;
    private int ratioHeight = 0;

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAspectRatio(int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }

        // Skipping an unchanged ratio avoids a needless layout pass. Zero values are accepted and
        // switch the view back to filling its specs.
        if (this.ratioWidth == width && this.ratioHeight == height) {
            return; // already necessary ration
        }

        this.ratioWidth = width;
        this.ratioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);


        if (this.ratioWidth == 0 || this.ratioHeight == 0) {
            setMeasuredDimension(width, height);
        } else {
            // Keeps the full width when it is the tighter side, otherwise keeps the full height,
            // using integer division. Example: with ratio 4:3 and specs of 1080x1920, 1080 <
            // 1920*4/3 = 2560, so the view measures 1080x810.
            if (width < height * this.ratioWidth / ratioHeight) {
                setMeasuredDimension(width, width * ratioHeight / ratioWidth);
            } else {
                setMeasuredDimension(height * ratioWidth / ratioHeight, height);
            }
        }
    }
}

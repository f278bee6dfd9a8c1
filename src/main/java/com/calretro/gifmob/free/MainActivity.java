/*
 * Turns the images shared with the app into a looping preview on the texture view. onCreate saves
 * the shared Uris through ImageStore, and onStart loads the saved list on a background thread.
 * Playback starts only once the load has finished and the activity is resumed, whichever happens
 * last. Playback itself is one Runnable that draws a frame and reposts itself on the main-thread
 * Handler. It steps through an order of store indices that play rebuilds whenever the frames or
 * the menu flags change.
 */
package com.calretro.gifmob.free;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Saves the images shared to the app, loads them as frames and plays them in a loop on the
 * texture view.
 */
public class MainActivity extends Activity {

    /**
     * 100 ms per frame gives 10 frames per second.
     */
    private static final long FRAME_DELAY_MS = 100;

    private final ImageStore store = ImageStore.getInstance();
    /**
     * Uses the main looper so that nextFrame runs on the UI thread, where the view and these
     * fields are touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AutoFitTextureView textureView;

    /**
     * Holds store indices in play sequence, for example [0, 1, 2, 1] for three frames with
     * ping-pong. It is package-private so the tests can read it.
     */
    ArrayList<Integer> order = new ArrayList<>();
    /**
     * Indexes into order, not into the store.
     */
    private int position = 0;
    private boolean pingPong = false;
    private boolean backward = false;
    /**
     * True from onStart until the load's UI-thread callback runs. It stops onResume and menu picks
     * from playing frames that are not loaded yet, and ImageFiles.awaitLoad polls it.
     */
    boolean loading = false;
    /**
     * Lets the load callback start playback only if the activity is still in front.
     */
    private boolean resumed = false;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            // An empty order ends the loop, and nothing is reposted until play runs again.
            if (order.isEmpty()) {
                return;
            }
            Bitmap bitmap = store.getBitmap(order.get(position));
            // A missing bitmap or an unavailable surface skips the drawing but still advances and
            // reposts, so the timing keeps going.
            if (textureView.isAvailable() && bitmap != null) {
                Canvas canvas = textureView.lockCanvas();
                if (canvas != null) {
                    // A null source rect means the whole bitmap, which is stretched to the full
                    // canvas. The ratio that play sets on the view keeps it undistorted.
                    canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                    textureView.unlockCanvasAndPost(canvas);
                }
            }
            // Wraps around: position 3 of a 4-entry order becomes 0.
            position = (position + 1) % order.size();
            handler.postDelayed(this, FRAME_DELAY_MS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        textureView = findViewById(R.id.texture);
        // Sets a ratio before any frame exists so the view has a shape straight away.
        textureView.setAspectRatio(Constants.previewSize.getWidth(), Constants.previewSize.getHeight());

        Intent intent = getIntent();
        // Only a multi-image share is saved here. A launcher start still loads whatever list was
        // saved earlier, in onStart.
        if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
            ArrayList<Uri> uris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            store.saveImageList(this, uris);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        loading = true;
        // Decoding runs off the UI thread, and only the runOnUiThread block touches fields, views
        // and toasts.
        new Thread(() -> {
            int skipped = store.loadImageList(this);
            runOnUiThread(() -> {
                loading = false;
                if (skipped > 0) {
                    Toast.makeText(this, getString(R.string.skipped, skipped), Toast.LENGTH_LONG).show();
                }
                // If the activity paused during the load, onResume starts playback later instead.
                if (resumed) {
                    play();
                }
            });
        }).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // While loading, the load callback starts playback instead.
        if (!loading) {
            play();
        }
    }

    /**
     * Sizes the view to the frames, rebuilds the order and starts again from its first frame.
     */
    private void play() {
        // Cancels any pending frame first so that two loops never run at once.
        stop();
        // The ratio follows frame 0; for example, a 640x480 frame gives 4:3. With no frames it
        // goes back to the preview size.
        Bitmap first = store.size() > 0 ? store.getBitmap(0) : null;
        if (first != null) {
            textureView.setAspectRatio(first.getWidth(), first.getHeight());
        } else {
            textureView.setAspectRatio(Constants.previewSize.getWidth(), Constants.previewSize.getHeight());
        }
        order = store.buildIndexOrder(pingPong, backward);
        position = 0;
        // The first frame draws on the next looper turn, and each run then reposts itself.
        handler.post(nextFrame);
    }

    private void stop() {
        handler.removeCallbacks(nextFrame);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.ping_pong) {
            pingPong = !pingPong;
            item.setChecked(pingPong);
        } else if (id == R.id.backward) {
            backward = !backward;
            item.setChecked(backward);
        } else if (id == R.id.remove_last) {
            store.removeLast(this);
        } else if (id == R.id.clear) {
            store.deleteImageList(this);
        } else {
            // Unknown items go to the framework and do not restart playback.
            return super.onOptionsItemSelected(item);
        }
        // Every handled item restarts playback with a rebuilt order. During a load, the load
        // callback does this instead.
        if (!loading) {
            play();
        }
        return true;
    }
}

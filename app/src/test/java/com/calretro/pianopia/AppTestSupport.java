package com.calretro.pianopia;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calretro.pianopia.activities.MainActivity;
import com.calretro.pianopia.components.views.keys.KeysView;

import app.piano.PlaybackController;
import app.piano.SessionState;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts MainActivity as the app does and drives its views as a person would. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Starts the piano screen, waits for the default sound font and draws the screen once. */
    public static MainActivity startMainActivity() throws InterruptedException {
        return start().get();
    }

    public static ActivityController<MainActivity> start() throws InterruptedException {
        // A new start of the app: the playback statics as a fresh process has them.
        PlaybackController.isWaiting = PlaybackController.isScrolling = PlaybackController.isSeekMode = PlaybackController.isPlaying = false;
        SessionState.isPlaying = false;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        for (int i = 0; i < 100 && activity.soundFontLoader.presets.isEmpty(); i++) {
            Thread.sleep(20);
            idle();
        }
        idle();
        draw(activity);
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the whole window into a bitmap, as the screen would. */
    public static Bitmap draw(MainActivity activity) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The point in KeysView's coordinates at the lower middle of a key. */
    public static float[] keyPoint(KeysView keys, int key) {
        KeysView.KeyRect rect = keys.arrayKeys.get(key);
        float x = ((rect.left + rect.right) / 2f + keys.xTranslation) * keys.getNotesView().getScaleFactor();
        return new float[]{x, rect.bottom - 5};
    }

    /** Fingers down, in order, on the given keys; returns the events' start time. */
    public static long press(KeysView keys, int... keyIndices) {
        long start = SystemClock.uptimeMillis();
        for (int n = 1; n <= keyIndices.length; n++) {
            int action = n == 1 ? MotionEvent.ACTION_DOWN
                    : MotionEvent.ACTION_POINTER_DOWN | ((n - 1) << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
            keys.dispatchTouchEvent(event(keys, start, action, keyIndices, n));
        }
        return start;
    }

    /** Lifts every finger that press() put down. */
    public static void release(KeysView keys, long start, int... keyIndices) {
        for (int n = keyIndices.length; n >= 1; n--) {
            int action = n == 1 ? MotionEvent.ACTION_UP
                    : MotionEvent.ACTION_POINTER_UP | ((n - 1) << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
            keys.dispatchTouchEvent(event(keys, start, action, keyIndices, n));
        }
    }

    /** The system cancels the gesture while every finger that press() put down is still down. */
    public static void cancel(KeysView keys, long start, int... keyIndices) {
        keys.dispatchTouchEvent(event(keys, start, MotionEvent.ACTION_CANCEL, keyIndices, keyIndices.length));
    }

    private static MotionEvent event(KeysView keys, long start, int action, int[] keyIndices, int count) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            float[] point = keyPoint(keys, keyIndices[i]);
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = point[0];
            coords[i].y = point[1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, count, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0);
    }
}

/*
 * Worker task that builds an overlay's background drawable from a cached bitmap and hands it to
 * BackgroundTask kind 0, which applies it to the window.
 */
package app.overlay;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import adcore.AdServices;
import adcore.OverlayImageInfo;

import adutil.BitmapCache;
import adutil.DrawableFactory;
import adutil.UiThread;
import adutil.WorkerTask;

import java.util.Map;

public final class ImageLoadTask extends WorkerTask {
    public final AdOverlay owner;

    @Override
    public final void execute() {
        AdServices core = AdServices.instance;
        BitmapCache cache = core.bitmapCache;
        Integer key = this.owner.overlayInfo.imageInfo.bitmapKey;
        // The bitmap is looked up by the overlay image info's bitmapKey; a miss returns early and
        // leaves the background unchanged.
        Bitmap bitmap = (Bitmap) ((Map) cache.entries).get(key);
        if (bitmap == null) {
            return;
        }
        DrawableFactory renderer = core.drawableFactory;
        AdOverlay host = this.owner;
        Activity activity = host.activity;
        OverlayImageInfo info = host.overlayInfo.imageInfo;
        Drawable drawable = renderer.createBackground(activity, bitmap, info.drawableStyle, info.drawableParam);
        // The window change is posted to UiThread.handler rather than applied from this method.
        UiThread.handler.post(new BackgroundTask(this, drawable));
    }

    public ImageLoadTask(AdOverlay activity) {
        this.owner = activity;
    }
}

// Stand-in for the mobile-ads SDK, which is not served: builds an overlay's background drawable.
package adutil;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class DrawableFactory {
    /** The bitmap as a drawable; style and param are not applied here. */
    public Drawable createBackground(Activity activity, Bitmap bitmap, int style, float param) {
        return new BitmapDrawable(activity.getResources(), bitmap);
    }
}

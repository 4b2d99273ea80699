/*
 * Returns a context that carries the materialThemeOverlay named by a view's attributes or default
 * style. The overlay id is read first. When it is zero, or the context is already a
 * ContextThemeWrapper for that same theme resource, the input context comes back unchanged.
 * Otherwise the overlay is wrapped around the context, and the view's own android:theme or
 * app:theme is then applied on top with force, so its values win over the overlay's.
 */
package app.themeoverlay;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.R;

import androidx.appcompat.view.ContextThemeWrapper;

public class ThemeOverlayUtils {
   public static final int[] themeAttrs = new int[]{android.R.attr.theme, R.attr.theme};
   public static final int[] overlayAttrs = new int[]{R.attr.materialThemeOverlay};

   public static Context wrapContext(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
      TypedArray ta = context.obtainStyledAttributes(attributeSet, overlayAttrs, defStyleAttr, defStyleRes);
      // A resource id of 0 means no overlay was set by the attributes, the default style attribute
      // or the default style resource.
      int themeOverlayId = ta.getResourceId(0, 0);
      ta.recycle();
      // If the context is already a ContextThemeWrapper built for this same overlay, it is returned as is rather
      // than wrapped a second time.
      boolean alreadyApplied = context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == themeOverlayId;
      if (themeOverlayId != 0 && !alreadyApplied) {
         ContextThemeWrapper wrapped = new ContextThemeWrapper(context, themeOverlayId);
         // These theme attributes are read without the default style attribute or resource, unlike
         // the overlay above.
         ta = context.obtainStyledAttributes(attributeSet, themeAttrs);
         int androidThemeId = ta.getResourceId(0, 0);
         int appThemeId = ta.getResourceId(1, 0);
         ta.recycle();
         // Prefer android:theme, fall back to app:theme
         if (androidThemeId == 0) {
            androidThemeId = appThemeId;
         }

         if (androidThemeId != 0) {
            // Passing true for force makes this style replace values the overlay already set.
            wrapped.getTheme().applyStyle(androidThemeId, true);
         }

         return wrapped;
      } else {
         return context;
      }
   }
}

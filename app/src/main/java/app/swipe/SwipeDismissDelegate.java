/*
 * Carries out a dismiss action on a view for a SwipeDismissBehavior. If the behavior allows
 * dismissing the view, the view is shifted one full width sideways, made fully transparent, and
 * true is returned. Otherwise the view is untouched and false is returned. The side depends on the
 * behavior's swipe direction together with isRtl.
 */
package app.swipe;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.behavior.SwipeDirections;

import i0.w_2;
import i0.z_2;

import j0.d_2;

import java.util.Objects;
import java.util.WeakHashMap;

public class SwipeDismissDelegate implements d_2 {
   public final SwipeDismissBehavior<?> behavior;

   public SwipeDismissDelegate(SwipeDismissBehavior<?> behavior) {
      this.behavior = behavior;
   }

   @Override
   public boolean a(View view, d_2.a_2 arguments) {
      if (!this.behavior.canSwipeDismissView(view)) {
         return false;
      } else {
         WeakHashMap<View, z_2> animators = w_2.a;
         boolean isRtl = w_2.e_2.d(view) == 1;
         int direction = SwipeDirections.of(this.behavior);
         // With direction 0 the view goes left only when isRtl is true, and with direction 1 only
         // when it is false. Any other direction goes right. For a 300-px-wide view, going left
         // offsets it by -300.
         boolean goLeft = direction == 0 && isRtl || direction == 1 && !isRtl;
         int width = view.getWidth();
         // Slide the view out of sight towards the dismiss side
         view.offsetLeftAndRight(goLeft ? -width : width);
         view.setAlpha(0.0F);
         Objects.requireNonNull(this.behavior);
         return true;
      }
   }
}

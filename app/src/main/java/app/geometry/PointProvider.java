/*
 * Showcase target that exposes a screen point; OFFSCREEN always reports (1,000,000, 1,000,000) and
 * creates a new Point on each call.
 */
package app.geometry;

import android.graphics.Point;

import com.github.amlcurran.showcaseview.targets.Target;

public interface PointProvider extends Target {

    PointProvider OFFSCREEN = new PointProvider() {
        @Override
        public Point getPoint() {
            return new Point(1_000_000, 1_000_000);
        }
    };

    Point getPoint();
}

package app.geometry;

import android.graphics.Point;

public interface PointProvider {

    PointProvider OFFSCREEN = new PointProvider() {
        @Override
        public Point getPoint() {
            // One million on both axes, far outside any real window.
            return new Point(1_000_000, 1_000_000);
        }
    };

    Point getPoint();
}

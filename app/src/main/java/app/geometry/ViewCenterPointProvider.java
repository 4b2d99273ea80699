/*
 * Targets the center of a view in window coordinates. A view at (100, 200) sized 51 by 30 gives
 * (125, 215), since the halves use integer division.
 */
package app.geometry;

import android.graphics.Point;
import android.view.View;

public class ViewCenterPointProvider implements PointProvider {

    public final View view;

    public ViewCenterPointProvider(View view) {
        this.view = view;
    }

    @Override
    public Point getPoint() {
        final int[] coordinates = new int[2];
        view.getLocationInWindow(coordinates);
        return new Point(
                coordinates[0] + view.getWidth() / 2,
                coordinates[1] + view.getHeight() / 2);
    }
}

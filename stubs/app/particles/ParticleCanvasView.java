// Plain stand-in for the particle library, which is not served.
package app.particles;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.util.List;

/**
 * Draws the particles list; EmitterUpdateListener invalidates it on every animator frame.
 */
public final class ParticleCanvasView extends View {
    public List<Particle> particles;

    public ParticleCanvasView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (particles != null) {
            for (Particle particle : particles) {
                particle.draw(canvas);
            }
        }
    }
}

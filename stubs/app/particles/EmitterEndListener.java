// Plain stand-in for the particle library, which is not served.
package app.particles;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Removes the canvas view and clears the particles when the animator ends (or is cancelled).
 */
public final class EmitterEndListener extends AnimatorListenerAdapter {
    private final ParticleEmitter emitter;

    public EmitterEndListener(ParticleEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (emitter.canvasView != null) {
            emitter.parentView.removeView(emitter.canvasView);
            emitter.canvasView = null;
        }
        emitter.clearParticles();
    }
}

// Plain stand-in for the particle library, which is not served.
package app.particles;

import android.animation.ValueAnimator;

/**
 * Feeds the animated value (ms) to the emitter and redraws its canvas view.
 */
public final class EmitterUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final ParticleEmitter emitter;

    public EmitterUpdateListener(ParticleEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        emitter.update(((Number) animation.getAnimatedValue()).longValue());
        if (emitter.canvasView != null) {
            emitter.canvasView.invalidate();
        }
    }
}

// Plain stand-in for the particle library, which is not served.
package app.particles.effects;

import android.view.animation.Interpolator;

import app.particles.Particle;

/**
 * Alpha goes from fromAlpha to toAlpha between ages startMillis and endMillis.
 */
public final class FadeEffect implements ParticleEffect {
    private final int fromAlpha, toAlpha;
    private final long startMillis, endMillis;
    private final Interpolator interpolator;

    public FadeEffect(int fromAlpha, int toAlpha, long startMillis, long endMillis, Interpolator interpolator) {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.interpolator = interpolator;
    }

    @Override
    public void apply(Particle particle, long age) {
        if (age < startMillis) {
            particle.alpha = fromAlpha;
        } else if (age >= endMillis) {
            particle.alpha = toAlpha;
        } else {
            float f = interpolator.getInterpolation((age - startMillis) / (float) (endMillis - startMillis));
            particle.alpha = Math.round(fromAlpha + (toAlpha - fromAlpha) * f);
        }
    }
}

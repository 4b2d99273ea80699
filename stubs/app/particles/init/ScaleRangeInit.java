// Plain stand-in for the particle library, which is not served.
package app.particles.init;

import app.particles.Particle;

import java.util.Random;

/**
 * Random scale in [min, max].
 */
public final class ScaleRangeInit implements ParticleInit {
    private final float min, max;

    public ScaleRangeInit(float min, float max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public void initParticle(Particle particle, Random random) {
        particle.scale = min + random.nextFloat() * (max - min);
    }
}

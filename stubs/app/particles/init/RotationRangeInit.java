// Plain stand-in for the particle library, which is not served.
package app.particles.init;

import app.particles.Particle;

import java.util.Random;

/**
 * Random rotation speed in [min, max] degrees per second.
 */
public final class RotationRangeInit implements ParticleInit {
    private final float min, max;

    public RotationRangeInit(float min, float max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public void initParticle(Particle particle, Random random) {
        particle.rotationSpeed = min + random.nextFloat() * (max - min);
    }
}

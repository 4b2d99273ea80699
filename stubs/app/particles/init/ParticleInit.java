// Plain stand-in for the particle library, which is not served.
package app.particles.init;

import app.particles.Particle;

import java.util.Random;

/**
 * Sets up a particle once, when it is emitted.
 */
public interface ParticleInit {
    void initParticle(Particle particle, Random random);
}

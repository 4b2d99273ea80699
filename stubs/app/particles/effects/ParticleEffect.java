// Plain stand-in for the particle library, which is not served.
package app.particles.effects;

import app.particles.Particle;

/**
 * Changes a live particle on each update; age is ms since the particle was emitted.
 */
public interface ParticleEffect {
    void apply(Particle particle, long age);
}

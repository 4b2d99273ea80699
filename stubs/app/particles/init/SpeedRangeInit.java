// Plain stand-in for the particle library, which is not served.
package app.particles.init;

import app.particles.Particle;

import java.util.Random;

/**
 * Random speed in [speedMin, speedMax] px per ms, in a random direction in [angleMin, angleMax]
 * degrees (0 points right, 90 down).
 */
public final class SpeedRangeInit implements ParticleInit {
    private final float speedMin, speedMax;
    private final int angleMin, angleMax;

    public SpeedRangeInit(float speedMin, float speedMax, int angleMin, int angleMax) {
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        this.angleMin = angleMin;
        this.angleMax = angleMax;
    }

    @Override
    public void initParticle(Particle particle, Random random) {
        float speed = speedMin + random.nextFloat() * (speedMax - speedMin);
        double angle = Math.toRadians(angleMin + random.nextFloat() * (angleMax - angleMin));
        particle.speedX = (float) (speed * Math.cos(angle));
        particle.speedY = (float) (speed * Math.sin(angle));
    }
}

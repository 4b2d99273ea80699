// Plain stand-in for the particle library, which is not served.
package app.particles;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import app.particles.effects.ParticleEffect;
import app.particles.init.ParticleInit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * A pool of maxParticles particles emitted from a rectangle (parent coordinates) over the
 * activity's content view. Times are milliseconds since the animator started.
 */
public final class ParticleEmitter {
    public final ViewGroup parentView;
    public final List<ParticleInit> initializers = new ArrayList<>();
    public final List<ParticleEffect> effects = new ArrayList<>();
    public final List<Particle> activeParticles = new ArrayList<>();
    public final float dpScale;
    public final long timeToLive;
    public final int[] parentLocation = new int[2];
    public int emitterXMin, emitterXMax, emitterYMin, emitterYMax;
    public int activatedCount;
    public float particlesPerMillisecond;
    public ParticleCanvasView canvasView;
    public long currentTime;
    public long emittingTime;
    public ValueAnimator animator;

    private final List<Particle> pool = new ArrayList<>();
    private final Random random = new Random();

    public ParticleEmitter(Activity activity, int maxParticles, Drawable drawable, long timeToLive) {
        this.parentView = activity.findViewById(android.R.id.content);
        this.timeToLive = timeToLive;
        this.dpScale = activity.getResources().getDisplayMetrics().density;
        for (int i = 0; i < maxParticles; i++) {
            pool.add(new Particle(drawable));
        }
        parentView.getLocationOnScreen(parentLocation);
    }

    /** Advances to time milliseconds: emits while before emittingTime, moves, fades, expires. */
    public void update(long milliseconds) {
        currentTime = milliseconds;
        while (milliseconds < emittingTime && !pool.isEmpty()
                && activatedCount < particlesPerMillisecond * milliseconds) {
            Particle particle = pool.remove(pool.size() - 1);
            particle.activate(milliseconds, between(emitterXMin, emitterXMax), between(emitterYMin, emitterYMax));
            for (ParticleInit init : initializers) {
                init.initParticle(particle, random);
            }
            activeParticles.add(particle);
            activatedCount++;
        }
        for (Iterator<Particle> it = activeParticles.iterator(); it.hasNext(); ) {
            Particle particle = it.next();
            if (!particle.update(milliseconds, timeToLive, effects)) {
                it.remove();
                pool.add(particle);
            }
        }
    }

    /** Ends the burst: returns every active particle to the pool. */
    void clearParticles() {
        pool.addAll(activeParticles);
        activeParticles.clear();
    }

    private float between(int min, int max) {
        return max <= min ? min : min + random.nextInt(max - min + 1);
    }
}

// Plain stand-in for the particle library, which is not served.
package app.particles;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import app.particles.effects.ParticleEffect;

import java.util.List;

/**
 * One pooled particle, drawn centred on (x, y). Speeds are px per ms, rotationSpeed degrees per second.
 */
public final class Particle {
    public final Drawable drawable;
    public float initialX, initialY, x, y;
    public float speedX, speedY;
    public float scale = 1f, rotation, initialRotation, rotationSpeed;
    public int alpha = 255;
    public long startTime;

    public Particle(Drawable drawable) {
        this.drawable = drawable;
    }

    /** Resets the particle at (x, y), born at startTime; initializers set the rest. */
    void activate(long startTime, float x, float y) {
        this.startTime = startTime;
        initialX = this.x = x;
        initialY = this.y = y;
        speedX = speedY = 0f;
        scale = 1f;
        rotation = initialRotation = rotationSpeed = 0f;
        alpha = 255;
    }

    /** Moves the particle to time milliseconds; false once it is older than timeToLive. */
    boolean update(long milliseconds, long timeToLive, List<ParticleEffect> effects) {
        long age = milliseconds - startTime;
        if (age > timeToLive) {
            return false;
        }
        x = initialX + speedX * age;
        y = initialY + speedY * age;
        rotation = initialRotation + rotationSpeed * age / 1000f;
        for (ParticleEffect effect : effects) {
            effect.apply(this, age);
        }
        return true;
    }

    void draw(Canvas canvas) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        canvas.save();
        canvas.translate(x, y);
        canvas.rotate(rotation);
        canvas.scale(scale, scale);
        drawable.setBounds(-w / 2, -h / 2, w - w / 2, h - h / 2);
        drawable.setAlpha(alpha);
        drawable.draw(canvas);
        canvas.restore();
    }
}

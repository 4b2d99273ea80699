/*
 * Places a ParticleEmitter at a random point and attaches a fresh canvas view to the emitter's
 * parent. A linear ValueAnimator then runs the emitter for a fixed 500 emitting time plus its
 * particles' timeToLive. After 100 ms, a ParticleResetTask is posted on the main looper for the
 * same emitter, index and controller.
 */
package app.piano;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;

import kotlin.jvm.internal.Intrinsics;

import app.particles.EmitterEndListener;
import app.particles.EmitterUpdateListener;
import app.particles.ParticleCanvasView;
import app.particles.ParticleEmitter;

import java.util.Random;

/**
 * Starts one particle emitter at a random point of the canvas
 */
public final class ParticleLaunchTask
  implements Runnable
{

  public ParticleLaunchTask(ParticleEmitter ps, int width, int height, int index, PlaybackController owner) {
    particles = ps;
    this.width = width;
    this.height = height;
    this.index = index;
    this.owner = owner;
  }

  @Override
  public final void run() {
    ParticleEmitter particles = this.particles;
    int width = this.width;
    int height = this.height;
    int index = this.index;
    PlaybackController owner = this.owner;
    Intrinsics.checkNotNullParameter(particles, "$ps");
    Intrinsics.checkNotNullParameter(owner, "this$0");
    // nextInt(width) gives 0 to width-1, so x falls in 1 to width and y in 1 to height. A width or
    // height of zero makes nextInt throw IllegalArgumentException.
    int x = width - new Random().nextInt(width);
    int y = height - new Random().nextInt(height);
    int[] parentLocation = particles.parentLocation;
    // Subtracting the parent's location gives the point relative to the parent. Setting min and
    // max equal makes the emitter a single point.
    particles.emitterXMax = particles.emitterXMin = x - parentLocation[0];
    particles.emitterYMax = particles.emitterYMin = y - parentLocation[1];
    particles.activatedCount = 0;
    particles.particlesPerMillisecond = 1000 / 1000.0F;
    ParticleCanvasView canvasView = particles.canvasView = new ParticleCanvasView(particles.parentView.getContext());
    particles.parentView.addView(canvasView);
    particles.canvasView.particles = particles.activeParticles;
    long currentTime = particles.currentTime;
    // Dividing currentTime by a million gives the number of catch-up frames. For example, a
    // currentTime of 3,000,000 gives 3 frames of 1,000,000 each, updated at 1,000,001, 2,000,001
    // and 3,000,001.
    long frameCount = currentTime / 1000L / 1000;
    // catches up on the frames before the start time
    if (frameCount != 0L) {
      long frameTime = currentTime / frameCount;
      int frame = 1;
      while (true) {
        long frameIndex = frame;
        if (frameIndex > frameCount) {
          break;
        }
        particles.update(frameIndex * frameTime + 1L);
        frame++;
      }
    }
    long emittingTime = particles.emittingTime = 500;
    LinearInterpolator interpolator = new LinearInterpolator();
    long duration = emittingTime + particles.timeToLive;
    (particles.animator = ValueAnimator.ofInt(0, (int) duration)).setDuration(duration);
    particles.animator.addUpdateListener(new EmitterUpdateListener(particles));
    particles.animator.addListener(new EmitterEndListener(particles));
    particles.animator.setInterpolator(interpolator);
    particles.animator.start();
    // The reset is posted after a fixed 100 ms, regardless of the animator's duration.
    new Handler(Looper.getMainLooper()).postDelayed(new ParticleResetTask(particles, index, owner), 100L);
  }

  public final ParticleEmitter particles;
  public final int width, height, index;

  public final PlaybackController owner;
}

/*
 * Runs 100 ms after ParticleLaunchTask starts an emitter. It caps the emitter's emittingTime at
 * the time the emitter has reached. Only for index 4 does it also mark the controller's particles
 * as inactive.
 */
package app.piano;

import kotlin.jvm.internal.Intrinsics;

import app.particles.ParticleEmitter;

public final class ParticleResetTask
  implements Runnable
{
  public ParticleResetTask(ParticleEmitter ps, int index, PlaybackController owner) {
    this.particles = ps;
    this.index = index;

    this.owner = owner;
  }

  @Override
  public final void run() {
    ParticleEmitter particles = this.particles;
    int index = this.index;
    PlaybackController owner = this.owner;
    Intrinsics.checkNotNullParameter(particles, "$ps");
    Intrinsics.checkNotNullParameter(owner, "this$0");
    // stops emitting; the last of the five emitters clears the flag
    particles.emittingTime = particles.currentTime;
    if (index == 4) {
      owner.particlesActive = false;
    }
  }

  public final ParticleEmitter particles;
  public final int index;

  public final PlaybackController owner;
}

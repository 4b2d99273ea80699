/*
 * Holds playback state in statics that every instance shares: a notes track, a meta track, a
 * playing flag and a position. Each instance keeps only the MainActivity it was built with.
 */
package app.piano;

import kotlin.jvm.internal.Intrinsics;

import app.midi.TrackBuffer;

import com.calretro.pianopia.activities.MainActivity;

public final class SessionState {
  public static final SessionState instance = null;

  public static TrackBuffer notesTrack = new TrackBuffer();
  public static TrackBuffer metaTrack = new TrackBuffer();
  public static boolean isPlaying;
  public static long position;
  public final MainActivity activity;

  public SessionState(MainActivity activity) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    this.activity = activity;
  }
}

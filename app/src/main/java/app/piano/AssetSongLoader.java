/*
 * Loads a bundled MIDI song from the app's assets when run. It stops the controller's playback,
 * parses the asset into the controller's midi field and sets the song name. It then shows an
 * interstitial ad and prepares the track. Elapsed time is updated only when hasNoDownNotes returns
 * false.
 */
package app.piano;

import kotlin.jvm.internal.Intrinsics;

import app.midi.MidiFile;
import app.ads.InterstitialAdManager;

public final class AssetSongLoader
  implements Runnable
{
  public final PlaybackController owner;
  public final boolean fromLessons;
  public final String assetName;

  public AssetSongLoader(PlaybackController owner, boolean fromLessons, String assetName) {
    this.owner = owner;

    this.fromLessons = fromLessons;

    this.assetName = assetName;
  }

  @Override
  public final void run() {
    try {
      PlaybackController owner = this.owner;
      boolean fromLessons = this.fromLessons;
      String assetName = this.assetName;
      Intrinsics.checkNotNullParameter(owner, "this$0");
      Intrinsics.checkNotNullParameter(assetName, "$assetName");
      // Playback stops before midiFile is replaced. setupTrack must run after the new file is set.
      owner.stopPlayback();
      // With fromLessons false and the asset "song.mid", this opens midi/song.mid, and the song
      // name set later is "song".
      String folder = fromLessons ? "lessons" : "midi";
      // Asset read and parse errors propagate unwrapped through sneakyThrow.
      owner.midi = new MidiFile(owner.activity.getAssets().open(folder + "/" + assetName));
      // drops the four-character file extension
      String songName = assetName.substring(0, assetName.length() - 4);
      Intrinsics.checkNotNullExpressionValue(songName, "this as java.lang.String\u2026ing(startIndex, endIndex)");
      owner.setSongName(songName);
      InterstitialAdManager.show(owner.activity.interstitialAds, null, 1);
      owner.setupTrack();
      if (!owner.hasNoDownNotes()) {
        owner.updateElapsedTime();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * The RuntimeException return type lets callers write throw sneakyThrow(...), and the unchecked
   * cast to T lets checked exceptions pass undeclared.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

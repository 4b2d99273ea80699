/*
 * Runnable with two jobs picked by kind. Kind 0 opens a MIDI file for a PlaybackController: it
 * stops current playback, parses the file, starts the song under the file name without its
 * extension, shows an interstitial, and then sets up the track. Any other kind registers a custom
 * SoundFont with the native library, collects its presets and hands the display step to the UI
 * thread. Checked exceptions from either path are rethrown unchanged.
 */
package app.piano;

import kotlin.jvm.internal.Intrinsics;

import app.billing.ShowCustomPresetsTask;
import app.billing.SoundFontLoader;
import kotlin.io.FilesKt;
import app.midi.MidiFile;
import app.ads.InterstitialAdManager;

import com.calretro.pianopia.utils.NativeLibJNI;
import com.calretro.pianopia.utils.Preset;

import java.io.File;
import java.io.FileInputStream;

public final class FileLoadTask
  implements Runnable
{

  public FileLoadTask(Object target, Object argument, int kind) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public final void run() {
    try {
      switch (kind) {
        case 0:
          {
            PlaybackController owner = (PlaybackController) target;
            File file = (File) argument;
            Intrinsics.checkNotNullParameter(owner, "this$0");
            Intrinsics.checkNotNullParameter(file, "$file");
            owner.stopPlayback();
            owner.midi = new MidiFile(new FileInputStream(file));
            owner.startSong(FilesKt.getNameWithoutExtension(file));
            InterstitialAdManager.show(owner.activity.interstitialAds, null, 1);
            owner.setupTrack();
            if (!owner.hasNoDownNotes()) {
              owner.updateElapsedTime();
            }
            return;
          }
        default:
          {
            // Any non-zero kind needs a SoundFontLoader target and a Runnable argument, or
            // the casts throw.
            SoundFontLoader fragment = (SoundFontLoader) target;
            Runnable runnable = (Runnable) argument;
            int state = SoundFontLoader.state;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Intrinsics.checkNotNullParameter(runnable, "$runnable");
            String absolutePath = fragment.getSf2fileCustom().getAbsolutePath();
            System.out.println((Object) absolutePath);
            fragment.prepareSf2File(fragment.getSf2fileCustom());
            NativeLibJNI nativeLib = fragment.activity.nativeLib;
            String absolutePath1 = fragment.getSf2fileCustom().getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(absolutePath1, "sf2fileCustom.absolutePath");
            // The id returned by addSf2 is kept both locally and in customSoundFontId. Each preset
            // of that font is tagged with it before it joins customPresets.
            int sfId = fragment.customSoundFontId = nativeLib.addSf2(absolutePath1);
            for (Preset preset : fragment.activity.nativeLib.getPreset(sfId)) {
              preset.setSfId(fragment.customSoundFontId);
              fragment.customPresets.add(preset);
            }
            // Showing the presets and running the caller's runnable go through runOnUiThread. The
            // file preparation and native loading above stay on whatever thread runs this task.
            fragment.activity.runOnUiThread(new ShowCustomPresetsTask(fragment, runnable));
            return;
          }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Declaring T as the thrown type lets the compiler accept a checked Throwable without wrapping
   * it. The method never returns; its return type only lets callers write throw.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  public final int kind;
  public final Object target;
  public final Object argument;

}

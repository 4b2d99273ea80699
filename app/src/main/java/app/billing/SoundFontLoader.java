package app.billing;

import com.calretro.pianopia.activities.MainActivity;
import com.calretro.pianopia.utils.Preset;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

/**
 * Loads the sound fonts and holds their presets: the default General MIDI font (1mb.sf2, shipped
 * in the assets) and a custom SF2 that the user imports. MainActivity.soundFontLoader.
 */
public final class SoundFontLoader {
    /** 1 once the default presets are loaded and listed. */
    public static int state;
    public static int selectionIndex;

    public final MainActivity activity;
    /** The General MIDI presets of the default font: index = program, 128 = drums. */
    public final ArrayList<Preset> presets = new ArrayList<>();
    public final ArrayList<Preset> customPresets = new ArrayList<>();
    public int sfId;
    public int customSoundFontId;
    public File defaultSoundFontFile;
    public File customSoundFontFile;

    public SoundFontLoader(MainActivity activity) {
        this.activity = activity;
    }

    /** Copies the default sound font from the assets to the given file. */
    public final void copyDefaultSoundFont(File file) {
        try (InputStream in = activity.getAssets().open("1mb.sf2")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public final File getSf2fileCustom() {
        return customSoundFontFile;
    }

    /** Where an imported SF2 is copied to. */
    public final OutputStream openOutputStream() throws IOException {
        return new FileOutputStream(customSoundFontFile);
    }

    public final void prepareSf2File(File file) {
        file.setReadable(true);
    }

    /** Redraws the preset grid. */
    public final void refreshList() {
        RecyclerView.Adapter<?> adapter = activity.getComponents().presetsPanel.presetGrid.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void onPresetsLoaded() {
        state = 1;
    }
}

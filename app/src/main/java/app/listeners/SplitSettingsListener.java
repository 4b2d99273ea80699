/*
 * Turns keyboard split mode on and off from a MainActivity switch. While a MIDI song is loaded it
 * only shows a message. Otherwise it shows or hides the split settings panel and updates the keys
 * view. It also keeps the split key position in a shared Ref.IntRef across toggles. Enabling
 * resets both split halves to the first instrument and first preset, then closes the drawer and
 * shrinks the notes view.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.calretro.pianopia.R;
import com.calretro.pianopia.activities.MainActivity;
import com.calretro.pianopia.utils.NativeLibJNI;

import app.billing.SoundFontLoader;
import app.billing.TransportUtils;
import app.bindings.ChannelSelectionViews;
import midievent.InstrumentChange.GmInstrument;
import app.piano.PlaybackController;
import app.presets.PresetsGridAdapter;
import kotlin.jvm.internal.Ref;
import kotlin.Pair;

public final class SplitSettingsListener implements MainActivity.SwitchListener {

    public final MainActivity activity;
    /**
     * Holds the split key position while split is off; the caller owns this ref, so the value
     * survives between toggles and is restored on the next enable.
     */
    public final Ref.IntRef savedSplitKey;

    @Override
    public final void onToggle(boolean enabled) {
        MainActivity main = this.activity;
        Ref.IntRef savedSplitKey = this.savedSplitKey;

        // The early return skips every change below, including the panel visibility and the saved
        // split key.
        if (PlaybackController.isPlaying) {
            String msg = main.getString(R.string.not_available_while_midi_loaded);
            main.showMessage(msg);
            return;
        }
        main.getComponents().viewSplitSettings.root.setVisibility(enabled ? View.VISIBLE : View.GONE);
        main.getKeysView().setSplitConfigEnabled(enabled);
        main.getKeysView().setSplitEnabled(enabled);
        if (!enabled) {
            savedSplitKey.element = main.getKeysView().getSplitKeyPosition();
        } else {
            // Enabling moves the preset highlight from the currently selected grid position to
            // preset 0, matching the programs selected further down.
            main.soundFontLoader.presets.get(PresetsGridAdapter.selectedPosition).setClicked(false);
            try {
                main.soundFontLoader.customPresets.get(PresetsGridAdapter.selectedPosition).setClicked(false);
            } catch (Exception e) {
            }
            main.soundFontLoader.presets.get(0).setClicked(true);
        }

        // A disabled split gets key position -1. This runs after savedSplitKey was updated above, so the
        // saved position is kept.
        main.getKeysView().setSplitKeyPosition(enabled ? savedSplitKey.element : -1);
        if (enabled) {
            ChannelSelectionViews itemSplit1 = main.getComponents().viewSplitSettings.itemSplit1;
            TextView label1 = itemSplit1.label;
            GmInstrument[] instruments = GmInstrument.values();
            Integer zero = 0;
            // Both labels show the name of the first GmInstrument value, formatted by
            // PlaybackController.
            label1.setText(PlaybackController.formatChannelName(instruments[0].name()));
            ChannelSelectionViews itemSplit2 = main.getComponents().viewSplitSettings.itemSplit2;
            itemSplit2.label.setText(PlaybackController.formatChannelName(GmInstrument.values()[0].name()));
            Integer one = 1;
            // Each tag pairs a number with the label text: 1 for the first split item's views and
            // 0 for the second's.
            itemSplit1.label.setTag(new Pair(one, PlaybackController.formatChannelName(GmInstrument.values()[0].name())));
            itemSplit1.icon.setTag(new Pair(one, PlaybackController.formatChannelName(GmInstrument.values()[0].name())));
            itemSplit2.label.setTag(new Pair(zero, PlaybackController.formatChannelName(GmInstrument.values()[0].name())));
            itemSplit2.icon.setTag(new Pair(zero, PlaybackController.formatChannelName(GmInstrument.values()[0].name())));

            itemSplit1.icon.setImageResource(TransportUtils.iconForLevel(0));
            itemSplit2.icon.setImageResource(TransportUtils.iconForLevel(0));
            // Both the midi handler and the native synth are reset for indices 0 and 1; the synth
            // gets the bank and preset of the first entry in the loaded font's preset list.
            main.midiHandler.selectProgram(0, 0);
            main.midiHandler.selectProgram(0, 1);

            NativeLibJNI nativeLibJNI = main.nativeLib;
            SoundFontLoader loader = main.soundFontLoader;
            nativeLibJNI.programSelect(loader.sfId, loader.presets.get(0).getBank(), main.soundFontLoader.presets.get(0).getPreset(), 0);

            NativeLibJNI nativeLibJNI2 = main.nativeLib;
            SoundFontLoader loader2 = main.soundFontLoader;
            nativeLibJNI2.programSelect(loader2.sfId, loader2.presets.get(0).getBank(), main.soundFontLoader.presets.get(0).getPreset(), 1);

            ((DrawerLayout) main.getBinding().drawerLayout).closeDrawer(8388611);

            // The notes view gets a fixed scale of 0.275, and updateLayout then recomputes its
            // layout with that scale.
            main.getNotesView().setScaleFactor(0.275f);
            main.getNotesView().updateLayout();
        }
    }

    public SplitSettingsListener(MainActivity activity, Ref.IntRef savedSplitKey) {

        this.activity = activity;
        this.savedSplitKey = savedSplitKey;
    }
}

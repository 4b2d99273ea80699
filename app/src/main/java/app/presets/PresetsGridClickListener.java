/*
 * Applies a preset chosen in the grid. It first sends a program select to the native synth, and a
 * MIDI program change when the grid is the split kind. It then renames the instrument in the MIDI
 * channel labels or, when there are none and the keyboard is split, updates the split bar slot's
 * text, tags and icon. Last it moves the highlight: it flags the new preset, clears the old one
 * through the selection listener, and stores the new position and grid kind in the adapter's
 * static fields. Clicking the preset that is already selected in the same grid kind does nothing.
 */
package app.presets;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import ads.AppBarBinding;

import app.billing.SoundFontLoader;
import app.bindings.PianoBindingContent;
import app.listeners.AutoPlayListener;
import kotlin.Pair;
import kotlin.text.StringsKt;
import midievent.InstrumentChange;

import com.calretro.pianopia.R;
import com.calretro.pianopia.activities.MainActivity;

import java.util.ArrayList;
import java.util.Locale;

public final class PresetsGridClickListener implements View.OnClickListener {
    /**
     * Grid index of the preset this listener applies, fixed when the row was bound.
     */
    public final int position;
    public final PresetsGridAdapter owner;

    @Override
    public final void onClick(View view) {
        int i = this.position;
        PresetsGridAdapter owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // A repeat click on the highlighted preset of the grid that made the last choice returns
        // early; the same index in the other kind of grid still goes through.
        if (PresetsGridAdapter.selectedPosition == i && owner.isSplit == PresetsGridAdapter.lastIsSplit) {
            return;
        }
        MainActivity activity = owner.activity;
        // The native select uses the preset's own soundfont id, bank and preset numbers, on the
        // shared selected track.
        activity.nativeLib.programSelect(owner.presets.get(i).getSfId(), owner.presets.get(i).getBank(), owner.presets.get(i).getPreset(), PresetsGridAdapter.selectedTrack);
        if (owner.isSplit) {
            MainActivity mainActivity = owner.activity;
            int id = i;
            // Index 128 is folded to program 0 because MIDI program numbers run 0 to 127; e.g.
            // index 5 is sent as 5, and 128 is sent as 0.
            if (id == 128) {
                id = 0;
            }
            mainActivity.midiHandler.setProgram(id, PresetsGridAdapter.selectedTrack);
        }
        // With channel labels present, every label whose parsed track number equals selectedTrack
        // has its instrument text rewritten.
        if (!owner.activity.getMidi().arrayChannels.isEmpty()) {
            String selectedChannelLabel = owner.activity.getMidi().arrayChannels.get(PresetsGridAdapter.channelPosition);
            Intrinsics.checkNotNullExpressionValue(selectedChannelLabel, "activity.midi.arrayChannels[arrayChannelPosition]");
            // The old instrument name is the text after the last "- " of the label at
            // channelPosition, or the whole label if it has none; e.g. "2 - PIANO" gives "PIANO".
            String channel = StringsKt.substringAfterLast(selectedChannelLabel, "- ", selectedChannelLabel);
            // In the split grid, indices below 128 are named by GmInstrument ordinal; any other
            // index, in either grid, uses the upper-cased preset name.
            String instrument = (i < 128 && owner.isSplit) ? InstrumentChange.GmInstrument.values()[i].toString() : owner.presets.get(i).getName().toUpperCase(Locale.ROOT);
            int entryIndex = 0;
            // entryIndex runs alongside the for-each as the index. set() replaces an element without
            // changing the list size, so iterating while writing does not throw
            // ConcurrentModificationException.
            for (String entry : owner.activity.getMidi().arrayChannels) {
                // Only labels whose parsed number matches selectedTrack change. The plain,
                // case-sensitive replace swaps every occurrence of the old name within that label.
                int track = owner.activity.getMidi().parseNumberGroup(entry, 1);
                if (track == PresetsGridAdapter.selectedTrack) {
                    ArrayList<String> stringArrayList = owner.activity.getMidi().arrayChannels;
                    String s = owner.activity.getMidi().arrayChannels.get(entryIndex);
                    Intrinsics.checkNotNullExpressionValue(s, "activity.midi.arrayChannels[index]");
                    stringArrayList.set(entryIndex, StringsKt.replace(s, channel, instrument, false));
                    // The channel list is redrawn after each match; if it has no adapter yet, only
                    // the label data changes.
                    RecyclerView.Adapter adapter = ((PianoBindingContent) ((AppBarBinding) owner.activity.getBinding().content).content).channelViews.channelList.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                entryIndex++;
            }
        } else if (owner.activity.getKeysView().getSplitEnabled()) {
            String instrument2 = (i < 128 && owner.isSplit) ? InstrumentChange.GmInstrument.values()[i].toString() : owner.presets.get(i).getName().toUpperCase(Locale.ROOT);
            InstrumentChange.GmInstrument[] values = InstrumentChange.GmInstrument.values();
            int length = values.length;
            int index = 0;
            int ordinal = -1;
            // Linear search for a GmInstrument whose name equals the instrument text. ordinal
            // stays -1 when none matches, e.g. for an upper-cased soundfont preset name that is
            // not a GM name.
            while (true) {
                if (index >= length) {
                    break;
                }
                InstrumentChange.GmInstrument gmInstrument = values[index];
                if (Intrinsics.areEqual(gmInstrument.name(), instrument2)) {
                    ordinal = gmInstrument.ordinal();
                    break;
                }
                index++;
            }
            // The text "DRUMS" is forced to 128, which iconResource maps to case 129, the drum
            // icon.
            if (Intrinsics.areEqual(instrument2, "DRUMS")) {
                ordinal = 128;
            }
            // Track 0 drives the first split slot and program target 0; every other track value
            // drives the second slot and target 1.
            if (PresetsGridAdapter.selectedTrack == 0) {
                owner.activity.getComponents().splitBar.firstSplit.label.setText(StringsKt.replace(instrument2, "_", " ", false));
                // The label and the icon both carry a Pair of slot index and raw instrument text
                // with underscores kept, while the visible text shows underscores as spaces.
                owner.activity.getComponents().splitBar.firstSplit.label.setTag(new Pair(Integer.valueOf(0), instrument2));
                owner.activity.getComponents().splitBar.firstSplit.icon.setTag(new Pair(Integer.valueOf(0), instrument2));
                ImageView imageView = owner.activity.getComponents().splitBar.firstSplit.icon;
                imageView.setImageResource(iconResource(ordinal));
                MainActivity mainActivity2 = owner.activity;
                int firstSplitProgram = i;
                if (firstSplitProgram == 128) {
                    firstSplitProgram = 0;
                }
                mainActivity2.midiHandler.setProgram(firstSplitProgram, 0);
            } else {
                owner.activity.getComponents().splitBar.secondSplit.label.setText(StringsKt.replace(instrument2, "_", " ", false));
                owner.activity.getComponents().splitBar.secondSplit.label.setTag(new Pair(Integer.valueOf(1), instrument2));
                owner.activity.getComponents().splitBar.secondSplit.icon.setTag(new Pair(Integer.valueOf(1), instrument2));
                ImageView imageView2 = owner.activity.getComponents().splitBar.secondSplit.icon;
                imageView2.setImageResource(iconResource(ordinal));
                MainActivity mainActivity3 = owner.activity;
                int secondSplitProgram = i;
                if (secondSplitProgram == 128) {
                    secondSplitProgram = 0;
                }
                mainActivity3.midiHandler.setProgram(secondSplitProgram, 1);
            }
        }
        owner.presets.get(i).setClicked(true);
        // Requests a redraw of the old selection, because selectedPosition still holds the
        // previous index at this point.
        owner.notifyItemRangeChanged(PresetsGridAdapter.selectedPosition, 1);
        PresetsGridAdapter.SelectionListener selectionListener = owner.selectionListener;
        // The old preset's flag is cleared in the SoundFontLoader's lists. The list is chosen by
        // the grid kind of the previous choice: presets if it was split, customPresets otherwise.
        if (selectionListener != null) {
            boolean wasSplit = PresetsGridAdapter.lastIsSplit;
            // The listener must be an AutoPlayListener whose target is a SoundFontLoader;
            // anything else throws ClassCastException.
            AutoPlayListener listener = (AutoPlayListener) selectionListener;
            int previousPosition = PresetsGridAdapter.selectedPosition;
            SoundFontLoader fragment = (SoundFontLoader) listener.target;
            int selectionIndex = SoundFontLoader.selectionIndex;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            try {
                if (wasSplit) {
                    fragment.presets.get(previousPosition).setClicked(false);
                } else {
                    fragment.customPresets.get(previousPosition).setClicked(false);
                }
            } catch (IndexOutOfBoundsException e) {
            }
        }
        // The statics are written only after the clearing step, which needs the previous values;
        // the redraw below then refreshes the new position.
        PresetsGridAdapter.selectedPosition = i;
        PresetsGridAdapter.lastIsSplit = owner.isSplit;
        owner.notifyItemRangeChanged(PresetsGridAdapter.selectedPosition, 1);
    }

    // Icon for a General MIDI program number; 128 stands for drums, -1 for an unknown instrument.
    private static int iconResource(int ordinal) {
        if (ordinal == -1) {
            return R.drawable.ic_instrument_default;
        }
        // The cases are 1-based, so program n maps to case n + 1; e.g. ordinal 0 maps to case 1
        // (piano) and the drums value 128 maps to case 129.
        switch (ordinal + 1) {
            case 1: case 2: case 3: case 4: case 7: case 8: case 9:
                return R.drawable.ic_piano;
            case 5: case 6: case 11: case 16: case 47: case 76: case 77: case 78: case 79: case 80:
            case 105: case 106: case 107: case 108: case 109: case 110: case 112: case 113: case 114:
            case 122: case 123: case 124: case 125: case 126: case 127: case 128:
                return R.drawable.ic_other_instrument;
            case 10: case 12: case 13: case 14: case 15:
                return R.drawable.ic_mallets;
            case 17: case 18: case 19: case 20: case 21:
                return R.drawable.ic_organ;
            case 22: case 24:
                return R.drawable.ic_accordion;
            case 23:
                return R.drawable.ic_harmonica;
            case 25: case 26: case 33: case 36: case 37: case 38: case 121:
                return R.drawable.ic_guitar_acoustic;
            case 27: case 28: case 29: case 30: case 31: case 32: case 34: case 35: case 39: case 40:
                return R.drawable.ic_guitar_electric;
            case 41: case 42: case 43: case 44: case 45: case 46: case 111:
                return R.drawable.ic_violin;
            case 48:
                return R.drawable.ic_timpani;
            case 49: case 50: case 51: case 52: case 56:
                return R.drawable.ic_strings;
            case 53: case 54: case 55:
                return R.drawable.ic_choir;
            case 57: case 60: case 62: case 63: case 64:
                return R.drawable.ic_trumpet;
            case 58:
                return R.drawable.ic_trombone;
            case 59: case 61:
                return R.drawable.ic_tuba;
            case 65: case 66: case 67: case 68:
                return R.drawable.ic_saxophone;
            case 69: case 70: case 71: case 72:
                return R.drawable.ic_clarinet;
            case 73: case 74: case 75:
                return R.drawable.ic_flute;
            case 81: case 82: case 83: case 84: case 85: case 86: case 87: case 88: case 89: case 90:
            case 91: case 92: case 93: case 94: case 95: case 96: case 97: case 98: case 99: case 100:
            case 101: case 102: case 103: case 104:
                return R.drawable.ic_synth;
            case 115: case 116: case 117: case 118: case 119: case 120: case 129:
                return R.drawable.ic_drums;
            // Cases 1 to 129 are all listed above, so only values outside that range reach here.
            default:
                return R.drawable.ic_instrument_default;
        }
    }

    /**
     * Keeps the bound row index and the adapter whose lists, activity and shared statics the click
     * updates.
     */
    public PresetsGridClickListener(int i, PresetsGridAdapter gridAdapter) {
        this.position = i;
        this.owner = gridAdapter;
    }
}

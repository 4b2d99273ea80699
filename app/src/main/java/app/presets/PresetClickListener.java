package app.presets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import ads.AppBarBinding;

import kotlin.text.StringsKt;

import com.calretro.pianopia.activities.MainActivity;
import com.calretro.pianopia.utils.Preset;

import midievent.InstrumentChange.GmInstrument;

import java.util.Locale;
import java.util.Objects;

import app.bindings.PianoBindingContent;

/**
 * Records the tapped preset in the grid's shared selection, moves the clicked mark to it, and
 * toggles the preset drawer.
 */
public final class PresetClickListener implements View.OnClickListener {
   public final int group;
   public final int program;
   public final MainActivity activity;
   public final String presetName;

   public PresetClickListener(int group, int program, MainActivity activity, String presetName) {
      this.group = group;
      this.program = program;
      this.activity = activity;
      this.presetName = presetName;
   }

   @Override
   public final void onClick(View it) {
      // The old selection is unmarked using lastIsSplit and selectedPosition before either is
      // overwritten below. Doing it later would clear the new preset instead.
      PresetsGridAdapter.selectedTrack = this.group;
      PresetsGridAdapter.channelPosition = this.program;
      // Stays visible unless the drawer is already visible, so a tap while it is hidden opens
      // it.
      int newVisibility = View.VISIBLE;
      (PresetsGridAdapter.lastIsSplit ? this.activity.soundFontLoader.presets : this.activity.soundFontLoader.customPresets)
            .get(PresetsGridAdapter.selectedPosition).setClicked(false);

      GmInstrument instrument = null;
      // A GM instrument whose name matches indexes the GM presets by its ordinal.
      for (GmInstrument candidate : GmInstrument.values()) {
         if (Objects.equals(candidate.name(), StringsKt.substringAfterLast(this.presetName, "- ", this.presetName))) {
            instrument = candidate;
            break;
         }
      }

      int ordinal = instrument != null ? instrument.ordinal() : -1;
      Preset preset;
      if (ordinal == -1) {
         if (Objects.equals(StringsKt.substringAfterLast(this.presetName, "- ", this.presetName), "DRUMS")) {
            PresetsGridAdapter.lastIsSplit = true;
            // Drums always use GM preset index 128, so that list needs at least 129 entries.
            PresetsGridAdapter.selectedPosition = 128;
            preset = this.activity.soundFontLoader.presets.get(128);
         } else {
            // Last named preset whose upper-cased name matches; first one if none does
            ordinal = 0;
            // If customPresets is empty, get(0) below throws IndexOutOfBoundsException.
            int index = 0;
            for (Preset candidate : this.activity.soundFontLoader.customPresets) {
               String upperName = candidate.getName().toUpperCase(Locale.ROOT);
               if (Objects.equals(upperName, StringsKt.replace(StringsKt.substringAfterLast(this.presetName, "- ", this.presetName), "_", " ", false))) {
                  ordinal = index;
               }
               index++;
            }

            PresetsGridAdapter.lastIsSplit = false;
            PresetsGridAdapter.selectedPosition = ordinal;
            preset = this.activity.soundFontLoader.customPresets.get(ordinal);
         }
      } else {
         PresetsGridAdapter.lastIsSplit = true;
         PresetsGridAdapter.selectedPosition = ordinal;
         preset = this.activity.soundFontLoader.presets.get(ordinal);
      }

      // Must follow the clearing above: when the same preset is tapped again, it ends up marked
      // rather than cleared.
      preset.setClicked(true);
      RecyclerView.Adapter adapter = this.activity.getComponents().presetsPanel.presetGrid.getAdapter();
      if (adapter != null) {
         adapter.notifyDataSetChanged();
      }

      // Toggle the drawer; when opening, size it to the piano's limit
      int visibility = this.activity.getBinding().presetsPanel.container.getVisibility();
      LinearLayout drawer = this.activity.getBinding().presetsPanel.container;
      // A visible drawer is hidden.
      if (visibility == View.VISIBLE) {
         newVisibility = View.GONE;
      } else {
         ViewGroup.LayoutParams layoutParams = this.activity.getBinding().presetsPanel.container.getLayoutParams();
         // The height is set again on every open, so it follows the piano's limit at that moment.
         layoutParams.height = (int) this.activity.getNotesView().getLimit();
         this.activity.getBinding().presetsPanel.container.setLayoutParams(layoutParams);
      }

      drawer.setVisibility(newVisibility);
   }
}

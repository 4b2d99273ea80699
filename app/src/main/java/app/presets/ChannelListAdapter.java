/*
 * Drives the channel list with one row per string in presets, each inflated from item_channel and
 * filled in onBindViewHolder. Channel number, note count, card colour, displayed name and icon are
 * all derived by parsing the preset string. The radio state comes from the static selectedChannels
 * list, which every adapter and ChannelCheckListener share. Each bind attaches a new
 * PresetClickListener to the icon and name and a new ChannelCheckListener to the radio group, so
 * taps write back into that same shared state.
 */
package app.presets;

import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import ads.AppBarBinding;

import androidx.core.graphics.ColorUtils;

import kotlin.text.StringsKt;

import com.calretro.pianopia.R;
import com.calretro.pianopia.activities.MainActivity;

import midievent.InstrumentChange.GmInstrument;

import java.util.ArrayList;
import java.util.Objects;

import app.bindings.ChannelSelectionViews;
import app.bindings.PianoBindingContent;

/**
 * Binds one row per preset name, showing its icon, channel and note count plus the
 * play/off/background selector.
 */
public final class ChannelListAdapter extends RecyclerView.Adapter {
   public static final ChannelListAdapter NONE = null;
   /**
    * Static, so one list outlives and is shared by all adapter instances. It is indexed by row
    * position and must hold an entry for every position before rows bind, or get throws. A null
    * entry leaves all three buttons unchecked.
    */
   public static final ArrayList<Integer> selectedChannels = new ArrayList<>();
   public final MainActivity activity;
   public final ArrayList<String> presets;

   public ChannelListAdapter(MainActivity activity, ArrayList<String> presets) {
      this.activity = activity;
      this.presets = presets;
   }

   @Override
   public int getItemCount() {
      return this.presets.size();
   }

   @Override
   public int getItemViewType(int position) {
      // There is only one row layout, so every position reports type 0.
      return 0;
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // The inflated view is bound here only to reach its root CardView. PresetViewHolder binds
      // the same view again to keep its widgets.
      CardView root = ChannelSelectionViews.bind(this.activity.getLayoutInflater().inflate(R.layout.item_channel, null, false)).root;
      return new PresetViewHolder(root);
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      PresetViewHolder holder = (PresetViewHolder) viewHolder;
      // A non-recyclable holder stops RecyclerView from reusing this row's views for another
      // position.
      holder.setIsRecyclable(false);
      MainActivity activity = this.activity;
      String presetName = this.presets.get(position);
      // Passed on as the ChannelCheckListener's container. When it is null, radio choices on the
      // row are not stored.
      RecyclerView channelRcv = ((PianoBindingContent) ((AppBarBinding) this.activity.getBinding().content).content).channelViews.channelList;
      ChannelSelectionViews b = holder.binding;
      // Zero-based: it is displayed as channelPos + 1, so 9 shows as "Channel: 10", the General
      // MIDI percussion channel that the drum check below tests for.
      int channelPos = activity.getMidi().parseNumberGroup(presetName, 1);
      b.root.setTag(presetName);
      // An alpha of 100 out of 255 makes the channel's note colour partly transparent behind the
      // row.
      b.card.setCardBackgroundColor(ColorUtils.setAlphaComponent(((PianoBindingContent) ((AppBarBinding) activity.getBinding().content).content).notesView.getNoteColor(channelPos), 100));
      // Shows the text after the last "- ", or the whole string when there is none, with
      // underscores turned into spaces. For example "Track - BRIGHT_PIANO" displays as "BRIGHT
      // PIANO".
      b.nameText.setText(StringsKt.replace(StringsKt.substringAfterLast(presetName, "- ", presetName), "_", " ", false));
      b.channelLabel.setText("Channel: " + (channelPos + 1));
      b.notesText.setText("Notes: " + activity.getMidi().parseNumberGroup(presetName, 3));

      // Compares against the raw suffix with underscores kept, so it matches only when the suffix
      // equals a constant name exactly, case included.
      GmInstrument instrument = null;
      for (GmInstrument candidate : GmInstrument.values()) {
         if (Objects.equals(candidate.name(), StringsKt.substringAfterLast(presetName, "- ", presetName))) {
            instrument = candidate;
            break;
         }
      }

      int ordinal = instrument != null ? instrument.ordinal() : -1;
      // Channel index 9 or a displayed name of DRUMS forces 128, which the pre-increment below
      // turns into case 129.
      if (channelPos == 9 || Objects.equals(StringsKt.replace(StringsKt.substringAfterLast(presetName, "- ", presetName), "_", " ", false), "DRUMS")) {
         ordinal = 128;
      }

      // Icon by instrument, keyed by ordinal + 1; 129 stands for drums
      int icon = R.drawable.ic_instrument_default;
      // A name that matches no instrument and is not drums stays at -1 and keeps the default icon.
      // Otherwise ordinal 0 becomes case 1, which gets ic_piano.
      if (ordinal != -1) {
         switch (++ordinal) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 7:
            case 8:
            case 9:
               icon = R.drawable.ic_piano;
               break;
            case 5:
            case 6:
            case 11:
            case 16:
            case 47:
            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
            case 105:
            case 106:
            case 107:
            case 108:
            case 109:
            case 110:
            case 112:
            case 113:
            case 114:
            case 122:
            case 123:
            case 124:
            case 125:
            case 126:
            case 127:
            case 128:
               icon = R.drawable.ic_other_instrument;
               break;
            case 10:
            case 12:
            case 13:
            case 14:
            case 15:
               icon = R.drawable.ic_mallets;
               break;
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
               icon = R.drawable.ic_organ;
               break;
            case 22:
            case 24:
               icon = R.drawable.ic_accordion;
               break;
            case 23:
               icon = R.drawable.ic_harmonica;
               break;
            case 25:
            case 26:
            case 33:
            case 36:
            case 37:
            case 38:
            case 121:
               icon = R.drawable.ic_guitar_acoustic;
               break;
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 34:
            case 35:
            case 39:
            case 40:
               icon = R.drawable.ic_guitar_electric;
               break;
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 111:
               icon = R.drawable.ic_violin;
               break;
            case 48:
               icon = R.drawable.ic_timpani;
               break;
            case 49:
            case 50:
            case 51:
            case 52:
            case 56:
               icon = R.drawable.ic_strings;
               break;
            case 53:
            case 54:
            case 55:
               icon = R.drawable.ic_choir;
               break;
            case 57:
            case 60:
            case 62:
            case 63:
            case 64:
               icon = R.drawable.ic_trumpet;
               break;
            case 58:
               icon = R.drawable.ic_trombone;
               break;
            case 59:
            case 61:
               icon = R.drawable.ic_tuba;
               break;
            case 65:
            case 66:
            case 67:
            case 68:
               icon = R.drawable.ic_saxophone;
               break;
            case 69:
            case 70:
            case 71:
            case 72:
               icon = R.drawable.ic_clarinet;
               break;
            case 73:
            case 74:
            case 75:
               icon = R.drawable.ic_flute;
               break;
            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86:
            case 87:
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
            case 93:
            case 94:
            case 95:
            case 96:
            case 97:
            case 98:
            case 99:
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
               icon = R.drawable.ic_synth;
               break;
            case 115:
            case 116:
            case 117:
            case 118:
            case 119:
            case 120:
            case 129:
               icon = R.drawable.ic_drums;
               break;
            default:
               break;
         }
      }

      b.icon.setImageResource(icon);
      // The argument order is (group, program): the channel index goes to
      // PresetsGridAdapter.selectedTrack and the row position goes to
      // PresetsGridAdapter.channelPosition.
      PresetClickListener onTextClick = new PresetClickListener(channelPos, position, activity, presetName);
      b.icon.setOnClickListener(onTextClick);
      b.nameText.setOnClickListener(onTextClick);
      // Flag 8 is Paint.UNDERLINE_TEXT_FLAG, so the name is drawn underlined.
      b.nameText.setPaintFlags(b.nameText.getPaintFlags() | 8);
      // The row is first reset to off, then each button is set from the stored code. The new
      // ChannelCheckListener is attached only after these calls, so it does not react to them.
      b.playRadio.setChecked(false);
      b.offRadio.setChecked(true);
      b.backgroundRadio.setChecked(false);
      Integer playStatus = selectedChannels.get(position);
      b.playRadio.setChecked(playStatus != null && playStatus == 0);
      Integer offStatus = selectedChannels.get(position);
      b.offRadio.setChecked(offStatus != null && offStatus == 1);
      Integer backgroundStatus = selectedChannels.get(position);
      b.backgroundRadio.setChecked(backgroundStatus != null && backgroundStatus == 2);
      b.radioGroup.setOnCheckedChangeListener(new ChannelCheckListener(b, channelRcv, position, activity, this));
   }

   /**
    * Keeps the binding of an item_channel view so onBindViewHolder can reach its widgets directly.
    */
   public static final class PresetViewHolder extends RecyclerView.ViewHolder {
      public final ChannelSelectionViews binding;

      public PresetViewHolder(View view) {
         super(view);
         this.binding = ChannelSelectionViews.bind(view);
      }
   }
}

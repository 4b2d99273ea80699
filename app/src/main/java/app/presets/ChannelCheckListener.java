/*
 * Writes a code for the radio choice on one preset row into the static
 * ChannelListAdapter.selectedChannels list at this row's slot. After the write it asks
 * ChannelSelectionUtils.helper to redraw the counter and background for the owning adapter's
 * preset list. ChannelListAdapter creates one listener per bound row, so slot is that row's
 * adapter position. Nothing is stored or redrawn when container is null.
 */
package app.presets;

import android.view.ViewGroup;
import android.widget.RadioGroup;

import app.calralio.ChannelSelectionUtils;

import com.calretro.pianopia.activities.MainActivity;

import java.util.ArrayList;

import app.bindings.ChannelSelectionViews;

/**
 * Stores the side chosen for one preset row in ChannelListAdapter.selectedChannels: 0 to play, 1 for
 * off, 2 for background. After storing, it refreshes the counter and background.
 */
public final class ChannelCheckListener implements RadioGroup.OnCheckedChangeListener {
   public final ChannelSelectionViews binding;
   public final ViewGroup container;
   public final int slot;
   public final MainActivity activity;
   public final ChannelListAdapter owner;

   public ChannelCheckListener(ChannelSelectionViews binding, ViewGroup container, int slot, MainActivity activity, ChannelListAdapter owner) {
      this.binding = binding;
      this.container = container;
      this.slot = slot;
      this.activity = activity;
      this.owner = owner;
   }

   @Override
   public final void onCheckedChanged(RadioGroup group, int select) {
      // The play branch refreshes the background before the counter, while the off and background
      // branches refresh the counter first.
      if (select == this.binding.playRadio.getId()) {
         if (this.container != null) {
            ChannelListAdapter.selectedChannels.set(this.slot, 0);
            ChannelSelectionUtils.ChannelSelectionHelper helper = ChannelSelectionUtils.helper;
            helper.refreshBackground(this.activity, this.binding, this.owner.presets);
            ChannelSelectionUtils.ChannelSelectionHelper.refreshCounter(helper, this.activity, this.binding, this.owner.presets, false, 8);
         }
      } else {
         ArrayList<Integer> channels;
         int value;
         if (select == this.binding.offRadio.getId()) {
            if (this.container == null) {
               return;
            }

            channels = ChannelListAdapter.selectedChannels;
            value = 1;
         } else {
            // An id that matches none of the three buttons, such as -1 after the group is cleared,
            // stores nothing.
            if (select != this.binding.backgroundRadio.getId() || this.container == null) {
               return;
            }

            channels = ChannelListAdapter.selectedChannels;
            value = 2;
         }

         // set replaces an existing entry and never grows the list, so a list shorter than slot +
         // 1 throws IndexOutOfBoundsException.
         channels.set(this.slot, value);
         ChannelSelectionUtils.ChannelSelectionHelper helper = ChannelSelectionUtils.helper;
         ChannelSelectionUtils.ChannelSelectionHelper.refreshCounter(helper, this.activity, this.binding, this.owner.presets, false, 8);
         helper.refreshBackground(this.activity, this.binding, this.owner.presets);
      }
   }
}

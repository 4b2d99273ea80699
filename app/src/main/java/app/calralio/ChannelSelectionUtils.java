/*
 * Turns the shared per-channel status list in ChannelListAdapter.selectedChannels into the note
 * view's two target arrays and the two limit labels. Status 0 entries feed getArraySelected
 * through refreshCounter, and status 2 entries feed getArraySelectedToBackground through
 * refreshBackground. Each counter fills a 16-slot scratch array in channel order, copies it slot
 * by slot into the view's array, and writes the number of free slots after the label text.
 * refreshAll is the entry point the click handlers use. Only refreshCounter goes on to move the
 * notes and scroll the keys view.
 */
package app.calralio;

import android.annotation.SuppressLint;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import ads.AppBarBinding;

import app.bindings.ChannelSelectionViews;
import app.bindings.PianoBindingContent;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.piano.PlaybackController;
import app.presets.ChannelListAdapter;
import kotlin.collections.CollectionsKt;

import com.calretro.pianopia.R;
import com.calretro.pianopia.activities.MainActivity;
import com.calretro.pianopia.components.views.notes.NotesView;

import java.util.ArrayList;
import java.util.Iterator;

public final class ChannelSelectionUtils {
    /**
     * A single shared instance, built once when the class loads. Callers reach refreshAll and
     * refreshBackground through it.
     */
    public static final ChannelSelectionUtils.ChannelSelectionHelper helper;

    static {
        helper = new ChannelSelectionUtils.ChannelSelectionHelper(null);
    }

    public static final class ChannelSelectionHelper {
        /**
         * The marker argument is ignored; the static block passes null.
         */
        public ChannelSelectionHelper(DefaultConstructorMarker marker) {}

        /**
         * Fills the foreground array from status-0 channels and updates the channel-limit label.
         * The helper argument is never read: the method reads the activity bindings and the shared
         * status list directly. views may be null, and then no radio button is touched.
         */
        public static void refreshCounter(ChannelSelectionHelper helper, MainActivity activity, ChannelSelectionViews views, ArrayList arrayChannels, boolean skipRefresh, int defaultsMask) {
            // Bit 8 of defaultsMask forces skipRefresh to false whatever was passed. refreshAll
            // passes 8, so it always gets the note and scroll refresh further down.
            defaultsMask &= 8;
            if ((defaultsMask) != 0) {
                skipRefresh = false;
            }

            Intrinsics.checkNotNullParameter(arrayChannels, "arrayChannels");
            TextView
                    limitLabel =
                    (((PianoBindingContent) ((AppBarBinding) activity.getBinding().content).content)
                            .channelViews
                            .textLimitChannels);
            // Throws with a message naming the binding path if the label view is null.
            Intrinsics.checkNotNullExpressionValue(
                    limitLabel, "activity.binding.appBarP\u2026hannels.textLimitChannels");
            NotesView
                    notesViewNotes =
                    (((PianoBindingContent) ((AppBarBinding) activity.getBinding().content).content)
                            .notesView);
            Intrinsics.checkNotNullExpressionValue(notesViewNotes, "activity.binding.appBarP\u2026ActivityContent.notesView");
            // Sixteen empty slots (channel -1, key -1, unselected). Slots past the last foreground
            // channel keep these values, and copying them clears the matching view entries.
            NotesView.SelectedKey[] slotKeys = new NotesView.SelectedKey[]{
                    new NotesView.SelectedKey(-1, -1, false),
                    new NotesView.SelectedKey(-1, -1, false),
                    new NotesView.SelectedKey(-1, -1, false),
                    new NotesView.SelectedKey(-1, -1, false),
                    new NotesView.SelectedKey(-1, -1, false),
                    new NotesView.SelectedKey(-1, -1, false),
                    new NotesView.SelectedKey(-1, -1, false),
                    new NotesView.SelectedKey(-1, -1, false),
                    new NotesView.SelectedKey(-1, -1, false),
                    new NotesView.SelectedKey(-1, -1, false),
                    new NotesView.SelectedKey(-1, -1, false),
                    new NotesView.SelectedKey(-1, -1, false),
                    new NotesView.SelectedKey(-1, -1, false),
                    new NotesView.SelectedKey(-1, -1, false),
                    new NotesView.SelectedKey(-1, -1, false), new NotesView.SelectedKey(-1, -1, false)
            };

            // selectedCount is the next free slot. After the loop, it is the number of foreground
            // channels placed.
            int selectedCount = 0;
            Iterable statuses = ChannelListAdapter.selectedChannels;
            int count = 0;

            // status 0 marks a foreground channel
            for (Object element : statuses) {
                if (((Number) element).intValue() == 0) count += 1;
            }

            Object stringBuilder;

            // More foreground channels than the view's array holds: only the label changes, to the
            // limit text followed by 0. views' limitRadio is checked when views and its radio are
            // non-null, and the view's array is left as it was.
            if (count > notesViewNotes.getArraySelected().size()) {
                RadioButton radioButtonLimitRadio = null;
                if (views != null) radioButtonLimitRadio = views.limitRadio;
                if (radioButtonLimitRadio != null) radioButtonLimitRadio.setChecked(true);

                stringBuilder = new StringBuilder();
                ((StringBuilder) stringBuilder).append(activity.getString(R.string.limit_channels));
                ((StringBuilder) stringBuilder).append(" 0");

            } else {
                int k = 0;
                // Walks the statuses with their index, so channelIndex points at the matching
                // string in arrayChannels. arrayChannels must be at least as long as the status
                // list.
                Iterator<Integer> statusIterator = ChannelListAdapter.selectedChannels.iterator();

                int status;
                while(statusIterator.hasNext()) {
                    status = ((Number) statusIterator.next()).intValue();
                    int channelIndex = k++;
                    // The index counter wrapped past Integer.MAX_VALUE into negatives, so this
                    // throws instead of reading with a negative index.
                    if (channelIndex < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }

                    // Foreground channels fill slots in list order, so the third status-0 channel
                    // lands in slot 2 whatever its list index.
                    if (status == 0) {
                        int emptyInstruments = selectedCount++;

                        NotesView.SelectedKey slotKey = slotKeys[emptyInstruments];
                        slotKey.selected = true;
                        slotKey = slotKeys[emptyInstruments];
                        // parseNumberGroup reads group 1 of the channel string as the slot's
                        // channel and group 2 as its keyIndex.
                        slotKey.channel = activity.getMidi()
                                .parseNumberGroup((String) arrayChannels.get(channelIndex), 1);
                        slotKey = slotKeys[emptyInstruments];
                        slotKey.keyIndex = activity.getMidi()
                                .parseNumberGroup((String) arrayChannels.get(channelIndex), 2);
                    }
                }

                if (selectedCount <= notesViewNotes.getArraySelected().size()) {
                    int position = 0;

                    // Copies slot i into view entry i, field by field, for every entry, so entries
                    // beyond the foreground count are reset to the empty slot values instead of
                    // keeping old channels. Example: with 16 entries and 3 foreground channels,
                    // entries 0 to 2 take their channels and keys, and entries 3 to 15 become (-1,
                    // -1, false).
                    Iterator<NotesView.SelectedKey> selectedIterator = (notesViewNotes.getArraySelected()).iterator();
                    while (selectedIterator.hasNext()) {
                        Object current = selectedIterator.next();
                        int instrumentIndex = position++;
                        // Same wraparound guard as above.
                        if (instrumentIndex < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }

                        NotesView.SelectedKey selectedKeyPlayed = (NotesView.SelectedKey) current;
                        NotesView.SelectedKey selectedKey = (NotesView.SelectedKey) (notesViewNotes.getArraySelected())
                                .get(instrumentIndex);
                        selectedKey.channel = slotKeys[instrumentIndex].channel;
                        selectedKey =  (NotesView.SelectedKey) notesViewNotes.getArraySelected().get(instrumentIndex);
                        selectedKey.keyIndex = slotKeys[instrumentIndex].keyIndex;
                        selectedKey =  (NotesView.SelectedKey) notesViewNotes.getArraySelected().get(instrumentIndex);
                        selectedKey.selected = slotKeys[instrumentIndex].selected;
                    }

                    // The number of free slots. With 16 entries and 3 foreground channels, the
                    // label reads the limit text followed by 13.
                    int remaining = notesViewNotes.getArraySelected().size() - selectedCount;
                    stringBuilder = new StringBuilder();
                    ((StringBuilder) stringBuilder).append(activity.getString(R.string.limit_channels));
                    ((StringBuilder) stringBuilder).append(" ");
                    ((StringBuilder) stringBuilder).append(remaining);
                    limitLabel.setText(((StringBuilder) stringBuilder).toString());
                    // With skipRefresh true, the array and label are updated but the note view is
                    // left as it is.
                    if (skipRefresh) {
                        return;
                    }

                    // Seek mode is read before the pressed state is reset. In seek mode, only that
                    // reset runs.
                    boolean seekMode = PlaybackController.isSeekMode;
                    notesViewNotes.resetPressedState();

                    if (!seekMode) {
                        notesViewNotes.clearShowPressed();

                        // With no foreground channel, the notes are not moved and the keys view is
                        // not scrolled.
                        if (selectedCount > 0) {
                            notesViewNotes.moveNotes(true, false);
                            notesViewNotes.seekLoop();

                            // If the first pass finds no pressed keys, the notes are moved once
                            // more and the keys are read again. The second result is used even if
                            // it is also empty.
                            ArrayList updated = notesViewNotes.updatePressedKeys();
                            if (updated.isEmpty()) {
                                notesViewNotes.moveNotes(true, false);
                                updated = notesViewNotes.updatePressedKeys();
                            }

                            activity.getKeysView().scrollToKeys(updated);
                        }
                    }

                    return;
                }

                RadioButton radioButton = null;
                if (views != null) radioButton = views.limitRadio;
                if (radioButton != null) radioButton.setChecked(true);


                stringBuilder = new StringBuilder();
                ((StringBuilder) stringBuilder).append(activity.getString(R.string.limit_channels));
                ((StringBuilder) stringBuilder).append(' ');
                int emptyInstruments = notesViewNotes.getArraySelected().size() - selectedCount;
                ((StringBuilder) stringBuilder).append(emptyInstruments);
            }

            // The shared exit for the over-limit branches; the in-range path sets the label and
            // returns on its own.
            limitLabel.setText(((StringBuilder) stringBuilder).toString());
        }

        /**
         * Tells the list adapter that all data changed, then reruns both counters. They run once
         * per entry whose status is 0, 1 or 2, and each pass recomputes from the whole list; 20
         * such channels run each counter 20 times. With an empty list, only the adapter notify
         * happens and both labels keep their previous text.
         */
        @SuppressLint(value = {"NotifyDataSetChanged"})
        public final void refreshAll(MainActivity activity, ArrayList<String> arrayChannels) {
            RecyclerView.Adapter adapter = (
                    ((PianoBindingContent) ((AppBarBinding) activity.getBinding().content).content)
                            .channelViews
                            .channelList
                            .getAdapter());
            // The adapter is null until one is set; in that case the notify step is skipped.
            if (adapter != null) adapter.notifyDataSetChanged();

            int k = ChannelListAdapter.selectedChannels.size();

            for(int j = 0; j < k; ++j) {
                int channelStatus = ChannelListAdapter.selectedChannels.get(j).intValue();

                if ((channelStatus == 0) || (channelStatus == 1) ||
                        (channelStatus == 2)) {
                    RecyclerView channelList = ((PianoBindingContent) ((AppBarBinding) activity.getBinding().content).content).channelViews.channelList;

                    ChannelSelectionHelper current = ChannelSelectionUtils.helper;
                    // Passes null views, so no radio button is checked from here, and mask 8, so
                    // the note refresh always runs.
                    refreshCounter(current, activity, null, arrayChannels, false, 8);
                    current.refreshBackground(activity, null, arrayChannels);
                }
            }
        }

        /**
         * The background counterpart of refreshCounter: fills getArraySelectedToBackground from
         * status-2 channels and sets the background limit label. It does not move notes or scroll;
         * it only resets the pressed state at the end. views may be null.
         */
        @SuppressLint(value = {"SetTextI18n"})
        public final void refreshBackground(MainActivity activity, ChannelSelectionViews views, ArrayList<String> arrayChannels) {
            Intrinsics.checkNotNullParameter(arrayChannels, "arrayChannels");
            TextView textViewLimit = (((PianoBindingContent) ((AppBarBinding) activity.getBinding().content).content)
                    .channelViews
                    .textLimitBackground);
            Intrinsics.checkNotNullExpressionValue(
                    textViewLimit, "activity.binding.appBarP\u2026LimitChannelsToBackground");
            NotesView notesView = (((PianoBindingContent) ((AppBarBinding) activity.getBinding().content).content)
                    .notesView);
            Intrinsics.checkNotNullExpressionValue(notesView, "activity.binding.appBarP\u2026ActivityContent.notesView");
            NotesView.SelectedKey[] selection = new NotesView.SelectedKey[] {
                    new NotesView.SelectedKey(-1, -1, false),
                    new NotesView.SelectedKey(-1, -1, false),
                    new NotesView.SelectedKey(-1, -1, false),
                    new NotesView.SelectedKey(-1, -1, false),
                    new NotesView.SelectedKey(-1, -1, false),
                    new NotesView.SelectedKey(-1, -1, false),
                    new NotesView.SelectedKey(-1, -1, false),
                    new NotesView.SelectedKey(-1, -1, false),
                    new NotesView.SelectedKey(-1, -1, false),
                    new NotesView.SelectedKey(-1, -1, false),
                    new NotesView.SelectedKey(-1, -1, false),
                    new NotesView.SelectedKey(-1, -1, false),
                    new NotesView.SelectedKey(-1, -1, false),
                    new NotesView.SelectedKey(-1, -1, false),
                    new NotesView.SelectedKey(-1, -1, false),
                    new NotesView.SelectedKey(-1, -1, false)
            };

            int selectedCount = 0;
            Iterable statuses = ChannelListAdapter.selectedChannels;
            int count = 0;

            // status 2 marks a background channel
            for (Object element : statuses) {
                if (((Number) element).intValue() == 2) count += 1;
            }

            StringBuilder stringBuilder;

            // Too many background channels: the label shows the limit text followed by 0, and the
            // background array is left unchanged.
            if (count > notesView.getArraySelectedToBackground().size()) {
                RadioButton radioBtn = null;
                if (views != null) radioBtn = views.limitRadio;
                if (radioBtn != null) radioBtn.setChecked(true);

                stringBuilder = new StringBuilder();
                stringBuilder.append(activity.getString(R.string.lim_channels_to_background));
                stringBuilder.append(" ");
                stringBuilder.append(0);
                textViewLimit.setText(stringBuilder.toString());
                return;
            }

            // The same indexed walk as in refreshCounter, so arrayChannels must be at least as
            // long as the status list.
            int k = 0;
            Iterator<Integer> statusIterator = ChannelListAdapter.selectedChannels.iterator();

            while (statusIterator.hasNext()) {
                int sectionValue = ((Number) statusIterator.next()).intValue();
                int iSection = k++;
                if (iSection < 0)  {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }

                // Background channels fill slots in list order. For example, statuses [2, 0, 2]
                // put list entries 0 and 2 into slots 0 and 1.
                if (sectionValue == 2) {
                    int sectionIndex = selectedCount++;
                    selection[sectionIndex].selected = true;
                    selection[sectionIndex].channel = activity.getMidi()
                            .parseNumberGroup(
                                    (String) (arrayChannels).get(iSection), 1);
                    selection[sectionIndex].keyIndex = activity.getMidi()
                            .parseNumberGroup(
                                    (String) (arrayChannels).get(iSection), 2);
                }
            }

            if (selectedCount > notesView.getArraySelectedToBackground().size()) {
                RadioButton radioBtn = null;
                if (views != null) radioBtn = views.limitRadio;
                if (radioBtn != null) radioBtn.setChecked(true);
                stringBuilder = new StringBuilder();
                stringBuilder.append(activity.getString(R.string.lim_channels_to_background));
                stringBuilder.append(" ");
                stringBuilder.append(notesView.getArraySelectedToBackground().size() - selectedCount);
                textViewLimit.setText(stringBuilder.toString());
                return;
            }

            // Copies every slot into the matching view entry, so entries past the background count
            // are reset to (-1, -1, false).
            Iterator<NotesView.SelectedKey> backgroundIterator = notesView.getArraySelectedToBackground().iterator();

            int i = 0;
            while (backgroundIterator.hasNext()) {
                NotesView.SelectedKey current = backgroundIterator.next();
                int idx = i++;
                if (idx < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }

                ((NotesView.SelectedKey) notesView.getArraySelectedToBackground().get(idx)).channel = selection[idx].channel;
                ((NotesView.SelectedKey) notesView.getArraySelectedToBackground().get(idx)).keyIndex = selection[idx].keyIndex;
                ((NotesView.SelectedKey) notesView.getArraySelectedToBackground().get(idx)).selected = selection[idx].selected;
            }

            stringBuilder = new StringBuilder();
            stringBuilder.append(activity.getString(R.string.lim_channels_to_background));
            stringBuilder.append(" ");
            // The number of free background slots. For example, 16 entries and 4 background
            // channels give 12.
            stringBuilder.append(notesView.getArraySelectedToBackground().size() - selectedCount);
            textViewLimit.setText(stringBuilder.toString());
            // Resets the view's pressed state after the array changes. Unlike refreshCounter, no
            // other note refresh follows.
            notesView.resetPressedState();
        }
    }
}

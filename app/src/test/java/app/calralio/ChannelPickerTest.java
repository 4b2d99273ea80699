/*
 * Runs Robolectric tests that write an 18-track MIDI file and pass it to MainActivity as a chosen
 * song, then wait for loading to finish. They then drive the channel picker through its rows and
 * buttons. Row statuses read from ChannelListAdapter.selectedChannels are 0 for play, 1 for off
 * and 2 for background. Each group holds at most 16 channels, checked against the selection lists
 * in NotesView.
 */
package app.calralio;

import static com.calretro.pianopia.AppTestSupport.idle;
import static com.calretro.pianopia.AppTestSupport.startMainActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.bindings.ChannelSelectionViews;
import app.bindings.PianoBindingContent;
import app.midi.MidiFile;
import app.midi.TrackBuffer;
import app.piano.NotePlaybackTask;
import app.presets.ChannelListAdapter;
import com.calretro.pianopia.activities.MainActivity;
import com.calretro.pianopia.components.views.keys.KeysView;
import com.calretro.pianopia.components.views.notes.NotesView;
import midievent.InstrumentChange;
import midievent.NoteEvent;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The channel picker shown after a song of 18 channels loads (channel t % 16 on track t). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class ChannelPickerTest {
    // Sorted by channel, the rows are Ch.0 (tracks 0, 16), Ch.1 (1, 17), Ch.2 ... Ch.15; Ch.9 (row 11) is drums.
    private static final int DRUMS = 11, CH2 = 4, CH15 = 17;
    /**
     * Set by load; each test calls it first.
     */
    private MainActivity activity;
    private PianoBindingContent.ChannelViews picker;
    private NotesView notes;

    /**
     * Track t holds one note on channel t % 16, pitch 60 + t, starting at tick t × 240 and
     * released 200 ticks later by a velocity-0 event; for example, track 2 plays pitch 62 on
     * channel 2 from tick 480.
     */
    private void load() throws Exception {
        activity = startMainActivity();
        List<TrackBuffer> tracks = new ArrayList<>();
        for (int t = 0; t < 18; t++) {
            TrackBuffer track = new TrackBuffer();
            track.insert(new NoteEvent(t * 240L, t % 16, 60 + t, 100));
            track.insert(new NoteEvent(t * 240L + 200, t % 16, 60 + t, 0));
            tracks.add(track);
        }
        // Program 40 on channel 1 is why row 2 is labelled VIOLIN.
        tracks.get(1).insert(new InstrumentChange(0, 1, 40));
        File song = new File(activity.getExternalFilesDir(null), "Band.mid");
        new MidiFile(480, tracks).writeTo(song);

        // The launch is recorded by the shadow, and its result is delivered by hand with the
        // extras MainActivity reads.
        activity.songsLauncher.launch(new Intent(activity, MainActivity.class));
        ShadowActivity shadow = shadowOf(activity);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("isMidi", song.getPath()).putExtra("isLocal", false).putExtra("isLesson", false));
        // Loading may run off the main looper, so each round also sleeps in real time; the loop
        // gives up after 200 rounds rather than hanging.
        for (int i = 0; i < 200 && activity.getComponents().loadingOverlay.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // With both timers cancelled, the tests advance playback themselves and nothing moves the
        // notes during assertions.
        activity.midi.playTimer.cancel();
        activity.midi.clockTimer.cancel();
        Thread.sleep(20);
        picker = activity.getBinding().content.content.channelViews;
        notes = activity.getNotesView();
    }

    private ChannelSelectionViews row(int position) {
        // Scrolling first binds the row, since findViewHolderForAdapterPosition returns null for
        // an unbound position.
        picker.channelList.scrollToPosition(position);
        idle();
        return ((ChannelListAdapter.PresetViewHolder) picker.channelList.findViewHolderForAdapterPosition(position)).binding;
    }

    /**
     * The result is 18 copies of first with the given index/value pairs overwritten; for example,
     * statuses(0, 11, 2, 17, 2) is all 0 except rows 11 and 17, which are 2.
     */
    private static List<Integer> statuses(int first, int... changes) {
        List<Integer> list = new ArrayList<>(Collections.nCopies(18, first));
        for (int i = 0; i < changes.length; i += 2) list.set(changes[i], changes[i + 1]);
        return list;
    }

    /** The selected channel/track pairs of one group. */
    private static List<String> chosen(List<NotesView.SelectedKey> keys) {
        List<String> pairs = new ArrayList<>();
        for (NotesView.SelectedKey key : keys) {
            if (key.selected) pairs.add(key.channel + "/" + key.keyIndex);
        }
        return pairs;
    }

    @Test
    public void thePickerListsEveryChannel() throws Exception {
        load();
        assertEquals(View.VISIBLE, picker.root.getVisibility());
        assertEquals(18, picker.channelList.getAdapter().getItemCount());
        // Label index 2 is row 2, channel 1 on track 1, with its single note and instrument; the
        // drums row shows its channel 1-based, as 10.
        assertEquals("Ch. 1 - (1) - 1 notes - VIOLIN", activity.getMidi().channelLabels.get(2));
        assertEquals("VIOLIN", row(2).nameText.getText().toString());
        assertEquals("Channel: 10", row(DRUMS).channelLabel.getText().toString());
    }

    @Test
    public void theFirst16ChannelsThatAreNotDrumsAreTheUsersPartByDefault() throws Exception {
        load();
        // Every row except the drums row and row 17 plays, giving exactly 16; rows 11 and 17 fill
        // two background slots, leaving 14 free.
        assertEquals(statuses(0, DRUMS, 2, CH15, 2), ChannelListAdapter.selectedChannels);
        assertEquals(16, chosen(notes.arraySelected).size());
        assertEquals(List.of("9/9", "15/15"), chosen(notes.arraySelectedToBackground));
        assertTrue(row(DRUMS).backgroundRadio.isChecked());
        assertEquals("Free channels to play: 0", picker.textLimitChannels.getText().toString());
        assertEquals("Free background channels: 14", picker.textLimitBackground.getText().toString());
    }

    @Test
    public void theButtonsSetEveryChannel() throws Exception {
        load();
        picker.backgroundButton.performClick();
        // With 18 rows and room for 16, the background button leaves rows 16 and 17 off.
        assertEquals(statuses(2, 16, 1, CH15, 1), ChannelListAdapter.selectedChannels);
        assertEquals(List.of(), chosen(notes.arraySelected));
        assertEquals(16, chosen(notes.arraySelectedToBackground).size());

        picker.resetButton.performClick();
        assertEquals(statuses(1), ChannelListAdapter.selectedChannels);
        assertEquals(List.of(), chosen(notes.arraySelectedToBackground));

        picker.foregroundButton.performClick();
        assertEquals(statuses(0, DRUMS, 2, CH15, 2), ChannelListAdapter.selectedChannels);
    }

    @Test
    public void aBackgroundChannelSoundsByItselfAndLeavesTheUsersNotes() throws Exception {
        load();
        // Row 4 is channel 2 on track 2, whose note is pitch 62.
        row(CH2).backgroundRadio.performClick();
        assertFalse(chosen(notes.arraySelected).contains("2/2"));
        assertTrue(chosen(notes.arraySelectedToBackground).contains("2/2"));

        NotesView.DownNote note = notes.downNotes.stream().filter(n -> n.channel == 2).findFirst().get();
        NotePlaybackTask tick = new NotePlaybackTask(activity.midi);
        // Playback is stepped until the note reaches the limit line, with at most 2000 ticks, and
        // then once more so that it sounds.
        for (int i = 0; i < 2000 && note.startPosition < notes.limit; i++) {
            tick.run();
        }
        tick.run();
        idle();
        // The native channel plays the note, while no pressed key comes from channel 2, so the
        // user is not asked to play it.
        assertTrue(activity.nativeLib.channels[2].notes.contains(62));
        for (KeysView.PlayedKey key : notes.updatePressedKeys()) {
            assertTrue(key.channel != 2);
        }
    }

    @Test
    public void aSeventeenthChannelInOneGroupIsRefused() throws Exception {
        load();
        ChannelSelectionViews last = row(CH15);
        // With the play group full, clicking play on row 17, which was background, leaves it off
        // rather than background.
        last.playRadio.performClick();
        assertEquals(Integer.valueOf(1), ChannelListAdapter.selectedChannels.get(CH15));
        assertTrue(last.offRadio.isChecked());
        assertEquals(16, chosen(notes.arraySelected).size());

        picker.backgroundButton.performClick();
        // After the background button fills that group, row 16 stays off when its background radio
        // is clicked.
        row(16).backgroundRadio.performClick();
        assertEquals(Integer.valueOf(1), ChannelListAdapter.selectedChannels.get(16));
        assertEquals(16, chosen(notes.arraySelectedToBackground).size());
    }

    @Test
    public void closingThePanelKeepsTheChoice() throws Exception {
        load();
        row(CH2).backgroundRadio.performClick();
        picker.closeButton.performClick();
        idle();
        assertEquals(View.GONE, picker.root.getVisibility());
        // Moving row 4 to background frees one play slot, so the play group drops to 15 and the
        // choice survives closing.
        assertEquals(statuses(0, CH2, 2, DRUMS, 2, CH15, 2), ChannelListAdapter.selectedChannels);
        assertEquals(List.of("2/2", "9/9", "15/15"), chosen(notes.arraySelectedToBackground));
        assertEquals(15, chosen(notes.arraySelected).size());
    }
}

package app.piano;

import android.annotation.SuppressLint;
import android.view.View;

import app.calralio.CalraLioInit;
import app.calralio.ToolDialogs;
import app.databinding.ActivityMainBinding;
import app.listeners.ResetViewRunnable;
import app.listeners.UncheckSwitchRunnable;
import app.presets.PresetAdapter2;
import app.tasks.SongUiTask;

import ads.j4_2;

import com.calretro.pianopia.activities.MainActivity;
import com.calretro.pianopia.components.views.keys.KeysView;
import com.calretro.pianopia.components.views.notes.NotesView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Turns the loaded MIDI data into the falling notes of NotesView, builds the channel picker labels
 * and drives the play, stop and seek state. The static fields are shared by every instance and are
 * read from other classes.
 */
public final class PlaybackController {

    public final MainActivity activity;
    public final ActivityMainBinding binding;
    public final NotesView notesView;
    public final KeysView keysView;

    public f8.a_2 midi;

    public static boolean isPlaying;
    public static boolean isWaiting;
    public boolean isReset;
    public boolean isCancelled;
    public boolean needsRestart;

    public static int currentNoteIndex;

    public final ArrayList<String> channelLabels;

    public long startTime;
    public int tickCount;
    public int progressCount;

    public Timer playTimer;
    public Timer clockTimer;

    public SessionState sessionState;

    public static boolean isScrolling;
    public static boolean isSeekMode;

    public static int seekPosition;
    public static int resumeIndex;
    public static float seekOffset;
    public static float scrollOffset;

    public PlaybackController(MainActivity activity, ActivityMainBinding binding,
                               NotesView notesView, KeysView keysView) {
        this.activity = activity;
        this.binding = binding;
        this.notesView = notesView;
        this.keysView = keysView;
        this.channelLabels = new ArrayList<>();
    }

    /**
     * Never returns null: when midi is unset the call below runs, and if it returns, `throw null`
     * raises a NullPointerException.
     */
    public final f8.a_2 getMidi() {
        f8.a_2 current = this.midi;
        if (current != null) return current;
        j4_2.r("midi");
        throw null;
    }

    /**
     * Reports whether the current note has reached the limit line, so playback should wait. It
     * only applies while playing manually with notes loaded and not stopped. currentNoteIndex must
     * be a valid index into getDownNotes().
     */
    public final boolean checkLimitReached() {
        if (activity.isAutoPlay) return false;
        if (!isPlaying) return false;
        if (notesView.getDownNotes().isEmpty()) return false;
        if (notesView.getStopAll()) return false;

        if (notesView.getDownNotes().get(currentNoteIndex).top >= notesView.getLimit()) {
            isWaiting = true;
            if (activity.playMode == 1) {
                notesView.setStopSounds(true);
            }
            isSeekMode = false;
            activity.runOnUiThread(new SongPlayedLogger(this));
            return true;
        }
        // Not at the limit yet, so any earlier wait or restart request no longer holds.
        needsRestart = false;
        isWaiting = false;
        return false;
    }

    /**
     * With more than two channel labels the channel picker is shown; otherwise the tool dialog
     * opens instead.
     */
    public final void resumePlayback() {
        if (channelLabels.size() > 2) {
            binding.channelsLayout.rootView.setVisibility(View.VISIBLE);
        } else {
            ToolDialogs.Companion.show(ToolDialogs.Companion, activity, binding, null, 4);
        }
        activity.showLoading(false);
        activity.showControls(true);
        notesView.setStopAll(false);
        binding.loadingLayout.setVisibility(View.GONE);
        binding.controlsBar.setVisibility(View.VISIBLE);
        binding.infoBar.setVisibility(View.VISIBLE);
        binding.seekBar.setVisibility(View.VISIBLE);
        binding.leftActions.setVisibility(View.VISIBLE);
        binding.rightActions.setVisibility(View.VISIBLE);
        // Set before the click so the play button handler already sees playback as active.
        isPlaying = true;
        binding.topBar.playButton.performClick();
    }

    /**
     * Builds one Note per note-on in the 21..108 key range from every track. Y positions are time
     * / 5 and negative, so later notes sit higher. It then builds the channel labels, loads
     * instrument programs and sets up the seek bar.
     */
    public final void loadSongNotes() {
        MidiTiming timing = MidiTiming.INSTANCE;
        f8.a_2 midi = getMidi();
        // Cleared so tempos from a previous song do not carry over. A later tempo at the same tick
        // overwrites the earlier one, whichever track it came from.
        MidiTiming.tempoChanges.clear();

        // Collect the tempo changes (tick -> bpm) of every track
        Iterable tracks = midi.d;
        for (Object obj : tracks) {
            f8.b_2 track = (f8.b_2) obj;
            Iterable events = track.e;
            for (Object event : events) {
                if (event instanceof h8.n_2) {
                    MidiTiming tempoTiming = MidiTiming.INSTANCE;
                    HashMap<Long, Float> tempoChanges = MidiTiming.tempoChanges;
                    h8.n_2 tempoEvent = (h8.n_2) event;
                    Long time = Long.valueOf(tempoEvent.s);
                    Float bpm = tempoEvent.A;
                    tempoChanges.put(time, bpm);
                }
            }
        }

        Iterable tracks1 = getMidi().d;

        int trackIndex = 0;
        for (Object o : tracks1) {
            int trackNum = trackIndex + 1;
            if (trackIndex < 0) {
                y3.a_2.e();
                throw null;
            }
            f8.b_2 midiTrack = (f8.b_2) o;
            TreeSet trackEvents = midiTrack.e;

            // eventIndex is an index into this list and is reused below to search forward for the
            // matching note-off.
            List list = o8.e_2.i(trackEvents);

            int eventIndex = 0;
            for (Object o1 : list) {
                int eventNum = eventIndex + 1;
                if (eventIndex < 0) {
                    y3.a_2.e();
                    throw null;
                }
                g8.d_2 midiEvent = (g8.d_2) o1;

                if (activity.getPlaybackController().getMidi().d.get(trackIndex).e.contains(midiEvent)
                        && midiEvent instanceof g8.g_2) {
                    g8.g_2 noteOn = (g8.g_2) midiEvent;
                    int noteValue = noteOn.z;

                    // Only piano keys with a non-zero velocity
                    if (noteValue >= 21 && noteValue <= 108 && noteOn.A != 0) {
                        MidiTiming ticksConverter = MidiTiming.INSTANCE;
                        long tick = noteOn.s;
                        f8.a_2 songMidi = getMidi();
                        int resolution = songMidi.c;

                        HashMap tempoEvents = MidiTiming.tempoChanges;
                        // MIDI assumes 120 BPM until the first tempo change.
                        float lastBpm = 120.0F;
                        // Walked in ascending tick order, so each tempo point's time builds on the
                        // previous one.
                        Iterator iterator = ((TreeMap) c3.x_2.c(tempoEvents)).entrySet().iterator();
                        long lastTick = 0L;
                        long lastTime = 0L;

                        long currentTime;
                        long leftTick;
                        long leftTime;
                        long currentTick;
                        long nextTick;
                        long nextTime;

                        // Find the tempo points around the note's tick
                        while (true) {
                            if (!iterator.hasNext()) {
                                nextTime = 0L;
                                nextTick = 0L;
                                leftTick = 0L;
                                leftTime = 0L;
                                currentTick = lastTick;
                                currentTime = lastTime;
                                break;
                            }
                            Map.Entry tempoEntry = (Map.Entry) iterator.next();
                            Object key = tempoEntry.getKey();
                            currentTick = ((Number) key).longValue();
                            // 60000000 / bpm is microseconds per quarter note, for example 120 BPM
                            // gives 500000.
                            currentTime = f6.a_2.f(
                                    currentTick - lastTick,
                                    (int) (60000000 / lastBpm),
                                    resolution
                            ) + lastTime;
                            Object newBpm = tempoEntry.getValue();
                            lastBpm = ((Number) newBpm).floatValue();
                            if (currentTick <= tick) {
                                lastTime = currentTime;
                                lastTick = currentTick;
                                continue;
                            }
                            leftTick = lastTick;
                            leftTime = lastTime;
                            nextTick = currentTick;
                            nextTime = currentTime;
                            break;
                        }

                        if (currentTick < tick) {
                            // Past the last tempo change: use the end of the song as upper point
                            nextTime = f6.a_2.f(songMidi.a() - lastTick, (int) (60000000 / lastBpm), resolution) + currentTime;
                            nextTick = songMidi.a();
                        } else {
                            lastTick = leftTick;
                            lastTime = leftTime;
                        }

                        // Linear interpolation between the surrounding tempo points
                        long noteStartTime = (long) (lastTime + (tick - lastTick) / ((double) (nextTick - lastTick) / (nextTime - lastTime)));

                        List eventList = list;
                        long duration = 0L;
                        int eventCount = eventList.size();

                        // The note ends at the next note-off (or zero-velocity note-on) of the same key and channel
                        for (int futureIdx = eventIndex; futureIdx < eventCount; futureIdx++) {
                            g8.d_2 futureEvent = (g8.d_2) eventList.get(futureIdx);

                            if (futureEvent instanceof g8.f_2) {
                                g8.f_2 noteOff = (g8.f_2) futureEvent;
                                if (noteOff.s > noteOn.s && noteOff.z == noteOn.z && noteOff.y == noteOn.y) {
                                    MidiTiming midiToTicks = MidiTiming.INSTANCE;
                                    long endTick = noteOff.s;
                                    duration = MidiTiming.ticksToMillis(tick, endTick - tick, activity.getPlaybackController().getMidi());
                                    break;
                                }
                            }
                            if (futureEvent instanceof g8.g_2) {
                                g8.g_2 sameNoteOff = (g8.g_2) futureEvent;
                                if (sameNoteOff.s > noteOn.s && sameNoteOff.z == noteOn.z && sameNoteOff.A == 0 && sameNoteOff.y == noteOn.y) {
                                    MidiTiming midiToTicks2 = MidiTiming.INSTANCE;
                                    long endTick2 = sameNoteOff.s;
                                    duration = MidiTiming.ticksToMillis(tick, endTick2 - tick, activity.getPlaybackController().getMidi());
                                    break;
                                }
                            }
                        }

                        ArrayList<NotesView.Note> downNotes = notesView.getDownNotes();
                        long negativeStart = -noteStartTime;
                        // Example: start 1000 and duration 500 give bottom -200 and top -300, so
                        // top is always at or above bottom.
                        float topY = (negativeStart - duration) / 5.0F;
                        float bottomY = negativeStart / 5.0F;
                        int pitchIndex = noteOn.z - 21;
                        int channel = noteOn.y;
                        int velocity = noteOn.A;

                        NotesView.Note newNote = new NotesView.Note(pitchIndex, topY, bottomY, channel, trackIndex, velocity, null, 64);
                        downNotes.add(newNote);

                        // A separate Note object with the same values, so later edits to one list
                        // do not move the other's notes.
                        notesView.getDownNotesOriginal().add(new NotesView.Note(
                                noteOn.z - 21,
                                topY,
                                bottomY,
                                noteOn.y,
                                trackIndex,
                                noteOn.A,
                                null, 64
                        ));

                        activity.runOnUiThread(new ProgressCounterTask(this));
                    }
                }
                eventIndex = eventNum;
            }
            trackIndex = trackNum;
        }

        notesView.setShowTime(true);

        // With no playable notes the channel labels and seek bar are left untouched.
        if (notesView.getDownNotes().isEmpty()) {
            activity.hideLoading();
            activity.runOnUiThread(new ShowToastTask(this));
            return;
        }

        // Each label starts as "Ch. <channel> - (<track>)". The loop below appends " - <count>
        // notes - <instrument>", and parseNumberGroup reads these numbers back by position.
        channelLabels.clear();
        ArrayList<ChannelInfo> channelList = new ArrayList<>();

        int midiTrackCount = getMidi().d.size();

        for (int t = 0; t < midiTrackCount; t++) {
            for (g8.d_2 msg : getMidi().d.get(t).e) {
                if (msg instanceof g8.b_2) {
                    g8.b_2 chMsg = (g8.b_2) msg;
                    if (!channelLabels.contains("Ch. " + chMsg.y + " - (" + t + ')'))
                        channelLabels.add("Ch. " + chMsg.y + " - (" + t + ')');

                    Object existingChannel = null;
                    for (Object o : channelList) {
                        ChannelInfo ch = (ChannelInfo) o;
                        if (ch.channel == chMsg.y && ch.track == t) {
                            existingChannel = o;
                            break;
                        }
                    }
                    // A (channel, track) pair is registered the first time any such event appears,
                    // so it can end with a count of 0.
                    if (existingChannel == null)
                        channelList.add(new ChannelInfo(chMsg.y, t, 0, String.valueOf(g8.i_2.a_2.values()[0])));

                    ChannelInfo foundChannel = null;
                    for (Object o : channelList) {
                        ChannelInfo ch = (ChannelInfo) o;
                        if (ch.channel == chMsg.y && ch.track == t) {
                            foundChannel = ch;
                            break;
                        }
                    }

                    if (foundChannel != null) {
                        // Counts every non-zero-velocity note-on, including pitches outside
                        // 21..108 that are never drawn.
                        if (msg instanceof g8.g_2 && ((g8.g_2) msg).A != 0)
                            foundChannel.count++;
                        if (msg instanceof g8.i_2) {
                            g8.i_2 instMsg = (g8.i_2) msg;
                            // instMsg.z must be a valid index into values().
                            foundChannel.instrument = String.valueOf(instMsg.y == 9 ? "DRUMS" : (Object) g8.i_2.a_2.values()[instMsg.z]);
                        }
                    }
                }
            }
        }

        List channelLabelsSorted = channelLabels;
        if (channelLabelsSorted.size() > 1)
            o8.c_2.g(channelLabelsSorted, new ChannelComparator(this));

        int idx = 0;
        // ArrayList.set is not a structural change, so replacing elements while iterating does not
        // throw ConcurrentModificationException.
        for (String label : channelLabels) {
            int currentIdx = idx + 1;
            if (idx < 0) { y3.a_2.e(); throw null; }

            int channelNum = parseNumberGroup(label, 1);
            int trackNum = parseNumberGroup(label, 2);
            String instrument = "- " + g8.i_2.a_2.values()[0];
            int noteCount = 0;

            for (ChannelInfo ch : channelList) {
                if (channelNum == ch.channel && trackNum == ch.track) {
                    noteCount = ch.count;
                    instrument = "- " + ch.instrument;
                }
            }
            // Channel 9 is always shown as drums, whatever program it received.
            if (channelNum == 9) instrument = "- DRUMS";

            channelLabels.set(idx, channelLabels.get(idx) + " - " + noteCount + " notes " + instrument);
            idx = currentIdx;
        }

        ArrayList<String> labelsCopy = channelLabels;
        System.out.println(labelsCopy);

        // Channels without a program change fall back to preset 0. presets must not be empty.
        for (int ch = 0; ch < 16; ch++) {
            if (ch == 9) continue;
            activity.synth.programSelect(activity.presetAdapter.presets.get(0).getSfId(), activity.presetAdapter.presets.get(0).getBank(), 0, ch);
        }

        int ctr = 0;
        for (String label : channelLabels) {
            int labelIdx = ctr + 1;
            if (ctr < 0) { y3.a_2.e(); throw null; }

            int midiSize = getMidi().d.size();
            for (int i = 0; i < midiSize; i++) {
                // Applies every program change of every track in track order, so a channel changed
                // more than once ends on the last one seen. Preset index z must exist for each
                // program z.
                for (g8.d_2 msg : getMidi().d.get(i).e) {
                    if (msg instanceof g8.i_2) {
                        g8.i_2 instEvent = (g8.i_2) msg;
                        if (instEvent.y != 9) {
                            activity.synth.programSelect(activity.presetAdapter.presets.get(instEvent.z).getSfId(), activity.presetAdapter.presets.get(instEvent.z).getBank(), instEvent.z, instEvent.y);
                            activity.midiHandler.setProgram(instEvent.z, instEvent.y);
                        }
                    }
                }
            }

            ctr = labelIdx;
        }

        // Channel 9 is the drum channel
        activity.synth.programSelect(activity.presetAdapter.presets.get(128).getSfId(), activity.presetAdapter.presets.get(128).getBank(), 128, 9);

        // Channels whose note count (third number) is 0 are dropped. Removal happens in a second
        // pass, because removing while iterating channelLabels would throw
        // ConcurrentModificationException.
        ArrayList<String> zeroNoteChannels = new ArrayList<>();
        int ctr2 = 0;
        for (String label : channelLabels) {
            int labelIdx = ctr2 + 1;
            if (ctr2 < 0) { y3.a_2.e(); throw null; }
            if (parseNumberGroup(label, 3) == 0) zeroNoteChannels.add(label);
            ctr2 = labelIdx;
        }
        int ctr3 = 0;
        for (String label : zeroNoteChannels) {
            int labelIdx = ctr3 + 1;
            if (ctr3 < 0) { y3.a_2.e(); throw null; }
            channelLabels.remove(label);
            ctr3 = labelIdx;
        }

        // The loop below treats index i of both lists as the same note, so the two orders must
        // agree.
        o8.c_2.g(notesView.getDownNotes(), NoteOrderComparator.instance);
        o8.c_2.g(notesView.getDownNotesOriginal(), NoteStartComparator.instance);

        float lastTimestamp = 0.0F;
        float minY = 0.0F;

        // Snap notes starting shortly before the previous one to the same start, and find the last note
        for (int timeIdx = 0; timeIdx < notesView.getDownNotesOriginal().size(); timeIdx++) {
            NotesView.Note scaleTimeNote = notesView.getDownNotesOriginal().get(timeIdx);

            float noteStart = scaleTimeNote.bottom;

            // Example: anchor -100 and bottom -103 move the bottom to -100 and the top down by 3,
            // keeping the length. lastTimestamp is not moved for a snapped note, so a chain of
            // close starts all snap to the same anchor.
            if (noteStart < lastTimestamp && noteStart > lastTimestamp - 5.0F) {
                float diff = notesView.getDownNotes().get(timeIdx).bottom - lastTimestamp;
                notesView.getDownNotes().get(timeIdx).bottom = lastTimestamp;
                notesView.getDownNotesOriginal().get(timeIdx).bottom = lastTimestamp;
                notesView.getDownNotes().get(timeIdx).top -= diff;
                notesView.getDownNotesOriginal().get(timeIdx).top -= diff;
            } else {
                lastTimestamp = noteStart;
            }

            float candidateY = scaleTimeNote.top;
            // The most negative top is the note that ends last. If no top is below 0,
            // currentNoteIndex keeps its previous value.
            if (candidateY < minY) {
                currentNoteIndex = timeIdx;
                minY = candidateY;
            }
        }

        Objects.requireNonNull(notesView);
        seekPosition = 0;
        resumeIndex = currentNoteIndex;
        seekOffset = 0.0F;
        scrollOffset = 0.0F;

        activity.runOnUiThread(new CalraLioInit(activity, channelLabels));

        int firstNoteBottom = androidx.appcompat.widget.q_2.i(notesView.getDownNotes().get(0).bottom);
        // The range spans from the first note's bottom to the last note's top. Example: 0 and
        // -3000 give a maximum of 3000.
        binding.seekBar.setMax(-(androidx.appcompat.widget.q_2.i(notesView.getDownNotes().get(currentNoteIndex).top) - firstNoteBottom));

        binding.seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
    }

    /**
     * Returns the position-th (1-based) run of digits in text. Example: "Ch. 3 - (1) - 42 notes"
     * gives 3, 1 and 42 for positions 1, 2 and 3. It throws when there are fewer runs than
     * position.
     */
    public final int parseNumberGroup(String text, int position) {
        b9.c_2 matches = c9.g_2.a(new c9.g_2("[0-9]+"), text, 0, 2);
        MatchValueReader reader = MatchValueReader.INSTANCE;
        List list = b9.d_2.k(new b9.h_2<>(matches, reader));
        return Integer.parseInt((String) list.get(position - 1));
    }

    /**
     * Clears every note list and all per-channel selections. Unless isReset is set, it also
     * returns the preset selection to preset 0. isReset skips that reset once and is cleared here.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void stopPlayback() {
        activity.runOnUiThread(new ResetViewRunnable(this, 1));

        if (!isReset) {
            if (!activity.presetAdapter.presets.isEmpty()) {
                activity.synth.programSelect(activity.presetAdapter.presets.get(0).getSfId(), activity.presetAdapter.presets.get(0).getBank(), 0, 0);
                activity.midiHandler.setProgram(0, 0);
                activity.presetAdapter.presets.get(PresetAdapter2.selectedPosition).setClicked(false);
                // selectedPosition may exceed the number of split presets. In that case the split
                // entry is left as it is.
                try {
                    activity.presetAdapter.splitPresets.get(PresetAdapter2.selectedPosition).setClicked(false);
                } catch (IndexOutOfBoundsException e) {}

                PresetAdapter2.selectedPosition = 0;
                PresetAdapter2.lastIsSplit = true;
                activity.presetAdapter.presets.get(0).setClicked(true);
            }

            MainActivity mainActivity = activity;
            Objects.requireNonNull(mainActivity);
            mainActivity.runOnUiThread(new UncheckSwitchRunnable(mainActivity));
        }
        isReset = false;
        isSeekMode = false;
        activity.runOnUiThread(new AdapterRefreshTask(this));

        notesView.setStopSounds(true);
        notesView.setStopAll(true);
        notesView.getArrayWho().clear();
        notesView.getDownNotes().clear();
        notesView.getDownNotesOriginal().clear();
        notesView.clearShowPressed();

        // Resets the selection for all 16 MIDI channels. Only channel 0 of arraySelected is passed
        // true.
        NoteSelection.set(-1, -1, true, notesView.getArraySelected(), 0);
        NoteSelection.set(-1, -1, false, notesView.getArraySelected(), 1);
        NoteSelection.set(-1, -1, false, notesView.getArraySelected(), 2);
        NoteSelection.set(-1, -1, false, notesView.getArraySelected(), 3);
        NoteSelection.set(-1, -1, false, notesView.getArraySelected(), 4);
        NoteSelection.set(-1, -1, false, notesView.getArraySelected(), 5);
        NoteSelection.set(-1, -1, false, notesView.getArraySelected(), 6);
        NoteSelection.set(-1, -1, false, notesView.getArraySelected(), 7);
        NoteSelection.set(-1, -1, false, notesView.getArraySelected(), 8);
        NoteSelection.set(-1, -1, false, notesView.getArraySelected(), 9);
        NoteSelection.set(-1, -1, false, notesView.getArraySelected(), 10);
        NoteSelection.set(-1, -1, false, notesView.getArraySelected(), 11);
        NoteSelection.set(-1, -1, false, notesView.getArraySelected(), 12);
        NoteSelection.set(-1, -1, false, notesView.getArraySelected(), 13);
        NoteSelection.set(-1, -1, false, notesView.getArraySelected(), 14);
        NoteSelection.set(-1, -1, false, notesView.getArraySelected(), 15);

        NoteSelection.set(-1, -1, false, notesView.getArraySelectedToBackground(), 0);
        NoteSelection.set(-1, -1, false, notesView.getArraySelectedToBackground(), 1);
        NoteSelection.set(-1, -1, false, notesView.getArraySelectedToBackground(), 2);
        NoteSelection.set(-1, -1, false, notesView.getArraySelectedToBackground(), 3);
        NoteSelection.set(-1, -1, false, notesView.getArraySelectedToBackground(), 4);
        NoteSelection.set(-1, -1, false, notesView.getArraySelectedToBackground(), 5);
        NoteSelection.set(-1, -1, false, notesView.getArraySelectedToBackground(), 6);
        NoteSelection.set(-1, -1, false, notesView.getArraySelectedToBackground(), 7);
        NoteSelection.set(-1, -1, false, notesView.getArraySelectedToBackground(), 8);
        NoteSelection.set(-1, -1, false, notesView.getArraySelectedToBackground(), 9);
        NoteSelection.set(-1, -1, false, notesView.getArraySelectedToBackground(), 10);
        NoteSelection.set(-1, -1, false, notesView.getArraySelectedToBackground(), 11);
        NoteSelection.set(-1, -1, false, notesView.getArraySelectedToBackground(), 12);
        NoteSelection.set(-1, -1, false, notesView.getArraySelectedToBackground(), 13);
        NoteSelection.set(-1, -1, false, notesView.getArraySelectedToBackground(), 14);
        NoteSelection.set(-1, -1, false, notesView.getArraySelectedToBackground(), 15);

        currentNoteIndex = 0;
    }

    public final void startSong(String s) {
        isPlaying = false;
        startTime = System.currentTimeMillis();
        progressCount = 0;
        tickCount = 0;
        activity.runOnUiThread(new SongUiTask(this, s, 1));
    }

    public final void updateElapsedTime() {
        // Measured on the calling thread, before the task waits in the UI queue.
        final long elapsed = System.currentTimeMillis() - startTime;
        progressCount = 0;
        activity.runOnUiThread(new DelayedHideTask(this, elapsed));
    }

    public final void loadFileInBackground(final File file) {
        new Thread(new FileLoadTask(this, file, 0)).start();
    }

    /**
     * Names holding the "%_._%" marker yield element 1 of the split result; other names are
     * returned unchanged.
     */
    public final String extractTrackName(String filename) {
        return c9.m_2.l(filename, "%_._%", false, 2)
                ? (String) c9.m_2.v(filename, new String[]{"%_._%"}, false, 0, 6).get(1)
                : filename;
    }

    public static void playInBackground(PlaybackController controller, String fileName, boolean resume, int bitmask) {
        // Bit 2 of bitmask forces resume to false. Example: bitmask 2 ignores a true resume.
        boolean resumeArg = (bitmask & 2) != 0 ? false : resume;
        new Thread(new AssetSongLoader(controller, resumeArg, fileName)).start();
    }

    /**
     * First run of digits in str; for channel labels this is the channel number.
     */
    public static final int extractNumber(PlaybackController controller, String str) {
        return Integer.parseInt((String) b9.d_2.k(b9.d_2.j(
                c9.g_2.a(new c9.g_2("[0-9]+"), str, 0, 2),
                MatchValueGetter.INSTANCE)).get(0));
    }

    public static final String formatChannelName(String str) {
        return c9.k_2.j(c9.m_2.x(str, "- ", null, 2), "_", " ", false, 4);
    }

    public final boolean hasNoDownNotes() {
        // The emptiness is read again after posting the reset task.
        if (notesView.getDownNotes().isEmpty()) {
            activity.runOnUiThread(new LayoutResetTask(this, 0));
        }
        return notesView.getDownNotes().isEmpty();
    }

    /**
     * Totals for one (channel, track) pair. count holds non-zero-velocity note-ons only.
     */
    public static final class ChannelInfo {
        public final int channel;
        public final int track;
        public int count;
        public String instrument;

        public ChannelInfo(int channel, int track, int count, String instrument) {
            this.channel = channel;
            this.track = track;
            this.count = count;
            this.instrument = instrument;
        }
    }
}

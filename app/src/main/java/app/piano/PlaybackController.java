/*
 * Turns a loaded MIDI file into note objects for NotesView, builds the per-channel label list,
 * selects synthesizer programs and runs the load, play and stop cycle of the piano screen.
 * loadSongNotes does the main work: it gathers tempo changes into MidiTiming.tempoChanges and
 * turns each piano-range note-on into two matching DownNote entries, one per note list. It then
 * labels the channels, sets programs, aligns near-simultaneous starts and sizes the seek bar.
 * stopPlayback empties what loadSongNotes filled and resets the selections, while startTimers and
 * stopTimers own the two java.util.Timer threads. Much of the playback state is static, so it is
 * shared by every instance and read directly by listeners such as SeekBarListener; UI work is
 * posted through activity.runOnUiThread.
 */
package app.piano;

import android.annotation.SuppressLint;
import android.view.View;

import app.calralio.CalraLioInit;
import app.calralio.Tutorial;
import app.databinding.ActivityMainBinding;
import app.listeners.ResetViewRunnable;
import app.listeners.UncheckSwitchRunnable;
import app.presets.PresetsGridAdapter;
import app.tasks.SongUiTask;
import app.midi.MidiFile;
import app.midi.TrackBuffer;
import app.timing.TickConverter;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import midievent.ChannelEvent;
import midievent.InstrumentChange;
import midievent.MidiEvent;
import midievent.NoteEvent;
import midievent.NoteOffEvent;
import midimeta.TempoEvent;

import kotlin.jvm.internal.Intrinsics;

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

public final class PlaybackController {

    public final MainActivity activity;
    public final ActivityMainBinding binding;
    public final NotesView notesView;
    public final KeysView keysView;

    /**
     * The song being processed, read through getMidi, which throws until this is assigned; it must
     * be set before loadSongNotes runs.
     */
    public MidiFile midi;

    /**
     * Static, so shared by all instances: isPlaying gates checkLimitReached and stopTimers and is
     * cleared by startSong, and isWaiting is set while the current note sits at the limit.
     */
    public static boolean isPlaying;
    public static boolean isWaiting;
    public boolean skipPresetReset;
    public boolean isCancelled;
    public boolean needsRestart;

    /**
     * Set by loadSongNotes to the index of the note with the smallest endPosition, reset to 0 by
     * stopPlayback and read by checkLimitReached.
     */
    public static int currentNoteIndex;

    /**
     * Holds "Ch. <channel> - (<track>)" entries that loadSongNotes extends with a note count and
     * instrument; parseNumberGroup relies on that order of numbers.
     */
    public final ArrayList<String> channelLabels;
    /** Other callers' names for channelLabels (one list). */
    public final ArrayList<String> arrayChannels;
    public final ArrayList<String> tracks;

    /**
     * startTime is set by startSong and read by updateElapsedTime; progressCount is zeroed by
     * both.
     */
    public long startTime;
    public int tickCount;
    public int progressCount;

    /**
     * Null while not running; startTimers creates them and stopTimers cancels and clears them.
     */
    public Timer playTimer;
    public Timer clockTimer;

    public SessionState sessionState;
    public boolean particlesActive;
    public boolean songPlayedLogged;
    public static boolean playerShown;

    public static boolean isScrolling;
    public static boolean isSeekMode;

    /**
     * Zeroed each time a song's notes are loaded, except resumeIndex, which then starts at
     * currentNoteIndex.
     */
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
        this.arrayChannels = channelLabels;
        // All three list fields name one ArrayList, so clearing, sorting or editing through any of
        // them changes the others.
        this.tracks = channelLabels;
    }

    public final MidiFile getMidi() {
        MidiFile current = this.midi;
        if (current != null) return current;
        // The intrinsic always throws, so the following throw null is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("midi");
        throw null;
    }

    /**
     * Playback must wait only outside auto-play, while playing, with notes loaded and not fully
     * stopped, and once the note at currentNoteIndex has an endPosition at or past the view's
     * limit. The early returns leave isWaiting and needsRestart untouched; only a full check that
     * finds the limit not reached clears them.
     */
    public final boolean checkLimitReached() {
        if (keysView.autoPlayMode) return false;
        if (!isPlaying) return false;
        if (notesView.getDownNotes().isEmpty()) return false;
        if (notesView.getStopAll()) return false;

        if (notesView.getDownNotes().get(currentNoteIndex).endPosition >= notesView.getLimit()) {
            isWaiting = true;
            // Play mode 1 also silences the notes view while waiting.
            if (activity.playMode == 1) {
                notesView.setStopSounds(true);
            }
            isSeekMode = false;
            // Posted on every call that reaches this branch.
            activity.runOnUiThread(new SongPlayedLogger(this));
            return true;
        }
        needsRestart = false;
        isWaiting = false;
        return false;
    }

    /**
     * With more than two channel labels the channels layout is shown, otherwise Tutorial.show is
     * called; either way the loading layer gives way to the playing controls.
     */
    public final void resumePlayback() {
        if (channelLabels.size() > 2) {
            binding.channelsLayout.rootView.setVisibility(View.VISIBLE);
        } else {
            Tutorial.Companion.show(Tutorial.Companion, activity, binding, null, 4);
        }
        activity.setLoading(false);
        activity.showControls(true);
        notesView.setStopAll(false);
        binding.loadingLayout.setVisibility(View.GONE);
        binding.controlsBar.setVisibility(View.VISIBLE);
        binding.infoBar.setVisibility(View.VISIBLE);
        binding.seekBar.setVisibility(View.VISIBLE);
        binding.leftActions.setVisibility(View.VISIBLE);
        binding.rightActions.setVisibility(View.VISIBLE);
        // isPlaying is set before the synthetic click, so the play button's handler runs with a
        // playing song.
        isPlaying = true;
        binding.topBar.playButton.performClick();
    }

    /**
     * Appends to both note lists without clearing them, so stopPlayback must have emptied them
     * first or the notes of two songs mix.
     */
    public final void loadSongNotes() {
        MidiTiming timing = MidiTiming.INSTANCE;
        MidiFile midi = getMidi();
        // The tempo map is static, so it is emptied here; otherwise tempos from the previous song
        // would shift this song's note times.
        MidiTiming.tempoChanges.clear();

        // Collect the tempo changes (tick -> bpm) of every track
        Iterable tracks = midi.tracks;
        for (Object obj : tracks) {
            TrackBuffer track = (TrackBuffer) obj;
            Iterable events = track.events;
            for (Object event : events) {
                if (event instanceof TempoEvent) {
                    MidiTiming tempoTiming = MidiTiming.INSTANCE;
                    HashMap<Long, Float> tempoChanges = MidiTiming.tempoChanges;
                    TempoEvent tempoEvent = (TempoEvent) event;
                    Long time = Long.valueOf(tempoEvent.tick);
                    Float bpm = tempoEvent.getBpm();
                    // Keyed by tick, so when two tracks set a tempo at the same tick, the later
                    // track's value wins.
                    tempoChanges.put(time, bpm);
                }
            }
        }

        Iterable midiTracks = getMidi().tracks;

        int trackIndex = 0;
        for (Object o : midiTracks) {
            int trackNum = trackIndex + 1;
            if (trackIndex < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            TrackBuffer midiTrack = (TrackBuffer) o;
            TreeSet trackEvents = midiTrack.events;

            // A positional list of the track's events lets the note-off search below start at this
            // note's own index.
            List list = CollectionsKt.toList(trackEvents);

            int eventIndex = 0;
            for (Object o1 : list) {
                int eventNum = eventIndex + 1;
                if (eventIndex < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                MidiEvent midiEvent = (MidiEvent) o1;

                // The event must also be found in the track with the same index in the MIDI
                // returned by activity.getMidi().getMidi(); only note-on events are turned into
                // notes.
                if (activity.getMidi().getMidi().tracks.get(trackIndex).events.contains(midiEvent)
                        && midiEvent instanceof NoteEvent) {
                    NoteEvent noteOn = (NoteEvent) midiEvent;
                    int noteValue = noteOn.note;

                    // Only piano keys with a non-zero velocity
                    if (noteValue >= 21 && noteValue <= 108 && noteOn.velocity != 0) {
                        MidiTiming ticksConverter = MidiTiming.INSTANCE;
                        long tick = noteOn.tick;
                        MidiFile songMidi = getMidi();
                        int resolution = songMidi.resolution;

                        HashMap tempoEvents = MidiTiming.tempoChanges;
                        // Time before the first tempo event is measured at 120 bpm, the MIDI
                        // default.
                        float lastBpm = 120.0F;
                        Iterator iterator = ((TreeMap) MapsKt.toSortedMap(tempoEvents)).entrySet().iterator();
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
                            // Running out of entries means no tempo change lies after the note;
                            // currentTick then holds the last point reached, which is at or before
                            // the note, so the check below takes the end-of-song branch.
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
                            // Each segment is converted with the bpm in force at its start
                            // (60000000 / bpm microseconds per quarter note), and only then does
                            // lastBpm take the entry's value, because a tempo change applies from
                            // its own tick onward.
                            currentTime = TickConverter.ticksToMicros(
                                    currentTick - lastTick,
                                    (int) (60000000 / lastBpm),
                                    resolution
                            ) + lastTime;
                            Object newBpm = tempoEntry.getValue();
                            lastBpm = ((Number) newBpm).floatValue();
                            // Tempo points at or before the note move the left point forward; the
                            // first point after it becomes the right point and ends the search.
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

                        if (currentTick <= tick) {
                            // Past the last tempo change: use the end of the song as upper point
                            nextTime = TickConverter.ticksToMicros(songMidi.endTick() - lastTick, (int) (60000000 / lastBpm), resolution) + currentTime;
                            nextTick = songMidi.endTick();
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
                            MidiEvent futureEvent = (MidiEvent) eventList.get(futureIdx);

                            if (futureEvent instanceof NoteOffEvent) {
                                NoteOffEvent noteOff = (NoteOffEvent) futureEvent;
                                if (noteOff.tick > noteOn.tick && noteOff.note == noteOn.note && noteOff.channel == noteOn.channel) {
                                    MidiTiming midiToTicks = MidiTiming.INSTANCE;
                                    long endTick = noteOff.tick;
                                    duration = MidiTiming.ticksToMillis(tick, endTick - tick, getMidi());
                                    break;
                                }
                            }
                            if (futureEvent instanceof NoteEvent) {
                                NoteEvent zeroVelocityNote = (NoteEvent) futureEvent;
                                if (zeroVelocityNote.tick > noteOn.tick && zeroVelocityNote.note == noteOn.note && zeroVelocityNote.velocity == 0 && zeroVelocityNote.channel == noteOn.channel) {
                                    MidiTiming midiToTicks2 = MidiTiming.INSTANCE;
                                    long zeroVelocityTick = zeroVelocityNote.tick;
                                    duration = MidiTiming.ticksToMillis(tick, zeroVelocityTick - tick, getMidi());
                                    break;
                                }
                            }
                        }

                        ArrayList<NotesView.DownNote> downNotes = notesView.getDownNotes();
                        long negativeStart = -noteStartTime;
                        // Times are negated and divided by 5, so later notes get more negative
                        // positions; a note starting at 1000 with duration 500 gets topY -300 and
                        // bottomY -200.
                        float topY = (negativeStart - duration) / 5.0F;
                        float bottomY = negativeStart / 5.0F;
                        int pitchIndex = noteOn.note - 21;
                        int channel = noteOn.channel;
                        int velocity = noteOn.velocity;

                        // Each note is built twice as separate objects, so the two lists never
                        // share a note instance.
                        NotesView.DownNote newNote = new NotesView.DownNote(pitchIndex, topY, bottomY, channel, trackIndex, velocity, 0);
                        downNotes.add(newNote);

                        notesView.getDownNotesOriginal().add(new NotesView.DownNote(
                                noteOn.note - 21,
                                topY,
                                bottomY,
                                noteOn.channel,
                                trackIndex,
                                noteOn.velocity,
                                0
                        ));

                        // A ProgressCounterTask is posted for every note added.
                        activity.runOnUiThread(new ProgressCounterTask(this));
                    }
                }
                eventIndex = eventNum;
            }
            trackIndex = trackNum;
        }

        notesView.setShowTime(true);

        // When no playable note was found, loading ends with a toast, and the channel, program and
        // seek-bar setup below is skipped.
        if (notesView.getDownNotes().isEmpty()) {
            activity.setLoading(false);
            activity.runOnUiThread(new ShowToastTask(this));
            return;
        }

        // Rebuilt for each load: every distinct channel and track pair with any channel event gets
        // one label, and a matching ChannelInfo tallies its note-ons and instrument.
        channelLabels.clear();
        ArrayList<ChannelInfo> channelList = new ArrayList<>();

        int midiTrackCount = getMidi().tracks.size();

        for (int t = 0; t < midiTrackCount; t++) {
            for (MidiEvent msg : getMidi().tracks.get(t).events) {
                if (msg instanceof ChannelEvent) {
                    ChannelEvent chMsg = (ChannelEvent) msg;
                    if (!channelLabels.contains("Ch. " + chMsg.channel + " - (" + t + ')'))
                        channelLabels.add("Ch. " + chMsg.channel + " - (" + t + ')');

                    Object existingChannel = null;
                    for (Object o : channelList) {
                        ChannelInfo ch = (ChannelInfo) o;
                        if (ch.channel == chMsg.channel && ch.track == t) {
                            existingChannel = o;
                            break;
                        }
                    }
                    if (existingChannel == null)
                        channelList.add(new ChannelInfo(chMsg.channel, t, 0, String.valueOf(InstrumentChange.GmInstrument.values()[0])));

                    ChannelInfo foundChannel = null;
                    for (Object o : channelList) {
                        ChannelInfo ch = (ChannelInfo) o;
                        if (ch.channel == chMsg.channel && ch.track == t) {
                            foundChannel = ch;
                            break;
                        }
                    }

                    if (foundChannel != null) {
                        // Counts every note-on with non-zero velocity, including keys outside 21
                        // to 108 that produced no note object.
                        if (msg instanceof NoteEvent && ((NoteEvent) msg).velocity != 0)
                            foundChannel.count++;
                        if (msg instanceof InstrumentChange) {
                            InstrumentChange instMsg = (InstrumentChange) msg;
                            // Channel 9 is always shown as DRUMS; otherwise the program number
                            // indexes GmInstrument, and a later program change overwrites an
                            // earlier one.
                            foundChannel.instrument = String.valueOf(instMsg.channel == 9 ? "DRUMS" : (Object) InstrumentChange.GmInstrument.values()[instMsg.program]);
                        }
                    }
                }
            }
        }

        List sortedChannelLabels = channelLabels;
        // ChannelComparator orders by the first number, the channel; the sort is stable, so equal
        // channels keep the track order of the scan above.
        if (sortedChannelLabels.size() > 1)
            kotlin.collections.CollectionsKt.sortWith(sortedChannelLabels, new ChannelComparator(this));

        int idx = 0;
        for (String label : channelLabels) {
            int currentIdx = idx + 1;
            if (idx < 0) { CollectionsKt.throwIndexOverflow(); throw null; }

            // Example: "Ch. 3 - (1)" gives channel 3 and track 1, and becomes "Ch. 3 - (1) - 42
            // notes - <instrument>" when its ChannelInfo counted 42 note-ons.
            int channelNum = parseNumberGroup(label, 1);
            int trackNum = parseNumberGroup(label, 2);
            String instrument = "- " + InstrumentChange.GmInstrument.values()[0];
            int noteCount = 0;

            for (ChannelInfo ch : channelList) {
                if (channelNum == ch.channel && trackNum == ch.track) {
                    noteCount = ch.count;
                    instrument = "- " + ch.instrument;
                }
            }
            if (channelNum == 9) instrument = "- DRUMS";

            // set replaces an element without a structural change, so the for-each iterator over
            // this same list stays valid.
            channelLabels.set(idx, channelLabels.get(idx) + " - " + noteCount + " notes " + instrument);
            idx = currentIdx;
        }

        ArrayList<String> labelsCopy = channelLabels;
        System.out.println(labelsCopy);

        // The 15 melodic channels first get preset 0, so channels without any program change still
        // sound; channel 9 is set separately below.
        for (int ch = 0; ch < 16; ch++) {
            if (ch == 9) continue;
            activity.nativeLib.programSelect(activity.soundFontLoader.presets.get(0).getSfId(), activity.soundFontLoader.presets.get(0).getBank(), 0, ch);
        }

        int ctr = 0;
        // The inner pass applies every non-drum program change across all tracks in order, so the
        // last one for a channel decides; the label is not read inside, so each pass applies the
        // same changes.
        for (String label : channelLabels) {
            int labelIdx = ctr + 1;
            if (ctr < 0) { CollectionsKt.throwIndexOverflow(); throw null; }

            int midiSize = getMidi().tracks.size();
            for (int i = 0; i < midiSize; i++) {
                for (MidiEvent msg : getMidi().tracks.get(i).events) {
                    if (msg instanceof InstrumentChange) {
                        InstrumentChange instEvent = (InstrumentChange) msg;
                        if (instEvent.channel != 9) {
                            // The preset is looked up at the index equal to the program number,
                            // and midiHandler is given the same program.
                            activity.nativeLib.programSelect(activity.soundFontLoader.presets.get(instEvent.program).getSfId(), activity.soundFontLoader.presets.get(instEvent.program).getBank(), instEvent.program, instEvent.channel);
                            activity.midiHandler.setProgram(instEvent.program, instEvent.channel);
                        }
                    }
                }
            }

            ctr = labelIdx;
        }

        // Channel 9 is the drum channel
        activity.nativeLib.programSelect(activity.soundFontLoader.presets.get(128).getSfId(), activity.soundFontLoader.presets.get(128).getBank(), activity.soundFontLoader.presets.get(128).getPreset(), 9);

        ArrayList<String> zeroNoteChannels = new ArrayList<>();
        int ctr2 = 0;
        for (String label : channelLabels) {
            int labelIdx = ctr2 + 1;
            if (ctr2 < 0) { CollectionsKt.throwIndexOverflow(); throw null; }
            // The third number in a finished label is its note count: "Ch. 3 - (1) - 0 notes -
            // ..." gives 3, 1 and 0, so that label is dropped.
            if (parseNumberGroup(label, 3) == 0) zeroNoteChannels.add(label);
            ctr2 = labelIdx;
        }
        int ctr3 = 0;
        // Removal goes through a separate list because removing from channelLabels inside its own
        // for-each would throw ConcurrentModificationException.
        for (String label : zeroNoteChannels) {
            int labelIdx = ctr3 + 1;
            if (ctr3 < 0) { CollectionsKt.throwIndexOverflow(); throw null; }
            channelLabels.remove(label);
            ctr3 = labelIdx;
        }

        // Both lists are sorted before the snapping pass, which reads them at the same index.
        kotlin.collections.CollectionsKt.sortWith(notesView.getDownNotes(), NoteOrderComparator.instance);
        kotlin.collections.CollectionsKt.sortWith(notesView.getDownNotesOriginal(), NoteStartComparator.instance);

        float lastTimestamp = 0.0F;
        float minY = 0.0F;

        // Snap notes starting shortly before the previous one to the same start, and find the last note
        for (int timeIdx = 0; timeIdx < notesView.getDownNotesOriginal().size(); timeIdx++) {
            NotesView.DownNote timeNote = notesView.getDownNotesOriginal().get(timeIdx);

            float noteStart = timeNote.startPosition;

            // Example: with lastTimestamp -200, a note starting at -203 moves to -200 and its end
            // moves by +3, so its length is kept, while one starting at -206 becomes the new
            // lastTimestamp. Snapped notes do not move lastTimestamp, so a run of notes all within
            // 5 of it snaps to one start.
            if (noteStart < lastTimestamp && noteStart > lastTimestamp - 5.0F) {
                float diff = notesView.getDownNotes().get(timeIdx).startPosition - lastTimestamp;
                notesView.getDownNotes().get(timeIdx).startPosition = lastTimestamp;
                notesView.getDownNotesOriginal().get(timeIdx).startPosition = lastTimestamp;
                notesView.getDownNotes().get(timeIdx).endPosition -= diff;
                notesView.getDownNotesOriginal().get(timeIdx).endPosition -= diff;
            } else {
                lastTimestamp = noteStart;
            }

            // Read after any snap; currentNoteIndex ends at the note with the smallest
            // endPosition, or keeps its prior value if no endPosition is below 0.
            float candidateY = timeNote.endPosition;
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

        // CalraLioInit receives the final labels, with zero-note channels already removed.
        activity.runOnUiThread(new CalraLioInit(activity, channelLabels));

        int firstNoteBottom = Math.round(notesView.getDownNotes().get(0).startPosition);
        // Example: a first note starting at 0 and an endPosition of -1200 at currentNoteIndex give
        // a maximum of 1200; the empty check above guarantees a first note exists.
        binding.seekBar.setMax(-(Math.round(notesView.getDownNotes().get(currentNoteIndex).endPosition) - firstNoteBottom));

        binding.seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
    }

    /**
     * Returns the position-th run of digits, counting from 1, as an int; "Ch. 10 - (2)" with
     * position 2 gives 2, and a position beyond the number of runs throws
     * IndexOutOfBoundsException.
     */
    public final int parseNumberGroup(String text, int position) {
        Sequence<MatchResult> matches = new Regex("[0-9]+").findAll(text, 0);
        MatchValueReader reader = MatchValueReader.INSTANCE;
        List list = SequencesKt.toList(SequencesKt.map(matches, reader));
        return Integer.parseInt((String) list.get(position - 1));
    }

    /**
     * Clears every note list and all per-channel selections. Unless skipPresetReset is set, it also
     * returns the preset selection to preset 0. skipPresetReset skips that reset once and is cleared here.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void stopPlayback() {
        activity.runOnUiThread(new ResetViewRunnable(this, 1));

        if (!skipPresetReset) {
            // With no presets loaded, only the switch reset below runs.
            if (!activity.soundFontLoader.presets.isEmpty()) {
                activity.nativeLib.programSelect(activity.soundFontLoader.presets.get(0).getSfId(), activity.soundFontLoader.presets.get(0).getBank(), 0, 0);
                activity.midiHandler.setProgram(0, 0);
                // The clicked flag of the previously selected preset is cleared before the
                // selection moves to 0.
                activity.soundFontLoader.presets.get(PresetsGridAdapter.selectedPosition).setClicked(false);
                try {
                    // customPresets may hold fewer entries than the selected index; that case is
                    // ignored.
                    activity.soundFontLoader.customPresets.get(PresetsGridAdapter.selectedPosition).setClicked(false);
                } catch (IndexOutOfBoundsException e) {}

                PresetsGridAdapter.selectedPosition = 0;
                PresetsGridAdapter.lastIsSplit = true;
                activity.soundFontLoader.presets.get(0).setClicked(true);
            }

            MainActivity mainActivity = activity;
            Objects.requireNonNull(mainActivity);
            mainActivity.runOnUiThread(new UncheckSwitchRunnable(mainActivity));
        }
        skipPresetReset = false;
        isSeekMode = false;
        activity.runOnUiThread(new AdapterRefreshTask(this));

        // Sound and drawing are stopped before the note lists are emptied.
        notesView.setStopSounds(true);
        notesView.setStopAll(true);
        notesView.getWaitedKeys().clear();
        notesView.getDownNotes().clear();
        notesView.getDownNotesOriginal().clear();
        notesView.clearShowPressed();

        // Resets all 16 entries of both selection arrays; only index 0 of arraySelected gets true.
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

        // loadSongNotes leaves the index at this value unless some note ends below 0.
        currentNoteIndex = 0;
    }

    /**
     * Marks the song as not playing and restarts the elapsed-time clock that updateElapsedTime
     * reads, then hands the name to SongUiTask on the UI thread.
     */
    public final void startSong(String s) {
        isPlaying = false;
        startTime = System.currentTimeMillis();
        progressCount = 0;
        tickCount = 0;
        activity.runOnUiThread(new SongUiTask(this, s, 1));
    }

    public final void updateElapsedTime() {
        // Milliseconds since the last startSong, taken on the calling thread before the UI task is
        // posted.
        final long elapsed = System.currentTimeMillis() - startTime;
        progressCount = 0;
        activity.runOnUiThread(new DelayedHideTask(this, elapsed));
    }

    // The file is read on the new thread; the throws clause is for the caller's catch.
    public final void loadFileInBackground(final File file) throws java.io.FileNotFoundException {
        new Thread(new FileLoadTask(this, file, 0)).start();
    }

    /**
     * Returns the part between the first and second "%_._%" separator, or the rest after a single
     * one; "a%_._%Song%_._%x" gives "Song", and a name without the separator is returned
     * unchanged.
     */
    public final String extractTrackName(String filename) {
        return StringsKt.contains(filename, "%_._%", false)
                ? (String) StringsKt.split(filename, new String[]{"%_._%"}, false, 0).get(1)
                : filename;
    }

    public static void playInBackground(PlaybackController controller, String fileName, boolean resume, int bitmask) {
        // When the bit with value 2 is set in bitmask, the passed resume is ignored and false is
        // used; a bitmask of 0 keeps it.
        boolean resumeArg = (bitmask & 2) != 0 ? false : resume;
        new Thread(new AssetSongLoader(controller, resumeArg, fileName)).start();
    }

    /**
     * Parses the first run of digits, so "Ch. 12 - (3)" gives 12; the controller is not read, and
     * a string without digits throws.
     */
    public static final int extractNumber(PlaybackController controller, String str) {
        return Integer.parseInt((String) SequencesKt.toList(SequencesKt.map(
                new Regex("[0-9]+").findAll(str, 0),
                MatchValueGetter.INSTANCE)).get(0));
    }

    public static final String formatChannelName(String str) {
        // Keeps the text after the last "- ", or the whole string if there is none, with
        // underscores turned into spaces: "Ch. 0 - (1) - 5 notes - A_B" gives "A B".
        return StringsKt.replace(StringsKt.substringAfterLast(str, "- ", str), "_", " ", false);
    }

    /**
     * Posts a layout reset when the list is empty, then reports emptiness by reading the list a
     * second time.
     */
    public final boolean hasNoDownNotes() {
        if (notesView.getDownNotes().isEmpty()) {
            activity.runOnUiThread(new LayoutResetTask(this, 0));
        }
        return notesView.getDownNotes().isEmpty();
    }

    /**
     * Per channel and track pair: the number of note-ons with non-zero velocity and the name of
     * the last instrument set for it.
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

    /** The recording session (RecordClickListener's name for sessionState). */
    public final SessionState getChannelInfo() {
        return sessionState;
    }

    public final void setChannelInfo(SessionState session) {
        sessionState = session;
    }

    // The loaders' and listeners' names for resumePlayback, hasNoDownNotes, stopPlayback,
    // loadSongNotes and startSong.
    public final void onLoadFinished() {
        resumePlayback();
    }

    public final boolean isStopped() {
        return hasNoDownNotes();
    }

    public final void reset() {
        stopPlayback();
    }

    public final void setupTrack() {
        loadSongNotes();
    }

    public final void setSongName(String name) {
        startSong(name);
    }

    /**
     * Starts the timers that play a loaded song: NotePlaybackTask moves the notes every 5 ms (1 px
     * per tick at speed 1.0) and ViewRefreshTask redraws the views about 60 times a second.
     */
    public final void startTimers() {
        // The null checks make repeated calls harmless, and both tasks run on Timer threads rather
        // than the UI thread.
        if (playTimer == null) {
            playTimer = new Timer("play");
            playTimer.scheduleAtFixedRate(new NotePlaybackTask(this), 0, 5);
        }
        if (clockTimer == null) {
            clockTimer = new Timer("clock");
            clockTimer.scheduleAtFixedRate(new ViewRefreshTask(this), 0, 16);
        }
    }

    /** Stops the timers once no song is loaded; a loaded song keeps them. */
    public final void stopTimers() {
        // Returns early while a song is playing.
        if (isPlaying) {
            return;
        }
        if (playTimer != null) {
            playTimer.cancel();
            // A cancelled Timer cannot be scheduled again, so it is dropped to let startTimers
            // create a new one.
            playTimer = null;
        }
        if (clockTimer != null) {
            clockTimer.cancel();
            clockTimer = null;
        }
    }
}

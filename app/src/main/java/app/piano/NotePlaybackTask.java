/*
 * Runs as a timer task once per tick and makes up to four passes over the shared note list of
 * playback.notesView, in this order: advancing notes while playing, pulling back sounding notes
 * while paused, the animation toward the next note, and the catch-up scroll. Each DownNote carries
 * a state that only moves forward, from 0 (waiting) to 1 (key on) to 2 (finished), so a note is
 * pressed and released at most once however many ticks it spends near the limit line. Playback
 * flags are static fields on PlaybackController and the MIDI port is the static
 * MidiConnection.inputPort, so this task reads and writes state that other classes also touch.
 * Notes on background hands are sounded on the KeysView and, when a device is connected, sent as
 * raw three-byte MIDI messages.
 */
package app.piano;

import android.media.midi.MidiInputPort;

import com.calretro.pianopia.activities.MainActivity;
import com.calretro.pianopia.components.views.keys.KeysView;
import com.calretro.pianopia.components.views.notes.NotesView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per-tick update: moves the falling notes, presses and releases keys when notes
 * reach the limit line, and scrolls the notes when playback falls behind.
 */
public final class NotePlaybackTask extends TimerTask {

    /**
     * Source of the notes view, keys view, activity and timers that every pass below works on.
     */
    public final PlaybackController playback;

    public NotePlaybackTask(PlaybackController playback) {
        this.playback = playback;
    }

    /**
     * The passes are independent if-blocks, so one tick may run several of them, and each re-reads
     * playback.notesView.
     */
    @Override
    public void run() {
        // Playing: move notes down and press/release keys as they cross the limit line
        NotesView notesView = playback.notesView;
        // The playing pass needs sound enabled, the static isPlaying flag set and at least one
        // note to move.
        if (!notesView.getStopAll() && !notesView.getStopSounds() &&
                PlaybackController.isPlaying && !notesView.downNotes.isEmpty()) {

            // Hands are filtered once per tick, so each note's lookup only scans hands whose
            // selected flag is set.
            ArrayList<NotesView.SelectedKey> selectedHands = new ArrayList<>();
            for (NotesView.SelectedKey foregroundHand : notesView.arraySelected) {
                if (foregroundHand.selected) {
                    selectedHands.add(foregroundHand);
                }
            }

            // background hands
            ArrayList<NotesView.SelectedKey> backgroundHands = new ArrayList<>();
            for (NotesView.SelectedKey backgroundHand : notesView.arraySelectedToBackground) {
                if (backgroundHand.selected) {
                    backgroundHands.add(backgroundHand);
                }
            }

            int size = notesView.downNotes.size();
            // Starting at lastEndedNote skips notes before that index, which are neither moved nor
            // pressed in this pass.
            for (int i = notesView.lastEndedNote; i < size; i++) {
                NotesView.DownNote note = notesView.downNotes.get(i);

                // Both edges move by speed, so the note slides down without changing length; with
                // speed 4 a note spanning 300 to 100 becomes 304 to 104.
                notesView.downNotes.get(i).startPosition = notesView.downNotes.get(i).startPosition + notesView.speed;
                notesView.downNotes.get(i).endPosition = notesView.downNotes.get(i).endPosition + notesView.speed;
                float yStart = notesView.downNotes.get(i).startPosition;
                float yEnd = notesView.downNotes.get(i).endPosition;
                float limit = notesView.limit;

                // Only notes whose start has reached the line and whose end is less than 50 units
                // past it are handled; everything else just keeps moving.
                if (yStart >= limit && yEnd < limit + 50) {
                    NotesView.SelectedKey result = null;
                    // A note belongs to a foreground hand when both its channel and keyIndex match
                    // a selected entry.
                    for (NotesView.SelectedKey item : selectedHands) {
                        if (item.channel == notesView.downNotes.get(i).channel && item.keyIndex == notesView.downNotes.get(i).keyIndex) {
                            result = item;
                            break;
                        }
                    }

                    KeysView keysView;
                    if (result != null) {
                        float lineY = notesView.limit;
                        // When the start is past the line but the end is not, the note straddles
                        // the line and its key should be down; otherwise the whole note has passed
                        // and its key should come up.
                        if (yStart >= lineY && yEnd < lineY) {
                            ConcurrentHashMap<Integer, KeysView.KeyState> trackKeys =
                                    notesView.getKeysView().getArrayPressed().get(note.channel);
                            KeysView.KeyState keyState = trackKeys != null ? trackKeys.get(note.noteIndex) : null;

                            // An existing, still-active key state for a note that has not started
                            // yet is released here rather than pressed again; the note's state
                            // stays 0.
                            if (keyState != null && keyState.active && note.state != null && note.state == 0) {
                                //if user is pressing the key instead of auto key
                                if (notesView.getKeysView().getTouchedKeys().containsKey(note.noteIndex)) {
                                    // A key the user is touching is left under the user's control,
                                    // so the automatic release is skipped.
                                    continue;
                                }
                                ConcurrentHashMap<Integer, KeysView.KeyState> trackKeys1 =
                                        notesView.getKeysView().getArrayPressed().get(note.channel);
                                // The channel is rewritten before the key is marked inactive, so
                                // the released state reports the note's own channel.
                                KeysView.KeyState held = trackKeys1 != null ? trackKeys1.get(note.noteIndex) : null;
                                if (held != null) {
                                    held.channel = note.channel;
                                }
                                ConcurrentHashMap<Integer, KeysView.KeyState> trackKeys2 =
                                        notesView.getKeysView().getArrayPressed().get(note.channel);
                                KeysView.KeyState released = trackKeys2 != null ? trackKeys2.get(note.noteIndex) : null;
                                if (released != null) {
                                    released.active = false;
                                }
                                keysView = notesView.getKeysView();
                            } else {
                                // a key state that exists and is still pressed is left alone
                                ConcurrentHashMap<Integer, KeysView.KeyState> trackKeys1 =
                                        notesView.getKeysView().getArrayPressed().get(note.channel);
                                KeysView.KeyState existing;
                                // releasedKey is true only when the track map exists, holds a
                                // state for this key and that state is inactive.
                                boolean releasedKey = trackKeys1 != null
                                        && (existing = trackKeys1.get(note.noteIndex)) != null && !existing.active;
                                // A key state that is present and still active blocks the press,
                                // so two overlapping notes on one key do not replace each other's
                                // state.
                                if (!releasedKey) {
                                    ConcurrentHashMap<Integer, KeysView.KeyState> trackKeys2 =
                                            notesView.getKeysView().getArrayPressed().get(note.channel);
                                    if ((trackKeys2 != null ? trackKeys2.get(note.noteIndex) : null) != null) {
                                        continue;
                                    }
                                }
                                // Only a waiting note (state 0) can be pressed; a null state
                                // counts as not waiting.
                                if (note.state == null || note.state != 0) {
                                    continue;
                                }
                                // The note is marked on before the touch check, so a key the user
                                // is already holding still consumes the note and it is not pressed
                                // on a later tick.
                                note.state = 1;

                                if (notesView.getKeysView().getTouchedKeys().containsKey(note.noteIndex)) {
                                    continue;
                                }
                                ConcurrentHashMap<Integer, KeysView.KeyState> trackKeys3 =
                                        notesView.getKeysView().getArrayPressed().get(note.channel);
                                if (trackKeys3 != null) {
                                    // The new active state records the note's colour, channel,
                                    // velocity and its index i in downNotes; with no map for this
                                    // channel, nothing is stored.
                                    trackKeys3.put(note.noteIndex, new KeysView.KeyState(true, notesView.getNoteColor(note.channel), note.channel, note.velocity, i, 0, false, 96));
                                }
                                keysView = notesView.getKeysView();
                            }
                        } else {
                            // Release happens only for a note that was pressed (state 1); a note
                            // skipped while waiting never reaches state 2 here.
                            if (note.state == null || note.state != 1) {
                                continue;
                            }
                            note.state = 2;
                            ConcurrentHashMap<Integer, KeysView.KeyState> trackKeys =
                                    notesView.getKeysView().getArrayPressed().get(note.channel);
                            KeysView.KeyState held = trackKeys != null ? trackKeys.get(note.noteIndex) : null;
                            if (held != null) {
                                held.channel = note.channel;
                            }
                            ConcurrentHashMap<Integer, KeysView.KeyState> trackKeys1 =
                                    notesView.getKeysView().getArrayPressed().get(note.channel);
                            KeysView.KeyState released = trackKeys1 != null ? trackKeys1.get(note.noteIndex) : null;
                            if (released != null) {
                                released.active = false;
                            }
                            keysView = notesView.getKeysView();
                        }
                    } else {
                        // background hand: played automatically
                        NotesView.SelectedKey backgroundMatch = null;
                        // Notes on neither a selected foreground hand nor a selected background
                        // hand are moved but never pressed.
                        for (NotesView.SelectedKey item : backgroundHands) {
                            if (item.channel == notesView.downNotes.get(i).channel && item.keyIndex == notesView.downNotes.get(i).keyIndex && item.selected) {
                                backgroundMatch = item;
                                break;
                            }
                        }
                        if (backgroundMatch == null) {
                            continue;
                        }
                        float lineY = notesView.limit;
                        if (yStart >= lineY && yEnd < lineY) {
                            if (note.state == null || note.state != 0) {
                                continue;
                            }
                            note.state = 1;    //key is ON
                            // Background notes sound on the on-screen keys even with no MIDI
                            // device; the MIDI message below is sent only while connected.
                            notesView.getKeysView().noteOn(note.noteIndex, note.channel, note.velocity);
                            int key = note.noteIndex;
                            int track = note.channel;
                            int velocity = note.velocity;
                            if (MidiConnection.connected) {
                                // Key index 0 maps to MIDI note 21, the lowest piano key, so index
                                // 39 becomes note 60.
                                key += 21;
                                int channel = track + 1;
                                try {
                                    // Note On (0x90) on the track's channel
                                    byte[] message = new byte[32];
                                    // channel - 1 + 144 equals 0x90 plus the track number, so
                                    // track 0 gives 144 and track 2 gives 146 as the Note On
                                    // status byte.
                                    message[0] = (byte) (channel - 1 + 144);
                                    message[1] = (byte) key;
                                    message[2] = (byte) velocity;
                                    MidiInputPort inputPort = MidiConnection.inputPort;
                                    if (inputPort != null) {
                                        inputPort.send(message, 0, 3);
                                    }
                                } catch (IOException ignored) {
                                }
                            }
                        } else {
                            // A background note that has left the straddling position is released
                            // once, only if it was pressed.
                            if (note.state == null || note.state != 1) {
                                continue;
                            }
                            note.state = 2;
                            notesView.getKeysView().noteOff(note.noteIndex, note.channel);
                            int key = note.noteIndex;
                            int track = note.channel;
                            if (MidiConnection.connected) {
                                key += 21;
                                int channel = track + 1;
                                try {
                                    // Note Off (0x80) on the track's channel
                                    byte[] message = new byte[32];
                                    // 128 is 0x80, the Note Off status, combined with the track in
                                    // the low bits the same way as the Note On above; velocity is
                                    // sent as 0.
                                    message[0] = (byte) (channel - 1 + 128);
                                    message[1] = (byte) key;
                                    message[2] = 0;
                                    MidiInputPort inputPort = MidiConnection.inputPort;
                                    if (inputPort != null) {
                                        inputPort.send(message, 0, 3);
                                    }
                                } catch (IOException ignored) {
                                }
                            }
                        }
                        keysView = notesView.getKeysView();
                    }
                    // Each path that reaches this point has assigned keysView; paths that cannot
                    // press or release a key leave the note via continue before it.
                    keysView.updateTouchedKeys(false);
                }
            }
        }

        // Not playing: shorten the notes that are still sounding
        notesView = playback.notesView;
        // While paused, this pass runs even with sounds stopped, as long as stopAll is off and
        // notes exist.
        if (!notesView.getStopAll() && !PlaybackController.isPlaying && !notesView.downNotes.isEmpty()) {
            int size = notesView.downNotes.size();
            // size2 keeps the length seen at the start so a change in the list during the pass can
            // be detected.
            int size2 = notesView.downNotes.size();
            for (int i = 0; i < size; i++) {
                try {
                    size = notesView.downNotes.size();
                    // If the list empties or changes length mid-pass, the loop stops instead of
                    // indexing positions that may have shifted.
                    if (notesView.downNotes.isEmpty() || size != size2) {
                        break;
                    }

                    Integer state = notesView.downNotes.get(i).state;
                    // A null state is treated as finished (2), so only waiting and sounding notes
                    // are adjusted.
                    if ((state != null ? state : 2) != 2) {
                        notesView.downNotes.get(i).endPosition = notesView.downNotes.get(i).endPosition - notesView.speed;

                        //shorten
                        Integer state1 = notesView.downNotes.get(i).state;
                        // A sounding note (state 1) also moves its start back by speed, so it
                        // shifts up whole instead of only changing its end.
                        if (state1 != null && state1 == 1) {
                            notesView.downNotes.get(i).startPosition = notesView.downNotes.get(i).startPosition - notesView.speed;
                        }

                        // Once the start has moved above zero it is marked finished, which stops
                        // further adjustment on later ticks.
                        if (notesView.downNotes.get(i).startPosition < 0.0F) {
                            NotesView.DownNote note = notesView.downNotes.get(i);
                            if (note != null) {
                                note.state = 2;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception, for example an index that is no longer valid, ends this
                    // tick's pass quietly.
                    break;
                }
            }
        }

        // Animation to the next note
        notesView = playback.notesView;
        // The animation pass runs only while animationToNext is set and not in seek mode, and,
        // unlike the playing pass, it moves every note from index 0.
        if (!notesView.getStopAll() && !notesView.downNotes.isEmpty() && !PlaybackController.isSeekMode && notesView.animationToNext) {
            ArrayList<NotesView.SelectedKey> selectedHands = new ArrayList<>();
            for (NotesView.SelectedKey item : notesView.arraySelected) {
                if (item.selected) {
                    selectedHands.add(item);
                }
            }
            ArrayList<NotesView.SelectedKey> backgroundHands = new ArrayList<>();
            for (NotesView.SelectedKey item : notesView.arraySelectedToBackground) {
                if (item.selected) {
                    backgroundHands.add(item);
                }
            }

            int size = notesView.downNotes.size();
            for (int i = 0; i < size; i++) {
                notesView.downNotes.get(i).startPosition = notesView.downNotes.get(i).startPosition + notesView.speed;
                notesView.downNotes.get(i).endPosition = notesView.downNotes.get(i).endPosition + notesView.speed;
                float yStart = notesView.downNotes.get(i).startPosition;
                float yEnd = notesView.downNotes.get(i).endPosition;
                float limit = notesView.limit;

                // Background notes here are pressed and released on the keys view only; no MIDI
                // messages are sent in this pass.
                if (yStart >= limit && yEnd < limit + 50) {
                    NotesView.SelectedKey result = null;
                    for (NotesView.SelectedKey item : backgroundHands) {
                        if (item.channel == notesView.downNotes.get(i).channel && item.keyIndex == notesView.downNotes.get(i).keyIndex && item.selected) {
                            result = item;
                            break;
                        }
                    }
                    if (result != null) {
                        NotesView.DownNote note = notesView.downNotes.get(i);
                        float lineY = notesView.limit;
                        // The same straddle test as the playing pass: on while the note crosses
                        // the line, off once its end has passed it.
                        if (yStart >= lineY && yEnd < lineY) {
                            if (note.state != null && note.state == 0) {
                                notesView.downNotes.get(i).state = 1;    //key is ON
                                notesView.getKeysView().noteOn(note.noteIndex, note.channel, note.velocity);
                            }
                        } else {
                            if (note.state != null && note.state == 1) {
                                notesView.downNotes.get(i).state = 2;
                                notesView.getKeysView().noteOff(note.noteIndex, note.channel);
                            }
                        }
                    }
                }

                // Selected-hand notes are checked only while visible, between the top of the view
                // and 50 units past the line.
                if (yStart >= 0.0F && yEnd < notesView.limit + 50) {
                    int j2 = selectedHands.size();
                    for (int j = 0; j < j2; j++) {
                        NotesView.SelectedKey selectedKey = selectedHands.get(j);
                        if (selectedKey.selected && selectedKey.channel == notesView.downNotes.get(i).channel && selectedKey.keyIndex == notesView.downNotes.get(i).keyIndex) {
                            // In auto-play mode the animation stops when the target note itself
                            // has its end below the line.
                            if (i == notesView.animationToNextNotePosition
                                    && notesView.downNotes.get(i).endPosition > notesView.limit
                                    && notesView.getKeysView().getAutoPlayMode()) {
                                notesView.animationToNext = false;
                            }
                            // Outside auto-play, the shown-pressed marker for this key is cleared
                            // once the note's end is within two ticks of travel of the line.
                            if (notesView.downNotes.get(i).endPosition >= notesView.limit - notesView.speed * 2
                                    && !notesView.getKeysView().getAutoPlayMode()) {
                                notesView.getKeysView().getArrayToShowPressed().get(notesView.downNotes.get(i).noteIndex).active = false;
                            }
                            // A later note reaching within one tick of the line ends the
                            // animation; outside auto-play the pressed display is rebuilt and the
                            // keyboard scrolls to show those keys.
                            if (i > notesView.animationToNextNotePosition
                                    && notesView.downNotes.get(i).startPosition >= notesView.limit - notesView.speed) {
                                // reached animation
                                notesView.animationToNext = false;
                                if (!notesView.getKeysView().getAutoPlayMode()) {
                                    notesView.clearShowPressed();
                                    notesView.redrawNotes(false, true);
                                    ArrayList<KeysView.PlayedKey> keyItems = notesView.updatePressedKeys();
                                    notesView.getKeysView().scrollToKeys(keyItems);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Scroll the notes when playback has fallen behind the limit line
        MainActivity activity = playback.activity;
        // If the keys are not translated, no catch-up is attempted; the timers stop once no song is loaded.
        if (!activity.keysTranslated) {
            // With keysTranslated off, the timers are stopped instead of attempting a catch-up
            // scroll.
            playback.stopTimers();
        } else if (!activity.isRewinding && PlaybackController.isPlaying
                && !playback.notesView.getDownNotes().isEmpty() && !playback.notesView.getStopAll()
                && (!playback.activity.translateMode || PlaybackController.isSeekMode)) {
            // resumeIndex picks the note whose end edge decides whether playback has fallen
            // behind.
            float resumeNoteTop = playback.notesView.getDownNotes().get(PlaybackController.resumeIndex).endPosition;
            float notesViewLimit = playback.notesView.getLimit();
            // scrollOffset is subtracted, so the test is against the note's position relative to
            // the current scroll.
            float distancePastLine = resumeNoteTop - PlaybackController.scrollOffset;
            // With end 900, scrollOffset 100 and limit 700, the distance is 800, which is at least
            // 700, so the notes are scrolled.
            if (distancePastLine >= notesViewLimit) {
                PlaybackController.isScrolling = true;
                if (PlaybackController.isSeekMode) {
                    if (distancePastLine >= notesViewLimit) {
                        playback.notesView.resetPressedState();
                        playback.notesView.clearShowPressed();
                        NotesView seekView = playback.notesView;
                        // The shift passed below is limit plus seekOffset minus the seek note's
                        // start minus speed; with limit 700, start 1200, seekOffset 0 and speed 5
                        // it is -505.
                        float seekShift = -seekView.getDownNotes().get(PlaybackController.seekPosition).startPosition + PlaybackController.seekOffset;
                        seekView.shiftNotes(
                                playback.notesView.getLimit()
                                        + seekShift
                                        - playback.notesView.getSpeed(), true);
                    }
                } else if (distancePastLine >= notesViewLimit) {
                    // Outside seek mode the animation is cancelled first, the same shift is
                    // applied, and then the notes are moved and the keyboard scrolled to the keys
                    // now pressed.
                    playback.notesView.setAnimationToNext(false);
                    playback.notesView.resetPressedState();
                    playback.notesView.clearShowPressed();
                    NotesView seekView = playback.notesView;
                    float seekShift = -seekView.getDownNotes().get(PlaybackController.seekPosition).startPosition + PlaybackController.seekOffset;
                    seekView.shiftNotes(
                            playback.notesView.getLimit()
                                    + seekShift
                                    - playback.notesView.getSpeed(), true);
                    playback.notesView.moveNotes(false, false);
                    ArrayList<KeysView.PlayedKey> keyItems = playback.notesView.updatePressedKeys();
                    playback.keysView.scrollToKeys(keyItems);
                }
            } else {
                // Once the resume note is back above the line, the scrolling, restart and waiting
                // flags are all cleared.
                PlaybackController.isScrolling = false;
                playback.needsRestart = false;
                PlaybackController.isWaiting = false;
            }
        }
    }
}

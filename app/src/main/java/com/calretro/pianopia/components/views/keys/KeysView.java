/*
 * Draws a scrollable, zoomable keyboard of 88 keys, turns touches into note-on and note-off calls,
 * and drives the linked NotesView in wait and autoplay modes. In manual mode, onTouchEvent keeps
 * pointer positions in points. updateTouchedKeys hit-tests them and marks KeyState entries in
 * arrayPressed active or inactive. updatePressedKeys then turns those flags into synth calls, MIDI
 * bytes, chord names and recorded notes. onDraw builds the key rectangles once per setFirst(false)
 * and then paints keys and overlays, using one index i for arrayKeys, notes, notesToShow and
 * arrayToShowPressed. setNotesView must be called before touching, drawing or scrolling, since
 * getNotesView throws while it is unset.
 */
package com.calretro.pianopia.components.views.keys;

import app.billing.ChordNamer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.media.midi.MidiInputPort;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.internal.ProgressionUtilKt;

import kotlin.text.StringsKt;

import com.calretro.pianopia.R;
import com.calretro.pianopia.activities.MainActivity;
import com.calretro.pianopia.components.views.notes.NotesView;
import com.calretro.pianopia.utils.NativeLibJNI;

import app.particles.Particle;
import app.midi.TrackBuffer;

import midievent.NoteEvent;

import kotlin.collections.CollectionsKt;

import input.KeyRectComparator;
import input.KeysScrollListener;

import androidx.core.content.ContextCompat;

import app.piano.MidiConnection;
import app.piano.PlaybackController;
import app.piano.SessionState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public final class KeysView extends View {
    /**
     * Width in pixels of one white key, set at layout to the view width divided by numKeys; black
     * keys are about two thirds of it and every scroll step is a tenth of it.
     */
    public int keysWidth;
    /**
     * Synth bridge used by noteOn and noteOff; while it is null those two do nothing, but MIDI
     * output and recording in updatePressedKeys still run.
     */
    public NativeLibJNI nativeLibJNI;
    public LinearGradient gradientBlackKey;
    public LinearGradient gradientWhiteKey;
    /**
     * Top edge that the key gradients start from; layout resets it to 0, and the advance in
     * playPointerNotes and scrollToNextNote adds it to the shift.
     */
    public float limit;
    public MainActivity activity;
    public NotesView notesView;
    public int canvasWidth;
    public float canvasHeight;
    public boolean doremi;
    /**
     * Only decides the recording channel in updatePressedKeys; the channel chosen for a touch in
     * updateTouchedKeys looks at splitKeyPosition alone.
     */
    public boolean splitEnabled;
    /**
     * While true, each touched key becomes the new splitKeyPosition in updateTouchedKeys.
     */
    public boolean splitConfigEnabled;
    /**
     * System.nanoTime of the last autoplay touch that passed the guards in playPointerNotes,
     * compared against a 50 ms window.
     */
    public long lastTouchNanos;
    public int pointerCount;
    public boolean autoPlayMode;
    /**
     * Horizontal offset in unscaled key coordinates, applied after the scale, so a key edge at x
     * appears on screen at scaleFactor * (x + xTranslation); isPointInKey and scrollToKeys both
     * rely on this.
     */
    public float xTranslation;
    /**
     * While true, touches go to the gesture detector instead of playing keys.
     */
    public boolean translatingNotes;
    /**
     * Fallback overlay colour for a pressed key whose KeyState vanished between two lookups in
     * onDraw.
     */
    public final int colorRed;
    /**
     * Colour of the hint KeyStates in arrayToShowPressed.
     */
    public final int colorRedToShow;
    /**
     * Note names from ChordNamer; a name containing # marks a black key, and entry i must describe
     * the same key as arrayKeys.get(i).
     */
    public final ArrayList<String> notes;
    public final ChordNamer checkNotes;
    /**
     * Labels drawn on the keys and handed to the chord namer; applyDoremiNames and
     * applyOctaveVisibility rewrite them in place by index, so the list must keep the size of
     * notes.
     */
    public final ArrayList<String> notesToShow;
    public final Paint paintGrayFill;
    public final Paint paintPressed;
    public Paint paintGradientBlackKey;
    public Paint paintGradientWhiteKey;
    public final Paint paintBlackText;
    public final Paint paintWhiteText;
    /**
     * White keys that span the view width at scale 1, because keysWidth is width / numKeys.
     */
    public final int numKeys;
    public boolean enableTextNotes;
    /**
     * Subtracted from the shift passed to NotesView.shiftNotes when the notes advance.
     */
    public float speed;
    public GestureDetector gestureDetector;
    /**
     * Key rectangles, empty until the first layout in onDraw and 88 long after it; every
     * index-based lookup here (notes, isSharpKey, scrollToKeys) needs that layout to have run.
     */
    public final ArrayList<KeyRect> arrayKeys;
    /**
     * One array of 10 Particle slots per key, created at layout.
     */
    public final ArrayList<Particle[]> arrayParticles;
    public boolean octaves;
    /**
     * MIDI channel to key index to KeyState. Because these are ConcurrentHashMaps, entries can be
     * added and removed while another loop iterates them without a
     * ConcurrentModificationException.
     */
    public final ConcurrentHashMap<Integer, ConcurrentHashMap<Integer, KeyState>> arrayPressed;
    /**
     * Hint states, one per note, drawn only while PlaybackController.isPlaying and the entry is
     * active.
     */
    public final ArrayList<KeyState> arrayToShowPressed;
    /**
     * Touched keys with an index below this play on channel 1, the rest on channel 0; -1 turns the
     * split off.
     */
    public int splitKeyPosition;
    /**
     * Layout in onDraw runs only while this is false and then sets it back to true; because the
     * constructor starts it true, setFirst(false) must be called once the view has its size.
     */
    public boolean first;
    /**
     * Pointer id to current position, maintained by onTouchEvent in manual mode only.
     */
    public final ConcurrentHashMap<Integer, TouchPoint> points;
    /**
     * Key indices hit by a pointer in the last updateTouchedKeys; it can hold -1 for a pointer
     * that hit no key.
     */
    public final ConcurrentHashMap<Integer, Boolean> touchedKeys;

    public KeysView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.colorRed = Color.argb(125, 255, 0, 0);
        this.colorRedToShow = Color.argb(200, 255, 150, 150);
        // notes and checkNotes come from two separate ChordNamer instances; only the notes list of
        // the first is kept.
        this.notes = new ChordNamer().notes;
        this.checkNotes = new ChordNamer();
        this.notesToShow = new ArrayList<>();

        Paint paintGrayFill = new Paint();
        paintGrayFill.setColor(Color.DKGRAY);
        paintGrayFill.setStyle(Paint.Style.FILL);
        this.paintGrayFill = paintGrayFill;

        Paint paintPressed = new Paint();
        paintPressed.setColor(this.colorRed);
        paintPressed.setStyle(Paint.Style.FILL);
        this.paintPressed = paintPressed;

        this.paintGradientBlackKey = new Paint();
        this.paintGradientWhiteKey = new Paint();

        Paint paintBlackText = new Paint();
        paintBlackText.setColor(Color.BLACK);
        paintBlackText.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        paintBlackText.setAntiAlias(true);
        paintBlackText.setTextAlign(Paint.Align.CENTER);
        this.paintBlackText = paintBlackText;

        Paint paintWhiteText = new Paint();
        paintWhiteText.setColor(Color.WHITE);
        paintWhiteText.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        paintWhiteText.setAntiAlias(true);
        paintWhiteText.setTextAlign(Paint.Align.CENTER);
        this.paintWhiteText = paintWhiteText;
        this.numKeys = 14;
        this.enableTextNotes = true;
        this.speed = 1.0F;
        // The scroll listener receives touches only while translatingNotes is true (see
        // onTouchEvent).
        this.gestureDetector = new GestureDetector(this.getContext(), new KeysScrollListener(this));
        // Labels start as a copy of notes so that each index lines up before any naming mode is
        // applied.
        this.notesToShow.addAll(this.notes);
        this.arrayKeys = new ArrayList<>();
        this.arrayParticles = new ArrayList<>();
        this.octaves = true;

        // One map of pressed keys per MIDI channel
        ConcurrentHashMap<Integer, ConcurrentHashMap<Integer, KeyState>> arrayPressed = new ConcurrentHashMap<>();
        // Channels 0 to 15, the sixteen MIDI channels; arrayPressed.get for any other channel
        // returns null, and every caller here checks for that.
        for (int i = 0; i < 16; i++) {
            arrayPressed.put(i, new ConcurrentHashMap<>());
        }
        this.arrayPressed = arrayPressed;

        ArrayList<KeyState> arrayToShowPressed = new ArrayList<>();
        for (String note : this.notes) {
            // Mask 112 is 0x10 | 0x20 | 0x40, so holdTime, id and pressed take their defaults 0, 0
            // and false; every KeyState built in this class uses this mask.
            arrayToShowPressed.add(new KeyState(false, this.colorRedToShow, 0, 100, 0, 0, false, 112));
        }
        this.arrayToShowPressed = arrayToShowPressed;

        // Default split: keys 0 to 43 go to channel 1 and keys 44 and up to channel 0.
        this.splitKeyPosition = 44;
        this.first = true;
        this.points = new ConcurrentHashMap<>();
        this.touchedKeys = new ConcurrentHashMap<>();
    }

    /**
     * Autoplay follow-up to finger up or cancel. It acts only while toNextNote is set, which
     * playPointerNotes sets after pressing keys. It shifts the notes to the target, reruns the
     * animation and movement, sounds any newly active keys, scrolls to the next keys and then
     * clears the flag, so a second release does nothing.
     */
    public final void scrollToNextNote() {
        if (getNotesView().getToNextNote()) {
            NotesView notesView;
            float position;
            if (PlaybackController.isScrolling) {
                notesView = getNotesView();
                // Example: endPosition 500, seekOffset 20, limit 0 and speed 1 give
                // shiftNotes(-481, true).
                position = -getNotesView().getDownNotes().get(PlaybackController.seekPosition).endPosition
                        + PlaybackController.seekOffset;
                notesView.shiftNotes(position + limit - speed, true);
            } else if (PlaybackController.isWaiting) {
                notesView = getNotesView();
                // Reads the first down note, so getDownNotes must not be empty here.
                position = -getNotesView().getDownNotes().get(0).endPosition;
                notesView.shiftNotes(position + limit - speed, true);
            }
            getNotesView().setAnimationToNext(false);
            getNotesView().resetAnimation();
            getNotesView().refresh();
            getNotesView().moveNotes(true, false);
            // Starts every KeyState that is active but not yet pressed, with MIDI output.
            updatePressedKeys(true);
            // Blocks until the scroll and zoom loops in scrollToKeys finish.
            scrollToKeys(getNotesView().collectChecks());
            getNotesView().setToNextNote(false);
        }
    }

    /**
     * Autoplay handler for a finger going down. It does nothing unless notes are loaded, autoplay
     * is on, playback is running and no seek is in progress. It presses every key in getWaitedKeys
     * on that key's own channel, then clears that list.
     */
    public final void playPointerNotes(int pointerCount) {
        if (getNotesView().getDownNotes().isEmpty()) {
            return;
        }
        if (!autoPlayMode) {
            return;
        }
        if (!PlaybackController.isPlaying) {
            return;
        }
        if (PlaybackController.isSeekMode) {
            return;
        }
        // Cached for getPointerCount; nothing else in this class reads it.
        this.pointerCount = pointerCount;
        // Several fingers within 50 ms count as one chord; otherwise jump to the next note first
        if (pointerCount != 1 && System.nanoTime() - lastTouchNanos > 50000000L) {
            NotesView notesView;
            float position;
            if (PlaybackController.isScrolling) {
                notesView = getNotesView();
                position = -getNotesView().getDownNotes().get(PlaybackController.seekPosition).endPosition
                        + PlaybackController.seekOffset;
                notesView.shiftNotes(position + limit - speed, true);
            } else if (PlaybackController.isWaiting) {
                notesView = getNotesView();
                position = -getNotesView().getDownNotes().get(0).endPosition;
                notesView.shiftNotes(position + limit - speed, true);
            }
            getNotesView().setAnimationToNext(false);
            getNotesView().resetAnimation();
            // Here the first argument is false, while scrollToNextNote passes true.
            getNotesView().moveNotes(false, false);
            scrollToKeys(getNotesView().collectChecks());
            getNotesView().setAnimationToNext(true);
        }
        // Updated on every touch that passes the guards, whether or not it jumped.
        lastTouchNanos = System.nanoTime();
        for (PlayedKey check : getNotesView().getWaitedKeys()) {
            ConcurrentHashMap<Integer, KeyState> channelKeys = arrayPressed.get(check.channel);
            if (channelKeys != null) {
                // put replaces any KeyState for that key and channel with a fresh unpressed one,
                // so updatePressedKeys starts it again even if it was sounding; channels outside 0
                // to 15 are skipped by the null check.
                channelKeys.put(check.keyIndex,
                        new KeyState(true, getNotesView().getNoteColor(check.channel), check.channel, 100, 0, 0, false, 112));
            }
        }
        // Clearing after pressing leaves checkWaitedKeysHeld with nothing to wait for until the
        // notes view fills the list again.
        getNotesView().getWaitedKeys().clear();
        updatePressedKeys(true);
        getNotesView().refresh();
        // Arms scrollToNextNote for the next finger up or cancel.
        getNotesView().setToNextNote(true);
    }

    /**
     * Hit test in screen pixels against the onDraw transform: a key spans scaleFactor * (left +
     * xTranslation) to scaleFactor * (right + xTranslation). All bounds are strict, so a point
     * exactly on an edge misses. Example: left 120, right 180, xTranslation -100 and scale 2
     * accept 40 < x < 160.
     */
    public final boolean isPointInKey(PointF point, KeyRect btn) {
        float x = point.x;
        float left = btn.left + xTranslation;
        if (x > getNotesView().getScaleFactor() * left) {
            float x1 = point.x;
            float right = btn.right + xTranslation;
            if (x1 < getNotesView().getScaleFactor() * right) {
                float y = point.y;
                // y is compared untransformed because onDraw scales and translates only along x.
                if (y < btn.bottom && y > btn.top) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reconciles each KeyState's active flag (key wanted down) with its pressed flag (sound
     * started). Active but not pressed starts the note; pressed but no longer active stops it and
     * removes the entry; entries whose flags agree are left alone. sendMidi governs only note-on
     * output to the MIDI port; note-off goes out whenever a port is connected.
     */
    public final void updatePressedKeys(boolean sendMidi) {
        for (Map.Entry<Integer, ConcurrentHashMap<Integer, KeyState>> entry : arrayPressed.entrySet()) {
            ConcurrentHashMap<Integer, KeyState> channelKeys = arrayPressed.get(entry.getKey());
            if (channelKeys != null) {
                for (Map.Entry<Integer, KeyState> keyEntry : channelKeys.entrySet()) {
                    ConcurrentHashMap<Integer, KeyState> channelMap = arrayPressed.get(entry.getKey());
                    KeyState current = null;
                    KeyState state;
                    if (channelMap != null) {
                        state = channelMap.get(keyEntry.getKey());
                    } else {
                        state = null;
                    }
                    // Press branch; a key with a state but no longer wanted skips it.
                    if (state != null && state.active && !state.pressed) {
                        ConcurrentHashMap<Integer, KeyState> channelMap2 = arrayPressed.get(entry.getKey());
                        if (channelMap2 != null) {
                            current = channelMap2.get(keyEntry.getKey());
                        }
                        if (current != null) {
                            // Marks the key pressed before the sound starts so that a later call
                            // does not start it twice; current is normally the same object as
                            // state.
                            current.pressed = true;
                        }
                        NotesView notesView = getNotesView();
                        int key = keyEntry.getKey();
                        Integer velocity = state.velocity;
                        // Preview mode neither records free play nor session timing.
                        if (!notesView.previewMode) {
                            if (!PlaybackController.isPlaying) {
                                float position;
                                // Free-play record: a DownNote starting and ending at
                                // currentPosition with state 0, which the release branch later
                                // sets to 1.
                                notesView.playedNotes.add(new NotesView.DownNote(key, position = notesView.currentPosition, position, -1, -1,
                                        velocity != null ? velocity.intValue() : 100, Integer.valueOf(0)));
                            }
                            if (SessionState.isPlaying) {
                                // Stores now - SessionState.position as the start offset and now
                                // as the start time, keyed by key index only, so the same key
                                // pressed on two channels shares one slot.
                                notesView.noteStartOffsets.put(key, System.currentTimeMillis() - SessionState.position);
                                notesView.noteStartTimes.put(key, System.currentTimeMillis());
                            }
                        }
                        noteOn(keyEntry.getKey(), state.channel, state.velocity);
                        NotesView notesView1 = getNotesView();
                        ChordNamer chordNamer = this.checkNotes;
                        // Chord input is the distinct key indices over all channels, including
                        // entries that are active but not yet pressed.
                        ArrayList<Integer> pressedKeys = new ArrayList<>();
                        for (Map.Entry<Integer, ConcurrentHashMap<Integer, KeyState>> channelEntry : arrayPressed.entrySet()) {
                            for (Map.Entry<Integer, KeyState> pressedEntry : channelEntry.getValue().entrySet()) {
                                if (!pressedKeys.contains(pressedEntry.getKey())) {
                                    pressedKeys.add(pressedEntry.getKey());
                                }
                            }
                        }
                        notesView1.setTextChord(chordNamer.nameChord(pressedKeys, notesToShow));
                        if (sendMidi) {
                            int midiNote = keyEntry.getKey();
                            int channel = state.channel;
                            int noteVelocity = state.velocity;
                            if (MidiConnection.connected) {
                                // Key index 0 is MIDI note 21 (A0)
                                midiNote += 21;
                                int channelNumber = channel + 1;
                                try {
                                    // Only the first three bytes are sent: status 144 + channel,
                                    // note, velocity. Example: key 39 on channel 0 with velocity
                                    // 100 sends 144, 60, 100.
                                    byte[] bs = new byte[32];
                                    // Note-on status byte for the channel
                                    bs[0] = (byte) (channelNumber - 1 + 144);
                                    bs[1] = (byte) midiNote;
                                    bs[2] = (byte) noteVelocity;
                                    MidiInputPort port = MidiConnection.inputPort;
                                    if (port != null) {
                                        port.send(bs, 0, 3);
                                    }
                                } catch (IOException e) {}
                            }
                        }
                    }
                    // Release branch: the key was sounding and is no longer wanted.
                    if (state != null && !state.active && state.pressed) {
                        noteOff(keyEntry.getKey(), state.channel);
                        NotesView notesView = getNotesView();
                        int key = keyEntry.getKey();
                        int velocity = state.velocity;
                        if (!notesView.previewMode) {
                            if (!PlaybackController.isPlaying) {
                                int size = notesView.playedNotes.size();
                                // Closes only the oldest open record (state 0) for this key, so
                                // repeated presses close in the order they were made.
                                for (int i = 0; i < size; i++) {
                                    Integer releaseState = notesView.playedNotes.get(i).state;
                                    if (releaseState != null && releaseState.intValue() == 0 && notesView.playedNotes.get(i).noteIndex == key) {
                                        notesView.playedNotes.get(i).state = 1;
                                        break;
                                    }
                                }
                            }
                            // A missing entry counts as 0, and 0 also marks a note that was
                            // already recorded.
                            Number startOffsetValue = (Long) notesView.noteStartOffsets.get(key);
                            if (startOffsetValue == null) {
                                startOffsetValue = 0L;
                            }
                            long startOffset = startOffsetValue.longValue();
                            Number startTimeValue = (Long) notesView.noteStartTimes.get(key);
                            if (startTimeValue == null) {
                                startTimeValue = 0L;
                            }
                            long startTime = startTimeValue.longValue();
                            // Both timings are halved. Example: offset 3000 and a hold of 800 give
                            // a note-on at 1500 and a velocity-0 note-off at 1900.
                            if (SessionState.isPlaying && startOffset != 0L && startTime != 0L) {
                                long currentTimeMillis = System.currentTimeMillis();
                                long divisor = 2;
                                long eventStart = startOffset / divisor;
                                long duration = (currentTimeMillis - startTime) / divisor;
                                int midiNote = key + 21;
                                // Channel 1 only when the split is enabled and set and the key
                                // lies left of it; otherwise channel 0.
                                int splitChannel = notesView.getKeysView().getSplitEnabled()
                                        && notesView.getKeysView().getSplitKeyPosition() != -1
                                        && key < notesView.getKeysView().getSplitKeyPosition() ? 1 : 0;
                                TrackBuffer queue = SessionState.notesTrack;
                                // Throws NullPointerException if a session is playing without
                                // notesTrack.
                                Objects.requireNonNull(queue);
                                queue.insert(new NoteEvent(eventStart, splitChannel, midiNote, velocity));
                                queue.insert(new NoteEvent(eventStart + duration, splitChannel, midiNote, 0));
                                // Zeroing the offset stops a later release of the same key from
                                // recording it again.
                                notesView.noteStartOffsets.put(key, 0L);
                            }
                        }
                        int midiNote = keyEntry.getKey();
                        int channel = state.channel;
                        // Note-off status is 128 + channel with velocity 0, sent whatever sendMidi
                        // is.
                        if (MidiConnection.connected) {
                            midiNote += 21;
                            int channelNumber = channel + 1;
                            try {
                                byte[] bs = new byte[32];
                                // Note-off status byte for the channel
                                bs[0] = (byte) (channelNumber - 1 + 128);
                                bs[1] = (byte) midiNote;
                                bs[2] = 0;
                                MidiInputPort port = MidiConnection.inputPort;
                                if (port != null) {
                                    port.send(bs, 0, 3);
                                }
                            } catch (IOException e) {}
                        }
                        // Removes the entry from the map of its own channel, normally the map
                        // being iterated; the weakly consistent iterator tolerates this.
                        ConcurrentHashMap<Integer, KeyState> stateChannel = arrayPressed.get(state.channel);
                        if (stateChannel != null) {
                            stateChannel.remove(keyEntry.getKey());
                        }
                        NotesView notesView1 = getNotesView();
                        ChordNamer chordNamer = this.checkNotes;
                        // The released key is already removed, so the new chord name leaves it
                        // out.
                        ArrayList<Integer> pressedKeys = new ArrayList<>();
                        for (Map.Entry<Integer, ConcurrentHashMap<Integer, KeyState>> channelEntry : arrayPressed.entrySet()) {
                            for (Map.Entry<Integer, KeyState> pressedEntry : channelEntry.getValue().entrySet()) {
                                if (!pressedKeys.contains(pressedEntry.getKey())) {
                                    pressedKeys.add(pressedEntry.getKey());
                                }
                            }
                        }
                        notesView1.setTextChord(chordNamer.nameChord(pressedKeys, notesToShow));
                    }
                }
            }
        }
    }

    /**
     * Checks whether every key the notes view waits for (getWaitedKeys) is held, comparing key
     * indices on any channel. If so, it allows and animates the advance and clears the wait list.
     */
    public final void checkWaitedKeysHeld() {
        ArrayList<Integer> expectedKeys = new ArrayList<>();
        ArrayList<Integer> pressedKeys = new ArrayList<>();
        for (PlayedKey check : getNotesView().getWaitedKeys()) {
            if (!expectedKeys.contains(check.keyIndex)) {
                expectedKeys.add(Integer.valueOf(check.keyIndex));
            }
        }
        for (Map.Entry<Integer, ConcurrentHashMap<Integer, KeyState>> channelEntry : arrayPressed.entrySet()) {
            for (Map.Entry<Integer, KeyState> entry : channelEntry.getValue().entrySet()) {
                // Only pressed entries count. onTouchEvent calls updateTouchedKeys, which ends in
                // updatePressedKeys, before this, so new touches are already pressed when checked.
                if (entry.getValue().pressed && !pressedKeys.contains(entry.getKey())) {
                    pressedKeys.add(entry.getKey());
                }
            }
        }
        // With nothing to wait for, the pending advance flag is dropped.
        if (getNotesView().getWaitedKeys().isEmpty()) {
            getNotesView().setToNextNote(false);
        }
        // Example: waiting for 39 and 43 while 39, 43 and 46 are held passes; holding only 39 does
        // not. Extra keys and channels do not matter.
        if (pressedKeys.containsAll(expectedKeys) && !getNotesView().getWaitedKeys().isEmpty()) {
            getNotesView().setAllowNextNote(true);
            getNotesView().setAnimationToNext(true);
            getNotesView().getWaitedKeys().clear();
        }
    }

    /**
     * Scrolls and zooms so the given keys are on screen. In key coordinates the visible range runs
     * from -xTranslation to width / scale - xTranslation. The loops block the calling thread and
     * sleep 1 ms per step. An empty list moves nothing. Any Throwable, including
     * InterruptedException from Thread.sleep or an index error before layout, is rethrown
     * unchanged.
     */
    public final void scrollToKeys(ArrayList<PlayedKey> checks) {
        try {
            if (checks.size() > 1) {
                // Sorts the caller's list in place by key index, so the first entry is the lowest
                // index and the last the highest.
                CollectionsKt.sortWith(checks, new KeyIndexComparator<>());
            }
            // visibleEnd is the negated right bound of the visible range; a key's right edge fits
            // when -right >= visibleEnd.
            float visibleEnd = this.xTranslation - getWidth() / getNotesView().getScaleFactor();
            if (checks.size() == 1) {
                // True when the key's left edge lies left of the screen.
                if (-(float) arrayKeys.get(checks.get(0).keyIndex).left > this.xTranslation) {
                    float target = -(float) arrayKeys.get(checks.get(0).keyIndex).left;
                    while (true) {
                        float translation = this.xTranslation;
                        if (!(translation < target)) {
                            break;
                        }
                        // keysWidth / 10 is integer division, so keysWidth must be at least 10 for
                        // this loop to advance; it may overshoot the target by up to one step.
                        this.xTranslation = translation + keysWidth / 10;
                        Thread.sleep(1L);
                    }
                }
                if (-(float) arrayKeys.get(checks.get(0).keyIndex).right < visibleEnd) {
                    // Example: scale 1, width 840, xTranslation -600 and right 1500 give
                    // visibleEnd -1440, distance -60 and target -660, reached in 10 steps of 6,
                    // leaving the right edge at screen x 840.
                    float distance = -visibleEnd - arrayKeys.get(checks.get(0).keyIndex).right;
                    float target = this.xTranslation + distance;
                    while (true) {
                        float translation = this.xTranslation;
                        if (!(translation > target)) {
                            break;
                        }
                        this.xTranslation = translation - keysWidth / 10;
                        Thread.sleep(1L);
                    }
                }
            } else if (checks.size() > 1) {
                // For a chord, the lowest key is brought in from the left first.
                if (-(float) arrayKeys.get(checks.get(0).keyIndex).left > this.xTranslation) {
                    float target = -(float) arrayKeys.get(checks.get(0).keyIndex).left;
                    float translation;
                    while (true) {
                        translation = this.xTranslation;
                        if (!(translation < target)) {
                            break;
                        }
                        this.xTranslation = translation + keysWidth / 10;
                        Thread.sleep(1L);
                    }
                    // Recomputed from the final translation so the zoom loop starts from the
                    // scrolled position.
                    visibleEnd = translation - getWidth() / getNotesView().getScaleFactor();
                    // Zoom out until the last key of the chord is visible as well
                    while (-(float) arrayKeys.get(checks.get(checks.size() - 1).keyIndex).right < visibleEnd) {
                        NotesView notesView = getNotesView();
                        // Each step lowers the notes view's scale by 0.01, which widens the
                        // visible range, then recomputes visibleEnd.
                        notesView.setScaleFactor(notesView.getScaleFactor() - 0.01F);
                        visibleEnd = this.xTranslation - getWidth() / getNotesView().getScaleFactor();
                        Thread.sleep(1L);
                    }
                }
                // Runs when the highest key is still past the right edge, for example when the
                // lowest key was already visible.
                if (-(float) arrayKeys.get(checks.get(checks.size() - 1).keyIndex).right < visibleEnd) {
                    float distance = -visibleEnd - arrayKeys.get(checks.get(checks.size() - 1).keyIndex).right;
                    float target = this.xTranslation + distance;
                    while (true) {
                        float translation = this.xTranslation;
                        if (!(translation > target)) {
                            break;
                        }
                        this.xTranslation = translation - keysWidth / 10;
                        Thread.sleep(1L);
                    }
                    // Scrolling left may hide the lowest key; it is then brought back and the view
                    // zoomed out until the highest key fits too.
                    if (-(float) arrayKeys.get(checks.get(0).keyIndex).left > this.xTranslation) {
                        float firstTarget = -(float) arrayKeys.get(checks.get(0).keyIndex).left;
                        while (true) {
                            float translation = this.xTranslation;
                            if (!(translation < firstTarget)) {
                                break;
                            }
                            this.xTranslation = translation + keysWidth / 10;
                            Thread.sleep(1L);
                        }
                        while (-(float) arrayKeys.get(checks.get(checks.size() - 1).keyIndex).right < visibleEnd) {
                            NotesView notesView = getNotesView();
                            notesView.setScaleFactor(notesView.getScaleFactor() - 0.01F);
                            visibleEnd = this.xTranslation - getWidth() / getNotesView().getScaleFactor();
                            Thread.sleep(1L);
                        }
                    }
                }
            }
            // Called for its effect on the notes view; the returned list is not used.
            getNotesView().collectChecks();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Turning octaves on rebuilds the labels from notes through applyDoremiNames, which brings the
     * digits back. Turning them off strips digits from the current labels, so a label such as C#4
     * becomes C#. applyDoremiNames ignores this flag, so call this method after it to keep the
     * digits stripped.
     */
    public final void applyOctaveVisibility(boolean value) {
        this.octaves = value;
        if (value) {
            this.applyDoremiNames(this.doremi);
            return;
        }
        int size = this.notesToShow.size();
        for (int i = 0; i < size; i++) {
            ArrayList<String> notesToShow = this.notesToShow;
            String note = notesToShow.get(i);
            Pattern pattern = Pattern.compile("[0-9]");
            String newNote = pattern.matcher(note).replaceAll("");
            notesToShow.set(i, newNote);
        }
    }

    /**
     * Hit-tests every pointer and moves the KeyStates in channels 0 and 1 to match. Keys touched
     * before are first deactivated; stale indices are dropped; then each touched key is added or
     * reactivated. When update is false, only the final updatePressedKeys runs.
     */
    public final void updateTouchedKeys(boolean update) {
        if (update) {
            for (Map.Entry<Integer, Boolean> entry : touchedKeys.entrySet()) {
                // Every previously touched key starts the pass as untouched.
                touchedKeys.put(entry.getKey(), Boolean.FALSE);
            }
            for (Map.Entry<Integer, TouchPoint> pointEntry : points.entrySet()) {
                PointF point = pointEntry.getValue().position;
                int touchedIndex = -1;
                boolean foundSharp = false;
                // Black keys lie on top of white keys, so they are hit-tested first
                int index = 0;
                for (KeyRect key : arrayKeys) {
                    // index counts every key, white or black, so it is the key index shared with
                    // notes.
                    if (isSharpKey(index) && isPointInKey(point, key)) {
                        touchedIndex = index;
                        foundSharp = true;
                        break;
                    }
                    index++;
                }
                if (!foundSharp) {
                    int whiteIndex = 0;
                    for (KeyRect key : arrayKeys) {
                        if (!isSharpKey(whiteIndex) && isPointInKey(point, key)) {
                            touchedIndex = whiteIndex;
                            break;
                        }
                        whiteIndex++;
                    }
                }
                // Stores -1 when the pointer hits no key; the later passes find no state for it.
                touchedKeys.put(touchedIndex, Boolean.TRUE);
            }
            // Every key in touchedKeys is deactivated here, touched or not; touched keys are
            // reactivated below. This must happen before untouched keys are dropped, or lifted
            // keys would stay active.
            for (Map.Entry<Integer, Boolean> entry : touchedKeys.entrySet()) {
                ConcurrentHashMap<Integer, KeyState> lowerChannel = arrayPressed.get(0);
                KeyState state;
                if (lowerChannel != null) {
                    state = lowerChannel.get(entry.getKey());
                } else {
                    state = null;
                }
                if (state != null) {
                    state.active = false;
                }
                // Channel 1 is only checked while a split position is set.
                if (this.splitKeyPosition != -1) {
                    ConcurrentHashMap<Integer, KeyState> upperChannel = arrayPressed.get(1);
                    KeyState splitState;
                    if (upperChannel != null) {
                        splitState = upperChannel.get(entry.getKey());
                    } else {
                        splitState = null;
                    }
                    if (splitState == null) {
                        continue;
                    }
                    splitState.active = false;
                }
            }
            // Keys that no pointer hits any more stop being tracked.
            for (Map.Entry<Integer, Boolean> entry : touchedKeys.entrySet()) {
                if (Intrinsics.areEqual(touchedKeys.get(entry.getKey()), Boolean.FALSE)) {
                    touchedKeys.remove(entry.getKey());
                }
            }
            // Repeats the hit test, because the first pass recorded only indices.
            for (Map.Entry<Integer, TouchPoint> pointEntry : points.entrySet()) {
                PointF point = pointEntry.getValue().position;
                int touchedIndex = -1;
                boolean foundSharp = false;
                int index = 0;
                for (KeyRect key : arrayKeys) {
                    if (isSharpKey(index) && isPointInKey(point, key)) {
                        touchedIndex = index;
                        foundSharp = true;
                        break;
                    }
                    index++;
                }
                if (!foundSharp) {
                    int whiteIndex = 0;
                    for (KeyRect key : arrayKeys) {
                        if (!isSharpKey(whiteIndex) && isPointInKey(point, key)) {
                            touchedIndex = whiteIndex;
                            break;
                        }
                        whiteIndex++;
                    }
                }
                // A pointer that hits no key plays nothing.
                if (touchedIndex == -1) {
                    continue;
                }
                // In split setup, the touched key itself becomes the split; since touchedIndex <
                // splitKeyPosition is then false, that key plays on channel 0.
                if (splitConfigEnabled) {
                    this.splitKeyPosition = touchedIndex;
                }
                int splitPosition = this.splitKeyPosition;
                // Keys left of the split point play on channel 1
                int channel;
                // Example with the default 44: key 20 plays on channel 1 and key 44 on channel 0.
                // splitEnabled is not consulted here.
                if (splitPosition != -1 && touchedIndex < splitPosition) {
                    channel = 1;
                } else {
                    channel = 0;
                }
                ConcurrentHashMap<Integer, KeyState> channelKeys = arrayPressed.get(channel);
                // A new entry is active and unpressed, so the updatePressedKeys call below starts
                // it.
                if ((channelKeys != null ? channelKeys.get(Integer.valueOf(touchedIndex)) : null) == null) {
                    ConcurrentHashMap<Integer, KeyState> targetChannel = arrayPressed.get(channel);
                    if (targetChannel != null) {
                        targetChannel.put(touchedIndex,
                                new KeyState(true, getNotesView().getNoteColor(channel), channel, 100, 0, 0, false, 112));
                    }
                    continue;
                }
                ConcurrentHashMap<Integer, KeyState> pressedChannel = arrayPressed.get(channel);
                KeyState existing;
                // A key still held since the last call is reactivated so it keeps sounding; an
                // entry that exists but is not yet pressed stays as the deactivation pass left it.
                if (pressedChannel != null && (existing = pressedChannel.get(touchedIndex)) != null && existing.pressed) {
                    ConcurrentHashMap<Integer, KeyState> currentChannel = arrayPressed.get(channel);
                    KeyState state;
                    if (currentChannel != null) {
                        state = currentChannel.get(touchedIndex);
                    } else {
                        state = null;
                    }
                    if (state != null) {
                        state.active = true;
                    }
                }
            }
        }
        // Runs even when update is false, always with MIDI output.
        updatePressedKeys(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            // One-time layout of 52 white and 36 black key rectangles in unscaled coordinates,
            // followed by text sizes and gradients.
            if (!this.first) {
                this.first = true;
                int width = getWidth();
                float height = getHeight();
                this.canvasWidth = width;
                this.canvasHeight = height;
                // Example: width 840 gives keysWidth 60.
                int keyWidth = width / this.numKeys;
                this.keysWidth = keyWidth;
                this.limit = 0.0F;
                ArrayList<KeyRect> keys = this.arrayKeys;
                // Two white keys sit left of x = 0, at -2w and -w.
                int firstLeft = -keyWidth * 2;
                keys.add(new KeyRect(firstLeft, 0.0F, keyWidth + firstLeft, height));
                int secondWidth = this.keysWidth;
                int secondLeft = -secondWidth;
                keys.add(new KeyRect(secondLeft, 0.0F, secondWidth + secondLeft, height));
                int step = this.keysWidth;
                int end = step * 49;
                // Throws when the view is narrower than numKeys pixels, since keysWidth is then 0.
                if (step <= 0) {
                    String message = "Step must be positive, was: " + step + ".";
                    throw new IllegalArgumentException(message);
                }
                // end is exactly 49 steps, so the last left edge is 49 * keysWidth and the loop
                // adds 50 white keys, from 0 to 49w.
                int lastLeft = ProgressionUtilKt.getProgressionLastElement(0, end, step);
                if (lastLeft >= 0) {
                    int left = 0;
                    while (true) {
                        int right = this.keysWidth + left;
                        keys.add(new KeyRect(left, 0.0F, right, height));
                        if (left == lastLeft) {
                            break;
                        }
                        left += step;
                    }
                }
                float widthF = width;
                this.paintBlackText.setTextSize(widthF / 40.0F);
                this.paintWhiteText.setTextSize(widthF / 60.0F);
                int blackWidth = this.keysWidth;
                int blackStart = -blackWidth;
                int blackThird = blackWidth / 3;
                int blackSixth = blackWidth / 6;
                float blackHeight = height / 2.0F;
                // A black key is 2 * (w / 3) wide and starts near a white-key boundary; here it
                // sits on -w shifted right by w / 6. Example w = 60: left -70, right -30.
                keys.add(new KeyRect(blackStart - blackThird + blackSixth, 0.0F, blackThird + blackStart + blackSixth, blackHeight));
                // Five black keys per octave
                for (int octave = 0; octave < 7; octave++) {
                    int width1 = this.keysWidth;
                    int position1 = width1 * 1;
                    int third1 = width1 / 3;
                    int octaveOffset1 = width1 * 7 * octave;
                    int sixth1 = width1 / 6;
                    keys.add(new KeyRect(position1 - third1 + octaveOffset1 - sixth1, 0.0F,
                            third1 + position1 + octaveOffset1 - sixth1, blackHeight));
                    int width2 = this.keysWidth;
                    int position2 = width2 * 2;
                    int third2 = width2 / 3;
                    int octaveOffset2 = width2 * 7 * octave;
                    int sixth2 = width2 / 6;
                    int right2 = third2 + position2 + octaveOffset2 + sixth2;
                    keys.add(new KeyRect(position2 - third2 + octaveOffset2 + sixth2, 0.0F, right2, blackHeight));
                    int width4 = this.keysWidth;
                    int position4 = width4 * 4;
                    int third4 = width4 / 3;
                    int octaveOffset4 = width4 * 7 * octave;
                    int sixth4 = width4 / 6;
                    keys.add(new KeyRect(position4 - third4 + octaveOffset4 - sixth4, 0.0F,
                            third4 + position4 + octaveOffset4 - sixth4, blackHeight));
                    int width5 = this.keysWidth;
                    int position5 = width5 * 5;
                    int third5 = width5 / 3;
                    int octaveOffset5 = width5 * 7 * octave;
                    keys.add(new KeyRect(position5 - third5 + octaveOffset5, 0.0F, third5 + position5 + octaveOffset5, blackHeight));
                    int width6 = this.keysWidth;
                    int position6 = width6 * 6;
                    int third6 = width6 / 3;
                    int octaveOffset6 = width6 * 7 * octave;
                    int sixth6 = width6 / 6;
                    int right6 = third6 + position6 + octaveOffset6 + sixth6;
                    keys.add(new KeyRect(position6 - third6 + octaveOffset6 + sixth6, 0.0F, right6, blackHeight));
                }
                // One particle slot array per key: 2 + 50 + 1 + 35 = 88.
                for (KeyRect key : this.arrayKeys) {
                    this.arrayParticles.add(new Particle[10]);
                }
                List<KeyRect> sortableKeys = this.arrayKeys;
                // After this sort, position i in arrayKeys must be the key named notes.get(i),
                // because drawing and hit tests pair them by index.
                if (sortableKeys.size() > 1) {
                    CollectionsKt.sortWith(sortableKeys, new KeyRectComparator<>());
                }
                ArrayList<KeyRect> sortedKeys = this.arrayKeys;
                // Puts the left edge of the key at index 44 at screen x 0 whatever the scale.
                this.xTranslation = -(float) sortedKeys.get(sortedKeys.size() / 2).left;
                float blackTop = this.limit;
                // With limit 0 this is height / 2, the black-key height, so the black gradient
                // spans exactly one black key.
                float blackBottom = (this.canvasHeight - blackTop) / 2 + blackTop;
                Context context = this.getContext();
                int startColor = ContextCompat.getColor(context, R.color.black_key_start);
                int endColor = ContextCompat.getColor(this.getContext(), R.color.black_key_end);
                Shader.TileMode mode = Shader.TileMode.REPEAT;
                LinearGradient blackGradient = this.gradientBlackKey = new LinearGradient(0.0F, blackTop, 0.0F, blackBottom,
                        startColor, endColor, mode);
                this.paintGradientBlackKey.setShader(blackGradient);
                float whiteTop = this.limit;
                // Equals canvasHeight, so the white gradient spans the full key height.
                float whiteBottom = this.canvasHeight - whiteTop + whiteTop;
                int parseColor = Color.parseColor("#E4F5FF");
                Shader.TileMode whiteMode = Shader.TileMode.REPEAT;
                LinearGradient whiteGradient = this.gradientWhiteKey = new LinearGradient(0.0F, whiteTop, 0.0F, whiteBottom,
                        parseColor, -1, whiteMode);
                this.paintGradientWhiteKey.setShader(whiteGradient);
            }

            canvas.save();
            // Scaling before translating multiplies the translation by the scale too, which gives
            // the screen mapping isPointInKey assumes.
            canvas.scale(this.getNotesView().getScaleFactor(), 1.0F);
            canvas.translate(this.xTranslation, 0.0F);
            canvas.drawColor(-16777216);
            // Collects only sounding entries (pressed), not merely active ones.
            ArrayList<PressedNote> pressedNotes = new ArrayList<>();
            for (Map.Entry<Integer, ConcurrentHashMap<Integer, KeyState>> entry : this.arrayPressed.entrySet()) {
                for (Map.Entry<Integer, KeyState> keyEntry : entry.getValue().entrySet()) {
                    if (keyEntry.getValue().pressed) {
                        int channel = entry.getKey();
                        int noteIndex = keyEntry.getKey();
                        int holdTime = keyEntry.getValue().holdTime;
                        pressedNotes.add(new PressedNote(channel, noteIndex, holdTime));
                    }
                }
            }
            // For every key keep the pressed note with the highest priority
            HashMap<Integer, PressedNote> topNotes = new HashMap<>();
            for (PressedNote pressedNote : pressedNotes) {
                // The start priority of -1 lets any candidate with holdTime >= -1 win, and ties go
                // to the later one; every KeyState made in this class has holdTime 0, so among
                // those the last one iterated wins.
                PressedNote topNote = new PressedNote(-1, -1, -1);
                ArrayList<PressedNote> sameKey = new ArrayList<>();
                for (PressedNote other : pressedNotes) {
                    if (other.noteIndex == pressedNote.noteIndex) {
                        sameKey.add(other);
                    }
                }
                for (PressedNote candidate : sameKey) {
                    if (candidate.priority >= topNote.priority) {
                        topNote = candidate;
                    }
                }
                if (topNote.noteIndex != -1) {
                    ConcurrentHashMap<Integer, KeyState> channelKeys = this.arrayPressed.get(topNote.channel);
                    KeyState state;
                    Integer id;
                    // The key is drawn pressed only if its entry still exists in that channel's
                    // map at this moment.
                    if (channelKeys != null && (state = channelKeys.get(topNote.noteIndex)) != null) {
                        id = state.id;
                    } else {
                        id = null;
                    }
                    if (id != null) {
                        id.intValue();
                        topNotes.put(topNote.noteIndex, topNote);
                    }
                }
            }

            int size = this.arrayKeys.size();
            // White keys are drawn first so the black pass paints over them.
            for (int i = 0; i < size; i++) {
                float left = this.arrayKeys.get(i).left;
                float right = this.arrayKeys.get(i).right;
                float top = this.arrayKeys.get(i).top;
                float bottom = this.arrayKeys.get(i).bottom;
                if (!StringsKt.contains(this.notes.get(i), "#", false)) {
                    float keyWidth = this.keysWidth;
                    // Each side is inset by 2.5% of the key width, with corners rounded at 10%;
                    // with w = 60 that is 1.5 px and 6 px.
                    float inset = keyWidth * 0.025F;
                    float radius = keyWidth * 0.1F;
                    canvas.drawRoundRect(inset + left, top, right - inset, bottom, radius, radius, this.paintGradientWhiteKey);
                    // The hint overlay shows only during playback, on top of the white gradient.
                    if (this.arrayToShowPressed.get(i).active) {
                        if (!StringsKt.contains(this.notes.get(i), "#", false) && PlaybackController.isPlaying) {
                            float hintWidth = this.keysWidth;
                            float hintInset = hintWidth * 0.025F;
                            float hintRadius = hintWidth * 0.1F;
                            Paint paint = this.paintPressed;
                            paint.setColor(this.arrayToShowPressed.get(i).color);
                            canvas.drawRoundRect(hintInset + left, top, right - hintInset, bottom, hintRadius, hintRadius, paint);
                        }
                    }
                    if (topNotes.containsKey(i)) {
                        if (!StringsKt.contains(this.notes.get(i), "#", false)) {
                            float pressedWidth = this.keysWidth;
                            float pressedInset = 0.025F * pressedWidth;
                            float pressedLeft = pressedInset + left;
                            float pressedRight = right - pressedInset;
                            float pressedRadius = pressedWidth * 0.1F;
                            PressedNote note = topNotes.get(i);
                            // Colours the key with its KeyState colour; if the entry was removed
                            // in between, the gradient is drawn again, which shows the key
                            // released.
                            KeyState state = this.getPressedKey(note != null ? note.channel : 0, i);
                            Paint paint;
                            if (state != null) {
                                paint = this.paintPressed;
                                PressedNote noteAgain = topNotes.get(i);
                                KeyState stateAgain = this.getPressedKey(noteAgain != null ? noteAgain.channel : 0, i);
                                paint.setColor(stateAgain != null ? stateAgain.color : this.colorRed);
                            } else {
                                paint = this.paintGradientWhiteKey;
                            }
                            canvas.drawRoundRect(pressedLeft, top, pressedRight, bottom, pressedRadius, pressedRadius, paint);
                        }
                    }
                    if (!StringsKt.contains(this.notes.get(i), "#", false) && this.enableTextNotes) {
                        String text = this.notesToShow.get(i);
                        int textWidth = this.keysWidth;
                        // The paint is centre-aligned, so the label is centred on the key with its
                        // baseline 10% of the key width above the bottom.
                        canvas.drawText(text, left + textWidth / 2, bottom - textWidth * 0.1F, this.paintBlackText);
                    }
                }
            }

            int sizeBlack = this.arrayKeys.size();
            for (int i = 0; i < sizeBlack; i++) {
                float left = this.arrayKeys.get(i).left;
                float right = this.arrayKeys.get(i).right;
                float top = this.arrayKeys.get(i).top;
                float bottom = this.arrayKeys.get(i).bottom;
                if (StringsKt.contains(this.notes.get(i), "#", false)) {
                    // A gray full rectangle, then the gradient inset by 6% of the white-key width
                    // on the left, right and bottom, leaves a gray border; with w = 60 the inset
                    // is 3.6 px.
                    canvas.drawRect(left, top, right, bottom, this.paintGrayFill);
                    float inset = this.keysWidth * 0.06F;
                    canvas.drawRect(inset + left, top, right - inset, bottom - inset, this.paintGradientBlackKey);
                    if (this.arrayToShowPressed.get(i).active) {
                        if (StringsKt.contains(this.notes.get(i), "#", false) && PlaybackController.isPlaying) {
                            float hintInset = this.keysWidth * 0.06F;
                            Paint paint = this.paintPressed;
                            paint.setColor(this.arrayToShowPressed.get(i).color);
                            canvas.drawRect(hintInset + left, top, right - hintInset, bottom - hintInset, paint);
                        }
                    }
                    if (topNotes.containsKey(i)) {
                        if (StringsKt.contains(this.notes.get(i), "#", false)) {
                            float pressedInset = this.keysWidth * 0.06F;
                            float pressedLeft = pressedInset + left;
                            float pressedRight = right - pressedInset;
                            float pressedBottom = bottom - pressedInset;
                            PressedNote note = topNotes.get(i);
                            KeyState state = this.getPressedKey(note != null ? note.channel : 0, i);
                            Paint paint;
                            if (state != null) {
                                paint = this.paintPressed;
                                PressedNote noteAgain = topNotes.get(i);
                                KeyState stateAgain = this.getPressedKey(noteAgain != null ? noteAgain.channel : 0, i);
                                paint.setColor(stateAgain != null ? stateAgain.color : this.colorRed);
                            } else {
                                paint = this.paintGradientBlackKey;
                            }
                            canvas.drawRect(pressedLeft, top, pressedRight, pressedBottom, paint);
                        }
                    }
                    if (StringsKt.contains(this.notes.get(i), "#", false) && this.enableTextNotes) {
                        String text = this.notesToShow.get(i);
                        int textWidth = this.keysWidth;
                        // A black key is about 2w / 3 wide, so left + w / 3 is its centre; with w
                        // = 60 the key is 40 wide and the label sits at left + 20.
                        canvas.drawText(text, left + textWidth / 3, bottom - textWidth * 0.1F, this.paintWhiteText);
                    }
                }
            }

            canvas.restore();
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        Float y = event != null ? event.getY() : null;
        if (y == null) {
            return true;
        } else if (this.getNotesView().translatingKeys) {
            return true;
        } else if (this.translatingNotes) {
            GestureDetector detector = this.gestureDetector;
            if (detector != null) {
                detector.onTouchEvent(event);
            }

            return true;
        } else if (this.autoPlayMode && !PlaybackController.isSeekMode && PlaybackController.isPlaying) {
            switch (event.getActionMasked()) {
                case 0:
                case 5:
                    this.getNotesView().setAnimationToNext(true);
                    this.playPointerNotes(event.getPointerCount());
                    return true;
                case 1:
                case 3:
                    // Finger up and cancel advance the notes, then fall through to the default
                    // return; move and pointer-up do nothing here.
                    this.scrollToNextNote();
                default:
                    return true;
            }
        } else {
            int actionIndex = event.getActionIndex();
            // 0/5 add a pointer, 1/6 (up, pointer up) remove it, 3 (cancel) removes them all, and
            // 2 (move) updates positions in place.
            switch (event.getActionMasked()) {
                case 0:
                case 5:
                    PointF point = new PointF();
                    point.x = event.getX(actionIndex);
                    point.y = event.getY(actionIndex);
                    // Stored by pointer id, since a pointer's index can change between events
                    // while its id stays fixed.
                    this.points.put(event.getPointerId(actionIndex), new TouchPoint(point));
                    break;
                case 3:
                    this.points.clear();
                    break;
                case 1:
                case 6:
                    this.points.remove(event.getPointerId(actionIndex));
                    break;
                case 2:
                    int pointerCount = event.getPointerCount();
                    for (int i = 0; i < pointerCount; ++i) {
                        // Moves update the stored PointF in place; pointers with no stored entry
                        // are ignored.
                        TouchPoint touchPoint = this.points.get(event.getPointerId(i));
                        PointF position;
                        if (touchPoint != null) {
                            position = touchPoint.position;
                        } else {
                            position = null;
                        }

                        if (position != null) {
                            position.x = event.getX(i);
                            position.y = event.getY(i);
                        }
                    }
            }

            // Recomputes touched keys on every event, moves included, so sliding a finger from one
            // key to another releases the first key and presses the second.
            this.updateTouchedKeys(true);
            // The wait check runs only when a finger goes down and notes are loaded.
            if (!this.getNotesView().getDownNotes().isEmpty() && !this.autoPlayMode && !PlaybackController.isSeekMode
                    && (event.getActionMasked() == 0 || event.getActionMasked() == 5)) {
                this.checkWaitedKeysHeld();
            }

            this.invalidate();
            return true;
        }
    }

    public static void updatePressedKeys$default(KeysView view, boolean sendMidi, int mask) {
        // Bit 0 of mask replaces sendMidi with true; the no-argument overload passes mask 1, so it
        // always sends MIDI.
        view.updatePressedKeys((mask & 1) != 0 ? true : sendMidi);
    }

    /** The Kotlin callers' form, with sendMidi at its default. */
    public final void updatePressedKeys() {
        updatePressedKeys$default(this, false, 1);
    }

    public final void applyDoremiNames(boolean value) {
        this.doremi = value;
        // Works from a copy of notes, so labels are rebuilt from the plain names rather than from
        // earlier replacements.
        ArrayList<String> noteNames = new ArrayList<>(this.notes);
        if (!value) {
            int index = 0;
            for (String note : noteNames) {
                this.notesToShow.set(index, noteNames.get(index));
                index++;
            }
            return;
        }
        int index = 0;
        for (String it : noteNames) {
            ArrayList<String> notesToShow = this.notesToShow;
            // D is replaced first, because replacing C first would produce Do, whose D would then
            // become Re. The replacement is case-sensitive, so the lowercase letters added later
            // are never touched. Example: C#4 becomes Do#4, and A0 becomes La0.
            notesToShow.set(index,
                    StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(
                            StringsKt.replace(StringsKt.replace(it, "D", "Re", false), "C", "Do", false), "E", "Mi",
                            false), "F", "Fa", false), "G", "Sol", false), "A", "La", false), "B", "Si", false));
            index++;
        }
    }

    public final MainActivity getActivity() {
        return activity;
    }

    public final ConcurrentHashMap<Integer, Boolean> getTouchedKeys() {
        return touchedKeys;
    }

    public final ArrayList<KeyRect> getArrayKeys() {
        return arrayKeys;
    }

    public final ArrayList<Particle[]> getArrayParticles() {
        return arrayParticles;
    }

    public final ConcurrentHashMap<Integer, ConcurrentHashMap<Integer, KeyState>> getArrayPressed() {
        return arrayPressed;
    }

    public final ArrayList<KeyState> getArrayToShowPressed() {
        return arrayToShowPressed;
    }

    public final boolean getAutoPlayMode() {
        return autoPlayMode;
    }

    public final float getCanvasHeight() {
        return canvasHeight;
    }

    public final int getCanvasWidth() {
        return canvasWidth;
    }

    public final ChordNamer getCheckNotes() {
        return checkNotes;
    }

    public final int getColorRed() {
        return colorRed;
    }

    public final int getColorRedToShow() {
        return colorRedToShow;
    }

    public final boolean getDoremi() {
        return doremi;
    }

    public final boolean getEnableTextNotes() {
        return enableTextNotes;
    }

    public final boolean getFirst() {
        return first;
    }

    public final LinearGradient getGradientBlackKey() {
        return gradientBlackKey;
    }

    public final LinearGradient getGradientWhiteKey() {
        return gradientWhiteKey;
    }

    public final int getKeysWidth() {
        return keysWidth;
    }

    public final float getLimit() {
        return limit;
    }

    public final NativeLibJNI getNativeLibJNI() {
        return nativeLibJNI;
    }

    public final ArrayList<String> getNotes() {
        return notes;
    }

    public final ArrayList<String> getNotesToShow() {
        return notesToShow;
    }

    /**
     * Throws while setNotesView has not been called, so every method that reads the notes view
     * needs it set first.
     */
    public final NotesView getNotesView() {
        NotesView view = notesView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("notesView");
            throw null;
        }
        return view;
    }

    public final int getNumKeys() {
        return numKeys;
    }

    public final boolean getOctaves() {
        return octaves;
    }

    public final Paint getPaintBlackText() {
        return paintBlackText;
    }

    public final Paint getPaintGradientBlackKey() {
        return paintGradientBlackKey;
    }

    public final Paint getPaintGradientWhiteKey() {
        return paintGradientWhiteKey;
    }

    public final Paint getPaintGrayFill() {
        return paintGrayFill;
    }

    public final Paint getPaintPressed() {
        return paintPressed;
    }

    public final Paint getPaintWhiteText() {
        return paintWhiteText;
    }

    public final int getPointerCount() {
        return pointerCount;
    }

    public final ConcurrentHashMap<Integer, TouchPoint> getPoints() {
        return points;
    }

    public final long getLastTouchNanos() {
        return lastTouchNanos;
    }

    public final float getSpeed() {
        return speed;
    }

    public final boolean getSplitConfigEnabled() {
        return splitConfigEnabled;
    }

    public final boolean getSplitEnabled() {
        return splitEnabled;
    }

    public final int getSplitKeyPosition() {
        return splitKeyPosition;
    }

    public final float getXTranslation() {
        return xTranslation;
    }

    /**
     * Returns null for a channel outside 0 to 15 or a key with no state on that channel.
     */
    public final KeyState getPressedKey(int channel, int keyIndex) {
        ConcurrentHashMap<Integer, KeyState> channelKeys = arrayPressed.get(channel);
        return channelKeys != null ? channelKeys.get(Integer.valueOf(keyIndex)) : null;
    }

    /**
     * index must be below notes.size(); a name containing # is a black key.
     */
    public final boolean isSharpKey(int index) {
        return StringsKt.contains(notes.get(index), "#", false);
    }

    /**
     * Key index 0 maps to note 21, so key 39 plays note 60; nothing happens while nativeLibJNI is
     * null.
     */
    public final void noteOn(int key, int channel, int velocity) {
        NativeLibJNI jni = nativeLibJNI;
        if (jni != null) {
            jni.noteOn(key + 21, velocity, channel);
        }
    }

    public final void noteOff(int key, int channel) {
        NativeLibJNI jni = nativeLibJNI;
        if (jni != null) {
            jni.noteOff(key + 21, channel);
        }
    }

    public final void setActivity(MainActivity activity) {
        this.activity = activity;
    }

    public final void setAutoPlayMode(boolean autoPlayMode) {
        this.autoPlayMode = autoPlayMode;
    }

    public final void setCanvasHeight(float canvasHeight) {
        this.canvasHeight = canvasHeight;
    }

    public final void setCanvasWidth(int canvasWidth) {
        this.canvasWidth = canvasWidth;
    }

    public final void setDoremi(boolean doremi) {
        this.doremi = doremi;
    }

    public final void setEnableTextNotes(boolean enableTextNotes) {
        this.enableTextNotes = enableTextNotes;
    }

    /**
     * Passing false makes the next onDraw build the key layout.
     */
    public final void setFirst(boolean first) {
        this.first = first;
    }

    public final void setGradientBlackKey(LinearGradient gradient) {
        gradientBlackKey = gradient;
    }

    public final void setGradientWhiteKey(LinearGradient gradient) {
        gradientWhiteKey = gradient;
    }

    public final void setKeysWidth(int keysWidth) {
        this.keysWidth = keysWidth;
    }

    public final void setLimit(float limit) {
        this.limit = limit;
    }

    public final void setNativeLibJNI(NativeLibJNI jni) {
        nativeLibJNI = jni;
    }

    public final void setNotesView(NotesView view) {
        notesView = view;
    }

    public final void setOctaves(boolean octaves) {
        this.octaves = octaves;
    }

    public final void setPaintGradientBlackKey(Paint paint) {
        this.paintGradientBlackKey = paint;
    }

    public final void setPaintGradientWhiteKey(Paint paint) {
        paintGradientWhiteKey = paint;
    }

    public final void setPointerCount(int pointerCount) {
        this.pointerCount = pointerCount;
    }

    public final void setLastTouchNanos(long lastTouchNanos) {
        this.lastTouchNanos = lastTouchNanos;
    }

    public final void setSpeed(float speed) {
        this.speed = speed;
    }

    public final void setSplitConfigEnabled(boolean splitConfigEnabled) {
        this.splitConfigEnabled = splitConfigEnabled;
    }

    public final void setSplitEnabled(boolean splitEnabled) {
        this.splitEnabled = splitEnabled;
    }

    /**
     * -1 sends every touched key to channel 0 and turns off split recording.
     */
    public final void setSplitKeyPosition(int splitKeyPosition) {
        this.splitKeyPosition = splitKeyPosition;
    }

    public final void setTranslatingNotes(boolean translatingNotes) {
        this.translatingNotes = translatingNotes;
    }

    public final void setXTranslation(float xTranslation) {
        this.xTranslation = xTranslation;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any Throwable passes through without being
        // declared; it never returns, and its return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * Snapshot of one sounding entry made in onDraw; priority is taken from the entry's holdTime.
     */
    public static final class PressedNote {
        public final int channel;
        public final int noteIndex;
        public final int priority;

        public PressedNote(int channel, int noteIndex, int priority) {
            this.channel = channel;
            this.noteIndex = noteIndex;
            this.priority = priority;
        }
    }

    /**
     * Holds a mutable PointF that onTouchEvent updates in place on each move.
     */
    public static final class TouchPoint {
        public final PointF position;

        public TouchPoint(PointF position) {
            this.position = position;
        }
    }

    /**
     * active means the key is wanted down, and pressed means its note has been started;
     * updatePressedKeys acts whenever the two disagree.
     */
    public static final class KeyState {
        public boolean active;
        public int color;
        public int channel;
        public final int velocity;
        public final int holdTime;
        public int id;
        public boolean pressed;

        public KeyState(boolean active, int color, int channel, int velocity, int holdTime, int id, boolean pressed, int defaultsMask) {
            // Bits 0x10, 0x20 and 0x40 of defaultsMask replace holdTime, id and pressed with 0, 0
            // and false.
            int resolvedHoldTime = (defaultsMask & 0x10) != 0 ? 0 : holdTime;
            int resolvedId = (defaultsMask & 0x20) != 0 ? 0 : id;
            boolean resolvedPressed = (defaultsMask & 0x40) != 0 ? false : pressed;
            this.active = active;
            this.color = color;
            this.channel = channel;
            this.velocity = velocity;
            this.holdTime = resolvedHoldTime;
            this.id = resolvedId;
            this.pressed = resolvedPressed;
        }
    }

    /**
     * Left and right are unscaled key coordinates in pixels; top and bottom are view pixels, with
     * black keys ending at half the height.
     */
    public static final class KeyRect {
        public final int left;
        public float top;
        public final int right;
        public float bottom;

        public KeyRect(int left, float top, int right, float bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    /**
     * A key on a channel that the notes view waits for or checks; scrollToKeys sorts these by
     * keyIndex.
     */
    public static final class PlayedKey {
        public final int channel;
        public final int keyIndex;

        public PlayedKey(int channel, int keyIndex) {
            this.channel = channel;
            this.keyIndex = keyIndex;
        }
    }
}

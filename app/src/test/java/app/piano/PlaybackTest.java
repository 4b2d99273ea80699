package app.piano;

import static com.calretro.pianopia.AppTestSupport.idle;
import static com.calretro.pianopia.AppTestSupport.press;
import static com.calretro.pianopia.AppTestSupport.release;
import static com.calretro.pianopia.AppTestSupport.startMainActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.calretro.pianopia.activities.MainActivity;
import com.calretro.pianopia.components.views.notes.NotesView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A loaded song plays through the timers' tasks, which these tests run tick by tick. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class PlaybackTest {
    private MainActivity activity;
    private NotesView notes;
    private NotePlaybackTask tick;

    /** Opens the C major scale (one channel, 15 notes), which starts playing; the timers then stop so that each tick is the test's. */
    private void load() throws Exception {
        activity = startMainActivity();
        OpenSongTest.choose(activity, "C Major Scale.mid", true, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, activity.playState);
        assertNotNull(activity.midi.playTimer);
        assertNotNull(activity.midi.clockTimer);
        // With a song, the mode buttons show.
        assertEquals(android.view.View.VISIBLE, activity.getComponents().modeBar.speedButton.getVisibility());
        activity.midi.playTimer.cancel();
        activity.midi.clockTimer.cancel();
        Thread.sleep(20);
        notes = activity.getNotesView();
        tick = new NotePlaybackTask(activity.midi);
    }

    private void ticks(int count) {
        for (int i = 0; i < count; i++) {
            tick.run();
        }
        idle();
    }

    /** Lets a running glide to the next note finish. */
    private void settle() {
        for (int i = 0; i < 2000 && notes.animationToNext; i++) {
            tick.run();
        }
        idle();
    }

    private float first() {
        return notes.downNotes.get(0).startPosition;
    }

    @Test
    public void playingMovesTheNotesAndSoundsTheUsersChannelAtTheLine() throws Exception {
        load();
        float start = first();
        ticks(3);
        // 1 px a tick (5 ms) at speed 1.0.
        assertEquals(start + 3, first(), 0.001);
        while (first() < notes.limit) {
            ticks(1);
        }
        ticks(1);
        // C4 (key 39, note 60) on channel 0 of the synthesizer while its note crosses the line.
        assertTrue(activity.nativeLib.channels[0].notes.contains(60));
        assertEquals(Integer.valueOf(1), notes.downNotes.get(0).state);
    }

    @Test
    public void pauseStopsTheNotesAndPlayGoesOn() throws Exception {
        load();
        activity.getComponents().topBar.playButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, activity.playState);
        float paused = first();
        ticks(5);
        assertEquals(paused, first(), 0.001);

        activity.getComponents().topBar.playButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, activity.playState);
        // Playing again steps back 10 px (at speed 1.0) before the notes go on.
        assertEquals(paused - 10, first(), 0.001);
        ticks(15);
        assertEquals(paused + 5, first(), 0.001);
    }

    @Test
    public void restartRewindsToTheFirstNoteAndStopHoldsThere() throws Exception {
        load();
        ticks(300);
        assertTrue(first() > notes.limit);
        activity.getComponents().topBar.restartButton.performClick();
        idle();
        // The first note waits at the line again, paused.
        assertTrue(first() <= notes.limit);
        assertEquals(0, activity.playState);
        activity.getMidi().startTimers();
        activity.getComponents().topBar.playButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        activity.midi.playTimer.cancel();
        ticks(50);
        // Stop holds the notes in place, the next one waiting at the line.
        activity.getComponents().topBar.stopButton.performClick();
        float stopped = first();
        ticks(5);
        assertEquals(stopped, first(), 0.001);
        assertEquals(0, activity.playState);
    }

    @Test
    public void seekingMovesTheNotesToThatPointOfTheSong() throws Exception {
        load();
        SeekBar seekBar = activity.getComponents().seekBar;
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 700, true);
        // 700 px (3.5 s) into the song: the first note's start is 700 px past the line, less 5.
        assertEquals(notes.limit + 695, first(), 1);
    }

    @Test
    public void speedRisesInTenthsUpToTwiceAndMovesTheNotesTwiceAsFar() throws Exception {
        load();
        for (int i = 0; i < 12; i++) {
            activity.getComponents().controls.speedUpButton.performClick();
        }
        assertEquals(2.0f, notes.speed, 0.001);
        float start = first();
        ticks(3);
        assertEquals(start + 6, first(), 0.001);
        for (int i = 0; i < 25; i++) {
            activity.getComponents().controls.speedDownButton.performClick();
        }
        assertEquals(0.1f, notes.speed, 0.001);
    }

    /** The marker stands on the screen where the seek bar draws its thumb. */
    private void assertOverTheThumb(View marker) {
        SeekBar bar = activity.getComponents().seekBar;
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        float thumb = at[0] + bar.getPaddingLeft() - bar.getThumbOffset() + bar.getThumb().getBounds().centerX();
        ((View) marker.getParent()).getLocationInWindow(at);
        assertEquals(thumb, at[0] + marker.getX(), 2);
    }

    @Test
    public void theABLoopReturnsToAOnceBIsPassed() throws Exception {
        load();
        activity.setLoop(true);
        assertTrue(activity.keysTranslated);
        // A at the second note, B after the fourth.
        while (notes.downNotes.get(1).startPosition < notes.limit) {
            ticks(1);
        }
        activity.getComponents().thumbLeft.performClick();
        assertOverTheThumb(activity.getComponents().loopStartMarker);
        float a = notes.downNotes.get(1).startPosition;
        while (notes.downNotes.get(3).endPosition < notes.limit) {
            ticks(1);
        }
        activity.getComponents().thumbRight.performClick();
        // Once B has passed the line, the notes jump back so that A is at the line again.
        float before = first();
        int n = 0;
        while (first() >= before && n++ < 1000) {
            before = first();
            ticks(1);
        }
        assertTrue(n < 1000);
        assertEquals(a, notes.downNotes.get(1).startPosition, 2);
    }

    @Test
    public void theLastNoteEndsTheSong() throws Exception {
        load();
        NotesView.DownNote last = notes.downNotes.get(PlaybackController.currentNoteIndex);
        while (last.endPosition < notes.limit) {
            ticks(10);
        }
        new ViewRefreshTask(activity.midi).run();
        idle();
        assertTrue(activity.midi.songPlayedLogged);
        // The confetti: five particle bursts over the notes.
        assertTrue(activity.midi.particlesActive);
        assertEquals(0, activity.playState);
        assertTrue(PlaybackController.isWaiting);
    }

    @Test
    public void autoPlaySoundsTheExpectedNotesOnATap() throws Exception {
        load();
        activity.getComponents().topBar.playButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        com.calretro.pianopia.components.views.keys.KeysView keys = activity.getKeysView();
        keys.setAutoPlayMode(true);
        long at = press(keys, 10);
        assertTrue(activity.nativeLib.channels[0].notes.contains(60));
        release(keys, at, 10);
    }

    @Test
    public void inWaitModeTheNotesAdvanceOnlyWhenTheRightKeyIsHeld() throws Exception {
        load();
        activity.getComponents().topBar.playButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        settle();
        float waiting = first();
        ticks(20);
        assertEquals(waiting, first(), 0.001);
        // A wrong key: nothing moves.
        long at = press(activity.getKeysView(), 41);
        release(activity.getKeysView(), at, 41);
        ticks(20);
        assertEquals(waiting, first(), 0.001);
        // C4, the first note: the notes move on to the next one.
        at = press(activity.getKeysView(), 39);
        release(activity.getKeysView(), at, 39);
        settle();
        assertTrue(first() > waiting);
    }
}

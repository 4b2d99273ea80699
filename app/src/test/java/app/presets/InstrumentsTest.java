/*
 * Robolectric tests of MainActivity's instruments, checked through the entries the activity's
 * nativeLib records in played and through labels on screen. Each test starts from reset preset
 * statics and a new activity, then drives it with helpers. pick binds and taps one grid row. play
 * touches and lifts a key. answer feeds a result to the screen last started for one. loadSong and
 * importFile wait, within a bound, for background loading to finish. answer must follow a launch,
 * since it consumes the next started activity.
 */
package app.presets;

import static com.calretro.pianopia.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.database.*;
import android.net.Uri;
import android.os.*;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.ActivityMainBinding;
import com.calretro.pianopia.R;
import com.calretro.pianopia.activities.MainActivity;
import com.calretro.pianopia.utils.NativeLibJNI;
import java.io.*;
import java.nio.file.*;
import java.time.Duration;
import java.util.Arrays;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The instruments: the preset grid, an imported sound font and the split keyboard. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class InstrumentsTest {
    /** The picked document: a file of the cache dir, by its name. */
    public static class Documents extends ContentProvider {
        /**
         * Only query and openFile serve the import; the other overrides are the abstract
         * ContentProvider methods, kept inert.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // One row whose _display_name column holds the URI's last segment, so the name read
            // back is the one importFile copied the file under.
            MatrixCursor c = new MatrixCursor(new String[]{"_display_name"});
            c.addRow(new Object[]{u.getLastPathSegment()});
            return c;
        }
        public ParcelFileDescriptor openFile(Uri u, String mode) throws FileNotFoundException {
            // Opens, with fixed flags, the cache-dir file that importFile copied, found by the
            // same last segment.
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), u.getLastPathSegment()), 0x10000000);
        }
    }

    /**
     * Both are replaced in start before each test; ui is the binding the activity exposes.
     */
    private MainActivity activity;
    private ActivityMainBinding ui;

    @Before
    public void start() throws Exception {
        // The preset statics as a fresh process has them.
        PresetsGridAdapter.selectedPosition = PresetsGridAdapter.selectedTrack = PresetsGridAdapter.channelPosition = 0;
        PresetsGridAdapter.lastIsSplit = true;
        // startMainActivity waits, for at most 100 rounds of 20 ms, for the default sound font's
        // presets, so tests can pick from the grid at once.
        activity = startMainActivity();
        ui = activity.getComponents();
    }

    /** Taps row i of the preset grid, as the grid binds it. */
    private void pick(int i) {
        RecyclerView grid = ui.presetsPanel.presetGrid;
        // The row is created and bound directly instead of being found among laid-out rows, so any
        // position such as 128 works whether or not the grid has laid it out.
        RecyclerView.ViewHolder row = grid.getAdapter().onCreateViewHolder(grid, 0);
        grid.getAdapter().onBindViewHolder(row, i);
        ((PresetsGridAdapter.PresetViewHolder) row).text.performClick();
        // Runs the work the click posted to the main looper before the caller checks anything.
        idle();
    }

    /** Touches a key and lifts; returns what the synth played. */
    private NativeLibJNI.Played play(int key) {
        // press returns the gesture's start time, which release reuses so the down and up events
        // belong to one gesture.
        release(activity.getKeysView(), press(activity.getKeysView(), key), key);
        idle();
        // Reads the newest recorded entry; if the touch recorded nothing, size is 0 and get(-1)
        // throws IndexOutOfBoundsException.
        return activity.nativeLib.played.get(activity.nativeLib.played.size() - 1);
    }

    /** The started screen (songs, document picker) returns data. */
    private void answer(Intent data) {
        ShadowActivity shadow = shadowOf(activity);
        // getNextStartedActivityForResult removes the launch it returns, so each answer pairs with
        // one earlier launch; with none pending it returns null and this throws.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
    }

    private void loadSong() throws Exception {
        // The launched intent is never run; only the answer below reaches the launcher's result
        // callback.
        activity.songsLauncher.launch(new Intent(activity, MainActivity.class));
        answer(new Intent().putExtra("isMidi", "C Major Scale.mid").putExtra("isLocal", true).putExtra("isLesson", false));
        // Up to 200 rounds while the loading overlay shows: the real 20 ms sleep gives background
        // loading time, and idleFor moves the looper's clock 100 ms so posted work runs.
        for (int i = 0; i < 200 && ui.loadingOverlay.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // it plays
        // Once playback has begun, both timers are cancelled so they stop running while the test
        // goes on.
        activity.midi.playTimer.cancel();
        activity.midi.clockTimer.cancel();
    }

    /** Picks, in the document picker, a file of the given name holding the asset. */
    private void importFile(String name, String asset) throws Exception {
        // Registers Documents under the authority that the content URI below names, so the
        // picker's answer resolves to it.
        Robolectric.setupContentProvider(Documents.class, "test.documents");
        try (InputStream in = activity.getAssets().open(asset)) {
            // Files.copy without options throws FileAlreadyExistsException if that name already
            // exists in the cache dir.
            Files.copy(in, new File(activity.getCacheDir(), name).toPath());
        }
        activity.pickSoundFontFile();
        answer(new Intent().setData(Uri.parse("content://test.documents/" + name)));
        // Only a .sf2 name waits, up to 200 rounds of 20 ms, until custom presets appear and the
        // overlay is gone; other files get just the single idle below.
        for (int i = 0; name.endsWith(".sf2") && i < 200 && (activity.soundFontLoader.customPresets.isEmpty()
                || ui.loadingOverlay.getVisibility() == View.VISIBLE); i++) {
            Thread.sleep(20);
            idle();
        }
        idle();
    }

    @Test
    public void aPresetChosenInTheGridPlaysTheNextKeyOnThatChannel() {
        ui.presetsPanel.splitPresetsTab.performClick();
        pick(40);
        // Grid row 40 plays as preset 40 on the default sound font. Key index 39 sounds note 60,
        // and the split test shows key 30 giving 51 and key 50 giving 71: an offset of 21.
        assertEquals(new NativeLibJNI.Played(60, 100, 0, activity.soundFontLoader.sfId, 0, 40), play(39));
        pick(128);
        // Row 128 is expected to record 128 and 0 in the last two fields, where row 40 recorded 0
        // and 40.
        assertEquals(new NativeLibJNI.Played(60, 100, 0, activity.soundFontLoader.sfId, 128, 0), play(39)); // drums
    }

    @Test
    public void withASongLoadedTheChannelLabelShowsTheNewInstrument() throws Exception {
        loadSong();
        pick(40);
        // Picking with a song loaded renames the label of channel 0 and sets that channel's preset
        // in nativeLib.
        assertEquals(Arrays.asList("Ch. 0 - (0) - 15 notes - VIOLIN"), activity.getMidi().channelLabels);
        assertEquals(40, activity.nativeLib.channels[0].preset);
    }

    @Test
    public void anImportedSoundFontListsItsPresetsInTheCustomTab() throws Exception {
        // Empty, the custom tab offers to add a sound font.
        ui.presetsPanel.presetsTab.performClick();
        assertEquals(View.VISIBLE, ui.presetsPanel.addPresetButton.getVisibility());
        ui.presetsPanel.addPresetButton.performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.sf2_pick));

        importFile("My Font.sf2", "1mb.sf2");
        int id = activity.soundFontLoader.customSoundFontId;
        // The imported file is expected to yield 129 custom presets, which the grid then lists in
        // full.
        assertEquals(129, activity.soundFontLoader.customPresets.size());
        // The checks below are made after the custom tab is shown again, now with the imported
        // font.
        ui.presetsPanel.splitPresetsTab.performClick();
        ui.presetsPanel.presetsTab.performClick();
        assertEquals(View.GONE, ui.presetsPanel.addPresetButton.getVisibility());
        PresetsGridAdapter grid = (PresetsGridAdapter) ui.presetsPanel.presetGrid.getAdapter();
        // assertSame: the grid holds the loader's own list object, not an equal copy.
        assertSame(activity.soundFontLoader.customPresets, grid.presets);
        assertEquals(129, grid.getItemCount());
        pick(40);
        // A custom-tab pick plays with the imported font's id, captured right after the import.
        assertEquals(new NativeLibJNI.Played(60, 100, 0, id, 0, 40), play(39));
    }

    @Test
    public void aFileThatIsNotASoundFontIsRefused() throws Exception {
        importFile("song.mid", "midi/C Major Scale.mid");
        // The .mid name skips importFile's wait loop, so the refusal is expected after its single
        // idle.
        assertEquals(activity.getString(R.string.unknown_file_format), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.soundFontLoader.customPresets.isEmpty());
    }

    @Test
    public void theSplitKeyboardPlaysEachSideWithItsOwnInstrument() {
        // switchOf gives the nav menu's split switch; checking it and idling turns split mode on.
        MainActivity.switchOf(ui.navView.getMenu(), R.id.nav_split).setChecked(true);
        idle();
        play(39); // in split setup, the touched key becomes the split key
        ui.viewSplitSettings.hideButton.performClick();
        ui.viewSplitSettings.itemSplit1.label.performClick(); // the left side
        pick(40);
        ui.presetsPanel.closeButton.performClick();
        ui.viewSplitSettings.itemSplit2.label.performClick(); // the right side
        pick(24);
        assertEquals("VIOLIN", ui.viewSplitSettings.itemSplit1.label.getText().toString());
        assertEquals("ACOUSTIC GUITAR NYLON", ui.viewSplitSettings.itemSplit2.label.getText().toString());
        int sf = activity.soundFontLoader.sfId;
        // Key 30, left of the split key 39, records 1 in the third field with the left side's
        // preset 40. Keys 39 and 50 record 0 there with preset 24, so the split key itself belongs
        // to the right side.
        assertEquals(new NativeLibJNI.Played(51, 100, 1, sf, 0, 40), play(30));
        assertEquals(new NativeLibJNI.Played(60, 100, 0, sf, 0, 24), play(39));
        assertEquals(new NativeLibJNI.Played(71, 100, 0, sf, 0, 24), play(50));
    }

    @Test
    public void theSplitIsRefusedWhileASongPlays() throws Exception {
        loadSong();
        MainActivity.switchOf(ui.navView.getMenu(), R.id.nav_split).setChecked(true);
        idle();
        assertEquals(activity.getString(R.string.not_available_while_midi_loaded), ShadowToast.getTextOfLatestToast());
        // Split stays off on the keys view after the refusal.
        assertFalse(activity.getKeysView().getSplitEnabled());
    }
}

/*
 * Robolectric tests of SongsActivity, opened the way MainActivity opens it. Setup empties the
 * app's midi and records folders, seeds them with three files and calls openSongs. It then builds
 * the songs screen from the intent MainActivity started for a result, since that launch is only
 * recorded. Tests reach each tab's list through tab, which also lays the list out so row holders
 * exist. They read the adapter's files, tap row buttons, fill the shared floating dialog, or walk
 * the import permission flow. One test returns the chosen song to MainActivity through the same
 * intent.
 */
package app.presets;

import static com.calretro.pianopia.AppTestSupport.idle;
import static com.calretro.pianopia.AppTestSupport.startMainActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ActivitySongsBinding;
import app.fragments.BundledSongsFragment;
import app.fragments.LessonsFragment;
import app.fragments.MidiFilesFragment;
import app.fragments.RecordsFragment;

import com.calretro.pianopia.R;
import com.calretro.pianopia.activities.MainActivity;
import com.calretro.pianopia.activities.SongsActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The songs screen: its four tabs, search, and each row's actions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class SongsScreenTest {
    private MainActivity main;
    private SongsActivity songs;
    /**
     * The intent MainActivity started for the songs screen; receiveResult needs this same intent
     * to route a result back.
     */
    private Intent opened;
    private File midiFolder;
    private File recordsFolder;

    @Before
    public void openTheSongsScreen() throws Exception {
        main = startMainActivity();
        // Both folders live under the app's external files dir, which the MIDI and Records tabs
        // are expected to list.
        midiFolder = new File(main.getExternalFilesDir(null), "midi");
        recordsFolder = new File(main.getExternalFilesDir(null), "records");
        midiFolder.mkdirs();
        recordsFolder.mkdirs();
        // Files left by an earlier test are deleted, so each test sees exactly the three files
        // written below.
        for (File file : midiFolder.listFiles()) file.delete();
        for (File file : recordsFolder.listFiles()) file.delete();
        // The one-byte bodies only make each file non-empty and distinct; the tests here rely on
        // names and existence.
        Files.write(new File(midiFolder, "Blues.mid").toPath(), new byte[]{1});
        Files.write(new File(midiFolder, "Polka.mid").toPath(), new byte[]{2});
        Files.write(new File(recordsFolder, "Take 1.mid").toPath(), new byte[]{3});

        main.openSongs();
        // getNextStartedActivityForResult consumes that launch, so later checks of started
        // activities see only what the songs screen starts.
        opened = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SongsActivity.class.getName(), opened.getComponent().getClassName());
        // setup drives the songs screen through create, start and resume with the captured intent.
        ActivityController<SongsActivity> controller = Robolectric.buildActivity(SongsActivity.class, opened).setup();
        songs = controller.get();
        idle();
    }

    /** The list of the tab at this position, once shown. */
    private RecyclerView tab(int position, Class<? extends Fragment> type) {
        // false jumps straight to the page without smooth scrolling; idle then lets the pager
        // attach that page's fragment.
        songs.getBinding().pager.setCurrentItem(position, false);
        idle();
        // The first attached fragment of the requested type supplies the list; if none is
        // attached, an AssertionError names the type.
        for (Fragment fragment : songs.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                RecyclerView list = fragment.requireView().findViewById(R.id.recycler_songs);
                // A fixed 800 by 2000 layout makes the list create holders for the rows that fit,
                // which row needs; without it findViewHolderForAdapterPosition finds nothing.
                list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 800, 2000);
                return list;
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's files, so the names reflect any filtering the adapter applied, not
        // the folder contents.
        for (File file : ((SongsAdapter) list.getAdapter()).files) names.add(file.getName());
        return names;
    }

    private static SongsAdapter.SongViewHolder row(RecyclerView list, int position) {
        // Null when the position has no laid-out holder, for example a row beyond the 2000 pixels
        // laid out.
        return (SongsAdapter.SongViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private static int header(RecyclerView list) {
        // The header is looked up in the list's parent, the view that holds both.
        return ((View) list.getParent()).findViewById(R.id.header_view).getVisibility();
    }

    @Test
    public void theFourTabsListTheirSongs() {
        RecyclerView midi = tab(0, MidiFilesFragment.class);
        // The MIDI tab is expected to list Polka before Blues, the reverse of alphabetical order,
        // and to be the only tab showing the header.
        assertEquals(List.of("Polka.mid", "Blues.mid"), names(midi));
        assertEquals(View.VISIBLE, header(midi));
        for (RecyclerView other : List.of(tab(1, BundledSongsFragment.class), tab(2, LessonsFragment.class), tab(3, RecordsFragment.class))) {
            assertEquals(View.GONE, header(other));
        }
        // Bundled songs and lessons come from the app, not the seeded folders, so only the Records
        // tab shows the seeded Take 1.mid.
        assertEquals(List.of("C Major Scale.mid", "Twinkle Twinkle.mid"), names(tab(1, BundledSongsFragment.class)));
        assertEquals(List.of("Lesson 1 - Five Fingers.mid", "Lesson 2 - Slow Down.mid"), names(tab(2, LessonsFragment.class)));
        assertEquals(List.of("Take 1.mid"), names(tab(3, RecordsFragment.class)));
        ActivitySongsBinding binding = songs.getBinding();
        assertEquals("MIDI files", binding.tabs.getTabAt(0).getText().toString());
        assertEquals("Records", binding.tabs.getTabAt(3).getText().toString());
    }

    @Test
    public void searchingFiltersEachTabAndOffersTwoWebSearches() {
        RecyclerView midi = tab(0, MidiFilesFragment.class);
        songs.getBinding().search.setText("blu");
        idle();
        List<String> found = names(midi);
        assertEquals("Blues.mid", found.get(0));
        // Three entries: Blues.mid, plus two web-search entries whose names carry the quoted query
        // and end in the strings asserted below.
        assertEquals(3, found.size());
        assertTrue(found.get(1).contains("\"blu\"") && found.get(1).endsWith("freemidi.com.com"));
        assertTrue(found.get(2).endsWith("midiworld.com.com"));
        // The one search field filters every tab; the bundled tab has no match for "blu".
        assertEquals(List.of(), names(tab(1, BundledSongsFragment.class)));

        // "twin" matches only Twinkle Twinkle.mid among the bundled songs, and nothing in the
        // lessons or records.
        songs.getBinding().search.setText("twin");
        idle();
        assertEquals(List.of("Twinkle Twinkle.mid"), names(tab(1, BundledSongsFragment.class)));
        assertEquals(List.of(), names(tab(2, LessonsFragment.class)));
        assertEquals(List.of(), names(tab(3, RecordsFragment.class)));
    }

    @Test
    public void aChosenSongReturnsToThePianoScreenWhichOpensIt() throws Exception {
        RecyclerView bundled = tab(1, BundledSongsFragment.class);
        // Row 0 of the bundled tab is C Major Scale.mid, as the listing test expects.
        row(bundled, 0).cardView.performClick();
        ShadowActivity shadow = shadowOf(songs);
        // Tapping a song finishes the songs screen with RESULT_OK and extras that name the file
        // and mark it local.
        assertTrue(songs.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("C Major Scale.mid", result.getStringExtra("isMidi"));
        assertTrue(result.getBooleanExtra("isLocal", false));

        // The result goes back to MainActivity through the intent captured in setup. The loop then
        // waits up to 200 rounds of 20 ms for the song's notes to load, and the scale is expected
        // to have 15.
        shadowOf(main).receiveResult(opened, shadow.getResultCode(), result);
        for (int i = 0; i < 200 && main.getNotesView().getDownNotes().size() < 15; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(15, main.getNotesView().getDownNotes().size());
    }

    @Test
    public void shareSendsTheFileAsAContentUri() {
        RecyclerView midi = tab(0, MidiFilesFragment.class);
        // Row 0 of the MIDI tab is Polka.mid; sharing starts a chooser that wraps the ACTION_SEND
        // intent checked below.
        row(midi, 0).shareButton.performClick();
        Intent chooser = shadowOf(songs).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/midi", send.getType());
        // The file travels as a content URI under the app's file provider authority, not as a file
        // URI.
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.calretro.fileproviderpiano", uri.getAuthority());
    }

    @Test
    public void renameRenamesTheFileAndRefusesAnEmptyOrTakenName() {
        RecyclerView midi = tab(0, MidiFilesFragment.class);
        // Rename opens the floating dialog with the current name minus its .mid extension.
        row(midi, 0).renameButton.performClick();
        idle();
        app.bindings.DialogViewHolder dialog = songs.getBinding().floatingView;
        assertEquals(View.VISIBLE, dialog.root.getVisibility());
        assertEquals("Polka", dialog.filenameInput.getText().toString());

        // An empty name and the name of the existing Blues.mid each set an error on the input and
        // leave Polka.mid in place.
        dialog.filenameInput.setText("");
        dialog.confirmButton.performClick();
        assertNotNull(dialog.filenameInput.getError());
        dialog.filenameInput.setText("Blues");
        dialog.confirmButton.performClick();
        assertNotNull(dialog.filenameInput.getError());
        assertTrue(new File(midiFolder, "Polka.mid").exists());

        // A free name renames the file on disk, adding .mid back, and the MIDI tab's list shows
        // the new name.
        dialog.filenameInput.setText("Mazurka");
        dialog.confirmButton.performClick();
        assertTrue(new File(midiFolder, "Mazurka.mid").exists());
        assertFalse(new File(midiFolder, "Polka.mid").exists());
        assertTrue(names(midi).contains("Mazurka.mid"));
    }

    @Test
    public void deleteRemovesTheFileAndItsRow() {
        RecyclerView records = tab(3, RecordsFragment.class);
        // Delete asks first: the file and its row go only after the floating dialog's confirm is
        // tapped.
        row(records, 0).deleteButton.performClick();
        idle();
        songs.getBinding().floatingView.confirmButton.performClick();
        assertFalse(new File(recordsFolder, "Take 1.mid").exists());
        assertEquals(0, records.getAdapter().getItemCount());
    }

    /** Taps "Import a MIDI file" in the header's dialog and answers the permission request. */
    private void importAnswering(int answer) {
        ((View) tab(0, MidiFilesFragment.class).getParent()).findViewById(R.id.header_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bProFrame).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(songs).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.READ_EXTERNAL_STORAGE), List.of(request.requestedPermissions));
        // The system's permission screen that asks the user.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(songs).getNextStartedActivityForResult().intent.getAction());
        // The answer is delivered by calling the callback directly with the given grant result.
        songs.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{answer});
        idle();
    }

    @Test
    public void aPickedMidiFileIsImportedIntoTheMidiTab() throws Exception {
        importAnswering(PackageManager.PERMISSION_GRANTED);
        // A granted permission leads to a GET_CONTENT picker.
        ShadowActivity.IntentForResult picker = shadowOf(songs).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());

        File picked = new File(songs.getCacheDir(), "Tango.mid");
        Files.write(picked.toPath(), new byte[]{4, 5});
        // The picker answers with a file URI to a cache file. The import is expected to copy it
        // into the midi folder under the same name and list it in the MIDI tab.
        shadowOf(songs).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        assertTrue(new File(midiFolder, "Tango.mid").exists());
        assertTrue(names(tab(0, MidiFilesFragment.class)).contains("Tango.mid"));
    }

    @Test
    public void refusingThePermissionSaysSoAndImportsNothing() {
        importAnswering(PackageManager.PERMISSION_DENIED);
        // A denied permission starts no picker and shows the toast checked below.
        assertNull(shadowOf(songs).getNextStartedActivityForResult());
        assertEquals("Permission denied.", ShadowToast.getTextOfLatestToast());
    }
}

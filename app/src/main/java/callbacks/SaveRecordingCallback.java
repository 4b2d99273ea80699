package callbacks;

import android.view.View;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import app.bindings.DialogViewHolder;
import app.calralio.ActionButtonCallback;
import app.midi.MidiFile;
import app.piano.SessionState;

/**
 * Saves a stopped recording: the meta track and the note track become records/NAME.mid in the
 * app's external files, NAME being what the dialog's field holds.
 */
public final class SaveRecordingCallback implements ActionButtonCallback {
    /**
     * KeysView stores times as milliseconds / 2 and the session's tempo is 120 bpm (500 ms a
     * quarter note), so a quarter note is 250 ticks.
     */
    public static final int RESOLUTION = 250;
    public final SessionState session;

    public SaveRecordingCallback(SessionState session) {
        this.session = session;
    }

    @Override
    public void performAction(DialogViewHolder dialog) {
        String name = dialog.filenameInput.getText().toString().trim();
        if (name.isEmpty()) {
            return;
        }
        File folder = new File(session.activity.getExternalFilesDir(null), "records");
        folder.mkdirs();
        try {
            new MidiFile(RESOLUTION, Arrays.asList(SessionState.metaTrack, SessionState.notesTrack))
                    .writeTo(new File(folder, name.endsWith(".mid") ? name : name + ".mid"));
        } catch (IOException e) {
            session.activity.showMessage(e.getMessage());
            return;
        }
        SessionState.metaTrack.reset();
        SessionState.notesTrack.reset();
        dialog.root.setVisibility(View.GONE);
    }
}

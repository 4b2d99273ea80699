package app.fragments;

import android.content.Intent;

import com.nabinbhandari.android.permissions.PermissionHandler;

/** With the storage permission granted, opens the picker for a MIDI file to import. */
public final class StoragePermissionHandler extends PermissionHandler {
    public final MidiFilesFragment fragment;

    public StoragePermissionHandler(MidiFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("audio/midi");
        fragment.getFilePicker().launch(intent);
    }
}

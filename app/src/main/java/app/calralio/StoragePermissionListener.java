/*
 * Requests the external-storage read permission for a MidiFilesFragment when clicked, then
 * dismisses the dialog. The permission result is handled by a StoragePermissionHandler built on
 * the same fragment.
 */
package app.calralio;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.fragments.MidiFilesFragment;
import app.fragments.StoragePermissionHandler;

import com.nabinbhandari.android.permissions.Permissions;

public final class StoragePermissionListener implements View.OnClickListener {
    public final MidiFilesFragment fragment;
    public final Dialog dialog;

    public StoragePermissionListener(MidiFilesFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        MidiFilesFragment fragment = this.fragment;
        Dialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(fragment, "$fragment");
        Intrinsics.checkNotNullParameter(dialog, "$d");
        // The two nulls leave out the rationale text and the options. requireContext throws if the
        // fragment is not attached.
        Permissions.check(
            fragment.requireContext(),
            new String[]{"android.permission.READ_EXTERNAL_STORAGE"},
            null,
            null,
            new StoragePermissionHandler(fragment)
        );
        // Dismissed as soon as the request starts, not when its result arrives.
        dialog.dismiss();
    }
}

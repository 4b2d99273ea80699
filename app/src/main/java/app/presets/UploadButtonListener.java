/*
 * Handles a tap on a row's upload button with three outcomes, checked in order. With no logged-in
 * Parse user, it posts a login prompt to the floating view. With the NetworkMonitor flag saying no
 * network, it shows a no-network message. Otherwise it closes the row, shows the upload overlay
 * and form with the file's name filled in, and points the form's upload button at an
 * UploadFormSubmitListener for this position. SongsAdapter hides the row's upload button on every
 * bind.
 */
package app.presets;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

import app.billing.NetworkMonitor;
import app.listeners.DialogRowUpdater;

import com.calretro.pianopia.R;
import com.calretro.pianopia.activities.SongsActivity;
import com.parse.ParseUser;

import app.bindings.DialogViewHolder;

import kotlin.io.FilesKt;

import java.io.File;

import review.LoginPromptCallback;

public final class UploadButtonListener implements View.OnClickListener {
    public final SongsAdapter adapter;
    public final SongsAdapter.SongViewHolder holder;
    public final int position;

    public UploadButtonListener(SongsAdapter adapter, SongsAdapter.SongViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        SongsAdapter adapter = this.adapter;
        SongsAdapter.SongViewHolder holder = this.holder;
        int i = this.position;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$v");
        // The login check comes first, so a logged-out user sees the login prompt even with no
        // network.
        if (ParseUser.getCurrentUser() == null) {
            Intrinsics.checkNotNullExpressionValue(adapter.activity.getString(R.string.need_to_login_to_publish_songs), "activity.getString(R.str\u2026o_login_to_publish_songs)");
            String loginText = adapter.activity.getString(R.string.login);
            Intrinsics.checkNotNullExpressionValue(loginText, "activity.getString(R.string.login)");
            LoginPromptCallback loginPrompt = new LoginPromptCallback(adapter);
            DialogViewHolder floatingView = adapter.activity.getBinding().floatingView;
            Intrinsics.checkNotNullExpressionValue(floatingView, "activity.binding.floatingView");
            // The dialog row gets the login label and a LoginPromptCallback built on the adapter.
            DialogRowUpdater dialogRowUpdater = new DialogRowUpdater(floatingView, loginText, loginPrompt, 1);
            Activity activity = adapter.activity;
            Intrinsics.checkNotNullParameter(activity, "activity");
            activity.runOnUiThread(dialogRowUpdater);
        } else if (!NetworkMonitor.isNetworkAvailable) {
            SongsActivity songsActivity = adapter.activity;
            songsActivity.showMessage(songsActivity.getString(R.string.no_network));
        } else {
            holder.swipeLayout.close(true);
            // The overlay and form are shared views on the activity's binding, not part of the
            // row.
            adapter.activity.getBinding().uploadOverlay.setVisibility(View.VISIBLE);
            adapter.activity.getBinding().uploadForm.root.setVisibility(View.VISIBLE);
            EditText nameEditText = adapter.activity.getBinding().uploadForm.titleInput;
            File file = adapter.files.get(i);
            // A null entry leaves the title field empty (null text) instead of throwing.
            nameEditText.setText(file != null ? FilesKt.getNameWithoutExtension(file) : null);
            // The listener is replaced on each tap, so the form submits for the row tapped most
            // recently.
            adapter.activity.getBinding().uploadForm.uploadButton.setOnClickListener(new UploadFormSubmitListener(adapter, i));
        }
    }
}

package review;

import app.bindings.DialogViewHolder;
import app.calralio.ActionButtonCallback;
import app.presets.SongsAdapter;

import com.calretro.pianopia.R;

/** The login button of the upload dialog: publishing needs an account of the cloud service. */
public final class LoginPromptCallback implements ActionButtonCallback {
    public final SongsAdapter adapter;

    public LoginPromptCallback(SongsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void performAction(DialogViewHolder dialog) {
        adapter.activity.showMessage(adapter.activity.getString(R.string.need_to_login_to_publish_songs));
    }
}

/*
 * Inflates the disclaimer dialog layout with no parent and exposes its check box and the
 * open_link_button button through the only entry point, inflate, leaving the caller to attach
 * root, for example as a dialog's content.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.calretro.pianopia.R;

/** View binding of dialog_disclaimer. */
public final class DisclaimerDialogBinding {
    public final View root;
    public final CheckBox checkBox;
    public final Button openButton;

    private DisclaimerDialogBinding(View root) {
        this.root = root;
        checkBox = root.findViewById(R.id.check_box);
        openButton = root.findViewById(R.id.open_link_button);
    }

    public static DisclaimerDialogBinding inflate(LayoutInflater inflater) {
        return new DisclaimerDialogBinding(inflater.inflate(R.layout.dialog_disclaimer, null, false));
    }
}

package app.bindings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calretro.pianopia.R;

/** View binding of view_floating_dialog, the dialog panel laid over the piano and songs screens. */
public final class DialogViewHolder {
    public final View root;
    public final TextView messageText;
    public final EditText filenameInput;
    public final Button confirmButton;
    public final Button negativeButton;
    /** Other dialogs' names for the field and the two buttons. */
    public final EditText input;
    public final Button actionButton;
    public final Button closeButton;

    private DialogViewHolder(View root) {
        this.root = root;
        messageText = root.findViewById(R.id.message_text);
        filenameInput = root.findViewById(R.id.filename_input);
        confirmButton = root.findViewById(R.id.confirm_button);
        negativeButton = root.findViewById(R.id.negative_button);
        input = filenameInput;
        actionButton = confirmButton;
        closeButton = negativeButton;
    }

    public static DialogViewHolder bind(View root) {
        return new DialogViewHolder(root);
    }
}

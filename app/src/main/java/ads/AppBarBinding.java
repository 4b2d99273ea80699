package ads;

import android.view.View;

import app.bindings.PianoBindingContent;

import com.calretro.pianopia.R;

/** View binding of the app bar that holds the player screen. */
public final class AppBarBinding {
    public final View root;
    public final PianoBindingContent content;

    private AppBarBinding(View root) {
        this.root = root;
        this.content = PianoBindingContent.bind(root.findViewById(R.id.content_main));
    }

    public static AppBarBinding bind(View root) {
        return new AppBarBinding(root);
    }
}

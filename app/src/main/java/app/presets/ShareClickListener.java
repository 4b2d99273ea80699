/*
 * Shares one song file through the system chooser as an audio/midi stream, passing it as a
 * FileProvider content URI rather than a raw file path.
 */
package app.presets;

import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import kotlin.jvm.internal.Intrinsics;

import com.calretro.pianopia.activities.SongsActivity;

import java.io.File;

public final class ShareClickListener implements View.OnClickListener {
    public final SongsAdapter owner;
    public final int position;

    @Override
    public final void onClick(View view) {
        SongsAdapter owner = this.owner;
        int index = this.position;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intent intent = new Intent("android.intent.action.SEND");
        SongsActivity activity = owner.activity;
        // getUriForFile throws IllegalArgumentException when the file is outside the paths
        // configured for that provider authority.
        intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(activity, "com.calretro.fileproviderpiano", (File) owner.files.get(index)));
        intent.setType("audio/midi");
        owner.activity.startActivity(Intent.createChooser(intent, "Share File"));
    }

    public ShareClickListener(SongsAdapter songsAdapter, int i) {
        this.owner = songsAdapter;
        this.position = i;
    }
}

/*
 * Sends the file at one adapter position back as the owning activity's result, then closes that
 * activity. The adapter's source string decides whether a bare name or a full path is sent, and it
 * also sets the isLocal and isLesson flags.
 */
package app.presets;

import android.content.Intent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class SelectFileClickListener implements View.OnClickListener {
    public final SongsAdapter owner;
    public final int position;

    @Override
    public final void onClick(View view) {
        SongsAdapter owner = this.owner;
        int i = this.position;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intent intent = new Intent();
        intent.putExtra("isMidi", true);
        String path;
        // Local and lesson sources return only the file name; every other source returns the full
        // path.
        if (!Intrinsics.areEqual(owner.source, "local") && !Intrinsics.areEqual(owner.source, "lessons")) {
            path = owner.files.get(i) == null ? null : owner.files.get(i).getPath();
        } else {
            path = owner.files.get(i) == null ? null : owner.files.get(i).getName();
        }
        // The path is stored under the key isMidi, and it is null when the entry at this position
        // is null.
        intent.putExtra("isMidi", path);
        // For any source other than local and lessons, such as midi or records, both flags are
        // false.
        intent.putExtra("isLocal", Intrinsics.areEqual(owner.source, "local"));
        intent.putExtra("isLesson", Intrinsics.areEqual(owner.source, "lessons"));
        // -1 is Activity.RESULT_OK. The activity closes right after setting its result.
        owner.activity.setResult(-1, intent);
        owner.activity.finish();
    }

    public SelectFileClickListener(SongsAdapter songsAdapter, int i) {
        this.owner = songsAdapter;
        this.position = i;
    }
}

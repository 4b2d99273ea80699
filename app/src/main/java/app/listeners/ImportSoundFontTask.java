package app.listeners;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

import app.piano.FileLoadTask;

import com.calretro.pianopia.activities.MainActivity;

import kotlin.io.ByteStreamsKt;

import java.io.File;

public final class ImportSoundFontTask implements Runnable {

    public final MainActivity activity;
    public final Uri uri;


    public ImportSoundFontTask(MainActivity activity, Uri returnUri) {
        this.activity = activity;
        this.uri = returnUri;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity activity = this.activity;
        Uri uri = this.uri;
        int i = MainActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(uri, "$returnUri");
        activity.setLoading(true);
        // Every import reuses temp.sf2 in the files directory, overwriting any earlier one. The
        // file is assigned before the copy and before the loader thread starts.
        activity.soundFontLoader.customSoundFontFile = new File(activity.getFilesDir(), "temp.sf2");
        try {
            ByteStreamsKt.copyTo(activity.getContentResolver().openInputStream(uri), activity.soundFontLoader.openOutputStream(), 8192);
            // Loading runs off the calling thread, and SoundFontImportedTask is handed to the loader.
            new Thread(new FileLoadTask(activity.soundFontLoader, new SoundFontImportedTask(activity), 1)).start();
        } catch (Throwable thrown) {
            // Failures, checked I/O ones too, leave run unwrapped, and the loading indicator stays
            // visible.
            throw rethrow(thrown);
        }
    }

    // Throws checked exceptions on unchanged, without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

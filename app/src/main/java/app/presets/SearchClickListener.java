/*
 * Opens a web search for the song named in a file's name. The host named inside the file name
 * picks the search URL. A link disclaimer is shown first while the "disclaimer_midi" preference is
 * true or not yet set.
 */
package app.presets;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ads.SettingsLauncher;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import java.io.File;

public final class SearchClickListener implements View.OnClickListener {
    public final SongsAdapter owner;
    public final int position;

    @Override
    public final void onClick(View view) {
        String str;
        SongsAdapter owner = this.owner;
        int i = this.position;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        File file = owner.files.get(i);
        if (file != null) {
            str = file.getName();
        } else {
            str = null;
        }
        // A null file entry throws here, before any parsing.
        Intrinsics.checkNotNull(str);
        // The song title is the text between the first and the last double quote
        int firstQuote = str.indexOf('"');
        int lastQuote = str.lastIndexOf('"');
        // The name needs at least two double quotes; with no quote or one quote, the start index
        // passes the end index and substring throws.
        String substring = str.substring(firstQuote + 1, lastQuote);
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
        File file2 = owner.files.get(i);
        String str2 = "";
        if (file2 != null && StringsKt.contains(file2.getName(), "freemidi.com", false)) {
            // Spaces become '+' for the query, e.g. "Moonlight Sonata" gives "Moonlight+Sonata".
            // Other reserved characters are percent-encoded.
            str2 = "https://freemidi.org/search?q=" + StringsKt.replace(Uri.encode(substring), "%20", "+", false);
        }
        File file3 = owner.files.get(i);
        // If the name contains both hosts, this second check overrides the first URL.
        if (file3 != null && StringsKt.contains(file3.getName(), "midiworld.com", false)) {
            str2 = "https://www.midiworld.com/search/?q=" + StringsKt.replace(Uri.encode(substring), "%20", "+", false);
        }
        Context context = owner.activity;
        Intrinsics.checkNotNullParameter(context, "context");
        // The disclaimer receives the URL to open later; with the preference off, a VIEW intent
        // opens it straight away.
        if (context.getSharedPreferences("data", 0).getBoolean("disclaimer_midi", true)) {
            SettingsLauncher.showLinkDisclaimer(owner.activity, str2, false);
        } else {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(str2));
            owner.activity.startActivity(intent);
        }
    }

    public SearchClickListener(SongsAdapter songsAdapter, int i) {
        this.owner = songsAdapter;
        this.position = i;
    }
}

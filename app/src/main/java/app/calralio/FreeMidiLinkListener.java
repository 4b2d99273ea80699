/*
 * Reads the disclaimer_midi flag from the "data" preferences on each click, then either routes the
 * freemidi.org URL through SettingsLauncher's disclaimer or views it directly with an ACTION_VIEW
 * intent.
 */
package app.calralio;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import ads.SettingsLauncher;

import app.fragments.MidiFilesFragment;

/**
 * Opens the free MIDI link, or the disclaimer first while disclaimer_midi is still true (its
 * default). The dialog closes in both cases.
 */
public final class FreeMidiLinkListener implements View.OnClickListener {
    public final MidiFilesFragment fragment;
    public final Dialog dialog;

    public FreeMidiLinkListener(MidiFilesFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        androidx.fragment.app.Fragment fragment = this.fragment;
        Dialog dialog = this.dialog;
        // A null captured fragment or dialog throws here, before any preference is read.
        Intrinsics.checkNotNullParameter(fragment, "$fragment");
        Intrinsics.checkNotNullParameter(dialog, "$d");
        // requireContext and requireActivity throw IllegalStateException if the fragment is no
        // longer attached when the click arrives.
        if (fragment.requireContext().getSharedPreferences("data", 0).getBoolean("disclaimer_midi", true)) {
            SettingsLauncher.showLinkDisclaimer(fragment.requireActivity(), "https://www.freemidi.org", false);
        } else {
            Intent i = new Intent("android.intent.action.VIEW");
            i.setData(Uri.parse("https://www.freemidi.org"));
            fragment.startActivity(i);
        }
        dialog.dismiss();
    }
}

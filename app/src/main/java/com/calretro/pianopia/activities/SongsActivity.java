/*
 * Builds the songs screen from a generated view binding, with tabs bound to a pager filled by
 * SongPagerAdapter. It adds a banner when the "ads" preference is unset and feeds every edit of
 * the search field into an activity-scoped SearchViewModel. The binding must be inflated and set
 * as content before the pager, tabs or banner container are used. showMessage hands a text to
 * ShowToastRunnable on the UI thread, so it can be called from any thread.
 */
package com.calretro.pianopia.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.adview.AdBannerView;
import app.adview.AdLoadRequest;
import app.ads.SongsBannerAdListener;
import app.databinding.ActivitySongsBinding;
import app.listeners.ShowToastRunnable;
import app.presets.SongPagerAdapter;
import app.viewmodels.MidiViewModel;
import app.viewmodels.SearchViewModel;
import app.wiring.CrashReportCallback;

import com.google.android.material.tabs.TabLayoutMediator;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The songs screen: the user's MIDI files, the bundled songs, the lessons and the recordings, with
 * a search over them. Choosing a song returns it to MainActivity.
 */
public class SongsActivity extends AppCompatActivity {
    /**
     * Null until onCreate inflates it; getBinding returns this same field.
     */
    public ActivitySongsBinding binding;
    /** The last message shown, replaced by the next one. */
    public Toast toast;
    /**
     * The MidiViewModel is resolved on first access rather than at construction, when the activity
     * is not yet attached; being scoped to this activity, it survives configuration changes.
     */
    public final Lazy<MidiViewModel> viewModelLazy =
            LazyKt.lazy(() -> new ViewModelProvider(this).get(MidiViewModel.class));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySongsBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        // The pager needs its adapter before the mediator attaches, since TabLayoutMediator.attach
        // fails on a pager without one.
        binding.pager.setAdapter(new SongPagerAdapter(this));
        new TabLayoutMediator(binding.tabs, binding.pager, new CrashReportCallback(this)).attach();

        // The free app shows a banner under the list.
        if (!getSharedPreferences("data", 0).getBoolean("ads", false)) {
            // The "ads" flag becomes true once the remove-ads purchase is recorded; a missing key
            // reads as false, so a fresh install shows the banner.
            AdBannerView banner = new AdBannerView(this);
            binding.bannerContainer.addView(banner);
            banner.setAdListener(new SongsBannerAdListener(banner, this));
            banner.load(new AdLoadRequest(new AdLoadRequest.Builder()));
        }

        SearchViewModel search = new ViewModelProvider(this).get(SearchViewModel.class);
        // Only afterTextChanged acts; the other two callbacks are left empty.
        binding.search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Both searches get the same full text on each edit, including the empty string
                // when the field is cleared.
                search.songSearch.setValue(text.toString());
                search.records.setValue(text.toString());
            }
        });
    }

    public final ActivitySongsBinding getBinding() {
        return binding;
    }

    public final void showMessage(String message) {
        runOnUiThread(new ShowToastRunnable(this, message));
    }
}

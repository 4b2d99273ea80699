package com.calretro.pianopia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.adview.AdBannerView;
import app.adview.AdLoadRequest;
import app.ads.InterstitialAdManager;
import app.ads.WebViewLayerInitializer;
import app.billing.BillingManager;
import app.billing.BillingSetupListener;
import app.billing.SongSelectionFragment;
import app.databinding.ActivityMainBinding;
import app.listeners.ActivityResultHandler;
import app.listeners.ResetViewRunnable;
import app.listeners.SetPanelVisibilityTask;
import app.listeners.SetupTask;
import app.piano.MidiConnection;
import app.piano.PlaybackController;

import com.android.billingclient.api.BillingClient;
import com.calretro.pianopia.components.views.keys.KeysView;
import com.calretro.pianopia.components.views.notes.NotesView;
import com.calretro.pianopia.utils.AppOpenManager;
import com.calretro.pianopia.utils.NativeLibJNI;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The piano screen: the falling notes above the keyboard, the drawers and the player controls. It
 * creates the synthesizer, the sound-font loader and the playback controller, and joins them to the
 * two views.
 */
public class MainActivity extends AppCompatActivity {
    /** Leftover of a Kotlin companion constant; callers only read it. */
    public static final int DEFAULT_INDEX = 0;

    /** The action behind a drawer switch, wrapped by ActionCheckedChangeListener. */
    public interface SwitchListener {
        void onToggle(boolean checked);
    }

    public ActivityMainBinding binding;
    public NativeLibJNI nativeLib;
    public SongSelectionFragment startupLoader;
    public PlaybackController midi;
    public FirebaseAnalytics firebaseAnalytics;
    public MidiConnection midiConnection;
    public InterstitialAdManager uiHelper;
    public AdBannerView banner;
    /** Opens the songs screen; its result is a song to load. */
    public ActivityResultLauncher<Intent> songsLauncher;
    public AppOpenManager appOpenManager;
    public BillingManager billingManager;

    /** 1 stops the sounds while the notes wait for the player. */
    public int playMode;
    /** 0 stopped, 1 playing. */
    public int playState;
    /** A-B loop / key-range mode on. */
    public boolean keysTranslated;
    /** A rewind or a manual shift is running: no catch-up scrolling. */
    public boolean isInForeground;
    /** The speed controls are shown. */
    public boolean exitPending;
    /** The notes translation mode is on. */
    public boolean adsLoaded;
    /** Frames since the last progress update, and its time (NotesView). */
    public int lastHeightPx;
    public long startTimeMillis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.drawerLayout);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        nativeLib = new NativeLibJNI();
        midiConnection = new MidiConnection(this);
        KeysView keysView = getKeysView();
        NotesView notesView = getNotesView();
        keysView.setActivity(this);
        keysView.setNotesView(notesView);
        keysView.setNativeLibJNI(nativeLib);
        // The split keyboard starts off.
        keysView.setSplitKeyPosition(-1);
        notesView.setActivity(this);
        notesView.keysView = keysView;
        notesView.setNativeLibJNI(nativeLib);
        midi = new PlaybackController(this, binding, notesView, keysView);

        songsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this));

        // Loads the default sound font off the UI thread, then lists its presets.
        startupLoader = new SongSelectionFragment(this);
        new Thread(new SetupTask(startupLoader, 2)).start();
        // Ads: the interstitial shown around songs, the banner and the app-open ad.
        uiHelper = new InterstitialAdManager(this);
        uiHelper.loadAd();
        banner = new AdBannerView(this);
        binding.bannerContainer.addView(banner);
        banner.setAdListener(new WebViewLayerInitializer(banner, this));
        banner.load(new AdLoadRequest(new AdLoadRequest.Builder()));
        appOpenManager = new AppOpenManager(this);
        appOpenManager.fetchAd();
        // Removing ads by purchase: connects to the store, which then reports the purchases.
        billingManager = new BillingManager(this);
        billingManager.billingClient = BillingClient.newBuilder(this).setListener(billingManager).enablePendingPurchases().build();
        billingManager.billingClient.startConnection(new BillingSetupListener(billingManager));
        refreshUi();

        // The views size their keys and notes on their first draw after this.
        binding.drawerLayout.post(new ResetViewRunnable(this, 0));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A paid user (data/ads) gets no app-open ad.
        if (!getSharedPreferences("data", 0).getBoolean("ads", false)) {
            appOpenManager.showAdIfAvailable();
        }
    }

    public final ActivityMainBinding getBinding() {
        return binding;
    }

    public final ActivityMainBinding getComponents() {
        return binding;
    }

    public final KeysView getKeysView() {
        return binding.content.content.keysView;
    }

    public final NotesView getNotesView() {
        return binding.content.content.notesView;
    }

    public final PlaybackController getMidi() {
        return midi;
    }

    public final FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    /** The drawers and the player buttons are refused while a song or a sound font loads. */
    public final boolean canTranslateKeys() {
        return binding.loadingOverlay.getVisibility() != View.VISIBLE;
    }

    /** Shows or hides the loading indicator. */
    public final void setPlayerVisible(boolean visible) {
        runOnUiThread(new SetPanelVisibilityTask(this, visible));
    }

    public final void showControls(boolean visible) {
        binding.playbackButtons.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.playbackProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setPlayerLayout(boolean visible) {
        binding.playbackPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setPlayerOverlay(boolean visible) {
        binding.playbackOverlay.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Applies the remove-ads flag (data/ads): a paid user sees no buy panel and no banner. */
    public final void refreshUi() {
        int visibility = getSharedPreferences("data", 0).getBoolean("ads", false) ? View.GONE : View.VISIBLE;
        binding.purchasePanel.root.setVisibility(visibility);
        banner.setVisibility(visibility);
    }

    /** Opens the songs screen; the chosen song comes back to ActivityResultHandler. */
    public final void openSongs() {
        setStopAllSounds(true);
        songsLauncher.launch(new Intent(this, SongsActivity.class));
    }

    /** Stops the notes and their sounds, e.g. while the songs screen is open. */
    public final void setStopAllSounds(boolean stop) {
        getNotesView().setStopAll(stop);
    }

    public final void setPlayState(int playState) {
        this.playState = playState;
    }

    public final void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}

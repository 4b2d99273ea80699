package com.calretro.pianopia.activities;

import android.app.Dialog;
import android.content.Intent;
import android.media.midi.MidiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import actions.DelayedAction;
import app.ads.InterstitialAdManager;
import app.ads.BannerAdListener;
import app.adview.AdBannerView;
import app.adview.AdLoadRequest;
import app.billing.BillingManager;
import app.billing.BillingSetupListener;
import app.billing.SettingsPrefs;
import app.billing.SoundFontLoader;
import app.calralio.Tutorial;
import app.databinding.ActivityMainBinding;
import app.listeners.ActionCheckedChangeListener;
import app.listeners.ActivityCallbackHandler;
import app.listeners.ActivityResultHandler;
import app.listeners.AdjustHeightRunnable;
import app.listeners.AutoPlayListener;
import app.listeners.UnloadSongTask;
import app.listeners.ClosePanelClickListener;
import app.listeners.CloseTracksPanelClickListener;
import app.listeners.DrawerClickListener;
import app.listeners.DrawerMenuClickListener;
import app.listeners.HidePresetsPanelClickListener;
import app.listeners.HideSplitPanelClickListener;
import app.listeners.MenuClickListener;
import app.listeners.StartDrawerMenuListener;
import app.listeners.NoteEventHandler;
import app.listeners.NoteTypeListener;
import app.listeners.NotesToggleListener;
import app.listeners.PlayClickListener;
import app.listeners.PlayOrShareClickListener;
import app.listeners.PresetClickListener;
import app.listeners.RecordClickListener;
import app.listeners.ResetModesTask;
import app.listeners.ResetViewRunnable;
import app.listeners.RestartClickListener;
import app.listeners.SelectGridTabClickListener;
import app.listeners.SelectListTabClickListener;
import app.listeners.SetLoadingVisibleTask;
import app.listeners.SetupTask;
import app.listeners.SpeedDecreaseListener;
import app.listeners.SpeedIncreaseListener;
import app.listeners.SpeedIndicatorToggleListener;
import app.listeners.SplitSettingsListener;
import app.listeners.StopPlaybackClickListener;
import app.listeners.TouchResizeListener;
import app.listeners.TranslatingNotesToggleListener;
import app.listeners.ViewActionListener;
import app.piano.MidiConnection;
import app.piano.MidiDeviceCallback;
import app.piano.PlaybackController;
import app.wiring.EndDrawerMenuListener;
import kotlin.jvm.internal.Ref;

import com.android.billingclient.api.BillingClient;
import com.calretro.pianopia.R;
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
    public SoundFontLoader soundFontLoader;
    public PlaybackController midi;
    public FirebaseAnalytics firebaseAnalytics;
    public MidiConnection midiHandler;
    public InterstitialAdManager interstitialAds;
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
    public boolean isRewinding;
    /** The speed controls are shown. */
    public boolean speedControlsShown;
    /** The notes translation mode is on. */
    public boolean translateMode;
    /** Frames since the last progress update, and its time (NotesView). */
    public int progressFrameCount;
    public long lastProgressMillis;
    /** The notes area's height limits (TouchResizeListener) and its current height. */
    public int buttonSizePx;
    public int screenHeightPx;
    public int notesHeightPx;
    /** The other app whose store page the exit dialog opens. */
    public String targetPackage;
    public ActivityResultLauncher<Intent> soundFontLauncher;
    public Dialog exitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.drawerLayout);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        nativeLib = new NativeLibJNI();
        midiHandler = new MidiConnection(this);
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
        soundFontLoader = new SoundFontLoader(this);
        new Thread(new SetupTask(soundFontLoader, 2)).start();
        // Ads: the interstitial shown around songs, the banner and the app-open ad.
        interstitialAds = new InterstitialAdManager(this);
        interstitialAds.loadAd();
        banner = new AdBannerView(this);
        binding.bannerContainer.addView(banner);
        banner.setAdListener(new BannerAdListener(banner, this));
        banner.load(new AdLoadRequest(new AdLoadRequest.Builder()));
        appOpenManager = new AppOpenManager(this);
        appOpenManager.fetchAd();
        // Removing ads by purchase: connects to the store, which then reports the purchases.
        billingManager = new BillingManager(this);
        billingManager.billingClient = BillingClient.newBuilder(this).setListener(billingManager).enablePendingPurchases().build();
        billingManager.billingClient.startConnection(new BillingSetupListener(billingManager));
        refreshUi();
        soundFontLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityCallbackHandler(this));
        targetPackage = getString(R.string.other_app_package);
        setupControls();
        applySettings();
        MidiManager midiManager = (MidiManager) getSystemService(MIDI_SERVICE);
        midiHandler.target = new NoteEventHandler(this);
        if (midiManager != null) {
            midiManager.registerDeviceCallback(new MidiDeviceCallback(this, midiManager), new Handler(Looper.getMainLooper()));
        }
        if (savedInstanceState == null) {
            // The tutorial of the piano screen, on the first start only (settings/first).
            Tutorial.show(this, binding, null);
        }

        // The views size their keys and notes on their first draw after this.
        binding.drawerLayout.post(new ResetViewRunnable(this, 0));
    }

    /** The player's controls, the drawers and their menus. */
    private void setupControls() {
        ActivityMainBinding b = binding;
        b.topBar.playButton.setOnClickListener(new PlayClickListener(this));
        b.topBar.drawerButton.setOnClickListener(new DrawerClickListener(this, 0));
        b.topBar.drawerEndButton.setOnClickListener(new DrawerMenuClickListener(this, 0));
        b.controls.speedUpButton.setOnClickListener(new SpeedIncreaseListener(this, 0));
        b.controls.speedDownButton.setOnClickListener(new SpeedDecreaseListener(this));
        b.speedIndicator.setOnClickListener(new SpeedIndicatorToggleListener(this));
        b.modeBar.speedButton.setOnClickListener(new SpeedIndicatorToggleListener(this));
        b.modeBar.translateButton.setOnClickListener(new TranslatingNotesToggleListener(this, 0));
        // Wait mode: the sounds stop while the notes wait for the player (playMode 1).
        b.modeBar.waitButton.setOnClickListener(v -> playMode = 1 - playMode);
        new ResetModesTask(false, this).run();
        b.topBar.restartButton.setOnClickListener(new RestartClickListener(this));
        b.topBar.stopButton.setOnClickListener(new StopPlaybackClickListener(this));
        // The A-B loop: its left thumb sets A and its right thumb B, at the seek bar's position.
        b.thumbLeft.setOnClickListener(new MenuClickListener(this, 0));
        b.thumbRight.setOnClickListener(new ClosePanelClickListener(this, 0));
        b.content.content.channelViews.closeButton.setOnClickListener(new CloseTracksPanelClickListener(this));
        b.presetsPanel.splitPresetsTab.setOnClickListener(new SelectGridTabClickListener(this));
        b.presetsPanel.presetsTab.setOnClickListener(new SelectListTabClickListener(this));
        b.presetsPanel.addPresetButton.setOnClickListener(v -> new DelayedAction(this, 1).run());
        b.presetsPanel.closeButton.setOnClickListener(new HidePresetsPanelClickListener(this));
        b.viewSplitSettings.hideButton.setOnClickListener(new HideSplitPanelClickListener(this));
        // Each split side's instrument (its tag: channel, instrument) opens the preset grid for that channel.
        View.OnClickListener splitSide = new PresetClickListener(this, 0);
        b.viewSplitSettings.itemSplit1.label.setOnClickListener(splitSide);
        b.viewSplitSettings.itemSplit1.icon.setOnClickListener(splitSide);
        b.viewSplitSettings.itemSplit2.label.setOnClickListener(splitSide);
        b.viewSplitSettings.itemSplit2.icon.setOnClickListener(splitSide);
        b.viewOverlay.root.setOnClickListener(new ViewActionListener(this, 0));
        // The notes area: half the screen at start, then as the handle is dragged, between one
        // button's height and the screen less two.
        buttonSizePx = (int) (48 * getResources().getDisplayMetrics().density);
        screenHeightPx = getResources().getDisplayMetrics().heightPixels;
        getNotesView().touchResizeEnabled = true;
        b.resizeHandle.setOnTouchListener(new TouchResizeListener(this));
        b.drawerLayout.post(new AdjustHeightRunnable(this));
        b.navView.setNavigationItemSelectedListener(new StartDrawerMenuListener(this, b.navView));
        b.navViewEnd.setNavigationItemSelectedListener(new EndDrawerMenuListener(this, b.navViewEnd));
        Menu menu = b.navView.getMenu();
        switchOf(menu, R.id.nav_notes).setOnCheckedChangeListener(new ActionCheckedChangeListener(new NotesToggleListener(this, b.navView), false, true, this));
        switchOf(menu, R.id.nav_doremi).setOnCheckedChangeListener(new ActionCheckedChangeListener(new NoteTypeListener(this), false, true, this));
        switchOf(menu, R.id.action_vid_latency).setOnCheckedChangeListener(new ActionCheckedChangeListener(this::setOctaves, false, true, this));
        switchOf(menu, R.id.action_show_chords).setOnCheckedChangeListener(new ActionCheckedChangeListener(this::setChords, false, true, this));
        switchOf(menu, R.id.nav_autoplay).setOnCheckedChangeListener(new ActionCheckedChangeListener(new AutoPlayListener(this), true, false, this));
        switchOf(menu, R.id.nav_split).setOnCheckedChangeListener(new ActionCheckedChangeListener(new SplitSettingsListener(this, new Ref.IntRef()), false, true, this));
        switchOf(menu, R.id.nav_loop).setOnCheckedChangeListener(new ActionCheckedChangeListener(this::setLoop, true, false, this));
        // Recording: the record button starts and stops it; the drawer's switch starts it (the
        // recording unchecks the switch again).
        b.topBar.recordButton.setOnClickListener(new RecordClickListener(this));
        switchOf(menu, R.id.nav_record).setOnCheckedChangeListener(new ActionCheckedChangeListener(checked -> {
            if (checked) {
                b.topBar.recordButton.performClick();
            }
        }, false, true, this));
    }

    public static SwitchCompat switchOf(Menu menu, int id) {
        return (SwitchCompat) menu.findItem(id).getActionView();
    }

    /** Reads the stored settings into the switches, which apply them to the keys and the notes. */
    private void applySettings() {
        Menu menu = binding.navView.getMenu();
        SettingsPrefs.Companion prefs = SettingsPrefs.Companion;
        switchOf(menu, R.id.nav_notes).setChecked(prefs.showNotes(this, null));
        getKeysView().setEnableTextNotes(prefs.showNotes(this, null));
        switchOf(menu, R.id.nav_doremi).setChecked(prefs.showDoremi(this, null));
        switchOf(menu, R.id.action_vid_latency).setChecked(prefs.showOctaves(this, null));
        setOctaves(prefs.showOctaves(this, null));
        switchOf(menu, R.id.action_show_chords).setChecked(prefs.showChords(this, null));
        setChords(prefs.showChords(this, null));
    }

    /** The octave-numbers switch: stored in settings/SHOW_OCTAVES. */
    public final void setOctaves(boolean show) {
        SettingsPrefs.Companion.showOctaves(this, show);
        getKeysView().applyOctaveVisibility(show);
        getKeysView().invalidate();
    }

    /** The chord-names switch: stored in settings/SHOW_CHORDS. */
    public final void setChords(boolean show) {
        SettingsPrefs.Companion.showChords(this, show);
        getNotesView().setShowChords(show);
        getNotesView().invalidate();
    }

    /** The A-B loop switch: opens or closes the loop panel (keysTranslated). */
    public final void setLoop(boolean on) {
        if (on != keysTranslated) {
            new ViewActionListener(this, 1).onClick(binding.keysPanel);
        }
    }

    public final void setKeysTranslated(boolean translated) {
        keysTranslated = translated;
    }

    /** The x of the seek bar's thumb in the markers' panel, where a loop marker is placed. */
    public final float getProgressThumbX() {
        SeekBar seekBar = binding.seekBar;
        int track = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        float fraction = seekBar.getMax() == 0 ? 0f : (float) seekBar.getProgress() / seekBar.getMax();
        int[] bar = new int[2];
        int[] panel = new int[2];
        seekBar.getLocationInWindow(bar);
        binding.keysPanel.getLocationInWindow(panel);
        return bar[0] - panel[0] + seekBar.getPaddingLeft() + track * fraction;
    }

    /** Picks a sound font (.sf2) file; ActivityCallbackHandler imports it. */
    public final void pickSoundFontFile() {
        setStopAllSounds(true);
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        soundFontLauncher.launch(intent);
    }

    /** Yes goes home, no closes, and the two store pages: the maker's apps and the other app. */
    public final Dialog getExitDialog() {
        if (exitDialog == null) {
            exitDialog = new Dialog(this);
            exitDialog.setContentView(R.layout.dialog_exit);
            exitDialog.findViewById(R.id.exit_yes).setOnClickListener(new ViewActionListener(this, 2));
            exitDialog.findViewById(R.id.exit_no).setOnClickListener(new ClosePanelClickListener(this, 1));
            exitDialog.findViewById(R.id.exit_more_apps).setOnClickListener(new MenuClickListener(this, 1));
            exitDialog.findViewById(R.id.exit_other_app).setOnClickListener(new PlayOrShareClickListener(this, 1));
        }
        return exitDialog;
    }

    @Override
    public void onBackPressed() {
        getExitDialog().show();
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
    public final boolean isNotLoading() {
        return binding.loadingOverlay.getVisibility() != View.VISIBLE;
    }

    /** Shows or hides the loading indicator. */
    public final void setLoading(boolean visible) {
        runOnUiThread(new SetLoadingVisibleTask(this, visible));
    }

    public final void showControls(boolean visible) {
        binding.playbackButtons.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.playbackProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The speed, wait and move modes: their buttons with a song, every mode off.
        new ResetModesTask(visible, this).run();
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
        if (playState == 1) {
            midi.startTimers();
        }
        this.playState = playState;
    }

    public final void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public final void setNotesHeight(int height) {
        notesHeightPx = height;
    }

    /** Unloads the song: UnloadSongTask stops it and empties the channel list; no song stays loaded. */
    public final void resetPlayback() {
        PlaybackController.isPlaying = false;
        runOnUiThread(new UnloadSongTask(this));
    }
}

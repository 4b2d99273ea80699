/*
 * Inflates activity_main and resolves the activity's views once, grouping them into small holder
 * classes. Some holders search the whole activity root by id; others search inside a container
 * they were given. Many fields are second names for one object: the presets panel is presetsPanel,
 * presetPanel, binding and tabPanel, and the two split items are shared by viewSplitSettings,
 * splitBar and playerPanel. The constructor builds a holder after any holder whose fields it
 * reads.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import ads.AppBarBinding;

import app.bindings.ChannelSelectionViews;
import app.bindings.PianoBindingContent;

import com.calretro.pianopia.R;
import com.google.android.material.navigation.NavigationView;

/**
 * View binding of activity_main: the drawer, its two menus and the player screen. MainActivity's
 * getComponents() and PlaybackController.binding are this binding too.
 */
public final class ActivityMainBinding {
    public final DrawerLayout drawerLayout;
    public final NavigationView navView;
    public final NavigationView navViewEnd;
    public final AppBarBinding content;
    public final View contentLayout;
    public final TopBar topBar;
    public final Controls controls;
    public final View leftActions;
    public final View rightActions;
    public final PurchasePanel purchasePanel;
    public final View controlsBar;
    public final View infoBar;
    public final SeekBar seekBar;
    public final TextView counterText;
    public final TextView speedIndicator;
    public final View loadingOverlay;
    public final FrameLayout bannerContainer;
    public final PlayerPanel playerPanel;
    /** The Kotlin listeners' names for the content binding and the instrument picker. */
    public final AppBarBinding appBar;
    /**
     * Holds the presets panel's LinearLayout root, the same view as presetsPanel.root, not a list
     * of channels.
     */
    public final ChannelPanel channelPanel;
    /** The channel picker (tool panel), the split settings, the modes and the key range. */
    public final TracksPanel tracksPanel;
    /** The right menu's names: channels (toolPanel), split, instruments (tabPanel), modes (rootPanel). */
    public final Panel toolPanel;
    public final Panel splitPanel;
    public final PresetsPanel tabPanel;
    public final Panel rootPanel;
    public final ViewSplitSettings splitConfigPanel;
    public final ModeBar modeBar;
    public final ViewOverlay viewOverlay;
    /**
     * range_first and range_second are searched across the whole activity layout.
     */
    public final KeysRange viewKeysRange;
    public final View keysPanel;
    public final View resizeHandle;
    public final View thumbLeft;
    public final View thumbRight;
    public final View loopStartMarker;
    public final View loopEndMarker;
    public final View playbackPanel;
    public final SongInfo songInfo;
    public final View playbackButtons;
    public final View playbackProgress;
    public final LessonInfo lessonInfo;
    public final View menuPanel;
    public final View toolbarPanel;
    public final View sidePanel;
    public final View overlayPanel;
    public final View playbackOverlay;
    public final PresetsPanel presetsPanel;
    /** The preset panel under the names that other callers give it. */
    public final PresetsPanel presetPanel;
    /**
     * ShowCustomPresetsTask reads binding.firstButton, secondButton, hideButton and recyclerView,
     * which resolve here to the split tab, the presets tab, the add-preset button and the preset
     * grid.
     */
    public final PresetsPanel binding;
    /** The split panel's two instrument items: firstSplit is the right side, secondSplit the left. */
    public final SplitBar splitBar;
    public final View loadingLayout;
    public final SeekBar progressBar;
    /**
     * rootView is the channel_views container, the same view as tracksPanel.root and
     * toolPanel.panel.
     */
    public final ChannelsLayout channelsLayout;
    public final ViewSplitSettings viewSplitSettings;

    public ActivityMainBinding(View root) {
        // The inflated root is the drawer itself, so activity_main must have a DrawerLayout at its
        // top; any other root type fails this cast with a ClassCastException.
        drawerLayout = (DrawerLayout) root;
        navView = root.findViewById(R.id.nav_view);
        navViewEnd = root.findViewById(R.id.nav_view_end);
        // content.content is the PianoBindingContent inside app_bar's content_main; its channel
        // views later feed tracksPanel and channelsLayout.
        content = AppBarBinding.bind(root.findViewById(R.id.app_bar));
        contentLayout = root.findViewById(R.id.content_layout);
        topBar = new TopBar(root);
        controls = new Controls(root);
        leftActions = root.findViewById(R.id.left_actions);
        rightActions = root.findViewById(R.id.right_actions);
        // PurchasePanel receives purchase_panel itself, so its price view and buy button are
        // looked up only inside that container.
        purchasePanel = new PurchasePanel(root.findViewById(R.id.purchase_panel));
        controlsBar = root.findViewById(R.id.controls_bar);
        infoBar = root.findViewById(R.id.info_bar);
        seekBar = root.findViewById(R.id.seek_bar);
        counterText = root.findViewById(R.id.counter_text);
        speedIndicator = root.findViewById(R.id.speed_indicator);
        loadingOverlay = root.findViewById(R.id.loading_overlay);
        bannerContainer = root.findViewById(R.id.banner_container);
        playbackPanel = root.findViewById(R.id.playback_panel);
        songInfo = new SongInfo(root);
        playbackButtons = root.findViewById(R.id.playback_buttons);
        playbackProgress = root.findViewById(R.id.playback_progress);
        lessonInfo = new LessonInfo(root);
        menuPanel = root.findViewById(R.id.menu_panel);
        toolbarPanel = root.findViewById(R.id.toolbar_panel);
        sidePanel = root.findViewById(R.id.side_panel);
        overlayPanel = root.findViewById(R.id.overlay_panel);
        playbackOverlay = root.findViewById(R.id.playback_overlay);
        // presetsPanel is built before its aliases and before channelPanel, which reads
        // presetsPanel.root. presetPanel, binding and tabPanel are this same object, so a change
        // through one name shows through all.
        presetsPanel = new PresetsPanel(root.findViewById(R.id.presets_panel));
        presetPanel = presetsPanel;
        binding = presetsPanel;
        // Bound before splitBar and playerPanel, because both copy its two split items.
        viewSplitSettings = new ViewSplitSettings(root.findViewById(R.id.view_split_settings));
        // SplitBar reverses the order: its firstSplit is itemSplit2 and its secondSplit is
        // itemSplit1.
        splitBar = new SplitBar(viewSplitSettings);
        playerPanel = new PlayerPanel(root.findViewById(R.id.player_panel), viewSplitSettings);
        appBar = content;
        channelPanel = new ChannelPanel(presetsPanel.root);
        // The channel picker lives inside the app bar's content binding, so tracksPanel has to
        // come after content.
        tracksPanel = new TracksPanel(content.content.channelViews);
        splitConfigPanel = viewSplitSettings;
        toolPanel = new Panel(tracksPanel.root);
        splitPanel = new Panel(viewSplitSettings.root);
        tabPanel = presetsPanel;
        // rootPanel and viewOverlay below both wrap the same view_overlay view.
        rootPanel = new Panel(root.findViewById(R.id.view_overlay));
        modeBar = new ModeBar(root);
        viewOverlay = new ViewOverlay(root.findViewById(R.id.view_overlay));
        viewKeysRange = new KeysRange(root);
        keysPanel = root.findViewById(R.id.keys_panel);
        resizeHandle = root.findViewById(R.id.resize_handle);
        thumbLeft = root.findViewById(R.id.thumb_left);
        thumbRight = root.findViewById(R.id.thumb_right);
        loopStartMarker = root.findViewById(R.id.loop_start_marker);
        loopEndMarker = root.findViewById(R.id.loop_end_marker);
        // loadingLayout and progressBar are second names for loadingOverlay and seekBar, not
        // separate views.
        loadingLayout = loadingOverlay;
        progressBar = seekBar;
        // Same container as tracksPanel.root.
        channelsLayout = new ChannelsLayout(content.content.channelViews.root);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the inflater returns the root unattached,
        // with no layout parameters from a parent; nothing here attaches it to a window.
        return new ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false));
    }

    public static final class TopBar {
        public final View root;
        public final Button drawerButton;
        public final Button drawerEndButton;
        public final Button playButton;
        public final Button restartButton;
        public final Button stopButton;
        public final ImageView recordButton;
        public final View loadingIndicator;

        /**
         * root is top_bar, but the buttons are searched from the whole activity root, so a view
         * with one of these ids is found wherever it sits in the layout, inside top_bar or not.
         */
        TopBar(View root) {
            this.root = root.findViewById(R.id.top_bar);
            drawerButton = root.findViewById(R.id.drawer_button);
            drawerEndButton = root.findViewById(R.id.drawer_end_button);
            playButton = root.findViewById(R.id.play_button);
            restartButton = root.findViewById(R.id.restart_button);
            stopButton = root.findViewById(R.id.stop_button);
            recordButton = root.findViewById(R.id.record_button);
            loadingIndicator = root.findViewById(R.id.loading_indicator);
        }
    }

    public static final class PurchasePanel {
        public final View root;
        public final TextView priceView;
        public final ImageButton buyButton;

        /**
         * Unlike TopBar, every lookup here stays inside purchase_panel.
         */
        PurchasePanel(View root) {
            this.root = root;
            priceView = root.findViewById(R.id.price_view);
            buyButton = root.findViewById(R.id.buy_button);
        }
    }

    public static final class SongInfo {
        public final View root;
        public final TextView title;
        public final TextView fileName;
        public final TextView currentTime;
        public final TextView totalTime;

        /**
         * Same pattern as TopBar: root is song_info, while the four text views are searched from
         * the activity root.
         */
        SongInfo(View root) {
            this.root = root.findViewById(R.id.song_info);
            title = root.findViewById(R.id.song_title);
            fileName = root.findViewById(R.id.song_file_name);
            currentTime = root.findViewById(R.id.current_time);
            totalTime = root.findViewById(R.id.total_time);
        }
    }

    public static final class LessonInfo {
        public final LinearLayout root;

        LessonInfo(View root) {
            // findViewById infers LinearLayout here, so a lesson_info view of another type fails
            // at runtime.
            this.root = root.findViewById(R.id.lesson_info);
        }
    }

    public static final class Controls {
        public final Button speedDownButton;
        public final Button speedUpButton;
        public final Button translateLeftButton;
        public final Button translateRightButton;

        /**
         * Keeps no root; the four buttons are looked up across the whole layout.
         */
        Controls(View root) {
            speedDownButton = root.findViewById(R.id.speed_down_button);
            speedUpButton = root.findViewById(R.id.speed_up_button);
            translateLeftButton = root.findViewById(R.id.translate_left_button);
            translateRightButton = root.findViewById(R.id.translate_right_button);
        }
    }

    public static final class PresetsPanel {
        public final LinearLayout root;
        public final Button splitPresetsTab;
        public final Button presetsTab;
        public final Button addPresetButton;
        public final Button closeButton;
        public final RecyclerView presetGrid;
        public final RecyclerView presetList;
        public final RecyclerView recyclerView;
        public final Button firstButton;
        public final Button secondButton;
        public final Button hideButton;
        public final LinearLayout container;

        /**
         * The root must be a LinearLayout, because this cast and ChannelPanel both depend on it.
         */
        PresetsPanel(View root) {
            this.root = (LinearLayout) root;
            container = this.root;
            splitPresetsTab = root.findViewById(R.id.split_presets_tab);
            presetsTab = root.findViewById(R.id.presets_tab);
            addPresetButton = root.findViewById(R.id.add_preset_button);
            closeButton = root.findViewById(R.id.close_presets_button);
            // presetGrid, presetList and recyclerView are one RecyclerView. When
            // ShowCustomPresetsTask sets a new adapter through recyclerView,
            // SoundFontLoader.refreshList notifies that adapter through presetGrid.
            presetGrid = root.findViewById(R.id.preset_grid);
            presetList = presetGrid;
            recyclerView = presetGrid;
            // The three alias buttons map in order: firstButton is the split tab, secondButton the
            // presets tab, and hideButton the add-preset button.
            firstButton = splitPresetsTab;
            secondButton = presetsTab;
            hideButton = addPresetButton;
        }
    }

    public static final class SplitBar {
        public final ChannelSelectionViews firstSplit;
        public final ChannelSelectionViews secondSplit;

        /**
         * Swapped on purpose: firstSplit is item_split2 (the right side) and secondSplit is
         * item_split1 (the left side).
         */
        SplitBar(ViewSplitSettings settings) {
            firstSplit = settings.itemSplit2;
            secondSplit = settings.itemSplit1;
        }
    }

    public static final class ChannelsLayout {
        public final View rootView;

        ChannelsLayout(View rootView) {
            this.rootView = rootView;
        }
    }

    public static final class ViewSplitSettings {
        public final View root;
        public final ChannelSelectionViews itemSplit1;
        public final ChannelSelectionViews itemSplit2;
        public final Button hideButton;

        ViewSplitSettings(View root) {
            this.root = root;
            // Each split item is an item_channel layout bound by ChannelSelectionViews, searched
            // only inside view_split_settings.
            itemSplit1 = ChannelSelectionViews.bind(root.findViewById(R.id.item_split1));
            itemSplit2 = ChannelSelectionViews.bind(root.findViewById(R.id.item_split2));
            hideButton = root.findViewById(R.id.hide_split_button);
        }
    }

    /** The player panel, and the split instruments that a recording starts with. */
    public static final class PlayerPanel {
        public final View root;
        /** The left side of the split (channel 1) and the right side (channel 0). */
        public final ChannelSelectionViews splitChannel;
        public final ChannelSelectionViews drumChannel;

        /**
         * No lookups of its own: splitChannel is the same object as splitBar.secondSplit, and
         * drumChannel the same as splitBar.firstSplit.
         */
        PlayerPanel(View root, ViewSplitSettings settings) {
            this.root = root;
            splitChannel = settings.itemSplit1;
            drumChannel = settings.itemSplit2;
        }

        /**
         * Changes only player_panel; the split items it refers to live in view_split_settings and
         * keep their own visibility.
         */
        public void setVisibility(int visibility) {
            root.setVisibility(visibility);
        }
    }

    public static final class ChannelPanel {
        public final LinearLayout channelList;

        ChannelPanel(LinearLayout channelList) {
            this.channelList = channelList;
        }
    }

    public static final class TracksPanel {
        public final View root;
        public final RecyclerView trackList;

        /**
         * Reuses the views PianoBindingContent already found; no lookup happens here.
         */
        TracksPanel(PianoBindingContent.ChannelViews views) {
            root = views.root;
            trackList = views.channelList;
        }
    }

    public static final class Panel {
        public final View panel;

        /**
         * A plain holder; toolPanel, splitPanel and rootPanel each wrap a view found elsewhere in
         * this constructor.
         */
        Panel(View panel) {
            this.panel = panel;
        }
    }

    public static final class ModeBar {
        public final Button speedButton;
        public final Button waitButton;
        public final Button translateButton;
        public final View speedPanel;
        public final TextView speedValue;
        public final View waitPanel;
        public final TextView waitValue;
        public final View translatePanel;
        public final TextView translateValue;

        /**
         * All nine lookups search the whole activity root; no mode container is kept.
         */
        ModeBar(View root) {
            speedButton = root.findViewById(R.id.speed_button);
            waitButton = root.findViewById(R.id.wait_button);
            translateButton = root.findViewById(R.id.translate_button);
            speedPanel = root.findViewById(R.id.speed_panel);
            speedValue = root.findViewById(R.id.speed_value);
            waitPanel = root.findViewById(R.id.wait_panel);
            waitValue = root.findViewById(R.id.wait_value);
            translatePanel = root.findViewById(R.id.translate_panel);
            translateValue = root.findViewById(R.id.translate_value);
        }
    }

    public static final class ViewOverlay {
        public final RelativeLayout root;

        /**
         * findViewById infers RelativeLayout at the call site, so view_overlay must be a
         * RelativeLayout.
         */
        ViewOverlay(RelativeLayout root) {
            this.root = root;
        }
    }

    public static final class KeysRange {
        public final View first;
        public final View second;

        /**
         * Keeps only the two views; no enclosing container is stored.
         */
        KeysRange(View root) {
            first = root.findViewById(R.id.range_first);
            second = root.findViewById(R.id.range_second);
        }
    }
}

/*
 * Inflates the songs screen layout once and looks up its views by id into final fields, so callers
 * reach the search box, tabs, pager, banner slot, upload overlay and upload form through one
 * object. The constructor is private, so inflate is the only way to get one. Two nested holders
 * group views: EmptyContainer holds the empty view, and UploadForm looks up its inputs and button
 * inside the upload_form view rather than the whole layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import app.bindings.DialogViewHolder;

import com.calretro.pianopia.R;
import com.google.android.material.tabs.TabLayout;

/** View binding of activity_songs. */
public final class ActivitySongsBinding {
    public final View root;
    public final View songsContainer;
    public final EditText search;
    public final TabLayout tabs;
    public final ViewPager2 pager;
    public final FrameLayout bannerContainer;
    public final EmptyContainer emptyContainer;
    public final View uploadOverlay;
    public final UploadForm uploadForm;
    public final DialogViewHolder floatingView;

    private ActivitySongsBinding(View root) {
        this.root = root;
        songsContainer = root.findViewById(R.id.songs_container);
        search = root.findViewById(R.id.search);
        tabs = root.findViewById(R.id.tabs);
        pager = root.findViewById(R.id.pager);
        bannerContainer = root.findViewById(R.id.banner_container);
        // EmptyContainer searches the whole screen root, not a sub-view.
        emptyContainer = new EmptyContainer(root);
        uploadOverlay = root.findViewById(R.id.upload_overlay);
        // Lookups inside UploadForm are scoped to upload_form, which must be present, or the
        // UploadForm constructor calls findViewById on null.
        uploadForm = new UploadForm(root.findViewById(R.id.upload_form));
        floatingView = DialogViewHolder.bind(root.findViewById(R.id.floating_view));
    }

    /**
     * Inflates with no parent and no attach, so the returned root is in no hierarchy and the
     * caller must add binding.root itself, for example through setContentView.
     */
    public static ActivitySongsBinding inflate(LayoutInflater inflater) {
        return new ActivitySongsBinding(inflater.inflate(R.layout.activity_songs, null, false));
    }

    public static final class EmptyContainer {
        public final View emptyView;

        EmptyContainer(View root) {
            emptyView = root.findViewById(R.id.empty_view);
        }
    }

    public static final class UploadForm {
        public final View root;
        public final EditText titleInput;
        public final EditText authorInput;
        public final Button uploadButton;

        UploadForm(View root) {
            this.root = root;
            titleInput = root.findViewById(R.id.title_input);
            authorInput = root.findViewById(R.id.author_input);
            uploadButton = root.findViewById(R.id.upload_button);
        }
    }
}

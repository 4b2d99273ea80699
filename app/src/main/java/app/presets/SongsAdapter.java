/*
 * Fills a RecyclerView with song files for a SongsActivity. Each row is inflated from item_song
 * with a swipe layout as its root. Binding sets the more button's visibility from the source
 * string, then the thumbnail and title. It also attaches per-row listeners that capture the row
 * position and index back into the shared files list when clicked. Those listeners use the
 * activity for strings, its binding and UI-thread posting, and the delete path removes entries
 * from files. With the "midi" source, files whose extension is "com" become search rows instead of
 * file rows.
 */
package app.presets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.calretro.pianopia.R;
import com.calretro.pianopia.activities.SongsActivity;
import com.calretro.pianopia.components.SwipeRevealLayout;

import databinding.ItemSongBinding;
import kotlin.io.FilesKt;
import kotlin.text.StringsKt;
import views.ViewFinder;

import java.io.File;
import java.util.ArrayList;

public final class SongsAdapter extends RecyclerView.Adapter {
    public final SongsActivity activity;
    /**
     * This is compared with "local", "lessons" and "midi". Any other value takes the default path,
     * where the more button is visible.
     */
    public final String source;
    /**
     * This is the live list that every row listener indexes into. Entries can be null, and the
     * bind code maps a null entry to a null title.
     */
    public ArrayList<File> files;
    /**
     * Companion.cachedFiles copies this reference when Companion is first initialised. If this
     * field is reassigned after that, the change is not seen through Companion.
     */
    public static ArrayList<File> cachedFiles = new ArrayList<>();
    public static final SongsAdapter instance = null;

    /** The Kotlin callers' path to the same list. */
    public static final class Companion {
        public static final ArrayList<File> cachedFiles = SongsAdapter.cachedFiles;
    }

    /**
     * Holds the row's views taken from the binding. Each field is checked for null, and the
     * constructor throws if any binding field is missing.
     */
    public static final class SongViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final CardView cardView;
        public final ImageButton deleteButton;
        public final SwipeRevealLayout swipeLayout;
        public final ImageButton uploadButton;
        public final ImageButton shareButton;
        public final ImageButton renameButton;
        public final ImageView moreButton;
        public final ImageView thumbnail;

        public SongViewHolder(ItemSongBinding binding) {
            super(binding.rootView);
            TextView itemSongNameTextView = binding.itemSongNameTextView;
            Intrinsics.checkNotNullExpressionValue(itemSongNameTextView, "binding.itemSongNameTextView");
            this.title = itemSongNameTextView;
            CardView itemCardview = binding.itemCardview;
            Intrinsics.checkNotNullExpressionValue(itemCardview, "binding.itemCardview");
            this.cardView = itemCardview;
            ImageButton delete = binding.delete;
            Intrinsics.checkNotNullExpressionValue(delete, "binding.delete");
            this.deleteButton = delete;
            SwipeRevealLayout swipe = binding.swipe;
            Intrinsics.checkNotNullExpressionValue(swipe, "binding.swipe");
            this.swipeLayout = swipe;
            ImageButton upload = binding.upload;
            Intrinsics.checkNotNullExpressionValue(upload, "binding.upload");
            this.uploadButton = upload;
            ImageButton rename = binding.rename;
            Intrinsics.checkNotNullExpressionValue(rename, "binding.rename");
            this.renameButton = rename;
            ImageButton share = binding.share;
            Intrinsics.checkNotNullExpressionValue(share, "binding.share");
            this.shareButton = share;
            ImageView buttonMore = binding.buttonMore;
            Intrinsics.checkNotNullExpressionValue(buttonMore, "binding.buttonMore");
            this.moreButton = buttonMore;
            ImageView itemSongImageView = binding.itemSongImageView;
            Intrinsics.checkNotNullExpressionValue(itemSongImageView, "binding.itemSongImageView");
            this.thumbnail = itemSongImageView;
        }
    }

    public SongsAdapter(SongsActivity activity, String fromWhere, ArrayList<File> array) {
        super();
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(fromWhere, "fromWhere");
        Intrinsics.checkNotNullParameter(array, "array");
        this.activity = activity;
        this.source = fromWhere;
        // The list is stored as given, not copied, so removals made through files change the
        // caller's list too.
        this.files = array;
    }

    @Override
    public int getItemCount() {
        // The count follows the list size. Any removal from files must be followed by a notify
        // call, as DeleteConfirmListener does.
        return this.files.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because the RecyclerView attaches row views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, parent, false);
        // id of the child view looked up last, reported when it is missing
        int missingId = R.id.button_more;
        // The lookups run in a fixed order, and missingId is set before each one. The exception
        // therefore names the first view that is missing; for example, if only delete is absent,
        // it reports R.id.delete.
        ImageView buttonMore = (ImageView) ViewFinder.findChildViewById(view, R.id.button_more);
        if (buttonMore != null) {
            missingId = R.id.delete;
            ImageButton delete = (ImageButton) ViewFinder.findChildViewById(view, R.id.delete);
            if (delete != null) {
                missingId = R.id.item_cardview;
                CardView itemCardview = (CardView) ViewFinder.findChildViewById(view, R.id.item_cardview);
                if (itemCardview != null) {
                    missingId = R.id.item_song_image_view;
                    ImageView itemSongImageView = (ImageView) ViewFinder.findChildViewById(view, R.id.item_song_image_view);
                    if (itemSongImageView != null) {
                        missingId = R.id.item_song_name_text_view;
                        TextView itemSongNameTextView = (TextView) ViewFinder.findChildViewById(view, R.id.item_song_name_text_view);
                        if (itemSongNameTextView != null) {
                            missingId = R.id.rename;
                            ImageButton rename = (ImageButton) ViewFinder.findChildViewById(view, R.id.rename);
                            if (rename != null) {
                                missingId = R.id.share;
                                ImageButton share = (ImageButton) ViewFinder.findChildViewById(view, R.id.share);
                                if (share != null) {
                                    // The root view is itself the swipe layout and is passed to
                                    // the binding twice, as the root and as swipe. The cast throws
                                    // if the layout root is some other class.
                                    SwipeRevealLayout swipe = (SwipeRevealLayout) view;
                                    missingId = R.id.upload;
                                    ImageButton upload = (ImageButton) ViewFinder.findChildViewById(view, R.id.upload);
                                    if (upload != null) {
                                        ItemSongBinding binding = new ItemSongBinding(swipe, buttonMore, delete, itemCardview,
                                                itemSongImageView, itemSongNameTextView, rename, share, swipe, upload);
                                        return new SongViewHolder(binding);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when one of the lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SongViewHolder v = (SongViewHolder) holder;
        Intrinsics.checkNotNullParameter(v, "v");
        // Dragging is locked for every source. "local" and "lessons" hide the more button here,
        // and bindActions keeps it hidden for them.
        if (Intrinsics.areEqual(this.source, "local") || Intrinsics.areEqual(this.source, "lessons")) {
            v.swipeLayout.setLockDrag(true);
            v.moreButton.setVisibility(View.GONE);
        } else {
            v.moreButton.setVisibility(View.VISIBLE);
            v.swipeLayout.setLockDrag(true);
        }
        // upload stays hidden for every source
        v.uploadButton.setVisibility(View.GONE);

        // substringAfterLast falls back to "" when there is no dot, so "song.com" gives "com"
        // while "song" gives "". A null entry gives null, and both of those go to bindActions.
        if (Intrinsics.areEqual(this.source, "midi")) {
            File file = this.files.get(position);
            if (Intrinsics.areEqual(file != null ? StringsKt.substringAfterLast(file.getName(), '.', "") : null, "com")) {
                // Search rows only get a card click listener. They show a search thumbnail and no
                // more button.
                v.cardView.setOnClickListener(new SearchClickListener(this, position));
                v.moreButton.setVisibility(View.GONE);
                v.thumbnail.setImageResource(R.drawable.ic_search_online);
            } else {
                bindActions(v, position);
            }
        } else bindActions(v, position);

        TextView textView = v.title;
        File file = this.files.get(position);
        // The title uses the file name without its extension and becomes null for a null entry.
        String name = file != null ? FilesKt.getNameWithoutExtension(file) : null;
        //getting the fileName only
        if (name != null && StringsKt.contains(name, "%_._%", false)) {
            // With split's limit of 0 there is no cap on pieces, and item 1 is the text between
            // the first and second marker. For example, "x%_._%My Song" shows "My Song".
            textView.setText(StringsKt.split(name, new String[]{"%_._%"}, false, 0).get(1));
        } else textView.setText(name);
    }

    /**
     * Sets the more button's visibility by source and the MIDI thumbnail. It then attaches fresh
     * listeners that capture this position, replacing any left on a recycled holder.
     */
    public final void bindActions(SongViewHolder holder, int position) {
        boolean bundled = Intrinsics.areEqual(this.source, "local") || Intrinsics.areEqual(this.source, "lessons");
        holder.moreButton.setVisibility(bundled ? View.GONE : View.VISIBLE);
        holder.thumbnail.setImageResource(R.drawable.ic_midi_file);

        holder.cardView.setOnClickListener(new SelectFileClickListener(this, position));
        holder.shareButton.setOnClickListener(new ShareClickListener(this, position));
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position, holder));
        holder.renameButton.setOnClickListener(new RenameClickListener(this, position));
        holder.uploadButton.setOnClickListener(new UploadButtonListener(this, holder, position));
        // The more button toggles the swipe layout: it closes when isRight is set and opens
        // otherwise, both animated.
        holder.moreButton.setOnClickListener(view -> {
            if (holder.swipeLayout.isRight) {
                holder.swipeLayout.close(true);
            } else holder.swipeLayout.open(true);
        });
        // Closing here stops a recycled row from showing the open state left by the item it showed
        // before.
        holder.swipeLayout.close(true);
    }
}

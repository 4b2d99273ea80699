/*
 * Holds the views of one song row in item_song and is built by passing each view to the
 * constructor.
 */
package databinding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.calretro.pianopia.components.SwipeRevealLayout;

/** View binding of item_song, a row of the songs screen. */
public final class ItemSongBinding {
    /**
     * rootView and swipe are separate fields of the same type; the constructor does not check
     * whether they are the same view.
     */
    public final SwipeRevealLayout rootView;
    public final ImageView buttonMore;
    public final ImageButton delete;
    public final CardView itemCardview;
    public final ImageView itemSongImageView;
    public final TextView itemSongNameTextView;
    public final ImageButton rename;
    public final ImageButton share;
    public final SwipeRevealLayout swipe;
    public final ImageButton upload;

    /**
     * Each argument is stored as given, with no null check, so any view missing from the layout
     * surfaces only where that field is used.
     */
    public ItemSongBinding(SwipeRevealLayout rootView, ImageView buttonMore, ImageButton delete, CardView itemCardview,
            ImageView itemSongImageView, TextView itemSongNameTextView, ImageButton rename, ImageButton share,
            SwipeRevealLayout swipe, ImageButton upload) {
        this.rootView = rootView;
        this.buttonMore = buttonMore;
        this.delete = delete;
        this.itemCardview = itemCardview;
        this.itemSongImageView = itemSongImageView;
        this.itemSongNameTextView = itemSongNameTextView;
        this.rename = rename;
        this.share = share;
        this.swipe = swipe;
        this.upload = upload;
    }
}

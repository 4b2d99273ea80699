package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calretro.pianopia.R;

/** View binding of fragment_songs, one tab of the songs screen. */
public final class RecordsBinding {
    public final View root;
    public final View headerView;
    /** The header under the name RecordsFragment hides it by. */
    public final View emptyMessage;
    public final RecyclerView recyclerSongs;
    public final RecyclerView recyclerView;

    private RecordsBinding(View root) {
        this.root = root;
        headerView = root.findViewById(R.id.header_view);
        emptyMessage = headerView;
        recyclerSongs = root.findViewById(R.id.recycler_songs);
        recyclerView = recyclerSongs;
    }

    public static RecordsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new RecordsBinding(inflater.inflate(R.layout.fragment_songs, parent, attachToParent));
    }
}

package app.presets;

import androidx.fragment.app.u_2;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class SongPagerAdapter extends FragmentStateAdapter {
    @Override
    public int c() {
        // Page count follows the number of tab titles, so adding a tab only needs a new entry
        // there.
        return TabTitles.titles.length;
    }

    public SongPagerAdapter(u_2 u_2Var) {
        super(u_2Var);
    }
}

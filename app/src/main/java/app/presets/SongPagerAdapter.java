/*
 * Supplies the song screen's tabs to a ViewPager2 and creates a new fragment for each position.
 * The page count comes from TabTitles, so the number of pages always equals the number of titles.
 */
package app.presets;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.fragments.BundledSongsFragment;
import app.fragments.LessonsFragment;
import app.fragments.MidiFilesFragment;
import app.fragments.RecordsFragment;

public final class SongPagerAdapter extends FragmentStateAdapter {
    @Override
    public int getItemCount() {
        return TabTitles.titles.length;
    }

    public SongPagerAdapter(FragmentActivity activity) {
        super(activity);
    }

    /** The MIDI files, songs, lessons and records tabs, in the order of their titles. */
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new MidiFilesFragment();
            case 1:
                return new BundledSongsFragment();
            case 2:
                return new LessonsFragment();
            // Position 3, and any higher position, gets the records tab.
            default:
                return new RecordsFragment();
        }
    }
}

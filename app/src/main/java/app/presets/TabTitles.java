/*
 * Holds the string resource ids of the song screen's tab titles, in page order.
 */
package app.presets;

import com.calretro.pianopia.R;

public final class TabTitles {
    public static final Integer[] titles = {Integer.valueOf(R.string.tab_midi_files), Integer.valueOf(R.string.tab_songs), Integer.valueOf(R.string.tab_lessons), Integer.valueOf(R.string.tab_records)};
}

package app.presets;

public final class TabTitles {
    /**
     * One string resource per tab, in page order.
     */
    public static final Integer[] titles = {Integer.valueOf(2131820699), Integer.valueOf(2131820862), Integer.valueOf(2131820863), Integer.valueOf(2131820864)};
}

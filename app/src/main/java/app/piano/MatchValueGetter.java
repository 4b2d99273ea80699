package app.piano;

/**
 * Reads getValue() from each regex match, for extractNumber.
 */
public final class MatchValueGetter extends w8.h_2 {

    public static final MatchValueGetter INSTANCE = new MatchValueGetter();

    public MatchValueGetter() {
        super(c9.c_2.class, "value", "getValue()Ljava/lang/String;", 0);
    }

    @Override
    public Object get(Object obj) {
        return ((c9.c_2) obj).getValue();
    }
}

package app.piano;

/**
 * Reads getValue() from each regex match, for parseNumberGroup.
 */
public final class MatchValueReader extends w8.h_2 {

    public static final MatchValueReader INSTANCE = new MatchValueReader();

    public MatchValueReader() {
        super(c9.c_2.class, "value", "getValue()Ljava/lang/String;", 0);
    }

    @Override
    public Object get(Object obj) {
        return ((c9.c_2) obj).getValue();
    }
}

/*
 * Kotlin property reference that turns each regex MatchResult into its matched text, so
 * extractNumber can map matches to digit strings through the shared INSTANCE.
 */
package app.piano;

/**
 * Reads getValue() from each regex match, for extractNumber.
 */
public final class MatchValueGetter extends kotlin.jvm.internal.PropertyReference1Impl {

    public static final MatchValueGetter INSTANCE = new MatchValueGetter();

    public MatchValueGetter() {
        super(kotlin.text.MatchResult.class, "value", "getValue()Ljava/lang/String;", 0);
    }

    @Override
    public Object get(Object obj) {
        // Anything other than a MatchResult fails the cast.
        return ((kotlin.text.MatchResult) obj).getValue();
    }
}

/*
 * Kotlin property reference that turns each regex MatchResult into its matched text, so
 * parseNumberGroup can map matches to digit strings through the shared INSTANCE.
 */
package app.piano;

/**
 * Reads getValue() from each regex match, for parseNumberGroup.
 */
public final class MatchValueReader extends kotlin.jvm.internal.PropertyReference1Impl {

    public static final MatchValueReader INSTANCE = new MatchValueReader();

    public MatchValueReader() {
        // Names MatchResult's value property and the JVM signature of its getter.
        super(kotlin.text.MatchResult.class, "value", "getValue()Ljava/lang/String;", 0);
    }

    @Override
    public Object get(Object obj) {
        return ((kotlin.text.MatchResult) obj).getValue();
    }
}

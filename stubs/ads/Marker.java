// Stand-in for kotlinx.coroutines' internal Symbol, which Kotlin code outside that library cannot use.
package ads;

/** A named marker object, compared by identity. */
public final class Marker {
    public final String symbol;

    public Marker(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}

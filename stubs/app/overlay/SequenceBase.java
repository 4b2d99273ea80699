// Stand-in for a kotlin-stdlib facade-part base class, which is package-private in the served stdlib.
package app.overlay;

public class SequenceBase {
}

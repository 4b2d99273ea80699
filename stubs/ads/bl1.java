// Stand-in for the mobile-ads SDK, which is not served: a loaded ad's request state, under its obfuscated name.
package ads;

public class bl1 {
    public Source a;

    /** t holds the request configuration (an fl1). */
    public static class Source {
        public Object t;
    }
}

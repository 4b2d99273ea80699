// Stand-in for the mobile-ads SDK, which is not served: a marker object, under its obfuscated name.
package ads;

public final class jm1 {
}

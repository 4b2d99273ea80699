// Stand-in for the mobile-ads SDK, which is not served: an enum of the mediation request, under its obfuscated name.
package d2;

public enum a_2 {
}

// Stand-in for the mobile-ads SDK, which is not served: a shared callback object.
package callbacks;

public final class Callback {
}

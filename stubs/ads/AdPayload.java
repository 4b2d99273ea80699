// Stand-in for the mobile-ads SDK, which is not served: one of the two payloads an AdPair holds.
package ads;

public class AdPayload {
}

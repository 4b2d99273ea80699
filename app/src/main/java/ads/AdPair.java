/*
 * Holds two AdPayload references in final fields, set once by the constructor.
 */
package ads;

public final class AdPair {
    public final AdPayload first;
    public final AdPayload second;

    public AdPair(AdPayload adPayload, AdPayload adPayload2) {
        this.first = adPayload;
        this.second = adPayload2;
    }
}

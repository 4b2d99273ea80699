// Stand-in for the mobile-ads SDK, which is not served: a request configuration holding the ad request parcel, under its obfuscated name.
package ads;

public class fl1 {
    public RequestParcel d;
}

// Stand-in for the mobile-ads SDK, which is not served: the mediation ad request built from an ad request parcel, under its obfuscated name.
package e2;

import java.util.Date;
import java.util.Set;

public class a_2 {
    public final Date date;
    public final int code;
    public final Set<?> keywords;
    public final boolean enabled;
    public final Object location;

    public a_2(Date date, int code, Set<?> keywords, boolean enabled, Object location) {
        this.date = date;
        this.code = code;
        this.keywords = keywords;
        this.enabled = enabled;
        this.location = location;
    }
}

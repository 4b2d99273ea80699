// Stand-in for the mobile-ads SDK, which is not served: the ad request parcel (AdResponseParcel.request; app.billing.MidiHelper reads its fields).
package ads;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.List;

/** The fields MidiHelper reads, under the names it uses. */
public final class RequestParcel extends AbstractSafeParcelable {
    public long t;
    public int v;
    public List<String> w;
    public Object C;
    public String H;
    public Object K;
    public Object P;
    public Bundle u;

    /** Writes an empty safe-parcel object. */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelWriter.endHeader(parcel, ParcelWriter.beginHeader(parcel, 20293));
    }
}

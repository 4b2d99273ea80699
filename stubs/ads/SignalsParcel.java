// Stand-in for the mobile-ads SDK, which is not served: the signals of a request, a parcelable part of AdResponseParcel.
package ads;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class SignalsParcel extends AbstractSafeParcelable {
    /** Writes an empty safe-parcel object. */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelWriter.endHeader(parcel, ParcelWriter.beginHeader(parcel, 20293));
    }
}

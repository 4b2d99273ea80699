// Stand-in for the mobile-ads SDK, which is not served: the Parcelable.Creator of AdResponseParcel.
package ads;

import android.os.Parcel;
import android.os.Parcelable;

/** Only newArray is stood in: reading the 60 fields back is not. */
public final class AdResponseParcelCreator implements Parcelable.Creator<AdResponseParcel> {
    @Override
    public AdResponseParcel createFromParcel(Parcel parcel) {
        throw new UnsupportedOperationException("AdResponseParcel cannot be read back from a parcel here");
    }

    @Override
    public AdResponseParcel[] newArray(int size) {
        return new AdResponseParcel[size];
    }
}

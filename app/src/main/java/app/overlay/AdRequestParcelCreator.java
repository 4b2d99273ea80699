/*
 * Rebuilds an AdRequestParcel from a Parcel written by its writeToParcel, matching each value by
 * its field id rather than by position. Values absent from the parcel stay null, or false for
 * enabled.
 */
package app.overlay;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class AdRequestParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads the object header and returns the position where this object's data ends, which
        // bounds the loop below.
        int validateObjectHeader = ParcelReader.readHeader(parcel);
        String title = null;
        String subtitle = null;
        String url = null;
        String body = null;
        String caption = null;
        String footer = null;
        String label = null;
        Intent intent = null;
        IBinder intentSenderBinder = null;
        boolean enabled = false;
        while (parcel.dataPosition() < validateObjectHeader) {
            int fieldHeader = parcel.readInt();
            // The char cast keeps the low 16 bits of the header, which the switch treats as the
            // field id.
            switch ((char) fieldHeader) {
                case 2:
                    title = ParcelReader.readString(parcel, fieldHeader);
                    break;
                case 3:
                    subtitle = ParcelReader.readString(parcel, fieldHeader);
                    break;
                case 4:
                    url = ParcelReader.readString(parcel, fieldHeader);
                    break;
                case 5:
                    body = ParcelReader.readString(parcel, fieldHeader);
                    break;
                case 6:
                    caption = ParcelReader.readString(parcel, fieldHeader);
                    break;
                case 7:
                    footer = ParcelReader.readString(parcel, fieldHeader);
                    break;
                case 8:
                    label = ParcelReader.readString(parcel, fieldHeader);
                    break;
                case 9:
                    intent = ParcelReader.readParcelable(parcel, fieldHeader, Intent.CREATOR);
                    break;
                // '\n' is 10, the id writeToParcel uses for the callback binder.
                case '\n':
                    intentSenderBinder = ParcelReader.readBinder(parcel, fieldHeader);
                    break;
                case 11:
                    enabled = ParcelReader.readBoolean(parcel, fieldHeader);
                    break;
                // Unknown ids are skipped, so extra fields written by a sender don't derail
                // reading the rest.
                default:
                    ParcelReader.skipField(parcel, fieldHeader);
                    break;
            }
        }
        // Checks the final read position against the end from readHeader before the object is
        // built.
        ParcelReader.checkEnd(parcel, validateObjectHeader);
        // The binder goes to the constructor that unwraps it into the OverlayCallback.
        return new AdRequestParcel(
                title,
                subtitle,
                url,
                body,
                caption,
                footer,
                label,
                intent,
                intentSenderBinder,
                enabled);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AdRequestParcel[i];
    }
}

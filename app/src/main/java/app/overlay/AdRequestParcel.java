/*
 * Carries overlay request data across a Parcel in SafeParcelable form: several strings, an
 * optional Intent, a callback binder and a flag. writeToParcel tags each value with a field id
 * from 2 to 11. AdRequestParcelCreator reads them back by those ids into the binder-taking
 * constructor, which turns the binder back into an OverlayCallback. The two shorter constructors
 * wrap a local callback in a BinderWrapper and set enabled to false.
 */
package app.overlay;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import ads.ParcelWriter;

import binder.BinderWrapper;
import binder.IBinderWrapper;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class AdRequestParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AdRequestParcel> CREATOR = new AdRequestParcelCreator();
    public final OverlayCallback callback;
    public final String title;
    public final String subtitle;
    public final String url;
    public final String body;
    public final String caption;
    public final String footer;
    public final String label;
    public final Intent intent;
    public final boolean enabled;

    public AdRequestParcel(
            String title,
            String subtitle,
            String url,
            String body,
            String caption,
            String footer,
            String label,
            Intent intent,
            IBinder callbackBinder,
            boolean enabled) {
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
        this.body = body;
        this.caption = caption;
        this.footer = footer;
        this.label = label;
        this.intent = intent;
        // Callers pass the callback as a binder; this unwraps it so the field holds the
        // OverlayCallback object again.
        this.callback = (OverlayCallback) BinderWrapper.unwrap(IBinderWrapper.Stub.fromBinder(callbackBinder));
        this.enabled = enabled;
    }

    public AdRequestParcel(
            String title,
            String subtitle,
            String url,
            String body,
            String caption,
            String footer,
            String label,
            OverlayCallback callback) {
        // Text request: intent stays null and enabled is false.
        this(
                title,
                subtitle,
                url,
                body,
                caption,
                footer,
                label,
                null,
                new BinderWrapper(callback),
                false);
    }

    public AdRequestParcel(Intent intent, OverlayCallback callback) {
        // Intent-only request: every text field stays null.
        this(
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                intent,
                new BinderWrapper(callback),
                false);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned start position must be passed to finishObject after the last field to close
        // the object.
        int startPosition = ParcelWriter.beginObject(parcel, 20293);

        ParcelWriter.writeString(parcel, 2, this.title, false);
        ParcelWriter.writeString(parcel, 3, this.subtitle, false);
        ParcelWriter.writeString(parcel, 4, this.url, false);
        ParcelWriter.writeString(parcel, 5, this.body, false);
        ParcelWriter.writeString(parcel, 6, this.caption, false);
        ParcelWriter.writeString(parcel, 7, this.footer, false);
        ParcelWriter.writeString(parcel, 8, this.label, false);
        ParcelWriter.writeParcelable(parcel, 9, this.intent, flags, false);
        // The callback is wrapped again for writing, mirroring how the constructor unwraps it on
        // read.
        ParcelWriter.writeBinder(parcel, 10, new BinderWrapper<>(this.callback), false);
        // Written by hand instead of through ParcelWriter; the creator reads it with readBoolean
        // under field id 11.
        int enabledValue = this.enabled ? 1 : 0;
        // Header of field 11 with a 4-byte size, followed by the boolean as an int.
        parcel.writeInt(262155);
        parcel.writeInt(enabledValue);
        ParcelWriter.finishObject(parcel, startPosition);
    }
}

/*
 * Holds ad-related request data and flattens it into a Parcel as a SafeParcelable: writeToParcel
 * opens one outer header, writes each field under its own numeric id, and closes the header.
 * Object values go through ParcelWriter helpers that are given the id, primitives go out inline as
 * a header int followed by the value, and supportedFormats is framed by hand and only when
 * non-null. The constructor only stores values, except that extraIds and keywords become read-only
 * lists. Ids and payload shapes here must stay in step with the reading done through CREATOR.
 */
package ads;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class AdResponseParcel extends AbstractSafeParcelable {
    /**
     * Android looks up a Parcelable's factory by this exact field name to rebuild instances, so it
     * must read back what writeToParcel writes.
     */
    public static final Parcelable.Creator<AdResponseParcel> CREATOR = new AdResponseParcelCreator();
    public final int versionCode;
    public final Bundle metadata;
    public final RequestParcel request;
    public final SizeParcel size;
    public final String adUnitId;
    public final ApplicationInfo applicationInfo;
    public final PackageInfo packageInfo;
    public final String querySignals;
    public final String sessionId;
    public final String appVersionName;
    public final VersionParcel versionInfo;
    public final Bundle stats;
    public final int requestType;
    public final List<String> templateIds;
    /**
     * Never null: the constructor substitutes an empty list.
     */
    public final List<String> extraIds;
    public final Bundle contentInfo;
    public final boolean testing;
    public final int screenWidth;
    public final int screenHeight;
    public final float screenDensity;
    public final String requestId;
    public final long timestamp;
    public final String contentUrl;
    /**
     * Never null, like extraIds.
     */
    public final List<String> keywords;
    public final String slotName;
    public final OptionsParcel options;
    public final long correlationId;
    public final String requestJson;
    public final float volume;
    public final boolean muted;
    public final int orientation;
    public final int deviceType;
    public final boolean audioEnabled;
    public final String mediationSignals;
    public final String sdkVersion;
    public final boolean interstitialOnly;
    public final int retryCount;
    public final Bundle adapterExtras;
    public final String publisherId;
    public final SettingsParcel settings;
    public final boolean childDirected;
    public final Bundle customTargeting;
    public final String locale;
    public final String country;
    public final String networkType;
    public final boolean limitAdTracking;
    /**
     * May be null, in which case nothing is written for field 53.
     */
    public final List<Integer> supportedFormats;
    public final String appName;
    public final List<String> categories;
    public final int contentRating;
    public final boolean rtbEnabled;
    public final boolean instreamEnabled;
    public final boolean precached;
    /**
     * Stored as the very list passed in and written as field 60.
     */
    public final ArrayList<String> adapterClassNames;
    public final String installerPackage;
    public final SignalsParcel signals;
    public final String userAgent;
    public final Bundle requestOptions;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value returned by beginHeader is the position endHeader needs at the end, so every
        // field write belongs between the two calls.
        int beginHeader = ParcelWriter.beginHeader(parcel, 20293);
        // 262145 is 4 << 16 | 1 (0x00040001): the low half is id 1 and the high half matches the 4
        // bytes of the int that follows. Every inline header int below uses this layout.
        parcel.writeInt(262145);
        parcel.writeInt(this.versionCode);
        // Object fields pass their id straight to a ParcelWriter helper (here 2) instead of
        // writing a header int by hand.
        ParcelWriter.writeBundle(parcel, 2, this.metadata, false);
        ParcelWriter.writeParcelable(parcel, 3, this.request, flags, false);
        ParcelWriter.writeParcelable(parcel, 4, this.size, flags, false);
        ParcelWriter.writeString(parcel, 5, this.adUnitId, false);
        ParcelWriter.writeParcelable(parcel, 6, this.applicationInfo, flags, false);
        ParcelWriter.writeParcelable(parcel, 7, this.packageInfo, flags, false);
        ParcelWriter.writeString(parcel, 8, this.querySignals, false);
        ParcelWriter.writeString(parcel, 9, this.sessionId, false);
        ParcelWriter.writeString(parcel, 10, this.appVersionName, false);
        ParcelWriter.writeParcelable(parcel, 11, this.versionInfo, flags, false);
        ParcelWriter.writeBundle(parcel, 12, this.stats, false);
        // 262157 = 4 << 16 | 13, field 13.
        parcel.writeInt(262157);
        parcel.writeInt(this.requestType);
        ParcelWriter.writeStringList(parcel, 14, this.templateIds, false);
        ParcelWriter.writeBundle(parcel, 15, this.contentInfo, false);
        // Booleans go out as 4-byte ints, 1 for true and 0 for false; 262160 = 4 << 16 | 16.
        parcel.writeInt(262160);
        parcel.writeInt(this.testing ? 1 : 0);
        // 262162 = 4 << 16 | 18, so screenWidth is field 18 and screenHeight (262163) is 19.
        parcel.writeInt(262162);
        parcel.writeInt(this.screenWidth);
        parcel.writeInt(262163);
        parcel.writeInt(this.screenHeight);
        // A float also takes 4 bytes: 262164 = 4 << 16 | 20.
        parcel.writeInt(262164);
        parcel.writeFloat(this.screenDensity);
        ParcelWriter.writeString(parcel, 21, this.requestId, false);
        // A long needs 8 bytes, so the high half becomes 8: 524313 = 8 << 16 | 25.
        parcel.writeInt(524313);
        parcel.writeLong(this.timestamp);
        ParcelWriter.writeString(parcel, 26, this.contentUrl, false);
        ParcelWriter.writeStringList(parcel, 27, this.keywords, false);
        ParcelWriter.writeString(parcel, 28, this.slotName, false);
        ParcelWriter.writeParcelable(parcel, 29, this.options, flags, false);
        // extraIds is field 30, written here after options, and is never null.
        ParcelWriter.writeStringList(parcel, 30, this.extraIds, false);
        // 524319 = 8 << 16 | 31, the 8-byte correlationId.
        parcel.writeInt(524319);
        parcel.writeLong(this.correlationId);
        ParcelWriter.writeString(parcel, 33, this.requestJson, false);
        // 262178 = 4 << 16 | 34 for the float volume.
        parcel.writeInt(262178);
        parcel.writeFloat(this.volume);
        parcel.writeInt(262179);
        parcel.writeInt(this.orientation);
        parcel.writeInt(262180);
        parcel.writeInt(this.deviceType);
        parcel.writeInt(262181);
        parcel.writeInt(this.audioEnabled ? 1 : 0);
        ParcelWriter.writeString(parcel, 39, this.mediationSignals, false);
        // 262184 = 4 << 16 | 40, so muted, declared right after volume, sits between fields 39 and
        // 41 in the parcel.
        parcel.writeInt(262184);
        parcel.writeInt(this.muted ? 1 : 0);
        ParcelWriter.writeString(parcel, 41, this.sdkVersion, false);
        parcel.writeInt(262186);
        parcel.writeInt(this.interstitialOnly ? 1 : 0);
        parcel.writeInt(262187);
        parcel.writeInt(this.retryCount);
        ParcelWriter.writeBundle(parcel, 44, this.adapterExtras, false);
        ParcelWriter.writeString(parcel, 45, this.publisherId, false);
        ParcelWriter.writeParcelable(parcel, 46, this.settings, flags, false);
        // 262191 = 4 << 16 | 47.
        parcel.writeInt(262191);
        parcel.writeInt(this.childDirected ? 1 : 0);
        ParcelWriter.writeBundle(parcel, 48, this.customTargeting, false);
        ParcelWriter.writeString(parcel, 49, this.locale, false);
        ParcelWriter.writeString(parcel, 50, this.country, false);
        ParcelWriter.writeString(parcel, 51, this.networkType, false);
        // 262196 = 4 << 16 | 52.
        parcel.writeInt(262196);
        parcel.writeInt(this.limitAdTracking ? 1 : 0);
        // No helper handles a list of ints, so field 53 is framed by hand: a nested header, the
        // element count, then each element unboxed. A null list writes nothing for id 53, and a
        // null element would throw NullPointerException at intValue().
        List<Integer> supportedFormats = this.supportedFormats;
        if (supportedFormats != null) {
            int beginHeader2 = ParcelWriter.beginHeader(parcel, 53);
            int count = supportedFormats.size();
            parcel.writeInt(count);
            for (int i = 0; i < count; i++) {
                parcel.writeInt(supportedFormats.get(i).intValue());
            }
            ParcelWriter.endHeader(parcel, beginHeader2);
        }
        ParcelWriter.writeString(parcel, 54, this.appName, false);
        ParcelWriter.writeStringList(parcel, 55, this.categories, false);
        // 262200 = 4 << 16 | 56; the three booleans that follow are fields 57 to 59.
        parcel.writeInt(262200);
        parcel.writeInt(this.contentRating);
        parcel.writeInt(262201);
        parcel.writeInt(this.rtbEnabled ? 1 : 0);
        parcel.writeInt(262202);
        parcel.writeInt(this.instreamEnabled ? 1 : 0);
        parcel.writeInt(262203);
        parcel.writeInt(this.precached ? 1 : 0);
        ParcelWriter.writeStringList(parcel, 60, this.adapterClassNames, false);
        ParcelWriter.writeString(parcel, 61, this.installerPackage, false);
        ParcelWriter.writeParcelable(parcel, 63, this.signals, flags, false);
        ParcelWriter.writeString(parcel, 64, this.userAgent, false);
        ParcelWriter.writeBundle(parcel, 65, this.requestOptions, false);
        // Closes the outer header, using the start position saved from beginHeader.
        ParcelWriter.endHeader(parcel, beginHeader);
    }

    /**
     * Assigns each argument to the field of the same name. Only extraIds and keywords change on
     * the way in; the other lists and the Bundles are stored as the very objects passed, so a
     * caller that later changes them changes what writeToParcel sends.
     */
    public AdResponseParcel(int versionCode, Bundle metadata, RequestParcel request, SizeParcel size, String adUnitId,
            ApplicationInfo applicationInfo, PackageInfo packageInfo, String querySignals, String sessionId,
            String appVersionName, VersionParcel versionInfo, Bundle stats, int requestType, List<String> templateIds,
            Bundle contentInfo, boolean testing, int screenWidth, int screenHeight, float screenDensity,
            String requestId, long timestamp, String contentUrl, List<String> keywords, String slotName,
            OptionsParcel options, List<String> extraIds, long correlationId, String requestJson, float volume,
            boolean muted, int orientation, int deviceType, boolean audioEnabled, String mediationSignals,
            String sdkVersion, boolean interstitialOnly, int retryCount, Bundle adapterExtras, String publisherId,
            SettingsParcel settings, boolean childDirected, Bundle customTargeting, String locale, String country,
            String networkType, boolean limitAdTracking, List<Integer> supportedFormats, String appName,
            List<String> categories, int contentRating, boolean rtbEnabled, boolean instreamEnabled,
            boolean precached, ArrayList<String> adapterClassNames, String installerPackage, SignalsParcel signals,
            String userAgent, Bundle requestOptions) {
        this.versionCode = versionCode;
        this.metadata = metadata;
        this.request = request;
        this.size = size;
        this.adUnitId = adUnitId;
        this.applicationInfo = applicationInfo;
        this.packageInfo = packageInfo;
        this.querySignals = querySignals;
        this.sessionId = sessionId;
        this.appVersionName = appVersionName;
        this.versionInfo = versionInfo;
        this.stats = stats;
        this.requestType = requestType;
        this.templateIds = templateIds;
        // Collections.unmodifiableList gives a read-only view, not a copy: writes through extraIds
        // throw UnsupportedOperationException, but the caller's own later edits still show. A null
        // argument becomes an empty list.
        this.extraIds = extraIds == null ? Collections.emptyList() : Collections.unmodifiableList(extraIds);
        this.contentInfo = contentInfo;
        this.testing = testing;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.screenDensity = screenDensity;
        this.requestId = requestId;
        this.timestamp = timestamp;
        this.contentUrl = contentUrl;
        // Same null and read-only handling as extraIds.
        this.keywords = keywords == null ? Collections.emptyList() : Collections.unmodifiableList(keywords);
        this.slotName = slotName;
        this.options = options;
        this.correlationId = correlationId;
        this.requestJson = requestJson;
        this.volume = volume;
        this.muted = muted;
        this.orientation = orientation;
        this.deviceType = deviceType;
        this.audioEnabled = audioEnabled;
        this.mediationSignals = mediationSignals;
        this.sdkVersion = sdkVersion;
        this.interstitialOnly = interstitialOnly;
        this.retryCount = retryCount;
        this.adapterExtras = adapterExtras;
        this.publisherId = publisherId;
        this.settings = settings;
        this.childDirected = childDirected;
        this.customTargeting = customTargeting;
        this.locale = locale;
        this.country = country;
        this.networkType = networkType;
        this.limitAdTracking = limitAdTracking;
        this.supportedFormats = supportedFormats;
        this.appName = appName;
        this.categories = categories;
        this.contentRating = contentRating;
        this.rtbEnabled = rtbEnabled;
        this.instreamEnabled = instreamEnabled;
        this.precached = precached;
        this.adapterClassNames = adapterClassNames;
        this.installerPackage = installerPackage;
        this.signals = signals;
        this.userAgent = userAgent;
        this.requestOptions = requestOptions;
    }
}

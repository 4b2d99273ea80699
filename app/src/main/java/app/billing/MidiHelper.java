/*
 * Gathers unrelated static helpers: one validates a packed audio frame header against stream
 * parameters, one locates a metadata table inside a font-style byte buffer, several read fields of
 * an ad request, and several copy, find or pick MIDI files in a "midi" folder. The methods share
 * no state except the two public name and path strings, which nothing here writes. The only
 * cross-calls are local: matchesFrame relies on readScaledValue and getSizeForCode, the request
 * readers guard with isPresent, and copyMidiFromUri relies on isInsideDir and rethrow.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;

import ads.bl1;
import ads.fl1;
import kotlin.jvm.internal.Intrinsics;
import ads.RequestParcel;
import ads.mm2;
import ads.ok1;
import ads.om2;
import ads.tq1;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.material.resources.MaterialAttributes;

import androidx.core.graphics.ColorUtils;
import androidx.emoji2.text.flatbuffer.MetadataList;

import h4.o5_2;
import h4.p5_2;
import h4.q5_2;
import h4.v9;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import kotlin.io.ByteStreamsKt;
import kotlin.io.FilesKt;

import m4.b1_2;
import m4.c1_2;
import m4.d1_2;

public class MidiHelper implements b1_2 {

    /**
     * Both start as the four-letter string "null", not a null reference, so a check for null never
     * detects them as unset.
     */
    public static String currentMidiName = "null";
    public static String currentMidiPath = "null";

    /**
     * Single shared instance; static members need no object, so it exists to serve the b1_2
     * interface method.
     */
    public static final MidiHelper instance = new MidiHelper();

    /**
     * Reads a header from data, then checks each packed field against streamInfo and the
     * one-byte-style table checksum, returning false at the first mismatch; sampleHolder receives
     * the position value read by readScaledValue along the way.
     */
    public static boolean matchesFrame(ok1 data, om2 streamInfo, int expectedHeader, mm2 sampleHolder) {
        int startPosition = data.a;
        long header = data.w();
        // The top 16 bits must equal expectedHeader exactly, and the lowest of those bits decides
        // whether readScaledValue treats its number as already scaled.
        long syncBits = header >>> 16;
        if (syncBits != expectedHeader) {
            return false;
        }
        boolean variableBlocking = (syncBits & 1L) == 1L;
        // Four-bit size, rate and channel codes sit at bits 12, 8 and 4, a three-bit depth code at
        // bits 1 to 3, and bit 0 must be clear.
        int sizeCode = (int) (header >> 12 & 0xfL);
        int rateCode = (int) (header >> 8 & 0xfL);
        int channelCode = (int) (0xfL & header >> 4);
        int depthCode = (int) (header >> 1 & 7L);
        // Channel codes 0 to 7 must equal g minus one, codes 8 to 10 are accepted only when g is
        // 2, and higher codes fail; depth code 0 means no depth check.
        if ((channelCode <= 7 ? channelCode == streamInfo.g - 1 : channelCode <= 10 && streamInfo.g == 2)
                && (depthCode == 0 || depthCode == streamInfo.i) && (header & 1L) != 1L
                && readScaledValue(data, streamInfo, variableBlocking, sampleHolder)) {
            // The size code may read extra bytes from data, so it must run before the rate fields
            // are read.
            int blockSize = getSizeForCode(data, sizeCode);
            if (blockSize != -1 && blockSize <= streamInfo.b) {
                int sampleRate = streamInfo.e;
                // Rate code 0 skips the check; for example code 14 followed by the value 4410
                // matches only when e is 44100, while code 12 with 44 needs e to be 44000.
                if (rateCode != 0) {
                    if (rateCode <= 11) {
                        if (rateCode != streamInfo.f) {
                            return false;
                        }
                    } else if (rateCode == 12) {
                        if (data.q() * 1000 != sampleRate) {
                            return false;
                        }
                    } else {
                        if (rateCode > 14) {
                            return false;
                        }
                        int value = data.t();
                        if ((rateCode == 14 ? value * 10 : value) != sampleRate) {
                            return false;
                        }
                    }
                }
                // The checksum covers every byte from startPosition up to but not including the
                // final byte just read as storedChecksum.
                int storedChecksum = data.q();
                int endPosition = data.a;
                byte[] bytes = (byte[]) data.c;
                int last = endPosition - 1;
                int ignored = tq1.a;
                int checksum = 0;
                // checksum over the header bytes read so far
                for (int position = startPosition; position < last; position++) {
                    checksum = tq1.k[checksum ^ bytes[position] & 0xff];
                }
                if (storedChecksum == checksum) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A status that carries a resolution becomes a ResolvableApiException so callers can start
     * that resolution; any other becomes a plain ApiException.
     */
    public static ApiException fromStatus(Status status) {
        if ((status.getResolution() != null) != false) {
            return new ResolvableApiException(status);
        } else {
            return new ApiException(status);
        }
    }

    /**
     * Resolves attr in the view's theme and throws when it is absent, using the view's class name
     * in the error.
     */
    public static int resolveViewAttr(View view, int attr) {
        return MaterialAttributes.resolveOrThrow(view.getContext(), attr, view.getClass().getCanonicalName());
    }

    /**
     * Scales the overlay's own alpha by ratio before compositing it over baseColor; for example
     * overlay alpha 200 with ratio 0.5 is drawn at alpha 100.
     */
    public static int blendColor(int baseColor, int overlayColor, float ratio) {
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(overlayColor, Math.round(Color.alpha(overlayColor) * ratio)), baseColor);
    }

    /**
     * Works on a duplicate so the caller's buffer position and byte order stay unchanged.
     */
    public static MetadataList readMetadata(ByteBuffer byteBuffer) throws IOException {
        ByteBuffer duplicate = byteBuffer.duplicate();
        duplicate.order(ByteOrder.BIG_ENDIAN);
        duplicate.position(duplicate.position() + 4);
        // The table count is read as unsigned 16 bits, and more than 100 tables is rejected as
        // unreadable.
        int tableCount = duplicate.getShort() & 65535;
        if (tableCount <= 100) {
            duplicate.position(duplicate.position() + 6);
            long metaOffset = -1;
            // Each directory record is 16 bytes: tag, four skipped bytes, unsigned offset, four
            // skipped bytes.
            for (int i = 0; i < tableCount; i++) {
                int tag = duplicate.getInt();
                duplicate.position(duplicate.position() + 4);
                long offset = duplicate.getInt() & 4294967295L;
                duplicate.position(duplicate.position() + 4);
                if (1835365473 == tag) {
                    metaOffset = offset;
                    break;
                }
            }
            if (metaOffset != -1) {
                // Subtracting and re-adding the position leaves the buffer at metaOffset itself.
                duplicate.position(((int) (metaOffset - duplicate.position())) + duplicate.position());
                duplicate.position(duplicate.position() + 12);
                long entryCount = 4294967295L & duplicate.getInt();
                // Each entry is 12 bytes: tag, data offset relative to metaOffset, and an ignored
                // int.
                for (int i = 0; i < entryCount; i++) {
                    int tag = duplicate.getInt();
                    long dataOffset = duplicate.getInt() & 4294967295L;
                    duplicate.getInt();
                    if (1164798569 == tag || 1701669481 == tag) {
                        duplicate.position((int) (dataOffset + metaOffset));
                        MetadataList metadataList = new MetadataList();
                        // The payload is little-endian and starts with an int giving the root
                        // offset from its own position.
                        duplicate.order(ByteOrder.LITTLE_ENDIAN);
                        metadataList.__assign(duplicate.position() + duplicate.getInt(duplicate.position()), duplicate);
                        return metadataList;
                    }
                }
            }
            // Reached when no table or entry tag matches.
            throw new IOException("Cannot read metadata.");
        }
        throw new IOException("Cannot read metadata.");
    }

    /**
     * Maps the request's query_info_type bundle value to a digit string; a null request, missing
     * bundle or empty value gives "unspecified", and any unknown value is returned unchanged.
     */
    public static String getRequesterType(bl1 request) {
        if (!isPresent(request)) {
            return "unspecified";
        }
        Bundle bundle = ((fl1) request.a.t).d.u;
        String str = bundle == null ? "unspecified" : bundle.getString("query_info_type");
        if (TextUtils.isEmpty(str)) {
            return "unspecified";
        }
        switch (str) {
            case "requester_type_0":
                return "0";
            case "requester_type_1":
                return "1";
            case "requester_type_2":
                return "2";
            case "requester_type_3":
                return "3";
            case "requester_type_4":
                return "4";
            case "requester_type_5":
                return "5";
            case "requester_type_6":
                return "6";
            default:
                return str;
        }
    }

    @Override
    public Object zza_4() {
        c1_2<Long> flag = d1_2.b;
        return v9.t.zza().B();
    }

    public MidiHelper() {}

    public MidiHelper(int code, String name, long value) {}

    /**
     * Stores the number read from data in holder.a, multiplying it by streamInfo.b unless it is
     * already scaled; a NumberFormatException from the read gives false and leaves holder
     * untouched.
     */
    public static boolean readScaledValue(ok1 data, om2 streamInfo, boolean alreadyScaled, mm2 holder) {
        try {
            long value = data.y();
            if (!alreadyScaled) {
                value *= (long) streamInfo.b;
            }
            holder.a = value;
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * True only for a present request whose parcel has K or P set.
     */
    public static boolean hasDisplayInfo(bl1 request) {
        if (!isPresent(request)) {
            return false;
        }
        RequestParcel info = ((fl1) request.a.t).d;
        return ((info.K == null && info.P == null) ? false : true);
    }

    public static boolean isPresent(bl1 request) {
        return request != null;
    }

    public static final String copyMidiFromUri(String midiPath, Uri targetUri, Activity contextActivity) {
        try {
            String fileName = null;
            File sourceFile = new File(midiPath);
            if (midiPath.startsWith("content://")) {
                Cursor cursor = null;
                try {
                    cursor = contextActivity.getContentResolver().query(targetUri, null, null, null, null);

                    if (cursor != null && cursor.moveToFirst()) {
                        int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        String displayName = cursor.getString(nameIndex);
                        // Only the last path component of the display name is kept.
                        fileName = displayName != null ? new File(displayName).getName() : null;
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else if (midiPath.startsWith("file://")) {
                fileName = sourceFile.getName();
            }

            File externalFilesDir = contextActivity.getExternalFilesDir(null);
            String midiDir = (externalFilesDir != null ? externalFilesDir.getAbsolutePath() : null) + "/midi";

            File targetFile = new File(midiDir, String.valueOf(fileName));
            // Rejects names that would resolve outside the midi folder, such as ones with
            // parent-directory components.
            if (!isInsideDir(new File(midiDir), targetFile)) {
                throw new IOException("Invalid midi file name: " + fileName);
            }
            InputStream inputStream;
            inputStream = contextActivity.getContentResolver().openInputStream(targetUri);
            // Closed once copied, or when the copy fails.
            try (inputStream) {
                FilesKt.writeBytes(targetFile, ByteStreamsKt.readBytes(inputStream));
            }
            return fileName;
        } catch (Throwable e) {
            // Any failure, including a checked IOException, propagates unchanged without being
            // declared.
            throw rethrow(e);
        }
    }

    /**
     * Appends the simple class name, "{" and the identity hash in hex, for example "Foo{1b6d3586";
     * a null object appends just "null".
     */
    public static void appendObjectSummary(Object obj, StringBuilder sb) {
        String name;
        if (obj == null) {
            name = "null";
        } else {
            name = obj.getClass().getSimpleName();
            // Anonymous classes have an empty simple name, so the binary name after its last dot
            // is used, for example "Outer$1".
            if (name.length() <= 0) {
                name = obj.getClass().getName();
                int lastIndexOf = name.lastIndexOf(46);
                if (lastIndexOf > 0) {
                    name = name.substring(lastIndexOf + 1);
                }
            }
            sb.append(name);
            sb.append('{');
            name = Integer.toHexString(System.identityHashCode(obj));
        }
        sb.append(name);
    }

    /**
     * Returns the raw data of the resolved theme attribute, or defaultValue when the theme lacks
     * it.
     */
    public static int getThemeDataOrDefault(Context context, int attr, int defaultValue) {
        TypedValue value = MaterialAttributes.resolve(context, attr);
        if (value != null) {
            return value.data;
        }
        return defaultValue;
    }

    /**
     * Picks one name from the "midi" assets folder uniformly at random; an empty folder makes
     * nextInt throw IllegalArgumentException.
     */
    public static final String pickRandomAssetMidi(Activity activity) throws IOException {
        String[] assetNames = activity.getResources().getAssets().list("midi");
        int midisSize = assetNames != null ? assetNames.length : 0;
        String[] midiAssets = activity.getResources().getAssets().list("midi");
        String randomMidi = midiAssets != null ? midiAssets[new Random().nextInt(midisSize)] : null;

        // The File is built only to take its last path component, so the result is the bare asset
        // name.
        return new File(activity.getFilesDir(), "midi/" + randomMidi).getName();
    }

    /**
     * Returns a uniformly chosen file from the external "midi" folder, or null when the folder is
     * missing, unreadable or empty.
     */
    public static final File pickRandomMidiFile(Activity activity) {
        File externalFilesDir = activity.getExternalFilesDir(null);
        String path = (externalFilesDir != null ? externalFilesDir.getAbsolutePath() : null) + "/midi";
        File[] files = new File(path).listFiles();
        int midisSize = files != null ? files.length : 0;

        File randomMidi = null;
        if (midisSize != 0 && files != null) {
            randomMidi = files[new Random().nextInt(midisSize)];
        }
        return randomMidi;
    }

    /**
     * Scans the external "midi" folder for an exact name match and returns null when none is
     * found.
     */
    public static final File findMidiFile(String fileName, Activity activity) {
        File externalFilesDir = activity.getExternalFilesDir(null);
        String path = (externalFilesDir != null ? externalFilesDir.getAbsolutePath() : null) + "/midi";
        File[] files = new File(path).listFiles();
        File chosen = null;

        if (files != null) {
            for (File file : files) {
                if (Intrinsics.areEqual(file.getName(), fileName)) {
                    chosen = file;
                }
            }
        }

        return chosen;
    }

    /**
     * Never returns: the not-null check on a null value throws before reaching the throw null.
     */
    public static final p8.d_2 throwUnsupported(p8.d_2 receiver) {
        Intrinsics.checkNotNullParameter(null, "<this>");
        throw null;
    }

    /**
     * Code 1 gives 192, codes 2 to 5 give 576 doubled per step (code 3 gives 1152), and codes 8 to
     * 15 give 256 doubled per step (code 15 gives 32768).
     */
    public static int getSizeForCode(ok1 data, int code) {
        int value;
        switch (code) {
            case 1:
                return 192;
            case 2:
            case 3:
            case 4:
            case 5:
                return 576 << (code - 2);
            case 6:
                // Codes 6 and 7 read the size from data as one less than the real value.
                value = data.q();
                break;
            case 7:
                value = data.t();
                break;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                return 256 << (code - 8);
            // Code 0, or any value outside 1 to 15, gives -1, which matchesFrame treats as a
            // failed match.
            default:
                return -1;
        }
        return value + 1;
    }

    /**
     * Ordinal 0 maps to 1, ordinal 1 to 3, ordinal 2 to 2, and any later ordinal to 0.
     */
    public static int mapEnumToCode(d2.a_2 value) {
        int ordinal = value.ordinal();
        if (ordinal == 0) {
            return 1;
        }
        if (ordinal != 1) {
            return ordinal != 2 ? 0 : 2;
        } else {
            return 3;
        }
    }

    /**
     * For example bytes 0x34 then 0x12 give 0x1234, which is 4660; masking with 255 stops sign
     * extension of negative bytes.
     */
    public static int readUnsignedShortLE(byte[] bytes, int offset) {
        return (bytes[offset] & 255) | ((bytes[offset + 1] & 255) << 8);
    }

    /**
     * Already wrapped suppliers pass through, so wrapping is never stacked; others go in p5_2 when
     * Serializable, otherwise q5_2.
     */
    public static o5_2 wrapValue(o5_2 supplier) {
        if (!(supplier instanceof q5_2) && !(supplier instanceof p5_2)) {
            return supplier instanceof Serializable ? new p5_2(supplier) : new q5_2(supplier);
        }
        return supplier;
    }

    /**
     * A missing or null entry yields the default obj; a present value of the wrong type throws
     * rather than being converted.
     */
    public static Object getBundleValue(Bundle bundle, String str, Class cls, Object obj) {
        Object value = bundle.get(str);
        if (value == null) {
            return obj;
        }
        if (cls.isAssignableFrom(value.getClass())) {
            return value;
        }
        throw new IllegalStateException(String.format("Invalid conditional user property field type. '%s' expected [%s] but was [%s]", new Object[]{
                str,
                cls.getCanonicalName(),
                value.getClass().getCanonicalName()}));
    }

    /**
     * Hashes the files' contents in list order as one SHA-256 stream, so changing the order
     * changes the result.
     */
    public static String hashFiles(List list) throws IOException, NoSuchAlgorithmException {
        MessageDigest instance = MessageDigest.getInstance("SHA256");
        byte[] buffer = new byte[8192];
        for (File file : (List<File>) list) {
            InputStream stream = new FileInputStream(file);
            try {
                while (true) {
                    int read = stream.read(buffer);
                    if (read > 0) {
                        instance.update(buffer, 0, read);
                    }
                    if (read == -1) {
                        break;
                    }
                }
            } catch (Throwable e) {
                try {
                    stream.close();
                } catch (Throwable ignored) {
                }
                throw e;
            }
            stream.close();
        }
        // Flags 11 combine URL_SAFE, NO_WRAP and NO_PADDING.
        return Base64.encodeToString(instance.digest(), 11);
    }

    public static String encodeBase64(byte[] bytes, boolean urlSafe) {
        // Flags 11 give URL-safe output without wrapping or padding; flags 2 give standard output
        // without line wrapping.
        return Base64.encodeToString(bytes, true != urlSafe ? 2 : 11);
    }

    public static void setIntegerIfSet(MediaFormat mediaFormat, String str, int value) {
        // -1 marks an unset value, so the key is left out of the format.
        if (value != -1) {
            mediaFormat.setInteger(str, value);
        }
    }

    /**
     * Mode 1 maps to code 2, mode 2 to code 3, and any other mode to 1; t is read as epoch
     * milliseconds and a null list stays null.
     */
    public static e2.a_2 buildRequest(RequestParcel requestParcel, boolean enabled) {
        List list = requestParcel.w;
        HashSet hashSet = list != null ? new HashSet<>(list) : null;
        long timestamp = requestParcel.t;
        Date date = new Date(timestamp);
        int mode = requestParcel.v;
        int code = 1;
        if (mode != 1) {
            if (mode == 2) {
                code = 3;
            }
        } else {
            code = 2;
        }
        return new e2.a_2(date, code, hashSet, enabled, requestParcel.C);
    }

    public static String getDisplayText(bl1 request) {
        if (!isPresent(request)) {
            return "";
        }
        return ((fl1) request.a.t).d.H;
    }

    /**
     * Keys follow list order as csd-0, csd-1 and so on, and ByteBuffer.wrap shares each array
     * rather than copying it.
     */
    public static void setCodecSpecificData(MediaFormat mediaFormat, List list) {
        for (int i = 0; i < list.size(); i++) {
            mediaFormat.setByteBuffer("csd-" + i, ByteBuffer.wrap((byte[]) list.get(i)));
        }
    }

    /**
     * Doubles and Longs keep their type under the key "value", while any other type, Integer
     * included, is stored as its toString text; a null obj throws NullPointerException.
     */
    public static void putValueInBundle(Bundle bundle, Object obj) {
        String str = "value";
        if (obj instanceof Double) {
            bundle.putDouble(str, ((Double) obj).doubleValue());
        } else if (obj instanceof Long) {
            bundle.putLong(str, ((Long) obj).longValue());
        } else {
            bundle.putString(str, obj.toString());
        }
    }

    /**
     * Uses the same flag choice as encodeBase64; a non-empty input that decodes to no bytes is
     * rejected with an error naming the input.
     */
    public static byte[] decodeBase64(String str, boolean urlSafe) {
        byte[] decode = Base64.decode(str, true != urlSafe ? 2 : 11);
        if (decode.length != 0 || str.length() <= 0) {
            return decode;
        }
        String substring = "Unable to decode ";
        String valueOf = String.valueOf(str);
        if (valueOf.length() != 0) {
            substring = substring.concat(valueOf);
        } else {
            new String(substring);
        }
        throw new IllegalArgumentException(substring);
    }

    /**
     * For example bytes 01 00 00 80 give 0x80000001, which is 2147483649, since the result is
     * built in a long and stays positive.
     */
    public static long readUnsignedIntLE(byte[] bytes, int offset) {
        return ((long) readUnsignedShortLE(bytes, offset)) | (((long) readUnsignedShortLE(bytes, offset + 2)) << 16);
    }

    /**
     * Compares canonical paths and requires a separator after the folder path, so a sibling such
     * as "midi2" is rejected, as is the folder itself.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.startsWith(dirPath + File.separator);
    }

    /**
     * Generic erasure removes the cast, so a checked exception escapes as if unchecked; the
     * RuntimeException return type only lets callers write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

// Stand-in for the mobile-ads SDK, which is not served: device information for the test-device message.
package ads;

import android.content.Context;
import android.provider.Settings;

public final class DeviceUtil {
    /** The device id to register as a test device: here the device's ANDROID_ID, or "". */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}

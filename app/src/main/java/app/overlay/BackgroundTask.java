/*
 * Runnable with two jobs chosen by kind. Kind 0, built by ImageLoadTask, sets a drawable as the
 * overlay activity's window background. Kind 1 resolves a double setting for a client's app id and
 * hands it to a waiting thread through an AtomicReference. The target and value fields hold
 * different types per kind, so each case casts them back.
 */
package app.overlay;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Window;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import metrics.ClientHandle;
import metrics.ConfigReader;
import metrics.Setting;
import metrics.Settings;

public final class BackgroundTask implements Runnable {

    public final Object target;
    public final Object value;
    public final int kind;

    public BackgroundTask(ImageLoadTask target, Drawable value) {
        this.kind = 0;
        this.target = target;
        this.value = value;
    }

    public BackgroundTask(ClientHandle offsetPoint, AtomicReference rawTimeOffset) {
        this.kind = 1;
        // Order matters: the client goes into value and the reference into target, which is what
        // the kind 1 branch casts them to.
        this.value = offsetPoint;
        this.target = rawTimeOffset;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ImageLoadTask task = (ImageLoadTask) this.target;
                Drawable drawable = (Drawable) this.value;
                final Window window = task.owner.activity.getWindow();
                window.setBackgroundDrawable(drawable);
                return;
            default:
                // Locks the reference because notify requires holding its monitor. The finally
                // block wakes a waiting thread even if resolving throws, and then the reference is
                // left unset.
                synchronized ((AtomicReference) this.target) {
                    try {
                        AtomicReference reference = (AtomicReference) this.target;
                        ClientHandle client = (ClientHandle) this.value;
                        ConfigReader config = client.service.config;
                        String appId = client.service.getIdentity().getAppId();
                        Setting setting = Settings.DOUBLE_SETTING;
                        Objects.requireNonNull(config);
                        double doubleValue;
                        resolved: {
                            if (appId != null) {
                                String rawValue = config.store.read(appId, setting.key);
                                // Example: a stored "1.5" goes through setting.resolve(1.5); an
                                // empty value, a null app id or text like "abc" all fall through
                                // to resolve(null).
                                if (!TextUtils.isEmpty(rawValue)) {
                                    try {
                                        doubleValue = (Double) setting.resolve(Double.parseDouble(rawValue));
                                        break resolved;
                                    } catch (NumberFormatException e) {
                                        // falls back to the setting's default below
                                    }
                                }
                            }
                            doubleValue = (Double) setting.resolve(null);
                        }
                        reference.set(doubleValue);
                    } finally {
                        ((AtomicReference) this.target).notify();
                    }
                }
                return;
        }
    }
}

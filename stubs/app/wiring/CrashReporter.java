// Stand-in for the DataTransport runtime under this code's name (transport-runtime 3.1.9 is served, but under other names): the uploader of stored events.
package app.wiring;

import android.content.Context;

import java.util.concurrent.Executor;

import app.factory.CacheStore;

import config.ConfigStore;

import storage.ReportSource;
import storage.StorageHandle;

import transport.EventTransport;

/** Keeps only the event store, the one part its callers read. */
public class CrashReporter {
    public final StorageHandle storage;

    public CrashReporter(Context context, ConfigStore config, StorageHandle storage, ReportSender sender, Executor executor,
            EventTransport transport, CacheStore primaryCache, CacheStore secondaryCache, ReportSource reports) {
        this.storage = storage;
    }
}

/*
 * Groups the executor, storage handle, report sender and event transport so they can be passed
 * around as one object; every field is final.
 */
package app.wiring;

import java.util.concurrent.Executor;

import storage.StorageHandle;

import transport.EventTransport;

public class ReportingConfig {
    public final Executor executor;
    public final ReportSender sender;
    public final StorageHandle storage;
    public final EventTransport transport;

    /**
     * The parameter order differs from the field order: executor, storage, sender, transport.
     */
    public ReportingConfig(Executor executor, StorageHandle storage, ReportSender sender, EventTransport transport) {
        this.executor = executor;
        this.storage = storage;
        this.sender = sender;
        this.transport = transport;
    }
}

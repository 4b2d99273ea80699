/*
 * A provider that builds a new ReportingConfig on every get call, pulling one value from each of
 * its four injected providers at that moment. Whether those parts are shared between calls depends
 * on the providers themselves.
 */
package app.wiring;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import storage.StorageHandle;

import transport.EventTransport;

public final class ReportingConfigFactory implements Provider {
    public final Provider<ReportSender> senderProvider;
    public final Provider<StorageHandle> storageProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<EventTransport> transportProvider;

    public ReportingConfigFactory(Provider<Executor> executorProvider, Provider<StorageHandle> storageProvider, Provider<ReportSender> senderProvider, Provider<EventTransport> transportProvider) {
        this.executorProvider = executorProvider;
        this.storageProvider = storageProvider;
        this.senderProvider = senderProvider;
        this.transportProvider = transportProvider;
    }

    @Override
    public Object get() {
        // The arguments follow the constructor order of executor, storage, sender and transport,
        // not the field order, so swapping providers of the same type would go unnoticed.
        return new ReportingConfig(this.executorProvider.get(), this.storageProvider.get(), this.senderProvider.get(), this.transportProvider.get());
    }
}

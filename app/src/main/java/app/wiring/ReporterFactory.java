/*
 * Builds a CrashReporter from nine injected providers. The constructor only stores the providers,
 * and get() resolves one value from each and passes them to the CrashReporter constructor. Nothing
 * is cached here, so whether results share dependencies depends on what each provider returns.
 */
package app.wiring;

import android.content.Context;

import java.util.concurrent.Executor;

import app.factory.CacheStore;

import config.ConfigStore;

import javax.inject.Provider;

import storage.ReportSource;
import storage.StorageHandle;

import transport.EventTransport;

/**
 * Every get() builds a new CrashReporter, calling each provider once per call.
 */
public final class ReporterFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<ConfigStore> configProvider;
    public final Provider<Executor> executorProvider;
    /**
     * Primary and secondary caches are both CacheStore, so only their position in the
     * CrashReporter call tells them apart.
     */
    public final Provider<CacheStore> primaryCacheProvider;
    public final Provider<ReportSender> senderProvider;
    public final Provider<CacheStore> secondaryCacheProvider;
    public final Provider<StorageHandle> storageProvider;
    public final Provider<EventTransport> transportProvider;
    public final Provider<ReportSource> reportsProvider;

    /**
     * The parameter order differs from the field order. get() must pass arguments in
     * CrashReporter's constructor order. The two CacheStore providers share a type, so swapping
     * primary and secondary would still compile.
     */
    public ReporterFactory(Provider<Context> contextProvider, Provider<ConfigStore> configProvider, Provider<StorageHandle> storageProvider, Provider<ReportSender> senderProvider, Provider<Executor> executorProvider, Provider<EventTransport> transportProvider, Provider<CacheStore> primaryCacheProvider, Provider<CacheStore> secondaryCacheProvider, Provider<ReportSource> reportsProvider) {
        // The providers are stored without null checks, so a null provider only fails when get()
        // calls it.
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.storageProvider = storageProvider;
        this.senderProvider = senderProvider;
        this.executorProvider = executorProvider;
        this.transportProvider = transportProvider;
        this.primaryCacheProvider = primaryCacheProvider;
        this.secondaryCacheProvider = secondaryCacheProvider;
        this.reportsProvider = reportsProvider;
    }

    @Override
    public Object get() {
        // Java evaluates arguments left to right, so the providers are called in this order,
        // context first and reports last, which matters if any provider has side effects.
        return new CrashReporter(this.contextProvider.get(), this.configProvider.get(), this.storageProvider.get(), this.senderProvider.get(), this.executorProvider.get(), this.transportProvider.get(), this.primaryCacheProvider.get(), this.secondaryCacheProvider.get(), this.reportsProvider.get());
    }
}

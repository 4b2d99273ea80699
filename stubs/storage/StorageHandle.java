// Stand-in for the DataTransport runtime under this code's name (transport-runtime 3.1.9 is served, but under other names): the store of events waiting for upload.
package storage;

public interface StorageHandle {
    /** Stores the given events again. */
    void save(Iterable events);
}

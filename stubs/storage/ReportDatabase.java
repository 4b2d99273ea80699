// Stand-in for the DataTransport runtime under this code's name (transport-runtime 3.1.9 is served, but under other names): the SQLite store of events.
package storage;

import retry.RetryPolicy;

import state.ReportState;

public interface ReportDatabase {
    RetryPolicy retryPolicy = new RetryPolicy();

    /** Records why the event of a row was dropped. */
    void updateRow(int rowId, ReportState.Status status, String source);

    /** Work run on a query's cursor. */
    interface Callback {
        Object apply(Object cursor);
    }
}

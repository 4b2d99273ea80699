/*
 * One callback object serves four unrelated interfaces, and the three methods other than
 * onConfigureTab cast the single target to the type they need. apply marks every cursor row as out
 * of retries, then deletes a report's files once its enqueue task succeeds, and execute fetches
 * from a report source. A caller must pass the target its own method expects, or the cast throws
 * ClassCastException.
 */
package app.wiring;

import android.database.Cursor;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.presets.TabTitles;

import crash.CrashReportSink;
import crash.EnqueuedReport;

import files.ReportFiles;
import files.ReportFilter;

import retry.RetryPolicy;

import state.ReportState;

import storage.ReportDatabase;
import storage.ReportSource;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import transport.EventTransport;

public final class CrashReportCallback implements EventTransport.TransportListener, ReportDatabase.Callback, Continuation, TabLayoutMediator.TabConfigurationStrategy {
    /**
     * Untyped so that one class can fill every role; the type is checked only by the cast inside
     * whichever method runs.
     */
    public final Object target;

    public CrashReportCallback(Object target) {
        this.target = target;
    }

    @Override
    public Object apply(Object obj) {
        ReportDatabase reportDatabase = (ReportDatabase) this.target;
        Cursor cursor = (Cursor) obj;
        RetryPolicy retryPolicy = ReportDatabase.retryPolicy;
        // Column 0 is the row id and column 1 a string passed on to updateRow, so each row read is
        // set to MAX_RETRIES_REACHED.
        while (cursor.moveToNext()) {
            int i = cursor.getInt(0);
            String string = cursor.getString(1);
            reportDatabase.updateRow(i, ReportState.Status.MAX_RETRIES_REACHED, string);
        }
        return null;
    }

    @Override
    public Object then(Task taskResult) {
        CrashReportSink crashReportSink = (CrashReportSink) this.target;
        boolean enqueued = false;
        if (taskResult.isSuccessful()) {
            EnqueuedReport report = (EnqueuedReport) taskResult.getResult();
            String message = new StringBuilder("Crashlytics report successfully enqueued to DataTransport: ")
                    .append(report.getReportId()).toString();
            // Level 3 is Log.DEBUG, so the message is always built but written only when debug
            // logging is on for this tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null);
            }
            ReportFiles reportFiles = crashReportSink.reportFiles;
            String strReportId = report.getReportId();
            ReportFilter reportFilter = new ReportFilter(strReportId);
            // Files matching the report id are gathered from the open, temp and closed report
            // folders and deleted; a failed delete leaves the result unchanged.
            for (File file : (ArrayList<File>) ReportFiles.collect(ReportFiles.matching(reportFiles.openReports, reportFilter),
                    ReportFiles.matching(reportFiles.tempReports, reportFilter),
                    ReportFiles.matching(reportFiles.closedReports, reportFilter))) {
                file.delete();
            }
            enqueued = true;
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", taskResult.getException());
        }
        // This is a boxed Boolean that is true only when the task succeeded.
        return enqueued;
    }

    @Override
    public Object execute() {
        return ((ReportSource) this.target).fetch();
    }

    /** Tab strategy of the songs screen: each tab's title, in page order. */
    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // position indexes the array directly, so the tab count must not exceed titles.length.
        tab.setText(TabTitles.titles[position]);
    }
}

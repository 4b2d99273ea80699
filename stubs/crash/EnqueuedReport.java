// Stand-in for a Crashlytics internal under this code's name (firebase-crashlytics 18.4.3 is served, but under other names): a report handed to DataTransport, with its id.
package crash;

public class EnqueuedReport {
    private final String reportId;

    public EnqueuedReport(String reportId) {
        this.reportId = reportId;
    }

    public String getReportId() {
        return reportId;
    }
}

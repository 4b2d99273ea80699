// Stand-in for a Crashlytics internal under this code's name (firebase-crashlytics 18.4.3 is served, but under other names): sends finished reports to DataTransport.
package crash;

import files.ReportFiles;

public class CrashReportSink {
    public ReportFiles reportFiles;
}

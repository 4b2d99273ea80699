// Stand-in for a Crashlytics internal under this code's name (firebase-crashlytics 18.4.3 is served, but under other names): accepts the files of one report.
package files;

import java.io.File;
import java.io.FilenameFilter;

public class ReportFilter implements FilenameFilter {
    private final String reportId;

    public ReportFilter(String reportId) {
        this.reportId = reportId;
    }

    /** A file belongs to the report when its name starts with the report id. */
    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith(reportId);
    }
}

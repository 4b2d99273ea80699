// Stand-in for a Crashlytics internal under this code's name (firebase-crashlytics 18.4.3 is served, but under other names): the folders of report files.
package files;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReportFiles {
    public File openReports;
    public File tempReports;
    public File closedReports;

    /** The files of dir that filter accepts; none when dir cannot be listed. */
    public static List<File> matching(File dir, FilenameFilter filter) {
        File[] files = dir == null ? null : dir.listFiles(filter);
        return files == null ? new ArrayList<>() : Arrays.asList(files);
    }

    /** All the lists' files, in order, in one new list. */
    @SafeVarargs
    public static List<File> collect(List<File>... lists) {
        ArrayList<File> all = new ArrayList<>();
        for (List<File> list : lists) {
            all.addAll(list);
        }
        return all;
    }
}

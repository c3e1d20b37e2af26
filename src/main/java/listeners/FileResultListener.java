package listeners;

import java.io.File;

/**
 * Given a finished file to share with other apps.
 */
public interface FileResultListener {
    void shareFile(File file);
}

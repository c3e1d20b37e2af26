package httpcore;

import com.quasavo.mtestm.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Temporary files of the Wi-Fi import server's uploads, in the app's cache folder; clear() deletes
 * them once a request is answered.
 */
public final class ContactCheckHolder {
    public final List<File> files = new ArrayList<>();

    public synchronized File createTempFile() throws IOException {
        File file = File.createTempFile("upload-", ".tmp", BaseApplication.sContext.getCacheDir());
        files.add(file);
        return file;
    }

    public synchronized void clear() {
        for (File file : files) {
            file.delete();
        }
        files.clear();
    }
}

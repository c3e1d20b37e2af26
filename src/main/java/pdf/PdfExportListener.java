package pdf;

import java.io.File;

/**
 * The screen that asked for a PDF, given the finished file (to share or open it).
 */
public interface PdfExportListener {
    void shareFile(File file);
}

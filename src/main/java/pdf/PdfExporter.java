package pdf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PrintDocumentAdapter;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;

import com.quasavo.mtestm.activity.ConfigurableWebViewClient;

import java.io.File;
import java.io.IOException;

/**
 * Turns an exam's HTML into a PDF file: the HTML is loaded into an off-screen WebView (attachments
 * and MathJax resolve against the exam's folder), and when the page has loaded
 * ConfigurableWebViewClient prints it into the file. The listener gets the file when it is written.
 * One export runs at a time.
 */
public final class PdfExporter {
    private static PdfExporter instance;

    public Context context;
    public WebView webView;
    public File file;
    public File dexDir;
    public ParcelFileDescriptor fileDescriptor;
    public PrintDocumentAdapter printAdapter;
    public PdfExportListener listener;

    public static synchronized PdfExporter getInstance() {
        if (instance == null) {
            instance = new PdfExporter();
        }
        return instance;
    }

    /**
     * May be called from a background thread; the WebView work is done on the main thread.
     */
    public void export(Context context, String html, String folder, File file, PdfExportListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            this.context = context;
            this.file = file;
            this.listener = listener;
            webView = new WebView(context);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new ConfigurableWebViewClient(3, this));
            String baseUrl = "file://" + (folder.endsWith("/") ? folder : folder + "/");
            webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
        });
    }

    public void buildPdf(Context context, String html, String folder, File file, PdfExportListener listener) {
        export(context, html, folder, file, listener);
    }

    public void exportHtml(Context context, String html, String folder, File file, PdfExportListener listener) {
        export(context, html, folder, file, listener);
    }

    /**
     * The MIME type of a bundled asset by its file extension, text/plain when unknown.
     */
    public static String getMimeType(PdfExporter exporter, String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        if ("js".equals(extension)) {
            return "application/javascript";
        }
        String type = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type != null ? type : "text/plain";
    }

    /**
     * The PDF is complete: the resources are released and the listener gets the file.
     */
    void finish() {
        close();
        if (listener != null) {
            listener.shareFile(file);
        }
    }

    /**
     * Releases the file and the WebView of the current export.
     */
    public void close() {
        if (fileDescriptor != null) {
            try {
                fileDescriptor.close();
            } catch (IOException e) {
                Log.w("PdfExporter", "closing " + file, e);
            }
            fileDescriptor = null;
        }
        printAdapter = null;
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}

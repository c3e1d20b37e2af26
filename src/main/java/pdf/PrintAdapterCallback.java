package pdf;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;

/**
 * The WebView's print adapter as handed to the system print dialog (Android 14 and later, where
 * the user saves the PDF): every call goes on to the WebView's adapter, and the export ends when
 * printing finishes.
 */
public final class PrintAdapterCallback extends PrintDocumentAdapter {
    public final PdfExporter exporter;
    public final PrintDocumentAdapter adapter;

    public PrintAdapterCallback(PdfExporter exporter, PrintDocumentAdapter adapter) {
        this.exporter = exporter;
        this.adapter = adapter;
    }

    @Override
    public void onStart() {
        adapter.onStart();
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
            CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        adapter.onLayout(oldAttributes, newAttributes, cancellationSignal, callback, extras);
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
            CancellationSignal cancellationSignal, WriteResultCallback callback) {
        adapter.onWrite(pages, destination, cancellationSignal, callback);
    }

    @Override
    public void onFinish() {
        adapter.onFinish();
        exporter.close();
    }
}

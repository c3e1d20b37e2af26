package pdf;

import android.os.CancellationSignal;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Receives the calls of a generated LayoutResultCallback (kind 0) or WriteResultCallback (kind 1)
 * while a WebView prints into the exporter's file: after the layout all pages are written, after
 * the write the export is finished; a failure or cancel ends it without a file.
 */
public final class PrintLayoutCallback implements InvocationHandler {
    public final PdfExporter exporter;
    public final int kind;

    public PrintLayoutCallback(PdfExporter exporter, int kind) {
        this.exporter = exporter;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String name = method.getName();
        if (kind == 0 && name.equals("onLayoutFinished")) {
            PrintLayoutCallback writeHandler = new PrintLayoutCallback(exporter, 1);
            com.android.dx.stock.ProxyBuilder<PrintDocumentAdapter.WriteResultCallback> factory =
                    com.android.dx.stock.ProxyBuilder.forClass(PrintDocumentAdapter.WriteResultCallback.class);
            File proxyDexDir = new File(exporter.dexDir.getAbsoluteFile(), "v1");
            proxyDexDir.mkdir();
            factory.dexCache(proxyDexDir);
            factory.handler(writeHandler);
            PrintDocumentAdapter.WriteResultCallback writeCallback = factory.build();
            exporter.printAdapter.onWrite(new PageRange[] {PageRange.ALL_PAGES}, exporter.fileDescriptor,
                    new CancellationSignal(), writeCallback);
        } else if (kind == 1 && name.equals("onWriteFinished")) {
            exporter.printAdapter.onFinish();
            exporter.finish();
        } else if (name.endsWith("Failed") || name.endsWith("Cancelled")) {
            exporter.close();
        }
        return null;
    }
}

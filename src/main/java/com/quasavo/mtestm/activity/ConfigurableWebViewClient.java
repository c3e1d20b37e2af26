/*
 * A single WebViewClient serves several screens. The integer mode picks which branch of each
 * callback runs, and target is the object that branch casts and drives. In PDF-export mode, a
 * finished page load starts printing the WebView. On newer Android versions this goes through the
 * system PrintManager; on older ones the code opens the output file and drives the print adapter's
 * start and layout steps itself. That mode also serves MathJax requests from the app's bundled
 * assets. The other modes switch views on load or error, route app-scheme and download links, or
 * hand links to other apps.
 */
package com.quasavo.mtestm.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import pdf.PdfExporter;
import pdf.PrintAdapterCallback;
import pdf.PrintLayoutCallback;

public final class ConfigurableWebViewClient extends WebViewClient {

    /**
     * Selects the branch in every override; any value outside 0 to 3 gets plain WebViewClient
     * behaviour in every callback, and modes 1 and 2 also get it for page-finished, error and
     * request interception.
     */
    public final int mode;
    /**
     * Must match what the mode's branches cast it to: HowToWebViewActivity for mode 0,
     * UserNoticeDetailActivity for 1, WebViewForAnyURLActivity for 2, PdfExporter for 3. A
     * mismatch throws ClassCastException at the cast.
     */
    public final Object target;

    private static final int MODE_HOWTO_WEB_VIEW = 0;
    private static final int MODE_USER_NOTICE_DETAIL = 1;
    private static final int MODE_WEBVIEW_FOR_ANY_URL = 2;
    private static final int MODE_PDF_EXPORT_TASK = 3;

    public ConfigurableWebViewClient(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        switch (mode) {
            case MODE_HOWTO_WEB_VIEW: {
                // onReceivedError sets isPageLoaded, so after an error a later page-finished call
                // leaves the back button shown and the web view hidden instead of switching them
                // back.
                super.onPageFinished(view, url);
                HowToWebViewActivity activity = ((HowToWebViewActivity) target);
                if (!activity.isPageLoaded) {
                    activity.backButton.setVisibility(View.GONE);
                    activity.webView.setVisibility(View.VISIBLE);
                }
                break;
            }
            case MODE_PDF_EXPORT_TASK: {
                int sdkInt = Build.VERSION.SDK_INT;
                PdfExporter pdfExporter = ((PdfExporter) target);
                // UPSIDE_DOWN_CAKE is API 34. From there up, the adapter is handed to
                // PrintManager.print wrapped in a PrintAdapterCallback; below it, this method
                // calls the adapter's lifecycle itself.
                if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    try {
                        String name = pdfExporter.file.getName();
                        PrintDocumentAdapter adapter = pdfExporter.webView.createPrintDocumentAdapter(name);
                        PrintManager printManager = (PrintManager) pdfExporter.context.getSystemService(Context.PRINT_SERVICE);
                        // getSystemService can return null; in that case this branch does nothing
                        // further.
                        if (printManager != null) {
                            // A4 page at 300 by 300 dpi, in colour, with zero minimum margins; the
                            // older-API branch below builds the same attributes.
                            PrintAttributes attributes = new PrintAttributes.Builder()
                                    .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                                    .setResolution(new PrintAttributes.Resolution("id", Context.PRINT_SERVICE, 300, 300))
                                    .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                                    .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                                    .build();
                            printManager.print(name, new PrintAdapterCallback(pdfExporter, adapter), attributes);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception while setting up the print job closes the exporter.
                        pdfExporter.close();
                    }
                } else {
                    // Context.getDir already creates the directory when it is missing. The
                    // directory receives the dex code that ProxyBuilder generates below.
                    pdfExporter.dexDir = pdfExporter.context.getDir("dex",Context.MODE_PRIVATE);
                    if (!pdfExporter.dexDir.exists()) {
                        pdfExporter.dexDir.mkdir();
                    }
                    try {
                        // createNewFile returns false without failing when the file already
                        // exists. The read-write descriptor is kept on the exporter, which the
                        // layout handler is given.
                        pdfExporter.file.createNewFile();
                        pdfExporter.fileDescriptor = ParcelFileDescriptor.open(pdfExporter.file, ParcelFileDescriptor.MODE_READ_WRITE);
                        PrintAttributes attributes = new PrintAttributes.Builder()
                                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                                .setResolution(new PrintAttributes.Resolution("id", Context.PRINT_SERVICE, 300, 300))
                                .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                                .build();
                        pdfExporter.printAdapter = pdfExporter.webView.createPrintDocumentAdapter();
                        // PrintDocumentAdapter expects onStart before onLayout.
                        pdfExporter.printAdapter.onStart();
                        // LayoutResultCallback cannot be subclassed here, so a generated proxy forwards its calls to the handler
                        PrintLayoutCallback layoutHandler = new PrintLayoutCallback(pdfExporter, 0);
                        com.android.dx.stock.ProxyBuilder<PrintDocumentAdapter.LayoutResultCallback> proxyFactory = com.android.dx.stock.ProxyBuilder.forClass(PrintDocumentAdapter.LayoutResultCallback.class);
                        // The proxy classes are cached in a subdirectory named v1;
                        // ProxyBuilder.build fails unless a dexCache directory is set.
                        File proxyDexDir = new File(pdfExporter.dexDir.getAbsoluteFile(), "v" + Integer.toString(1));
                        proxyDexDir.mkdir();
                        proxyFactory.dexCache(proxyDexDir);
                        // Every method call on the generated proxy is passed to layoutHandler, so
                        // the layout result reaches PrintLayoutCallback together with the
                        // exporter.
                        proxyFactory.handler(layoutHandler);
                        PrintDocumentAdapter.LayoutResultCallback layoutResultCallback = proxyFactory.build();
                        // The same attributes are given as both the old and the new layout. The
                        // cancellation signal is never cancelled here, and the extras bundle is
                        // empty.
                        pdfExporter.printAdapter.onLayout(attributes, attributes, new CancellationSignal(), layoutResultCallback, new Bundle());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            // Covers modes 1 and 2 and any unknown value.
            default: super.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        switch (mode) {
            case MODE_HOWTO_WEB_VIEW: {
                super.onReceivedError(view, errorCode, description, failingUrl);
                view.setVisibility(View.GONE);
                HowToWebViewActivity activity = (HowToWebViewActivity) target;
                activity.backButton.setVisibility(View.VISIBLE);
                // Marks the page as handled, so the onPageFinished that can follow keeps this
                // error state.
                activity.isPageLoaded = true;
                break;
            }
            default: super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * WebView calls this off the UI thread. A null result tells it to fetch the request normally.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest (WebView view, WebResourceRequest request) {
        switch (mode) {
            case MODE_PDF_EXPORT_TASK: {
                Uri uri = request.getUrl();
                String path = uri == null ? null : uri.getPath();
                // Worked example: the path /lib/MathJax/es5/tex.js has "/MathJax/" at index 4, so
                // substring(5) gives MathJax/es5/tex.js, which is opened from the app's assets.
                if (path != null && path.contains("/MathJax/")) {
                    int index = path.indexOf("/MathJax/");
                    String assetPath = path.substring(index+1);
                    try {
                        InputStream stream = BaseApplication.sContext.getAssets().open(assetPath);
                        String mime = PdfExporter.getMimeType((PdfExporter)target, assetPath);
                        return new WebResourceResponse(mime, "UTF-8", stream);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // A missing asset or a read failure returns null, so WebView loads that
                    // MathJax URL from its real location.
                    return null;
                }
                // Non-MathJax paths fall through to the superclass, which returns null.
                break;
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    /**
     * Returning true stops the WebView from loading the URL; false lets it load the URL itself.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        switch (mode) {
            case MODE_HOWTO_WEB_VIEW: {
                try {
                    // URLs with this prefix are app commands, and every such URL is consumed by
                    // returning true unless an exception occurs first.
                    boolean isSchemeValid = url.startsWith("motibang");
                    HowToWebViewActivity activity = ((HowToWebViewActivity) target);
                    if (isSchemeValid) {
                        if (url.contains("share_exam")) {
                            Uri uri = Uri.parse(url);
                            if (uri != null) {
                                String index = uri.getQueryParameter("server_id");
                                if (index != null) {
                                    Intent intent = new Intent();
                                    intent.setClass(activity, ServerExamDetailActivity.class);
                                    intent.putExtra("ARG_SERVER_ID", index);
                                    activity.startActivity(intent);
                                    return true;
                                }
                            }
                        }
                        if (url.contains("pay_vip_user") && Uri.parse(url) != null) {
                            Intent intent = new Intent();
                            intent.setClass(activity, PayVIPUserActivity.class);
                            activity.startActivity(intent);
                        } else {
                            // Any other command in the app scheme, including share_exam without a
                            // server_id, shows the upgrade prompt.
                            activity.alertUpgradeAppMessage();
                        }
                        return true;
                    } else if (url.startsWith("http")) {
                        URL aUrl = new URL(url);
                        String path = aUrl.getFile();
                        String file = path.substring(path.lastIndexOf('/') + 1);
                        String fileName = file.split("\\?")[0].split("#")[0];
                        // The suffix match is case-sensitive. A match starts an ExamDownloadTask
                        // behind a waiting indicator instead of navigating.
                        if (fileName.endsWith(".xls") || fileName.endsWith(".xlsx") || fileName.endsWith(".zip")) {
                            activity.startIndicatorWithMessage(activity.getString(R.string.text_data_prompt_wait));
                            new ExamDownloadTask(activity, aUrl, fileName).start(new Void[0]);
                            return true;
                        }
                    }
                    // Plain http pages and other schemes load inside the WebView.
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                    // A malformed URL, or a target of the wrong type, lets the WebView load the
                    // URL itself.
                    return false;
                }
            }
            case MODE_USER_NOTICE_DETAIL: {
                if (url == null) return false;
                try {
                    // VIEW intent in the BROWSABLE category, with component and selector cleared,
                    // so Android resolves it from the URI and category alone and never from an
                    // explicit target.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    ((UserNoticeDetailActivity) target).startActivity(intent);
                    return true;
                } catch (Exception exception) {
                    // Any failure, such as no app able to open the URI, still returns true, so the
                    // WebView never loads these links itself.
                    return true;
                }
            }
            case MODE_WEBVIEW_FOR_ANY_URL: {
                if (url == null) return false;
                try {
                    boolean isHttp = url.startsWith("http:");
                    WebViewForAnyURLActivity activity = ((WebViewForAnyURLActivity) target);
                    // http and https links reload in the same WebView with a Referer header set to
                    // the current page URL. Other schemes go to an outside app as in mode 1.
                    if (isHttp || url.startsWith("https:")) {
                        HashMap<String, String> extraHeaders = new HashMap<String, String>();
                        extraHeaders.put("Referer", view.getUrl());
                        activity.webView.loadUrl(url, extraHeaders);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        activity.startActivity(intent);
                    }
                    return true;
                } catch (Exception exception) {
                    return true;
                }
            }
            default: return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        switch (mode) {
            case MODE_WEBVIEW_FOR_ANY_URL: {
                WebViewForAnyURLActivity activity = (WebViewForAnyURLActivity) target;
                String title = "";
                String message = activity.getString(R.string.text_ssl_error);
                String trustTitle = activity.getString(R.string.button_title_allow);
                String rejectTitle = activity.getString(R.string.button_title_cancel);
                // The title is empty. The handler is passed to both button listeners: the one
                // tagged 0 is on the allow button and the one tagged 1 on the cancel button. The
                // load waits until the handler is resolved.
                activity.alertMessage(title, message, trustTitle, rejectTitle, new SslErrorDialogClickListener(handler, 0), new SslErrorDialogClickListener(handler, 1));
                break;
            }
            default:
                // The WebViewClient default cancels the load.
                super.onReceivedSslError(view, handler, error);
                break;
        }
    }

}

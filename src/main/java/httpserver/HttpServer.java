/*
 * Serves a small web page for uploading files over WiFi: any request shows a multipart upload
 * form, and a POST to /upload copies each uploaded temp file into a "wifi" folder in the app
 * cache, hands each copied file to a handler, and answers with a success or failure page. A second
 * constructor instead takes an okhttp Address, picks the proxies to try and records routes whose
 * connection failed. The two constructors fill the same fields with different types, so serve,
 * start3, stop and unregisterSocket suit only the first and handleConnectFailure only the second.
 * start3 runs a daemon listener thread, and stop closes every socket before joining it.
 */
package httpserver;

import android.content.Context;

import app.dispatch.LayoutUtil;

import com.bumptech.glide.FileHelpers;

import com.quasavo.mtestm.MultiActionTask;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.CallbackDispatcher;
import com.quasavo.mtestm.viewmodel.ImportWiFiViewModel;

import ad.media.AdCallbacks;

import dex.HtmlResponse;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Address;
import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Route;

import httpcore.AppRegistry;
import httpcore.ContactCheckHolder;
import httpcore.ExplActivityHost;
import httpcore.ServerRunnable;

import java.util.Arrays;

import util.StringUtils;

public final class HttpServer {

    /**
     * 8081 for the upload server, 0 in proxy mode; start3 binds to it.
     */
    public int port;
    public Object proxies;
    public Object router;
    /**
     * The ImportWiFiViewModel whose urlAddress serve puts in its reply pages; an empty ArrayList
     * in proxy mode.
     */
    public final Object holder;
    /**
     * The listener Thread after start3, or the EventListener in proxy mode.
     */
    public Object listenerThread;
    /**
     * A ServerSocket after start3, or the okhttp Address in proxy mode.
     */
    public Object serverSocket;
    /**
     * Client sockets guarded by this object's lock, or the CallbackDispatcher in proxy mode.
     */
    public final Object openSockets;


    /**
     * Decodes percent escapes and turns '+' into a space, so "a%20b+c" becomes "a b c"; the result
     * is null only if the charset is reported unsupported.
     */
    public static String decodeUrl(String str) {
        String decoded = null;
        try {
            decoded = URLDecoder.decode(str, "UTF8");
        } catch (UnsupportedEncodingException ignored) {
        }
        return decoded;
    }

    public HttpServer(ImportWiFiViewModel viewModel) {
        holder = viewModel;
        openSockets = new HashSet<>();
        port = 8081;
        router = new AdCallbacks(27);
        proxies = new ContactCheckHolder();
    }

    // Picks the proxies to try for the given address.
    public HttpServer(Address httpServerConfig, CallbackDispatcher callbackDispatcher, Call flexibleRouter, EventListener h2ConnectionCallbacks) {
        proxies = Collections.emptyList();
        router = Collections.emptyList();
        holder = new ArrayList<>();
        // handleConnectFailure casts these two fields back to Address and CallbackDispatcher.
        serverSocket = httpServerConfig;
        openSockets = callbackDispatcher;
        listenerThread = h2ConnectionCallbacks;
        // An explicit proxy wins; otherwise the selector's answer is used, and a null or empty
        // answer falls back to the single NO_PROXY entry.
        Proxy proxy = httpServerConfig.proxy();
        List list;
        if (proxy != null) {
            list = Collections.singletonList(proxy);
        } else {
            URI uRI3 = httpServerConfig.url().uri();
            List list2 = httpServerConfig.proxySelector().select(uRI3);
            if (list2 != null && !list2.isEmpty()) {
                // Copying keeps the list fixed even if the selector's own list changes later.
                list = Collections.unmodifiableList(new ArrayList<>(list2));
            } else {
                Proxy[] arrproxy = new Proxy[]{Proxy.NO_PROXY};
                list = Collections.unmodifiableList(Arrays.asList(arrproxy));
            }
        }
        proxies = list;
        port = 0;
    }

    /**
     * Null is ignored and IOException swallowed; runtime exceptions from close still propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * For a non-direct route, reports the failure to the address's proxy selector, then adds the
     * route to the dispatcher's set under its lock; the LinkedHashSet ignores a route already
     * present and keeps insertion order.
     */
    public void handleConnectFailure(Route groupViewHolder, IOException iOException) {
        if (groupViewHolder.proxy().type() != Proxy.Type.DIRECT) {
            Address address = (Address) serverSocket;
            ProxySelector selector = address.proxySelector();
            if (selector != null) {
                selector.connectFailed(address.url().uri(), groupViewHolder.proxy().address(), iOException);
            }
        }
        CallbackDispatcher dispatcher = (CallbackDispatcher) openSockets;
        synchronized (dispatcher) {
            ((LinkedHashSet) dispatcher.target).add(groupViewHolder);
        }
    }

    /**
     * Any URI other than /upload, compared without case, gets the upload form page.
     */
    public HtmlResponse serve(AppRegistry iHTTPD) {
        Collections.unmodifiableMap(iHTTPD.headerMap);
        Context context = BaseApplication.sContext;
        if (iHTTPD.uri.equalsIgnoreCase("/upload")) {
            HashMap hashedMap = new HashMap<>();
            Boolean success = Boolean.FALSE;
            try {
                // parseBody maps each form field to a temp file path, while params maps the same
                // field to the uploaded file name.
                iHTTPD.parseBody(hashedMap);
                for (String str : (Set<String>) hashedMap.keySet()) {
                    String fileName = iHTTPD.params.get(str);
                    String tmpPath = (String) hashedMap.get(str);

                    String cacheFolderPath = BaseApplication.sContext.getCacheDir().getAbsolutePath() + "/wifi/";
                    File cacheFolderPathFile = new File(cacheFolderPath);
                    if (!cacheFolderPathFile.exists() && !cacheFolderPathFile.exists()) {
                        cacheFolderPathFile.mkdirs();
                    }
                    // Only the last path part of the uploaded name is used, so the file stays in the cache folder.
                    File exportFile = new File(cacheFolderPathFile, new File(fileName).getName());
                    // Removes any earlier file of the same name before the copy; with no such file
                    // this does nothing.
                    exportFile.delete();

                    // One good copy is enough for the success page: with two files where the first
                    // copies and the second fails, success stays true.
                    if (FileHelpers.copyFile(tmpPath, exportFile.getAbsolutePath())) {
                        success = Boolean.TRUE;
                        com.quasavo.mtestm.AppRegistry eventBus = com.quasavo.mtestm.AppRegistry.getInstance();
                        // The import of the copied file is posted to the handler with code 1, so
                        // it runs off the server thread.
                        com.quasavo.mtestm.AppRegistry.handler.post(new MultiActionTask(eventBus, 1, exportFile));
                    }

                }
            } catch (IOException ioe) {
                // An exception turns the result to failure even if earlier files were already
                // copied and posted.
                ioe.printStackTrace();
                success = Boolean.FALSE;
            } catch (ExplActivityHost er) {
                er.printStackTrace();
                success = Boolean.FALSE;
            }

            boolean importSuccess = success;
            ImportWiFiViewModel importWiFiViewModel = (ImportWiFiViewModel) this.holder;
            if (importSuccess) {
                StringBuilder sb = LayoutUtil.join("<html><head><meta http-equiv='content-type' content='text/html; charset=UTF-8'/><title>Import Exam</title></head><body><table border=\"0\"  cellspacing=\"10\" cellpadding=\"1\" width=\"100%%\" style=\"MARGIN-TOP: 20px;\" ><tr><td align=\"center\" style=\"FONT-SIZE: 16px; FONT-FAMILY: Arial,Helvetica,sans-serif; color:blue\">", context.getString(R.string.import_success), "</td><tr><td align=\"center\" style=\"FONT-SIZE: 16px; FONT-FAMILY: Arial,Helvetica,sans-serif; color:black\">");
                sb.append("<A href=\"" + importWiFiViewModel.urlAddress + "\">Home</A>");
                sb.append("</td></table></body></html>");
                return new HtmlResponse(sb.toString());
            } else {
                // This message is a format string filled with the view model's address so the user
                // can return to it.
                String string = context.getString(R.string.import_fail_by_wifi_address);
                String append = StringUtils.join("<html><head><meta http-equiv='content-type' content='text/html; charset=UTF-8'/><title>Import Exam</title></head><body><table border=\"0\"  cellspacing=\"10\" cellpadding=\"1\" width=\"100%%\" style=\"MARGIN-TOP: 20px;\" ><tr><td align=\"center\" style=\"FONT-SIZE: 16px; FONT-FAMILY: Arial,Helvetica,sans-serif; color:red\">", context.getString(R.string.import_failed), "</td><tr><td align=\"center\" style=\"FONT-SIZE: 16px; FONT-FAMILY: Arial,Helvetica,sans-serif; \">", String.format(string, importWiFiViewModel.urlAddress), "</td></table></body></html>");
                return new HtmlResponse(append.toString());
            }
        }

        // The form posts to the relative "upload", which reaches the /upload branch above.
        StringBuilder imexportuploadview = LayoutUtil.join("<html><head><meta http-equiv='content-type' content='text/html; charset=UTF-8'/><title>Import Contacts</title></head><body><table border=\"0\"  cellspacing=\"10\" cellpadding=\"1\" width=\"100%%\" style=\"MARGIN-TOP: 20px;\" ><tr><td align=\"center\" style=\"FONT-SIZE: 16px; FONT-FAMILY: Arial,Helvetica,sans-serif; \">", context.getString(R.string.import_jaguex_intro_msg1), "</td><tr><td align=\"center\"><form name='form' method='post' action='upload' enctype='multipart/form-data'>");
        imexportuploadview.append("<input type='file' name='file' size=40> <br> <br> <input type='submit' name='Submit' value='" + context.getString(R.string.import_jaguex_jaguex_btn) + "'>");
        imexportuploadview.append("</td></table></body></html>");
        return new HtmlResponse(imexportuploadview.toString());
    }


    /**
     * Binds on every interface at port and throws before any thread starts if the bind fails; the
     * daemon thread does not keep the process alive.
     */
    public void start3() throws IOException {
        serverSocket = new ServerSocket();
        ((ServerSocket) serverSocket).bind(new InetSocketAddress(this.port));
        listenerThread = new Thread(new ServerRunnable(1, this));
        ((Thread) listenerThread).setDaemon(true);
        ((Thread) listenerThread).setName("NanoHttpd Main Listener");
        ((Thread) listenerThread).start();
    }

    /**
     * Closes the server socket first, which makes a blocked accept throw, then every client
     * socket, then waits for the listener thread to end.
     */
    public void stop() {
        try {
            if (serverSocket != null) {
                closeQuietly((ServerSocket) serverSocket);
            }
            // Same lock as unregisterSocket, so the set cannot change while it is walked.
            synchronized (this) {
                for (Socket socket : (HashSet<Socket>) openSockets) {
                    if (socket != null) {
                        closeQuietly(socket);
                    }
                }
            }
            if (listenerThread != null) {
                ((Thread) listenerThread).join();
            }
        } catch (Exception e) {
            // Any failure, including an interrupt during join, is printed and not rethrown.
            e.printStackTrace();
        }
    }

    /**
     * Drops a finished client socket from the set stop closes.
     */
    public synchronized void unregisterSocket(Socket socket) {
        ((HashSet) this.openSockets).remove(socket);
    }
}

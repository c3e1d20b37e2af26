/*
 * Runs the Wi-Fi import server's threads, picked by kind. The kind 1 acceptor hands each accepted
 * socket to a new kind 0 thread, so a slow request never blocks accepting. Kind 0 reads one
 * request, has the server build the response and writes it back. Its finally block always cleans
 * up: the upload files are deleted, the socket is closed and it leaves the server's open-socket
 * set.
 */
package httpcore;

import dex.HtmlResponse;

import httpserver.HttpServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashSet;

/**
 * Threads of the Wi-Fi import server (httpserver.HttpServer). Kind 1 accepts connections on the
 * server's socket until it is closed; kind 0 answers one connection and closes it.
 */
public final class ServerRunnable implements Runnable {
    public final int kind;
    public final HttpServer server;
    public final Socket socket;

    public ServerRunnable(int kind, HttpServer server) {
        this(kind, server, null);
    }

    public ServerRunnable(int kind, HttpServer server, Socket socket) {
        this.kind = kind;
        this.server = server;
        this.socket = socket;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ServerSocket serverSocket = (ServerSocket) server.serverSocket;
            while (!serverSocket.isClosed()) {
                try {
                    Socket client = serverSocket.accept();
                    // The server object's monitor guards the shared open-socket set, which request
                    // threads also leave through unregisterSocket.
                    synchronized (server) {
                        ((HashSet) server.openSockets).add(client);
                    }
                    Thread thread = new Thread(new ServerRunnable(0, server, client));
                    // Daemon threads do not keep the JVM alive, so a pending request does not
                    // block process exit.
                    thread.setDaemon(true);
                    thread.setName("NanoHttpd Request Processor");
                    thread.start();
                } catch (IOException e) {
                    // accept() fails once stop() closes the socket, which ends the loop.
                }
            }
            return;
        }
        // Each request gets its own holder, so clear() deletes only the files this request
        // uploaded.
        ContactCheckHolder tempFiles = new ContactCheckHolder();
        try {
            AppRegistry request = new AppRegistry(tempFiles, socket.getInputStream());
            HtmlResponse response = server.serve(request);
            response.send(socket.getOutputStream());
        } catch (IOException | ExplActivityHost e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, including an unreadable request.
            tempFiles.clear();
            HttpServer.closeQuietly(socket);
            server.unregisterSocket(socket);
        }
    }
}

/*
 * Sends one POST on a new thread started by send(), then reports the status code and whole
 * response body, or the IOException, to the listener along with the caller's tag. cancelled and
 * connection are volatile because cancel() runs on a different thread from run(). cancel()
 * disconnects any open connection, which can make a blocked run() end in an IOException, and the
 * cancelled checks then keep the listener silent.
 */
package za.co.network.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * POSTs a body to a URL on its own thread and hands the answer to the listener. After cancel()
 * the listener hears nothing more.
 */
public class HttpRequest implements Runnable {

    private final URL url;
    private final byte[] body;
    private final ResponseListener listener;
    private final int tag;
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    public HttpRequest(String url, byte[] body, ResponseListener listener, int tag)
            throws MalformedURLException {
        this.url = new URL(url);
        this.body = body;
        this.listener = listener;
        this.tag = tag;
    }

    public void send() {
        new Thread(this).start();
    }

    public void cancel() {
        cancelled = true;
        if (connection != null) {
            connection.disconnect();
        }
    }

    @Override
    public void run() {
        try {
            connection = (HttpURLConnection) url.openConnection();
            // Timeouts are in milliseconds: 15 seconds to connect and 30 seconds for each read.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);

            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();

            int status = connection.getResponseCode();
            // Statuses of 400 and above carry their body in the error stream. getErrorStream may
            // return null, and in that case an empty array is reported with the status.
            InputStream in = status < 400 ? connection.getInputStream()
                    : connection.getErrorStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    data.write(buffer, 0, read);
                }
                in.close();
            }
            connection.disconnect();

            if (!cancelled) {
                listener.onResponse(data.toByteArray(), status, tag);
            }
        }
        catch (IOException e) {
            if (!cancelled) {
                listener.onRequestFailed(e, tag);
            }
        }
    }
}

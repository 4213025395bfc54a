package za.co.network.http;

import java.io.IOException;

/**
 * Receives the outcome of an HttpRequest, on the request's own thread.
 */
public interface ResponseListener {

    void onResponse(byte[] data, int statusCode, int tag);

    void onRequestFailed(IOException exception, int tag);

    void onStatusMessage(String message);
}

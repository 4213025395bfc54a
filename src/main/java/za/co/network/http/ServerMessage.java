/*
 * Frames a typed text message as the type, a newline and the body, encoded as UTF-8. parse undoes
 * toBytes for any non-empty type that holds no newline.
 */
package za.co.network.http;

import java.io.IOException;

/**
 * One message to or from the registration server: the type on the first line, then the body
 * (UTF-8).
 */
public class ServerMessage {

    private final String type;
    private String body;

    private ServerMessage(String type, String body) {
        this.type = type;
        this.body = body;
    }

    public static ServerMessage create(String type) {
        return new ServerMessage(type, "");
    }

    public static ServerMessage parse(byte[] data) throws IOException {
        String text = new String(data, "UTF-8");
        int end = text.indexOf('\n');
        // end < 1 rejects both a missing newline (-1) and an empty type (0). Only the first
        // newline splits the text, so the body may contain more newlines.
        if (end < 1) {
            throw new IOException("No message type");
        }
        return new ServerMessage(text.substring(0, end), text.substring(end + 1));
    }

    public byte[] toBytes() throws IOException {
        return (type + "\n" + body).getBytes("UTF-8");
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getType() {
        return type;
    }

    public String getBody() {
        return body;
    }
}

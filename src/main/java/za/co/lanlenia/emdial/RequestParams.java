package za.co.lanlenia.emdial;

/**
 * The fields of an HTTP_REQUEST packet, in the order sendRequest takes them: ref, host, port,
 * path and the client's id.
 */
class RequestParams {
    private final String ref;
    private final String host;
    private final short port;
    private final String path;
    private final String uuid;

    RequestParams(String ref, String host, short port, String path, String uuid) {
        this.ref = ref;
        this.host = host;
        this.port = port;
        this.path = path;
        this.uuid = uuid;
    }

    String getRef() { return ref; }
    String getHost() { return host; }
    short getPort() { return port; }
    String getPath() { return path; }
    String getUuid() { return uuid; }
}

package za.co.lanlenia.emdial;

/**
 * The fields of an HTTP_REQUEST packet, in the order sendRequest takes them: ref, host, port,
 * path and the client's id.
 */
class RequestParams {
    private final String prefix;
    private final String text;
    private final short code;
    private final String suffix;
    private final String uuid;

    RequestParams(String prefix, String text, short code, String suffix, String uuid) {
        this.prefix = prefix;
        this.text = text;
        this.code = code;
        this.suffix = suffix;
        this.uuid = uuid;
    }

    String getFirst() { return prefix; }
    String getSecond() { return text; }
    short getThird() { return code; }
    String getFourth() { return suffix; }
    String getFifth() { return uuid; }
}

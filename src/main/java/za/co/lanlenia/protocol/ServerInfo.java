package za.co.lanlenia.protocol;

/** The server that '#' codes go to from now on. */
public interface ServerInfo {
    String getAddress();

    int getPort();

    String getMessage();
}

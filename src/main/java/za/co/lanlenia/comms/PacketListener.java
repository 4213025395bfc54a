package za.co.lanlenia.comms;

/**
 * Receives the packets a SocketClient reads, on its reading thread.
 */
public interface PacketListener {
    void onPacketReceived(byte[] data);

    /** No packet arrived within the read timeout. */
    void onTimeout();
}

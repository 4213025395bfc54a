package za.co.lanlenia.net;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.Arrays;

import za.co.lanlenia.comms.PacketListener;
import za.co.lanlenia.udp.UdpClient;

/**
 * Packet transport over a UdpClient: one datagram is one packet.
 */
public class SocketClient {
    /** How long a read waits for the next packet, in milliseconds. */
    public static int readTimeout = 60000;

    private final PacketListener listener;
    private UdpClient client;

    public SocketClient(PacketListener listener) {
        this.listener = listener;
    }

    public void connect(String host, int port) throws IOException {
        client = new UdpClient(host, port);
        client.getSocket().setSoTimeout(readTimeout);
    }

    public void send(byte[] data) throws IOException {
        client.getSocket().send(new DatagramPacket(data, data.length));
    }

    /**
     * The address of the local interface that reaches the server; nothing is read.
     */
    public byte[] receive() {
        return client.getLocalAddress();
    }

    /**
     * Waits on a new thread for one packet and hands it to the listener. A read that fails on an
     * open socket (a timeout, or no server) calls onTimeout; one ended by flush ends quietly.
     */
    public void startReading() {
        final DatagramSocket socket = client.getSocket();
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[65535];
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                } catch (IOException e) {
                    if (!socket.isClosed()) {
                        listener.onTimeout();
                    }
                    return;
                }
                listener.onPacketReceived(Arrays.copyOf(buffer, packet.getLength()));
            }
        }).start();
    }

    /** Closes the client; a pending read ends. */
    public void flush() {
        client.close();
    }
}

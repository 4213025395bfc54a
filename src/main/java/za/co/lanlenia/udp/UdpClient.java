package za.co.lanlenia.udp;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * Simplified UDP API for client side communication.
 */
public class UdpClient {
    private DatagramSocket socket;

    public UdpClient() throws SocketException, UnknownHostException {
        InetAddress host = InetAddress.getByName("voip.example");
        socket = new DatagramSocket();
        // Connecting limits the socket to sending to and receiving from this one host and port.
        socket.connect(host, 7001);
    }

    /**
     * Connect to a remote host.
     * @param host name or address of the remote host
     * @param port remote UDP port
     * @throws SocketException if the socket cannot be opened or connected
     * @throws UnknownHostException if the host cannot be resolved
     */
    public UdpClient(String host, int port) throws SocketException, UnknownHostException {
        InetAddress address = InetAddress.getByName(host);
        socket = new DatagramSocket();
        socket.connect(address, port);
    }

    /**
     * Close down the connection.
     */
    public void close() {
        try {
            socket.close();
        } catch (Exception e) {/* best effort */}
        // Null marks the client as closed, so getLocalAddress returns zero bytes and getSocket
        // returns null from here on.
        socket = null;
    }

    /**
     * Return the IP address of the local interface being used to connect to the remote host.
     * @return the local address bytes, or 4 zero bytes if the socket is closed
     */
    public byte[] getLocalAddress() {
        byte[] address = new byte[4];
        if (socket == null || socket.isClosed()) {
            return address;
        }
        
        // After connect this is the interface used to reach the peer; an IPv6 address gives 16
        // bytes, not 4.
        address = socket.getLocalAddress().getAddress();
        return address;
    }

    public DatagramSocket getSocket() {
        return socket;
    }
}

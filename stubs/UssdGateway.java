/*
 * Plain stand-in for the USSD gateway that the dial session (UconnActivity) talks to: UDP on
 * 127.0.0.1:7000 (the "server" extra) and 127.0.0.1:7001 ('#' codes, sent to gateway.example), and
 * the HTTP endpoint its HTTP_REQUEST packets name (127.0.0.1:7080). It serves the menu tree in
 * stubs/ussd-menus.txt (the format is described there) and keeps each client's session and
 * sequence number in memory.
 *
 * Packets: 0x80, a type byte, then fields [tag][length][value], tags 1, 2, 3... in order, one
 * length byte, numbers big-endian, text UTF-8 (the same format as za.co.lanlenia.protocol).
 * Client to gateway: DIAL code | REPLY sequence, text | NOTIFICATION ack: status |
 * CLIENT_INFO_REPLY id, payload (address, platform, header, id) | INIT.
 * Gateway to client: MENU sequence, header (colour, background, text), footer (type, colour,
 * text), items (prefix, colour, text, value)... | TEXT, RESULT sequence, text | STATUS text |
 * INFO as MENU without items | NOTIFICATION status, message | CLIENT_INFO_REQUEST id |
 * SERVER_INFO address, port, message | HTTP_REQUEST ref, 1, (empty), host, kind, port, path |
 * ABORT code.
 * The HTTP endpoint answers 200 when the "Uvf" header is the SHA-256 (hex) of the "Uuid" header.
 * What happens is kept in log ("7000 dial *100#", "ack ok", "client info ok", "http 200", "init").
 *
 * Start: java stubs/UssdGateway.java [menus file]
 * In process: UssdGateway g = new UssdGateway("stubs/ussd-menus.txt").start(); ... g.stop();
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UssdGateway {

    static final int DIAL = 1, REPLY = 2, MENU = 3, TEXT = 4, RESULT = 5, STATUS = 6, INFO = 7, ABORT = 8,
            SERVER_INFO = 9, NOTIFICATION = 10, CLIENT_INFO_REQUEST = 11, CLIENT_INFO_REPLY = 12,
            HTTP_REQUEST = 13, INIT = 14;

    public final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String[]> nodes = new HashMap<>();
    private final Map<SocketAddress, Session> sessions = new ConcurrentHashMap<>();
    private final List<DatagramSocket> sockets = new ArrayList<>();
    private HttpServer http;
    private volatile boolean registered;

    public UssdGateway(String menus) throws IOException {
        for (String line : Files.readAllLines(Paths.get(menus))) {
            if (!line.isBlank() && !line.startsWith("#")) {
                String[] node = (line + "|||").split("\\|", -1);
                nodes.put(node[0], node);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        new UssdGateway(args.length > 0 ? args[0] : "stubs/ussd-menus.txt").start();
        System.out.println("USSD gateway stand-in: UDP 127.0.0.1:7000 and :7001, HTTP 127.0.0.1:7080");
    }

    public UssdGateway start() throws IOException {
        for (int port : new int[] { 7000, 7001 }) {
            DatagramSocket socket = new DatagramSocket(new InetSocketAddress("127.0.0.1", port));
            sockets.add(socket);
            Thread thread = new Thread(() -> serve(socket));
            thread.setDaemon(true);
            thread.start();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 7080), 0);
        http.createContext("/", this::register);
        http.start();
        return this;
    }

    public void stop() {
        sockets.forEach(DatagramSocket::close);
        http.stop(0);
    }

    /** A packet: 0x80, type, then one field per value (String, byte[], Short as two bytes, else one byte). */
    public static byte[] packet(int type, Object... values) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x80);
        out.write(type);
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            byte[] value = v instanceof String ? ((String) v).getBytes(StandardCharsets.UTF_8)
                    : v instanceof byte[] ? (byte[]) v
                    : v instanceof Short ? new byte[] { (byte) ((Short) v >> 8), (byte) (short) (Short) v }
                    : new byte[] { ((Number) v).byteValue() };
            out.write(i + 1);
            out.write(value.length);
            out.write(value, 0, value.length);
        }
        return out.toByteArray();
    }

    /** The field values of a packet, or null when it is not one. */
    static List<byte[]> fields(byte[] data) {
        if (data.length < 2 || data[0] != (byte) 0x80) return null;
        List<byte[]> fields = new ArrayList<>();
        int i = 2;
        for (; i + 1 < data.length; i += 2 + (data[i + 1] & 0xff)) {
            fields.add(Arrays.copyOfRange(data, i + 2, i + 2 + (data[i + 1] & 0xff)));
        }
        return i == data.length ? fields : null;
    }

    static String text(byte[] value) {
        return new String(value, StandardCharsets.UTF_8);
    }

    static String verification(String uuid) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(uuid.getBytes(StandardCharsets.UTF_8));
        return String.format("%064x", new BigInteger(1, digest));
    }

    private void serve(DatagramSocket socket) {
        byte[] buffer = new byte[65535];
        while (!socket.isClosed()) {
            DatagramPacket in = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(in);
                byte[] data = Arrays.copyOf(buffer, in.getLength());
                handle(socket, in.getSocketAddress(), data[1], fields(data));
            } catch (Exception e) {
                if (!socket.isClosed()) log.add("error " + e);
            }
        }
    }

    private void handle(DatagramSocket socket, SocketAddress client, int type, List<byte[]> f) throws Exception {
        Session session = sessions.get(client);
        if (f == null) {
            log.add("invalid packet");
        } else if (type == DIAL) {
            log.add(socket.getLocalPort() + " dial " + text(f.get(0)));
            session = new Session();
            sessions.put(client, session);
            answer(socket, client, session, text(f.get(0)), "");
        } else if (session == null) {
            log.add("no session");
        } else if (type == REPLY) {
            String reply = text(f.get(1));
            log.add("reply " + reply);
            String[] node = nodes.get(session.node);
            if (f.get(0)[0] != (byte) session.seq) {
                send(socket, client, packet(STATUS, "Out of sequence"));
            } else if (node[1].equals("MENU")) {
                String[] items = node[3].split(",");
                int choice = reply.matches("[0-9]{1,2}") ? Integer.parseInt(reply) : 0;
                answer(socket, client, session, choice >= 1 && choice <= items.length
                        ? items[choice - 1].split(">")[1] : "", reply);
            } else {
                answer(socket, client, session, node[3], reply);
            }
        } else if (type == NOTIFICATION) {
            log.add(f.size() == 1 && f.get(0).length == 1 && f.get(0)[0] == 1 ? "ack ok" : "ack bad");
        } else if (type == CLIENT_INFO_REPLY) {
            List<byte[]> info = fields(concat(new byte[] { (byte) 0x80, 0 }, f.get(1)));
            boolean ok = f.get(0)[0] == 7 && info != null && info.size() == 4
                    && Arrays.equals(info.get(0), new byte[] { 127, 0, 0, 1 })
                    && text(info.get(2)).startsWith("EMD2.0:") && text(info.get(3)).matches("A[-0-9a-f]{36}");
            log.add("client info " + (ok ? "ok" : "bad"));
            answer(socket, client, session, ok ? nodes.get(session.node)[3] : "", "");
        } else if (type == INIT) {
            log.add("init");
            sessions.remove(client);
        } else {
            log.add("unexpected type " + type);
        }
    }

    /** A client's place in the menu tree and the sequence number of its last screen. */
    static class Session {
        String node;
        int seq;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    /** Moves the session to node name and sends its packet; "%s" in its text becomes reply. */
    private void answer(DatagramSocket socket, SocketAddress client, Session session, String name, String reply)
            throws IOException {
        String[] node = nodes.getOrDefault(name, new String[] { name, "STATUS", "Unknown request", "" });
        if (node[1].equals("HTTP") && registered) {
            node = nodes.get(node[3]);
        }
        int seq = ++session.seq;
        session.node = node[0];
        String text = node[2].replace("%s", reply);
        String[] hostPort = text.split("[:/]", 3);
        switch (node[1]) {
        case "MENU": {
            List<Object> values = new ArrayList<>(Arrays.asList(seq, 11, 1, text, 0, 11, "Reply with a number"));
            String[] items = node[3].split(",");
            for (int i = 0; i < items.length; i++) {
                values.addAll(Arrays.asList(String.valueOf(i + 1), 11, items[i].split(">")[0], String.valueOf(i + 1)));
            }
            send(socket, client, packet(MENU, values.toArray()));
            break;
        }
        case "TEXT":
        case "RESULT":
            send(socket, client, packet(node[1].equals("TEXT") ? TEXT : RESULT, seq, text));
            break;
        case "INFO":
            send(socket, client, packet(INFO, seq, 11, 1, text, 0, 11, node[3]));
            break;
        case "NOTIFICATION":
            send(socket, client, packet(NOTIFICATION, 1, text));
            break;
        case "CLIENTINFO":
            send(socket, client, packet(CLIENT_INFO_REQUEST, 7));
            break;
        case "SERVERINFO":
            send(socket, client, packet(SERVER_INFO, hostPort[0], Short.valueOf(hostPort[1]), node[3]));
            break;
        case "HTTP":
            send(socket, client, packet(HTTP_REQUEST, "reg", 1, "", hostPort[0], 0,
                    Short.valueOf(hostPort[1]), "/" + hostPort[2]));
            break;
        case "ABORT":
            send(socket, client, packet(ABORT, 1));
            break;
        case "INVALID":
            send(socket, client, new byte[] { 0x7f, MENU, 1 });
            send(socket, client, packet(99, seq));
            break;
        case "SILENT":
            break;
        default:
            send(socket, client, packet(STATUS, text));
        }
    }

    private static void send(DatagramSocket socket, SocketAddress client, byte[] data) throws IOException {
        socket.send(new DatagramPacket(data, data.length, client));
    }

    private void register(HttpExchange exchange) throws IOException {
        String uuid = exchange.getRequestHeaders().getFirst("Uuid");
        boolean ok;
        try {
            ok = uuid != null && verification(uuid).equals(exchange.getRequestHeaders().getFirst("Uvf"));
        } catch (Exception e) {
            ok = false;
        }
        registered |= ok;
        log.add("http " + (ok ? 200 : 403));
        exchange.sendResponseHeaders(ok ? 200 : 403, -1);
        exchange.close();
    }
}

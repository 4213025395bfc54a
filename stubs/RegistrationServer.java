/*
 * Plain stand-in for the registration (sign-in) server that the form app verifies, registers and
 * bonds its phone number with: HTTP on 127.0.0.1:7009, POST /verification, /registration and
 * /bonding. It answers from what it is sent and keeps its state in memory.
 *
 * Message (both ways): the type on the first line, then the body, a JSON object (UTF-8).
 *
 * /verification  INIT_MSISDN {"kmsisdn"}  ->  INIT_MSISDN_RSP {"status","message","rule","kmsisdn","accessToken"}
 *   The stored number picks the answer, by its last digit:
 *   "unknown" (no number stored yet) -> rule C (number entry, code by SMS)
 *   1 -> rule A, 2 -> rule B, 3 -> rule C, 4 -> rule D (a rule the app does not know),
 *   5 -> status 11561 (number not recognised: the app forgets it), 6 -> status 11000 (a message),
 *   any other -> rule A.
 *   Each status 0 answer hands out a new access token, bound to the number it was sent.
 * /registration  SEND_SMS {"kmsisdn","accessToken"}  ->  SEND_SMS_RSP {"status","message","kmsisdn","accessToken","xmsisdn"}
 *   xmsisdn is the number the token was handed to (left out for "unknown"). When it is not the
 *   number sent, a new 4-digit code is "sent by SMS" to that number: printed, and kept for the token.
 *   An unknown token -> status 11562.
 * /bonding  VERIFY_OTP {"otp","accessToken"}  ->  VERIFY_OTP_RSP status 0 when otp is the token's code,
 *   else status 11570.
 *
 * Start: java stubs/RegistrationServer.java [port]
 * In process: RegistrationServer s = new RegistrationServer(7009); s.start(); ... s.lastCode(); s.stop();
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegistrationServer {

    private final int port;
    private HttpServer server;
    private final SecureRandom random = new SecureRandom();
    // access token -> number it was handed to; access token -> {code sent by SMS, number sent to}
    private final Map<String, String> numbers = new ConcurrentHashMap<>();
    private final Map<String, String[]> codes = new ConcurrentHashMap<>();
    private volatile String lastCode;

    public RegistrationServer(int port) {
        this.port = port;
    }

    public static void main(String[] args) throws IOException {
        new RegistrationServer(args.length > 0 ? Integer.parseInt(args[0]) : 7009).start();
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/verification", e -> handle(e, "INIT_MSISDN"));
        server.createContext("/registration", e -> handle(e, "SEND_SMS"));
        server.createContext("/bonding", e -> handle(e, "VERIFY_OTP"));
        server.start();
        System.out.println("RegistrationServer on 127.0.0.1:" + port);
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** The code last "sent by SMS". */
    public String lastCode() {
        return lastCode;
    }

    private void handle(HttpExchange exchange, String type) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int end = text.indexOf('\n');
        String reply = null;
        if ("POST".equals(exchange.getRequestMethod()) && end > 0 && text.substring(0, end).equals(type)) {
            String body = text.substring(end + 1);
            System.out.println(exchange.getRequestURI() + " " + text.replace('\n', ' '));
            if (type.equals("INIT_MSISDN")) {
                reply = initMsisdn(field(body, "kmsisdn"));
            }
            else if (type.equals("SEND_SMS")) {
                reply = sendSms(field(body, "kmsisdn"), field(body, "accessToken"));
            }
            else {
                reply = verifyOtp(field(body, "otp"), field(body, "accessToken"));
            }
        }
        byte[] out = reply == null ? new byte[0] : (type + "_RSP\n" + reply).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(reply == null ? 400 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private String initMsisdn(String number) {
        char last = number == null || number.equals("unknown") || number.isEmpty() ? 'u'
                : number.charAt(number.length() - 1);
        if (last == '5') {
            return json("status", 11561, "message", "Number not recognised, please enter it again");
        }
        if (last == '6') {
            return json("status", 11000, "message", "Service unavailable, please try later");
        }
        String rule = last == 'u' || last == '3' ? "C" : last == '2' ? "B" : last == '4' ? "D" : "A";
        String token = UUID.randomUUID().toString();
        numbers.put(token, number == null ? "unknown" : number);
        return json("status", 0, "message", "OK", "rule", rule, "kmsisdn", number, "accessToken", token);
    }

    private String sendSms(String number, String token) {
        String known = token == null ? null : numbers.get(token);
        if (known == null) {
            return json("status", 11562, "message", "Session expired, please start again");
        }
        String xmsisdn = known.equals("unknown") ? null : known;
        if (!known.equals(number)) {
            String code = String.format("%04d", random.nextInt(10000));
            codes.put(token, new String[] {code, number});
            lastCode = code;
            System.out.println("SMS to " + number + ": code " + code);
        }
        return json("status", 0, "message", "OK", "kmsisdn", number, "accessToken", token, "xmsisdn", xmsisdn);
    }

    private String verifyOtp(String otp, String token) {
        String[] sent = token == null ? null : codes.get(token);
        if (sent == null || !sent[0].equals(otp)) {
            return json("status", 11570, "message", "Wrong code, please try again");
        }
        codes.remove(token);
        return json("status", 0, "message", "Number verified", "kmsisdn", sent[1], "accessToken", token);
    }

    // A flat JSON object of the given key/value pairs; null values are left out.
    private static String json(Object... pairs) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            if (value == null) {
                continue;
            }
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append(quote(pairs[i].toString())).append(':');
            sb.append(value instanceof Number ? value.toString() : quote(value.toString()));
        }
        return sb.append('}').toString();
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    // The string value of a key of a flat JSON object, or null.
    private static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1).replaceAll("\\\\(.)", "$1") : null;
    }
}

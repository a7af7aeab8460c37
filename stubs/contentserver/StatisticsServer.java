/*
 * Stand-in for the app's statistics servers (cloud and module statistics, reached over WebSocket;
 * the real ones cannot be had): a small WebSocket server on this machine (JDK sockets only) that
 * accepts connections on any path, answers pings and closes, and keeps every text message it
 * receives with the path it came on, so the messages can be read back.
 */
package contentserver;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class StatisticsServer {
    /** The port the shipped configuration points at (baseset socketStatisticsUrl, cloudStatisticsUrl). */
    public static final int DEFAULT_PORT = 8766;

    private final List<String> received = new ArrayList<>();
    private ServerSocket server;

    public static StatisticsServer startDefault() throws IOException {
        return new StatisticsServer().start(DEFAULT_PORT);
    }

    public StatisticsServer start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread connection = new Thread(() -> serve(socket));
                    connection.setDaemon(true);
                    connection.start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public void stop() throws IOException {
        server.close();
    }

    /** Every text message received so far, as "path message", oldest first. */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String path = null;
            String key = null;
            for (String line; !(line = readLine(in)).isEmpty(); ) {
                if (path == null) {
                    path = line.split(" ")[1];
                } else if (line.toLowerCase().startsWith("sec-websocket-key:")) {
                    key = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            while (true) {
                int first = in.readUnsignedByte();
                int second = in.readUnsignedByte();
                long length = second & 0x7f;
                if (length == 126) {
                    length = in.readUnsignedShort();
                } else if (length == 127) {
                    length = in.readLong();
                }
                byte[] mask = new byte[4];
                if ((second & 0x80) != 0) {
                    in.readFully(mask);
                }
                byte[] payload = new byte[(int) length];
                in.readFully(payload);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                int opcode = first & 0x0f;
                if (opcode == 8) {
                    frame(out, 0x88, payload);
                    return;
                } else if (opcode == 9) {
                    frame(out, 0x8a, payload);
                } else if (opcode == 0 || opcode == 1) {
                    message.write(payload);
                    if ((first & 0x80) != 0) {
                        synchronized (received) {
                            received.add(path + " " + message.toString("UTF-8"));
                        }
                        message.reset();
                    }
                }
            }
        } catch (Exception e) {
            // the client went away
        }
    }

    private static void frame(OutputStream out, int head, byte[] payload) throws IOException {
        out.write(head);
        out.write(payload.length);
        out.write(payload);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) {
                throw new IOException("connection closed");
            }
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }
}

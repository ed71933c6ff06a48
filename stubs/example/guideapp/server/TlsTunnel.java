// Stands in for the HTTPS side of the app's backend (https://api.example, the tourist's withdrawal code): the JVM's
// HTTPS proxy, which accepts the CONNECT tunnel, speaks TLS with a certificate made at start by the JDK's keytool, and
// hands the requests inside to the GuideServer.
package example.guideapp.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/** A CONNECT proxy on 127.0.0.1 that ends TLS for api.example and passes the plain requests to the server's port. */
public final class TlsTunnel {
    public static final String HOST = "api.example";
    private static final char[] PASSWORD = "changeit".toCharArray();

    private final ServerSocket listener;
    private final SSLContext server, client;
    private final int target;

    private TlsTunnel(int target) throws Exception {
        this.target = target;
        File dir = java.nio.file.Files.createTempDirectory("tls").toFile();
        File store = new File(dir, "api.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool",
                "-genkeypair", "-alias", HOST, "-keyalg", "EC", "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST,
                "-validity", "30", "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD)).redirectErrorStream(true).start();
        copy(keytool.getInputStream(), new ByteArrayOutputStream());
        if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, PASSWORD);
        }
        store.delete();
        dir.delete();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD);
        server = SSLContext.getInstance("TLS");
        server.init(kmf.getKeyManagers(), null, null);
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        trusted.setCertificateEntry(HOST, keys.getCertificate(HOST));
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trusted);
        client = SSLContext.getInstance("TLS");
        client.init(null, tmf.getTrustManagers(), null);
        listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "tls-tunnel");
        accept.setDaemon(true);
        accept.start();
    }

    /** A tunnel in front of the server listening on targetPort. */
    public static TlsTunnel start(int targetPort) throws Exception { return new TlsTunnel(targetPort); }

    public int port() { return listener.getLocalPort(); }

    /** The host's part: this JVM's HTTPS proxy (https.proxyHost/https.proxyPort) and the certificate it trusts. */
    public TlsTunnel useAsHttpsProxy() {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port()));
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
        return this;
    }

    private void acceptLoop() {
        while (!listener.isClosed()) {
            try {
                Socket s = listener.accept();
                daemon(() -> tunnel(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void tunnel(Socket raw) {
        try (Socket in = raw) {
            String head = readHead(in.getInputStream());
            if (!head.startsWith("CONNECT ")) {
                in.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            in.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            in.getOutputStream().flush();
            try (SSLSocket tls = (SSLSocket) server.getSocketFactory().createSocket(in, HOST, in.getPort(), true);
                 Socket plain = new Socket(InetAddress.getLoopbackAddress(), target)) {
                tls.setUseClientMode(false);
                daemon(() -> pipe(plain, tls));
                pipe(tls, plain);
            }
        } catch (IOException e) {
            // the phone or the server closed the connection
        }
    }

    /** Copies from one socket to the other until the end, then closes both. */
    private static void pipe(Socket from, Socket to) {
        try {
            copy(from.getInputStream(), to.getOutputStream());
        } catch (IOException e) {
            // closed
        } finally {
            try {
                from.close();
                to.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    /** The request line and headers, up to the blank line (nothing after it is read). */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b, matched = 0;
        while (matched < 4 && (b = in.read()) >= 0) {
            head.write(b);
            matched = (b == (matched % 2 == 0 ? '\r' : '\n')) ? matched + 1 : (b == '\r' ? 1 : 0);
        }
        return new String(head.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
            out.flush();
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "tls-tunnel-conn");
        t.setDaemon(true);
        t.start();
    }
}

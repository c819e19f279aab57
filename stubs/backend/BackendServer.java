/*
 * Stand-in for the app's back end: a plain HTTP server on 127.0.0.1 that answers every request from
 * files in a data folder, and points the JVM's HTTP proxy at itself so any host name reaches it.
 * Key: ?act=A&op=B -> <path without a last "index.php">/A/B; ?s=/X/Y -> <path>/X/Y; else the path.
 * Answer: the first existing file of key, key.json, key.txt, key.html (200), or 404 with an empty body.
 * https: the JVM's https proxy is a tunnel here too; each host tunnelled to gets its own certificate
 * (made by the JDK's keytool) and an HTTPS server; the JVM's HttpsURLConnection trusts just those.
 */
package backend;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public final class BackendServer implements HttpHandler {

	public static final class Request {
		public final String method, url, body;

		Request(String method, String url, String body) {
			this.method = method;
			this.url = url;
			this.body = body;
		}
	}

	private final HttpServer server;
	private final File dataDir;
	private final List<Request> requests = new ArrayList<Request>();
	private final ServerSocket tunnel = new ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress());
	private final Map<String, HttpsServer> httpsServers = new ConcurrentHashMap<String, HttpsServer>();
	private final List<Certificate> issued = new java.util.concurrent.CopyOnWriteArrayList<Certificate>();
	private final File keyDir = Files.createTempDirectory("backend-keys").toFile();
	private SSLSocketFactory previousFactory;

	private BackendServer(File dataDir) throws IOException {
		this.dataDir = dataDir;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
	}

	public static BackendServer start(File dataDir) {
		try {
			BackendServer b = new BackendServer(dataDir);
			b.server.start();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(b.port()));
			System.setProperty("http.nonProxyHosts", "");
			System.setProperty("https.proxyHost", "127.0.0.1");
			System.setProperty("https.proxyPort", String.valueOf(b.tunnel.getLocalPort()));
			b.previousFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
			SSLContext client = SSLContext.getInstance("TLS");
			client.init(null, new TrustManager[] { b.new IssuedTrust() }, null);
			HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
			Thread accept = new Thread(new Runnable() {
				public void run() {
					b.acceptTunnels();
				}
			}, "backend-tunnel");
			accept.setDaemon(true);
			accept.start();
			return b;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		for (HttpsServer h : httpsServers.values()) h.stop(0);
		try {
			tunnel.close();
		} catch (IOException ignored) {
		}
		HttpsURLConnection.setDefaultSSLSocketFactory(previousFactory);
		for (String k : new String[] { "http.proxyHost", "http.proxyPort", "http.nonProxyHosts", "https.proxyHost", "https.proxyPort" }) {
			System.clearProperty(k);
		}
	}

	public List<Request> requests() {
		synchronized (requests) {
			return new ArrayList<Request>(requests);
		}
	}

	public void handle(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String scheme = ex instanceof com.sun.net.httpserver.HttpsExchange ? "https://" : "http://";
			String url = uri.isAbsolute() ? uri.toString() : scheme + ex.getRequestHeaders().getFirst("Host") + uri;
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			synchronized (requests) {
				requests.add(new Request(ex.getRequestMethod(), url, body));
			}
			File file = find(key(uri));
			if (file == null) {
				ex.sendResponseHeaders(404, -1);
				return;
			}
			byte[] data = Files.readAllBytes(file.toPath());
			ex.getResponseHeaders().set("Content-Type", contentType(file.getName()));
			ex.sendResponseHeaders(200, data.length == 0 ? -1 : data.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(data);
			}
		} finally {
			ex.close();
		}
	}

	/** The data-folder key of a request (see the header comment), or null if it has "..". */
	static String key(URI uri) throws UnsupportedEncodingException {
		Map<String, String> query = new HashMap<String, String>();
		if (uri.getRawQuery() != null) {
			for (String pair : uri.getRawQuery().split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		String path = uri.getPath() == null ? "" : uri.getPath().replaceFirst("^/+", "");
		String key;
		if (query.containsKey("act") && query.containsKey("op")) {
			String dir = path.equals("index.php") ? "" : path.endsWith("/index.php") ? path.substring(0, path.length() - 10) : path;
			key = (dir.isEmpty() ? "" : dir + "/") + query.get("act") + "/" + query.get("op");
		} else if (query.containsKey("s")) {
			String s = query.get("s");
			key = path + (s.startsWith("/") ? s : "/" + s);
		} else {
			key = path;
		}
		return key.contains("..") ? null : key;
	}

	private File find(String key) {
		if (key == null || key.isEmpty()) return null;
		for (String ext : new String[] { "", ".json", ".txt", ".html" }) {
			File f = new File(dataDir, key + ext);
			if (f.isFile()) return f;
		}
		return null;
	}

	private static String contentType(String name) {
		String n = name.toLowerCase();
		if (n.endsWith(".json")) return "application/json; charset=utf-8";
		if (n.endsWith(".png")) return "image/png";
		if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
		if (n.endsWith(".gif")) return "image/gif";
		if (n.endsWith(".html")) return "text/html; charset=utf-8";
		return "text/plain; charset=utf-8";
	}

	/** Each CONNECT host:port is answered "established", then its bytes are piped to that host's HTTPS server. */
	private void acceptTunnels() {
		while (!tunnel.isClosed()) {
			try {
				final Socket client = tunnel.accept();
				new Thread(new Runnable() {
					public void run() {
						serveTunnel(client);
					}
				}, "backend-tunnel-conn").start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serveTunnel(Socket client) {
		try (Socket c = client) {
			InputStream in = c.getInputStream();
			StringBuilder head = new StringBuilder();
			while (!head.toString().endsWith("\r\n\r\n")) {
				int b = in.read();
				if (b < 0) return;
				head.append((char) b);
			}
			String target = head.toString().split(" ")[1];
			String host = target.substring(0, target.lastIndexOf(':'));
			int port = httpsServerFor(host).getAddress().getPort();
			c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			try (final Socket s = new Socket("127.0.0.1", port)) {
				Thread up = new Thread(new Runnable() {
					public void run() {
						pipe(c, s);
					}
				});
				up.start();
				pipe(s, c);
				up.join();
			}
		} catch (Exception ignored) {
		}
	}

	private static void pipe(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
			to.shutdownOutput();
		} catch (IOException ignored) {
		}
	}

	private synchronized HttpsServer httpsServerFor(String host) throws Exception {
		HttpsServer https = httpsServers.get(host);
		if (https != null) return https;
		File store = new File(keyDir, host + ".p12");
		String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
		Process p = new ProcessBuilder(keytool, "-genkeypair", "-keystore", store.getPath(), "-storetype", "PKCS12",
				"-storepass", "backend", "-alias", "host", "-keyalg", "EC", "-groupname", "secp256r1", "-dname",
				"CN=" + host, "-ext", "SAN=dns:" + host, "-validity", "3650").redirectErrorStream(true).start();
		p.getInputStream().transferTo(OutputStream.nullOutputStream());
		if (p.waitFor() != 0) throw new IOException("keytool failed for " + host);
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(store)) {
			ks.load(in, "backend".toCharArray());
		}
		issued.add(ks.getCertificate("host"));
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "backend".toCharArray());
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ctx));
		https.createContext("/", this);
		https.start();
		httpsServers.put(host, https);
		return https;
	}

	/** Trusts exactly the certificates that this stand-in issued. */
	private final class IssuedTrust implements X509TrustManager {
		public void checkClientTrusted(X509Certificate[] chain, String authType) {
		}

		public void checkServerTrusted(X509Certificate[] chain, String authType) throws java.security.cert.CertificateException {
			if (chain.length == 0 || !issued.contains(chain[0])) {
				throw new java.security.cert.CertificateException("not issued by the back-end stand-in: " + Arrays.toString(chain));
			}
		}

		public X509Certificate[] getAcceptedIssuers() {
			return new X509Certificate[0];
		}
	}
}

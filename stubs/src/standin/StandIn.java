// Stand-in for Amazon's sites (www, sellercentral and catalog.amazon.com), for running the tools here.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The server: HTTPS on 127.0.0.1:443 and HTTP on :80, answering by Host header and path prefix.
 * State is the tables of the data file (stubs/amazon.data, property standin.data); pages read and
 * change them, and every change is printed as one line by {@link #print}. Requests are served one at
 * a time, so pages need no locking. -Dstandin.trace=true prints every request.
 *
 * To add a page file: write a class with {@code static void register(StandIn s)} calling
 * {@link #route} for each of its pages, and add {@code YourPages::register} to PAGES below. Add
 * the data it needs as a new [section] of the data file and read it with {@link #rows}.
 */
public class StandIn {

	static final List<Consumer<StandIn>> PAGES = List.of(SignIn::register, Inventory::register, Lister::register, Returns::register,
			Buyer::register, Orders::register, Scraper::register, Listing::register);

	/** A page: answers one request. */
	public interface Page {
		void serve(Req r) throws IOException;
	}

	private record Route(String host, String prefix, boolean signedIn, Page page) {}

	private final List<Route> routes = new ArrayList<>();
	private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
	private final Set<String> sessions = new HashSet<>();
	private final List<String> printed = Collections.synchronizedList(new ArrayList<>());
	private final List<HttpServer> servers = new ArrayList<>();

	public static void main(String[] args) throws Exception {
		start();
	}

	/** Loads the data file, opens both ports and returns the running stand-in. */
	public static StandIn start() throws Exception {
		StandIn s = new StandIn();
		String dir = System.getProperty("standin.dir", "stubs");
		s.load(Path.of(System.getProperty("standin.data", dir + "/amazon.data")));
		PAGES.forEach(p -> p.accept(s));
		char[] pass = "changeit".toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(dir + "/run/server.p12")) {
			ks.load(in, pass);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pass);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		s.servers.add(https);
		s.servers.add(HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50));
		var executor = Executors.newCachedThreadPool(r -> { // a TLS connection that sends nothing holds its thread
			Thread t = new Thread(r, "stand-in");
			t.setDaemon(true);
			return t;
		});
		for (HttpServer server : s.servers) {
			server.createContext("/", s::dispatch);
			server.setExecutor(executor);
			server.start();
		}
		System.out.println("STANDIN up on 127.0.0.1:443 and :80");
		return s;
	}

	public void stop() {
		servers.forEach(server -> server.stop(0));
	}

	/** Serves paths starting with prefix on host ("*" for every host); signedIn pages (and unknown ones
	 *  off www) ask for sign-in first. */
	public void route(String host, String prefix, boolean signedIn, Page page) {
		routes.add(new Route(host, prefix, signedIn, page));
	}

	/** Prints one state change as one line on stdout, and keeps it for tests. */
	public void print(String line) {
		printed.add(line);
		System.out.println(line);
	}

	/** Every line printed so far. */
	public List<String> printed() {
		return new ArrayList<>(printed);
	}

	/** The rows of a data-file section (empty if the file has none); each row maps column to cell. */
	public List<Map<String, String>> rows(String section) {
		return tables.computeIfAbsent(section, k -> new ArrayList<>());
	}

	/** The first row of section whose column holds value, or null. */
	public Map<String, String> row(String section, String column, String value) {
		return rows(section).stream().filter(r -> value.equals(r.get(column))).findFirst().orElse(null);
	}

	/** Data file: "[name]" starts a section, its next line names the columns, each further line is a
	 *  row; cells are separated by "|" and trimmed; blank lines and lines starting with # are skipped. */
	void load(Path file) throws IOException {
		List<Map<String, String>> table = null;
		String[] columns = null;
		for (String line : Files.readAllLines(file)) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			if (line.startsWith("[")) {
				table = rows(line.substring(1, line.indexOf(']')));
				columns = null;
			} else if (columns == null) {
				columns = line.split("\\|");
			} else {
				String[] cells = line.split("\\|", -1);
				Map<String, String> row = new LinkedHashMap<>();
				for (int i = 0; i < columns.length; i++) {
					row.put(columns[i].trim(), i < cells.length ? cells[i].trim() : "");
				}
				table.add(row);
			}
		}
	}

	private synchronized void dispatch(HttpExchange ex) throws IOException {
		try (ex) {
			Req r = new Req(this, ex);
			if (Boolean.getBoolean("standin.trace")) {
				System.out.println("TRACE " + r.method + " " + r.url() + (r.signedIn() ? " (signed in)" : ""));
			}
			Route best = null;
			for (Route route : routes) {
				if ((route.host.equals("*") || route.host.equals(r.host)) && r.path.startsWith(route.prefix)
						&& (best == null || route.prefix.length() > best.prefix.length())) {
					best = route;
				}
			}
			if ((best == null ? !r.host.equals("www.amazon.com") : best.signedIn) && !r.signedIn()) {
				r.redirect("/ap/signin?openid.return_to=" + URLEncoder.encode(r.url(), StandardCharsets.UTF_8));
			} else if (best == null) {
				r.html(404, "Page Not Found", "<h1>Looking for something?</h1>");
			} else {
				best.page.serve(r);
			}
		} catch (RuntimeException | IOException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/** Escapes text for HTML content and attribute values. */
	public static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** One request: host, path, query and form parameters, session, and the ways to answer. */
	public static class Req {
		public final StandIn s;
		public final HttpExchange ex;
		public final String host, path, method;
		public final Map<String, String> params = new LinkedHashMap<>();

		Req(StandIn s, HttpExchange ex) throws IOException {
			this.s = s;
			this.ex = ex;
			String h = ex.getRequestHeaders().getFirst("Host");
			host = h == null ? "" : h.replaceFirst(":\\d+$", "");
			path = ex.getRequestURI().getPath();
			method = ex.getRequestMethod();
			parse(ex.getRequestURI().getRawQuery());
			parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		}

		private void parse(String encoded) {
			if (encoded == null || encoded.isEmpty()) {
				return;
			}
			for (String pair : encoded.split("&")) {
				int eq = pair.indexOf('=');
				String k = eq < 0 ? pair : pair.substring(0, eq);
				params.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}

		/** A query or form parameter, "" when absent. */
		public String param(String name) {
			return params.getOrDefault(name, "");
		}

		/** The full URL asked for, as the browser sent it. */
		public String url() {
			return (ex instanceof com.sun.net.httpserver.HttpsExchange ? "https://" : "http://") + host
					+ ex.getRequestURI().getRawPath()
					+ (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery());
		}

		public boolean signedIn() {
			String cookies = String.join(";", ex.getRequestHeaders().getOrDefault("Cookie", List.of()));
			for (String c : cookies.split(";")) {
				if (c.trim().startsWith("session-id=") && s.sessions.contains(c.trim().substring(11))) {
					return true;
				}
			}
			return false;
		}

		/** Starts a session: its cookie holds for every amazon.com host. */
		public void newSession() {
			String id = UUID.randomUUID().toString();
			s.sessions.add(id);
			ex.getResponseHeaders().add("Set-Cookie", "session-id=" + id + "; Domain=amazon.com; Path=/");
		}

		/** Answers a whole HTML page. */
		public void html(int status, String title, String body) throws IOException {
			byte[] b = ("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>\n"
					+ body + "\n</body></html>\n").getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			ex.sendResponseHeaders(status, b.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(b);
			}
		}

		public void html(String title, String body) throws IOException {
			html(200, title, body);
		}

		/** Answers 302 to url (absolute, or a path on this host). */
		public void redirect(String url) throws IOException {
			ex.getResponseHeaders().set("Location", url);
			ex.sendResponseHeaders(302, -1);
		}
	}
}

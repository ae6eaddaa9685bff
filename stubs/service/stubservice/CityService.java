/*
 * Stand-in for the municipality's web service, which can't be had here (stubs/): the SOAP methods
 * of MobileWebService.asmx, the token report (itoken.aspx) and the photos under /iphone/. It listens
 * on port 80, and on 443 over TLS, of the address that the app's hosts resolve to through
 * stubs/hosts (SOAP calls, which carry the device's id, over TLS alone), and answers from its data
 * file, stubs/service/data.txt (format in README.md).
 */
package stubservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class CityService {
	private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final Path DIR = Paths.get("stubs", "service");
	private static CityService running;

	/** The data file's rows by method name, in file order. */
	private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
	/** Methods that answer from what they are sent or keep, rather than from the data file alone. */
	private final Map<String, Function<Map<String, String>, List<Map<String, String>>>> methods = new HashMap<>();
	private final List<Map<String, String>> received = Collections.synchronizedList(new ArrayList<>());
	private final List<String> tokens = Collections.synchronizedList(new ArrayList<>());
	/** Methods that a test has set to fail ("fault") or to answer with an empty result ("empty"). */
	private final Map<String, String> answers = Collections.synchronizedMap(new HashMap<>());
	/** Photos that the service was sent, served under /iphone/ beside those in stubs/service/photos. */
	private final Map<String, byte[]> photos = Collections.synchronizedMap(new HashMap<>());

	/** Starts the service once for this JVM and returns it. */
	public static synchronized CityService start() throws Exception {
		if (running == null) {
			running = new CityService();
		}
		return running;
	}

	private CityService() throws Exception {
		for (String line : Files.readAllLines(DIR.resolve("data.txt"), StandardCharsets.UTF_8)) {
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] cells = line.split("\t");
			Map<String, String> row = new LinkedHashMap<>();
			for (int i = 1; i < cells.length; i++) {
				int eq = cells[i].indexOf('=');
				row.put(cells[i].substring(0, eq), cells[i].substring(eq + 1));
			}
			tables.computeIfAbsent(cells[0], k -> new ArrayList<>()).add(row);
		}
		// Mayor section
		methods.put("BaskanOlsamGonder", this::baskanOlsamGonder);

		// Municipality section
		methods.put("SivasBorcBul", this::sivasBorcBul);

		// Complaints section
		methods.put("interaktif", this::interaktif);
		methods.put("interaktifFotograf", this::interaktifFotograf);
		methods.put("Results", this::results);

		// Polls section
		methods.put("AnketKatilim", this::anketKatilim);
		methods.put("AnketCevapla", this::anketCevapla);
		methods.put("AnketSonuc", this::anketSonuc);

		InetAddress address = InetAddress.getByName("www.service.example");
		HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 0);
		HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls()));
		for (HttpServer server : new HttpServer[] { http, https }) {
			server.createContext("/", this::handle);
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "city-service");
				t.setDaemon(true);
				return t;
			}));
			server.start();
		}
	}

	private static SSLContext tls() throws Exception {
		char[] password = "changeit".toCharArray();
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream("stubs/tls/service.p12")) {
			store.load(in, password);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), null, null);
		return context;
	}

	/** The SOAP calls received so far, each as its properties plus "method". */
	public List<Map<String, String>> received() {
		synchronized (received) {
			return new ArrayList<>(received);
		}
	}

	/** The calls received so far of one method. */
	public List<Map<String, String>> received(String method) {
		List<Map<String, String>> calls = new ArrayList<>();
		for (Map<String, String> call : received()) {
			if (method.equals(call.get("method"))) {
				calls.add(call);
			}
		}
		return calls;
	}

	/**
	 * Sets how a method answers, for tests of what a screen does when the service fails: "fault", a
	 * SOAP fault with HTTP 500; "empty", a result with no data set; null, as usual again.
	 */
	public void answer(String method, String how) {
		if (how == null) {
			answers.remove(method);
		} else {
			answers.put(method, how);
		}
	}

	/** While set, a token report waits for it (10 s at most) before it is kept and answered. */
	private volatile CountDownLatch tokenGate;

	/** Makes token reports wait for the gate, or no longer (null); for tests of who waits on them. */
	public void holdTokens(CountDownLatch gate) {
		tokenGate = gate;
	}

	/** The tokenId values reported to itoken.aspx so far. */
	public List<String> tokens() {
		synchronized (tokens) {
			return new ArrayList<>(tokens);
		}
	}

	/**
	 * The rows of a data-file table that fit the request: a field written "@name=value" is not
	 * sent, and keeps its row only for a request whose property name has that value.
	 */
	List<Map<String, String>> rows(String table, Map<String, String> request) {
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> row : tables.getOrDefault(table, Collections.emptyList())) {
			Map<String, String> sent = new LinkedHashMap<>();
			boolean fits = true;
			for (Map.Entry<String, String> field : row.entrySet()) {
				if (field.getKey().startsWith("@")) {
					fits &= field.getValue().equals(request.get(field.getKey().substring(1)));
				} else {
					sent.put(field.getKey(), field.getValue());
				}
			}
			if (fits) {
				rows.add(sent);
			}
		}
		return rows;
	}

	// Mayor section
	/** The "if I were mayor" suggestions sent so far. */
	private final List<Map<String, String>> suggestions = Collections.synchronizedList(new ArrayList<>());

	/** Keeps the suggestion and answers with its record number in MESAJDURUM. */
	private List<Map<String, String>> baskanOlsamGonder(Map<String, String> request) {
		suggestions.add(request);
		Map<String, String> row = new LinkedHashMap<>();
		row.put("MESAJDURUM", "Öneriniz alınmıştır, kayıt no: " + suggestions.size() + ". Teşekkür ederiz.");
		return Collections.singletonList(row);
	}

	// Municipality section

	/**
	 * The debts of a subscriber number (the data rows kept by @sicilno, so none for an unknown or
	 * empty number), each with TOPLAMBORC computed from the debt and its late charges.
	 */
	private List<Map<String, String>> sivasBorcBul(Map<String, String> request) {
		List<Map<String, String>> debts = new ArrayList<>();
		for (Map<String, String> row : rows("SivasBorcBul", request)) {
			Map<String, String> debt = new LinkedHashMap<>();
			debt.put("ACIKLAMA", row.remove("ACIKLAMA"));
			debt.put("TOPLAMBORC", new java.math.BigDecimal(row.get("BORCTUTAR"))
					.add(new java.math.BigDecimal(row.get("GECIKMEFAIZ")))
					.add(new java.math.BigDecimal(row.get("GECIKMEZAM"))).toPlainString());
			debt.putAll(row);
			debts.add(debt);
		}
		return debts;
	}

	// Complaints section

	/** The complaints sent to the service, by device (Mac), oldest first. */
	private final Map<String, List<Map<String, String>>> complaints = new HashMap<>();

	/** Keeps the complaint for the device, unanswered. */
	private synchronized List<Map<String, String>> interaktif(Map<String, String> request) {
		Map<String, String> complaint = new LinkedHashMap<>();
		complaint.put("SIKAYET", request.getOrDefault("mesaj", ""));
		complaint.put("SIKAYETCEVAP", "");
		complaint.put("FOTOGRAF", "");
		complaint.put("DURUM", "0");
		complaints.computeIfAbsent(request.getOrDefault("Mac", ""), k -> new ArrayList<>()).add(complaint);
		return Collections.emptyList();
	}

	/** Keeps the Base64 photo under /iphone/ and attaches it to the device's latest complaint. */
	private synchronized List<Map<String, String>> interaktifFotograf(Map<String, String> request) {
		String name = request.getOrDefault("filename", "sikayet") + "-" + (photos.size() + 1) + ".jpg";
		photos.put(name, java.util.Base64.getMimeDecoder().decode(request.getOrDefault("foto", "")));
		List<Map<String, String>> sent = complaints.getOrDefault(request.getOrDefault("Mac", ""), Collections.emptyList());
		if (!sent.isEmpty()) {
			sent.get(sent.size() - 1).put("FOTOGRAF", name);
		}
		return Collections.emptyList();
	}

	/** The device's answered complaints from the data file, then those it sent here. */
	private synchronized List<Map<String, String>> results(Map<String, String> request) {
		List<Map<String, String>> rows = rows("Results", request);
		for (Map<String, String> complaint : complaints.getOrDefault(request.getOrDefault("Mac", ""), Collections.emptyList())) {
			rows.add(new LinkedHashMap<>(complaint));
		}
		return rows;
	}

	// Polls section
	/** The votes kept: poll (AnketID) to device (Mac) to the choice (secenekID) it voted for. */
	private final Map<String, Map<String, String>> votes = new HashMap<>();

	/** The poll of the data file's AnketListe rows with the request's AnketID, or null. */
	private Map<String, String> anket(Map<String, String> request) {
		for (Map<String, String> row : rows("AnketListe", request)) {
			if (row.get("AnketID").equals(request.get("AnketID"))) {
				return row;
			}
		}
		return null;
	}

	/** durum 1 when this device (Mac) has voted in the poll, else 0. */
	private List<Map<String, String>> anketKatilim(Map<String, String> request) {
		synchronized (votes) {
			boolean voted = votes.getOrDefault(request.get("AnketID"), Collections.emptyMap()).containsKey(request.get("Mac"));
			return Collections.singletonList(Collections.singletonMap("durum", voted ? "1" : "0"));
		}
	}

	/**
	 * Keeps the vote, one per device and poll, when secenekID is a choice of that poll; durum 1 when
	 * it was kept.
	 */
	private List<Map<String, String>> anketCevapla(Map<String, String> request) {
		Map<String, String> poll = anket(request);
		String choice = request.get("secenekID");
		boolean kept = false;
		for (int n = 1; poll != null && n <= 5; n++) {
			if (!"0".equals(choice) && poll.get("secenek" + n + "ID").equals(choice)) {
				synchronized (votes) {
					kept = votes.computeIfAbsent(request.get("AnketID"), k -> new HashMap<>()).putIfAbsent(request.get("Mac"), choice) == null;
				}
			}
		}
		return Collections.singletonList(Collections.singletonMap("durum", kept ? "1" : "0"));
	}

	/** The poll's text and choices, each with sonucN: the votes kept for it. */
	private List<Map<String, String>> anketSonuc(Map<String, String> request) {
		Map<String, String> poll = anket(request);
		if (poll == null) {
			return Collections.emptyList();
		}
		Map<String, String> row = new LinkedHashMap<>();
		row.put("icerik", poll.get("icerik"));
		synchronized (votes) {
			Map<String, String> kept = votes.getOrDefault(request.get("AnketID"), Collections.emptyMap());
			for (int n = 1; n <= 5; n++) {
				String id = poll.get("secenek" + n + "ID");
				row.put("secenek" + n, poll.get("secenek" + n));
				row.put("secenek" + n + "ID", id);
				row.put("sonuc" + n, String.valueOf(Collections.frequency(kept.values(), id)));
			}
		}
		return Collections.singletonList(row);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (!(exchange instanceof HttpsExchange) && "POST".equals(exchange.getRequestMethod())) {
				// SOAP calls carry the device's id: they are answered over TLS alone.
				reply(exchange, 403, "text/plain", "https only".getBytes(StandardCharsets.UTF_8));
			} else if ("POST".equals(exchange.getRequestMethod())) {
				soap(exchange);
			} else if (path.startsWith("/iphone/")) {
				String name = path.substring("/iphone/".length());
				byte[] photo = photos.get(name);
				Path file = DIR.resolve("photos").resolve(name).normalize();
				if (photo == null && file.startsWith(DIR.resolve("photos")) && Files.isRegularFile(file)) {
					photo = Files.readAllBytes(file);
				}
				reply(exchange, photo == null ? 404 : 200, "image/png", photo == null ? new byte[0] : photo);
			} else if (path.endsWith("/itoken.aspx")) {
				CountDownLatch gate = tokenGate;
				if (gate != null) {
					gate.await(10, TimeUnit.SECONDS);
				}
				tokens.add(query(exchange).getOrDefault("tokenId", ""));
				reply(exchange, 200, "text/plain", "OK".getBytes(StandardCharsets.UTF_8));
			} else {
				String page = "<html><body><h1>" + escape(exchange.getRequestURI().toString()) + "</h1></body></html>";
				reply(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> values = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return values;
	}

	private void soap(HttpExchange exchange) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		byte[] body = exchange.getRequestBody().readAllBytes();
		Element envelope = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
		Element call = firstChild((Element) envelope.getElementsByTagNameNS(SOAP_NS, "Body").item(0));
		String method = call.getLocalName();
		Map<String, String> request = new LinkedHashMap<>();
		for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				request.put(n.getLocalName(), n.getTextContent());
			}
		}
		Map<String, String> logged = new LinkedHashMap<>(request);
		logged.put("method", method);
		received.add(logged);

		Function<Map<String, String>, List<Map<String, String>>> answer = methods.get(method);
		String how = answers.get(method);
		if (answer == null && !tables.containsKey(method) || "fault".equals(how)) {
			String fault = "<soap:Fault><faultcode>soap:" + (how == null ? "Client" : "Server") + "</faultcode><faultstring>"
					+ (how == null ? "Unknown method " + escape(method) : "Server error") + "</faultstring></soap:Fault>";
			reply(exchange, 500, "text/xml; charset=utf-8", envelope(fault).getBytes(StandardCharsets.UTF_8));
			return;
		}
		StringBuilder xml = new StringBuilder();
		xml.append('<').append(method).append("Response xmlns=\"").append(escape(call.getNamespaceURI() == null ? "" : call.getNamespaceURI()))
				.append("\"><").append(method).append("Result>");
		if (!"empty".equals(how)) {
			List<Map<String, String>> rows = answer != null ? answer.apply(request) : rows(method, request);
			xml.append("<NewDataSet>");
			for (Map<String, String> row : rows) {
				xml.append("<Table>");
				for (Map.Entry<String, String> field : row.entrySet()) {
					xml.append('<').append(field.getKey()).append('>').append(escape(field.getValue()))
							.append("</").append(field.getKey()).append('>');
				}
				xml.append("</Table>");
			}
			xml.append("</NewDataSet>");
		}
		xml.append("</").append(method).append("Result></").append(method).append("Response>");
		reply(exchange, 200, "text/xml; charset=utf-8", envelope(xml.toString()).getBytes(StandardCharsets.UTF_8));
	}

	private static Element firstChild(Element parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		throw new IllegalArgumentException("empty " + parent.getLocalName());
	}

	private static String envelope(String body) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP_NS + "\"><soap:Body>"
				+ body + "</soap:Body></soap:Envelope>";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}

/*
 * Stand-in for the servers the app talks to; none of the real ones is ever contacted:
 *   203.0.113.10:8080 /tradRS/rs/...   trade-information service (form field reqStr = JSON)
 *   203.0.113.10:8081 /trad/page/...   pages shown in WebViews, and the update APK
 *   203.0.113.10:8082 and 203.0.113.14:8082 /e/info/...   account, wallet and authority service
 *   the trading platforms at their base URLs from data.json (.../AppWebServe/*.ashx, .../WebServe/PhoneCertAuthority.asmx)
 *   the analytics agent's SOAP service (any host and port, path /MyEltaVioService)
 * The app reaches it through the standard proxy properties http.proxyHost / http.proxyPort: requests come in proxy form,
 * so getRequestURI() is the absolute URL and dispatch is by original host, port and path. State lives in memory, seeded
 * from data.json (no user has a balance or an authority there).
 * Run: java -cp <gson.jar>:<classes> server.TradeServer [port, default 8899] [data file, default stubs/server/data.json]
 *
 * Some of the endpoints and their replies. 8082 ones take form fields and answer
 * {"responseStatus","responseMsg","responseMessage" (same text),"responseData"}; 8080 ones take reqStr = JSON.
 *   POST /e/info/login            loginname, password -> "0" + responseData {userid, loginname, username, telphone, email,
 *                                 companyid, registdate, lastdate, userpassword, loginNumber, isNewRecord};
 *                                 "-1" wrong password, "-2" no such account
 *   authority fetch at login:     POST /e/info/getPlatAndServeAuthority loginname [, mainproductid] (the raw authority
 *                                 object; serveauthority = "id:yyyy-MM-dd HH:mm:ss,..."); unknown account -> envelope "-1"
 *   POST /e/info/checkVersion     versionCode (installed, optional) -> responseData {versionCode, updateUrl, updateInfo,
 *                                 forceUpdate (boolean)}; "0" = newer version exists, "1" = installed one is current.
 *                                 GET updateUrl -> the APK bytes with Content-Length (gzip-compressed, as a web server
 *                                 compresses, when the request accepts gzip)
 *   POST /e/info/updatenickname   loginname, nickname -> "0" | "-1"
 *   POST /e/info/updateemail      loginname, email -> "0" | "-1"
 *   POST /e/info/updatecompany    loginname, type ("1" name, "2" phone, "3" address), value -> "0" (+ companyid) | "-1"
 *   forgotten password:           POST /e/info/sendcms mobile, then POST /e/info/checkcode mobile, code -> "0" | "-1",
 *                                 then POST /e/info/forgetpass mobile, newpassword [, code] -> "0" | "-1"
 *                                 (needs a code checked in the last 10 minutes, or the code itself)
 *   POST /e/info/couponCount      loginname -> "0" + responseData = number of coupons still to claim
 *   POST /e/info/receiveCoupon    loginname -> "0" + responseData = number claimed | "-1" (claimed before / no account)
 *   POST /tradRS/rs/tradAnnoRS/getAnnoList       reqStr {annoType "01"|"02"|"03" ("" = all), keyword (name or
 *                                 transaction code), reqType "1" = older than reqTime | "2" = newer than reqTime | other =
 *                                 page pageNo (1-based), reqTime (yyyy-MM-dd HH:mm:ss, "" = now), pageNo, pageSize (10)}
 *                                 -> {"resCode":"0","listMap":[Anno...]} newest first
 *   POST /tradRS/rs/subscribeRS/getSubscribeData reqStr {userId, reqType, reqTime, pageNo, pageSize} -> as above, items
 *                                 matching the user's subscriptions; resCode "-1" (no subscription service) or "-2"
 *                                 (no subscriptions), without listMap
 *   POST /tradRS/rs/feedBackRS/addFeedBack       reqStr {userId, content, contact, macAddress} -> {"resCode":"0"|"-1","resMsg"}
 *   Further replies: collection/getData collect -> {"resCode":"0","resMsg",
 *   "collectionid"}, cancel -> {"resCode":"0","resMsg"}, error -> {"resCode":"-1","resMsg"}; collectionList/getData,
 *   getSignData, getMessageList -> {"resCode":"0","listMap":[Anno...]} (getSignData: "-1" without listMap when the
 *   sign-up service is not held).
 *   Pages: GET /trad/page/saveSubscribe?userId=&keyword=&annoType= and /trad/page/deleteSubscribe?userId=&id= (the forms
 *   of subscribeList / userSubscribeList), static /trad/page/{aboutUs,userProtocal,userSecret,helpCenter,permission}.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.ToLongFunction;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TradeServer {
	/** Serve-authority ids: sign-up (标王报名), deposit query (保证金), subscription (订阅). */
	public static final String SIGN = "3f1453a5b94c426db5a6794fd7bc2c09", DEPOSIT = "dc61c382c648426eacff7a0852c0d268",
			SUBSCRIBE = "701d848f459c4a4397eaf73b0e9102dc";
	static final String F = "yyyy-MM-dd HH:mm:ss", PAGES = "http://203.0.113.10:8081/trad/page/";
	static final long DAY = 86400000L, CODE_TTL = 600000L;
	static final String[] ANNO = {"tradannoid", "tradannoname", "tradannotype", "datasourcename", "tranannopubtime", "annotype",
			"annotypename", "datasourcetime"};
	static final String[] DETAIL = {"tradannoid", "tradannoname", "transactioncode", "tranplatformcode", "datasourcename",
			"annotypecode", "annotypename", "tranannopubtime", "annostarttime", "annoendtime", "tradannotype", "annotype"};
	static final String[] DEPOSIT_FIELDS = {"bankName", "tenderProject", "isData", "tradeCode", "packageCode", "bidPackageCode",
			"corporation", "marginState", "receiveDate", "refundDate", "operatingDate"};

	public static class User {
		public String userid, loginname, password, username = "", email = "", telphone, companyid = "", registdate,
				lastdate = "", balanceDate, clientid = "", alias = "", pushStatus = "1";
		public int loginNumber;
		public double balance, spent;
		public byte[] avatar;
		public boolean couponsClaimed;
		/** serve-authority id -> end (epoch ms) */
		public final Map<String, Long> serve = new LinkedHashMap<>();
		/** newest first */
		public final List<JsonObject> recharges = new ArrayList<>(), spendings = new ArrayList<>(),
				notices = new ArrayList<>(), messages = new ArrayList<>(), coupons = new ArrayList<>(),
				subscriptions = new ArrayList<>();
	}

	public static class Company {
		public String id, name, telephone, address;
		/** platform authorities {bindingukey, platformid, ukeystarttime, ukeyendtime (epoch ms)} */
		public final List<JsonObject> certs = new ArrayList<>();
	}

	final HttpServer http;
	final String dataPath;
	final Random rnd = new SecureRandom();
	int seq;
	public JsonObject data;
	public List<JsonObject> annos, soapCalls, feedbacks, registrations;
	public Map<String, User> users;
	public Map<String, Company> companies;
	/** mobile -> last SMS code (removed once used) */
	public Map<String, String> smsCodes;
	Map<String, Long> smsTimes, verified;
	/** Alipay orders by out_trade_no, main orders by id, cert binds by cert number */
	public Map<String, JsonObject> orders, mainOrders, certBinds;
	/** owner (userId, or "mac:" + macAddress) -> announcement id -> collection id */
	public Map<String, Map<String, String>> collections;
	public Map<String, String> devices;

	public static TradeServer start(int port) {
		return start(port, "stubs/server/data.json");
	}

	public static TradeServer start(int port, String dataPath) {
		try {
			return new TradeServer(port, dataPath);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	TradeServer(int port, String dataPath) throws IOException {
		this.dataPath = dataPath;
		reset();
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "trade-server");
			t.setDaemon(true);
			return t;
		}));
		http.start();
	}

	public static void main(String[] args) {
		TradeServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8899,
				args.length > 1 ? args[1] : "stubs/server/data.json");
		System.out.println("[server] stand-in listening on 127.0.0.1:" + s.port()
				+ " (run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.port() + ")");
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** Back to the state of the data file. */
	public synchronized void reset() {
		try {
			data = JsonParser.parseString(Files.readString(Path.of(dataPath))).getAsJsonObject();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		annos = list("annos");
		soapCalls = new ArrayList<>();
		feedbacks = new ArrayList<>();
		registrations = new ArrayList<>();
		users = new LinkedHashMap<>();
		companies = new LinkedHashMap<>();
		smsCodes = new HashMap<>();
		smsTimes = new HashMap<>();
		verified = new HashMap<>();
		orders = new LinkedHashMap<>();
		mainOrders = new LinkedHashMap<>();
		certBinds = new HashMap<>();
		collections = new HashMap<>();
		devices = new HashMap<>();
		for (JsonObject u : list("users")) {
			User x = newUser(s(u, "loginname"), s(u, "password"));
			x.username = s(u, "username");
			x.email = s(u, "email");
		}
	}

	public synchronized User user(String loginname) {
		return users.get(loginname);
	}

	/** A new announcement arrives: listed from now on and pushed to the users whose subscriptions it matches. */
	public synchronized void addAnno(JsonObject a) {
		annos.add(a);
		for (User u : users.values())
			for (JsonObject sub : u.subscriptions)
				if (matches(a, sub)) {
					push(u, a);
					break;
				}
	}

	// ---------------------------------------------------------------- transport

	static final class Out {
		final int code;
		final String type, location;
		final byte[] body;

		Out(int code, String type, byte[] body, String location) {
			this.code = code;
			this.type = type;
			this.body = body;
			this.location = location;
		}

		Out(int code, String type, String text) {
			this(code, type, text.getBytes(StandardCharsets.UTF_8), null);
		}
	}

	static final class Req {
		final String url, host, path;
		final int port;
		final String body;
		final Map<String, String> f = new LinkedHashMap<>();
		final JsonObject j = new JsonObject();

		Req(HttpExchange x) throws IOException {
			URI u = x.getRequestURI();
			url = u.toString();
			host = u.getHost() == null ? "" : u.getHost();
			port = u.getHost() == null ? -1 : u.getPort() < 0 ? 80 : u.getPort();
			path = u.getPath() == null ? "" : u.getPath();
			body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			form(u.getRawQuery());
			String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
			if (!ct.contains("xml") && !body.startsWith("<"))
				form(body);
			for (String k : new String[] {"reqStr", "jsonStr", "param"})
				if (f.containsKey(k) && f.get(k).trim().startsWith("{"))
					try {
						JsonParser.parseString(f.get(k)).getAsJsonObject().entrySet().forEach(e -> j.add(e.getKey(), e.getValue()));
					} catch (RuntimeException e) {
						// not JSON after all: the field stays a plain form field
					}
		}

		void form(String s) {
			if (s == null || s.isEmpty())
				return;
			for (String kv : s.split("&")) {
				int i = kv.indexOf('=');
				f.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
			}
		}

		/** A request value: from the JSON field (reqStr / jsonStr / param) or the form / query, trimmed, never null. */
		String p(String k) {
			JsonElement e = j.get(k);
			String v = e != null && !e.isJsonNull() ? (e.isJsonPrimitive() ? e.getAsString() : e.toString()) : f.get(k);
			return v == null ? "" : v.trim();
		}
	}

	void handle(HttpExchange x) throws IOException {
		Out o;
		try {
			Req r = new Req(x);
			synchronized (this) {
				o = route(r);
			}
			if (o == null)
				o = new Out(404, "text/plain", "not served here: " + r.url);
		} catch (Exception e) {
			e.printStackTrace();
			o = new Out(500, "text/plain", String.valueOf(e));
		}
		if (o.location != null)
			x.getResponseHeaders().set("Location", o.location);
		if (o.type.startsWith("application/vnd") && String.valueOf(x.getRequestHeaders().getFirst("Accept-Encoding")).contains("gzip")) {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			try (GZIPOutputStream z = new GZIPOutputStream(b)) {
				z.write(o.body);
			}
			o = new Out(o.code, o.type, b.toByteArray(), null);
			x.getResponseHeaders().set("Content-Encoding", "gzip");
		}
		x.getResponseHeaders().set("Content-Type", o.type + (o.type.startsWith("application/vnd") ? "" : ";charset=UTF-8"));
		x.sendResponseHeaders(o.code, o.body.length == 0 ? -1 : o.body.length);
		try (OutputStream os = x.getResponseBody()) {
			os.write(o.body);
		}
	}

	Out route(Req r) throws Exception {
		if (r.path.startsWith("/MyEltaVioService"))
			return soap(r);
		for (JsonObject p : list("platforms")) {
			URI b = URI.create(s(p, "tranplatformurl"));
			String base = b.getPath() == null ? "" : b.getPath();
			if (b.getHost().equals(r.host) && (b.getPort() < 0 ? 80 : b.getPort()) == r.port && r.path.startsWith(base + "/"))
				return out(platform(p, r.path.substring(base.length()), r));
		}
		if (r.url.split("\\?")[0].equals(s(data.getAsJsonObject("update"), "updateUrl")))
			return new Out(200, "application/vnd.android.package-archive", apk(), null);
		String hp = r.host + ":" + r.port;
		if (hp.equals("203.0.113.10:8080") && r.path.startsWith("/tradRS/rs/"))
			return out(trade(r.path.substring(11), r));
		if (hp.equals("203.0.113.10:8081") && r.path.startsWith("/trad/page/"))
			return page(r.path.substring(11), r);
		if ((hp.equals("203.0.113.10:8082") || hp.equals("203.0.113.14:8082")) && r.path.startsWith("/e/info/"))
			return out(info(r.path.substring(8), r));
		return null;
	}

	static Out out(Object o) {
		return o == null ? null : o instanceof Out ? (Out) o
				: new Out(200, o instanceof JsonElement ? "application/json" : "text/plain", o.toString());
	}

	// ---------------------------------------------------------------- 8080 /tradRS/rs/...

	Object trade(String op, Req r) {
		String uid = r.p("userId"), owner = uid.isEmpty() ? "mac:" + r.p("macAddress") : uid;
		User u = users.get(uid);
		List<JsonObject> l = new ArrayList<>();
		switch (op) {
			case "tradAnnoDetail/getData": {
				JsonObject a = anno(r.p("key"));
				if (a == null)
					return o("resCode", "-1", "resMsg", "公告不存在");
				String cid = coll(owner).get(s(a, "tradannoid"));
				JsonObject d = pick(a, DETAIL);
				d.addProperty("iscollection", cid != null);
				d.addProperty("collectionid", cid == null ? "" : cid);
				return o("resCode", "0", "resMsg", "", "annodetail", d);
			}
			case "collection/getData": {
				JsonObject a = anno(r.p("traninfoId"));
				if (a == null)
					return o("resCode", "-1", "resMsg", "公告不存在");
				Map<String, String> c = coll(owner);
				String id = s(a, "tradannoid"), cid = r.p("collectionId");
				if (cid.isEmpty()) {
					if (!c.containsKey(id))
						c.put(id, "C" + ++seq);
					return o("resCode", "0", "resMsg", "收藏成功", "collectionid", c.get(id));
				}
				if (!cid.equals(c.get(id)))
					return o("resCode", "-1", "resMsg", "该收藏不存在");
				c.remove(id);
				return o("resCode", "0", "resMsg", "取消收藏成功");
			}
			case "collectionList/getData":
				for (String id : coll(owner).keySet())
					l.add(item(anno(id), owner));
				return listMap(newest(l));
			case "subscribeRS/getSerachData": {
				String code = r.p("transactionCode").toLowerCase();
				if (code.isEmpty())
					return o("resCode", "-1", "resMsg", "请输入交易编号");
				for (JsonObject a : newest(annos))
					if (s(a, "transactioncode").toLowerCase().contains(code))
						l.add(item(a, owner));
				return listMap(l);
			}
			case "appTenderProjectRS/getData": {
				JsonObject a = anno(r.p("annoid")), p = a == null ? null : project(s(a, "transactioncode"));
				if (p == null)
					return o("resCode", "-1", "resMsg", "该公告没有招标项目");
				JsonArray secs = new JsonArray();
				for (JsonElement e : p.getAsJsonArray("sections")) {
					JsonObject x = e.getAsJsonObject().deepCopy();
					x.addProperty("isselected", false);
					secs.add(x);
				}
				return o("resCode", "0", "tendetProject", pick(p, "TenderProjectName", "TransactionCode", "JyOldID", "TranPlatformCode"),
						"sectionList", secs);
			}
			case "subscribeRS/getSignData":
				if (!serves(u, SIGN))
					return o("resCode", "-1", "resMsg", "未开通标王报名服务");
				for (JsonObject a : newest(annos))
					if (signable(a))
						l.add(item(a, owner));
				return listMap(upTo(l, this::at, r.p("reqTime"), r.p("pageNo")));
			case "subscribeRS/updateClientid":
				if (u != null) {
					u.clientid = r.p("clientid");
					u.alias = r.p("alias");
				}
				return o("resCode", u == null ? "-1" : "0", "responseMsg", u == null ? "账户不存在" : "推送编号已更新");
			case "subscribeRS/updatePushStatus": {
				User x = users.get(r.p("user_id"));
				if (x != null)
					x.pushStatus = r.p("push_status");
				return o("resCode", x == null ? "-1" : "0", "responseMsg", x == null ? "账户不存在" : "推送设置已更新");
			}
			case "appPushMessageRS/getMessageList":
				if (u == null)
					return o("resCode", "-1", "resMsg", "账户不存在");
				return listMap(upTo(u.messages, m -> time(s(m, "pushtime"), 0), r.p("time"), r.p("pageNo")));
			case "appPushMessageRS/getNotificationList":
				if (u == null)
					return o("resCode", "-1", "resMsg", "账户不存在");
				return listMap(upTo(u.notices, n -> time(s(n, "notificationTime"), 0), r.p("time"), r.p("pageNo")));
			case "appPushMessageRS/getMessageCount": {
				long tt = time(r.p("ttime"), now()), nt = time(r.p("ntime"), now()), tc = 0, nc = 0;
				if (u != null) {
					tc = u.messages.stream().filter(m -> time(s(m, "pushtime"), 0) > tt).count();
					nc = u.notices.stream().filter(n -> time(s(n, "notificationTime"), 0) > nt).count();
				}
				return o("resCode", "0", "responseMsg", "", "tCount", tc, "nCount", nc);
			}
			case "tradAnnoRS/getAnnoList": {
				String type = r.p("annoType"), kw = r.p("keyword").toLowerCase();
				for (JsonObject a : newest(annos))
					if ((type.isEmpty() || type.equals(s(a, "tradannotype"))) && (s(a, "tradannoname").toLowerCase().contains(kw)
							|| s(a, "transactioncode").toLowerCase().contains(kw)))
						l.add(item(a, owner));
				return listMap(window(l, r));
			}
			case "subscribeRS/getSubscribeData":
				if (!serves(u, SUBSCRIBE))
					return o("resCode", "-1", "resMsg", "未开通订阅服务");
				if (u.subscriptions.isEmpty())
					return o("resCode", "-2", "resMsg", "您还没有订阅");
				for (JsonObject a : newest(annos))
					if (u.subscriptions.stream().anyMatch(sub -> matches(a, sub)))
						l.add(item(a, owner));
				return listMap(window(l, r));
			case "feedBackRS/addFeedBack":
				if (r.p("content").isEmpty())
					return o("resCode", "-1", "resMsg", "意见内容不能为空");
				feedbacks.add(o("userId", uid, "content", r.p("content"), "contact", r.p("contact"), "macAddress", r.p("macAddress"),
						"time", fmt(now())));
				return o("resCode", "0", "resMsg", "意见添加成功");
			default:
				return null;
		}
	}

	static JsonObject listMap(List<JsonObject> l) {
		return o("resCode", "0", "resMsg", "", "listMap", arr(l));
	}

	/** Items at or before the cursor time (default now), page pageNo (1-based) of 10: getSignData and the message lists. */
	static List<JsonObject> upTo(List<JsonObject> l, ToLongFunction<JsonObject> t, String cursor, String pageNo) {
		long c = time(cursor, now());
		List<JsonObject> r = new ArrayList<>();
		for (JsonObject a : l)
			if (t.applyAsLong(a) <= c)
				r.add(a);
		return page(r, num(pageNo, 1), 10);
	}

	/** reqType "1": the page older than reqTime; "2": the items newer than reqTime (those next to it); else page pageNo. */
	List<JsonObject> window(List<JsonObject> l, Req r) {
		int size = num(r.p("pageSize"), 10);
		String type = r.p("reqType");
		if (!type.equals("1") && !type.equals("2"))
			return page(l, num(r.p("pageNo"), 1), size);
		long c = time(r.p("reqTime"), now());
		List<JsonObject> x = new ArrayList<>();
		for (JsonObject a : l)
			if (type.equals("1") ? at(a) < c : at(a) > c)
				x.add(a);
		return type.equals("1") ? page(x, 1, size) : x.subList(Math.max(0, x.size() - size), x.size());
	}

	boolean signable(JsonObject a) {
		return "01".equals(s(a, "tradannotype")) && project(s(a, "transactioncode")) != null
				&& platform(s(a, "tranplatformcode")) != null && time(s(a, "annoendtime"), 0) > now();
	}

	static boolean matches(JsonObject a, JsonObject sub) {
		String type = s(sub, "annoType");
		return (type.isEmpty() || type.equals(s(a, "tradannotype"))) && s(a, "tradannoname").contains(s(sub, "keyword"));
	}

	void push(User u, JsonObject a) {
		for (JsonObject m : u.messages)
			if (s(m, "tradannoid").equals(s(a, "tradannoid")))
				return;
		JsonObject m = item(a, u.loginname);
		m.addProperty("pushtime", fmt(now()));
		u.messages.add(m);
		u.messages.sort(Comparator.comparingLong((JsonObject x) -> time(s(x, "pushtime"), 0)).thenComparingLong(this::at).reversed());
	}

	Map<String, String> coll(String owner) {
		return collections.computeIfAbsent(owner, k -> new LinkedHashMap<>());
	}

	JsonObject item(JsonObject a, String owner) {
		JsonObject i = pick(a, ANNO);
		i.addProperty("collectionid", coll(owner).getOrDefault(s(a, "tradannoid"), ""));
		return i;
	}

	// ---------------------------------------------------------------- 8082 /e/info/...

	Object info(String op, Req r) {
		String login = r.p("loginname");
		User u = users.get(login);
		switch (op) {
			case "isRegist":
				return !isMobile(login) ? resp("-1", "手机号码不正确", null)
						: u != null ? resp("0", "该账号已注册", null) : resp("1", "该手机号可以注册", null);
			case "sendcms": {
				String m = r.p("mobile");
				if (!isMobile(m))
					return resp("-1", "手机号码不正确", null);
				String code = String.format("%06d", rnd.nextInt(1000000));
				smsCodes.put(m, code);
				smsTimes.put(m, now());
				// No SMS leaves the server: the six-digit code is only printed to standard output,
				// where a test or tester has to read it before calling checkcode, mobileRegist or
				// forgetpass.
				System.out.println("[server] SMS code for " + m + ": " + code);
				return resp("0", "验证码已发送", null);
			}
			case "mobileRegist":
				if (!isMobile(login))
					return resp("-1", "手机号码不正确", null);
				if (u != null)
					return resp("-1", "该账号已注册", null);
				if (r.p("password").isEmpty())
					return resp("-1", "密码不能为空", null);
				if (!codeOk(login, r.p("code")))
					return resp("-1", "验证码错误或已过期", null);
				smsCodes.remove(login);
				notice(newUser(login, r.p("password")), "欢迎注册交易头条", false);
				return resp("0", "注册成功", null);
			case "login":
				if (u == null)
					return resp("-2", "账号不存在", null);
				if (!u.password.equals(r.p("password")))
					return resp("-1", "密码错误", null);
				u.loginNumber++;
				u.lastdate = fmt(now());
				return resp("0", "登录成功", userJson(u, true));
			case "checkpassword":
				return u != null && u.password.equals(r.p("password")) ? resp("0", "密码正确", null) : resp("-1", "旧密码错误", null);
			case "updatepass":
				if (u == null || !u.password.equals(r.p("oldpassword")) || r.p("newpassword").isEmpty())
					return resp("-1", "密码修改失败", null);
				u.password = r.p("newpassword");
				return resp("0", "密码修改成功", null);
			case "changetele":
				if (u == null || !isMobile(r.p("telephone")))
					return resp("-1", "手机号修改失败", null);
				u.telphone = r.p("telephone");
				return resp("0", "手机号修改成功", null);
			case "updatenickname":
				if (u == null || r.p("nickname").isEmpty())
					return resp("-1", "昵称修改失败", null);
				u.username = r.p("nickname");
				return resp("0", "昵称修改成功", null);
			case "updateemail":
				if (u == null || !r.p("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
					return resp("-1", "邮箱修改失败", null);
				u.email = r.p("email");
				return resp("0", "邮箱修改成功", null);
			case "updatecompany": {
				Company c = u == null ? null : companies.get(u.companyid);
				String v = r.p("value"), t = r.p("type");
				if (c == null || v.isEmpty() || !t.matches("[123]"))
					return resp("-1", c == null ? "尚未绑定企业" : "修改失败", null);
				if (t.equals("1"))
					c.name = v;
				else if (t.equals("2"))
					c.telephone = v;
				else
					c.address = v;
				return resp("0", "修改成功", c.id);
			}
			case "checkcode": {
				String m = r.p("mobile");
				if (!codeOk(m, r.p("code")))
					return resp("-1", "验证码输入错误", null);
				smsCodes.remove(m);
				verified.put(m, now());
				return resp("0", "验证通过", null);
			}
			case "forgetpass": {
				String m = r.p("mobile");
				User x = users.get(m);
				boolean ok = now() - verified.getOrDefault(m, 0L) < CODE_TTL || codeOk(m, r.p("code"));
				if (x == null || !ok || r.p("newpassword").isEmpty())
					return resp("-1", "密码修改失败", null);
				x.password = r.p("newpassword");
				verified.remove(m);
				smsCodes.remove(m);
				return resp("0", "密码修改成功", null);
			}
			case "updateclientid": {
				User x = users.get(r.p("login_name"));
				if (x != null)
					x.clientid = r.p("clientid");
				return x == null ? resp("-1", "账户不存在", null) : resp("0", "推送编号已更新", null);
			}
			case "updatePushStatus": {
				User x = users.get(r.p("user_id"));
				if (x != null)
					x.pushStatus = r.p("push_status");
				return x == null ? resp("-1", "账户不存在", null) : resp("0", "推送设置已更新", null);
			}
			case "platformList": {
				JsonArray a = new JsonArray();
				for (JsonObject p : list("platforms"))
					a.add(pick(p, "tranplatformcode", "tranplatformname", "tranplatformurl"));
				return resp("1", "", a);
			}
			case "platformUrl": {
				JsonObject p = platform(r.p("tranplatformcode"));
				return p == null ? resp("0", "该平台暂未开通", null) : resp("1", "", s(p, "tranplatformurl"));
			}
			case "getaccountbalunce":
				return resp(u == null ? "-1" : "0", u == null ? "账户不存在" : "",
						o("id", u == null ? "" : u.userid, "companyid", u == null ? "" : u.companyid, "balance", m2(u == null ? 0 : u.balance),
								"accumspendingamount", m2(u == null ? 0 : u.spent), "isNewRecord", "false",
								"updateDate", u == null ? "" : u.balanceDate));
			case "getorderinfo": {
				double amount = money(r.p("accounts"));
				if (!(amount >= 0.01 && amount <= 50000))
					return resp("-1", "充值金额不正确", "");
				String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now())) + ++seq;
				orders.put(no, o("out_trade_no", no, "total_amount", m2(amount), "paid", false, "time", fmt(now())));
				return resp("0", "", orderInfo(no, amount));
			}
			case "postRechrage": {
				if (u == null)
					return resp("-2", "账户不存在", null);
				JsonObject ord = orders.get(r.p("out_trade_no"));
				double amount = money(r.p("total_amount"));
				if (ord == null || ord.get("paid").getAsBoolean() || r.p("trade_no").isEmpty()
						|| !(Math.abs(amount - money(s(ord, "total_amount"))) < 0.001))
					return resp("-1", "订单不存在、已入账或金额不符", null);
				ord.addProperty("paid", true);
				ord.addProperty("loginname", login);
				ord.addProperty("trade_no", r.p("trade_no"));
				u.balance += amount;
				u.balanceDate = fmt(now());
				u.recharges.add(0, o("id", "R" + ++seq, "isNewRecord", "false", "rechargeid", s(ord, "out_trade_no"), "accountid", u.userid,
						"rechargeamount", m2(amount), "giftamount", "0.00", "paymentamount", m2(amount), "paymentplatform", "支付宝",
						"paymentdate", r.p("timestamp").isEmpty() ? fmt(now()) : r.p("timestamp"), "platformid", r.p("trade_no"),
						"ispay", "1", "payuserid", u.userid, "payusername", name(u)));
				notice(u, "充值成功，" + m2(amount) + "元已到账", false);
				return resp("0", "充值成功", null);
			}
			case "getrecharglist":
				return u == null ? resp("-1", "账户不存在", null) : resp("0", "", arr(page(u.recharges, num(r.p("pn"), 0) + 1, 10)));
			case "getspendingslist":
				return u == null ? resp("-1", "账户不存在", null) : resp("0", "", arr(page(u.spendings, num(r.p("pn"), 0) + 1, 10)));
			case "getMainOrder": {
				JsonObject m = mainOrders.get(r.p("id"));
				return m == null ? resp("-1", "订单不存在", null) : resp("0", "", m);
			}
			case "getproductlist": {
				JsonArray a = new JsonArray();
				for (JsonObject p : list("products")) {
					long end = Long.MAX_VALUE;
					for (JsonElement sv : p.getAsJsonArray("serves"))
						end = Math.min(end, u == null ? 0 : u.serve.getOrDefault(sv.getAsString(), 0L));
					boolean on = end > now();
					a.add(o("ProductId", s(p, "ProductId"), "ProductName", s(p, "ProductName"), "ProductPrice", s(p, "ProductPrice"),
							"Introduction", s(p, "Introduction"), "subscribed", on ? "1" : "0", "MaxDate", on ? fmt(end) : "0"));
				}
				return resp(u == null ? "-1" : "0", u == null ? "账户不存在" : "", a);
			}
			case "getpackagelist": {
				JsonObject p = product(r.p("productid"));
				return p == null ? resp("-1", "产品不存在", null) : resp("0", "", p.getAsJsonArray("packages"));
			}
			case "getcolleague": {
				if (u == null)
					return resp("-1", "账户不存在", null);
				JsonArray a = new JsonArray();
				for (User x : users.values())
					if (x == u || !u.companyid.isEmpty() && u.companyid.equals(x.companyid))
						a.add(userJson(x, false));
				return resp("0", "", a);
			}
			case "payproduct":
				return pay(r);
			case "getPlatAndServeAuthority":
				return u == null ? resp("-1", "账户不存在", null) : authority(u);
			case "getCouponList": {
				User x = users.get(r.p("loginName"));
				JsonArray a = new JsonArray();
				if (x != null)
					for (JsonObject c : x.coupons)
						if (couponState(c).equals(r.p("type"))) {
							JsonObject y = c.deepCopy();
							y.addProperty("couponStatus", couponState(c));
							a.add(y);
						}
				return resp(x == null ? "-1" : "0", x == null ? "账户不存在" : "", a);
			}
			case "couponCount":
				return u == null ? resp("-1", "账户不存在", "0") : resp("0", "", u.couponsClaimed ? "0" : "" + list("coupons").size());
			case "receiveCoupon":
				if (u == null || u.couponsClaimed)
					return resp("-1", u == null ? "账户不存在" : "代金券已领取过", "0");
				u.couponsClaimed = true;
				for (JsonObject t : list("coupons"))
					u.coupons.add(0, o("couponId", "CP" + ++seq, "couponName", s(t, "couponName"), "couponAmount", s(t, "couponAmount"),
							"startTime", fmt(now()), "endTime", fmt(now() + num(s(t, "days"), 30) * DAY), "used", "0", "useTime", ""));
				return resp("0", "领取成功", "" + list("coupons").size());
			case "checkcertbund": {
				JsonObject b = certBinds.get(certNumOf(r.p("certInfo")));
				return resp("0", "", b == null ? "" : s(b, "certinfo"));
			}
			case "insertcertbind":
				if (u == null || r.p("certnum").isEmpty())
					return resp("-1", "参数错误", null);
				certBinds.put(r.p("certnum"), o("loginname", login, "certinfo", r.p("certinfo"), "certnum", r.p("certnum"),
						"certdate", r.p("certdate"), "time", fmt(now())));
				return resp("0", "", null);
			case "bundCompany":
				return bind(r);
			case "isCompanyBund": {
				User x = users.get(r.p("loginName"));
				return x != null && companies.containsKey(x.companyid) ? resp("0", "已绑定企业", x.companyid) : resp("1", "未绑定企业", null);
			}
			case "uploadHeadPhoto": {
				User x = users.get(r.p("userName"));
				byte[] img = null;
				try {
					img = Base64.getMimeDecoder().decode(r.p("headPhoto"));
				} catch (IllegalArgumentException e) {
					// answered below as bad data
				}
				if (x == null || img == null || img.length == 0)
					return o("responseStatus", "-1", "responseMessage", x == null ? "用户不存在" : "头像数据错误");
				x.avatar = img;
				return o("responseStatus", "0", "responseMessage", "头像上传成功");
			}
			case "downloadHeadPhoto": {
				User x = users.get(r.p("userName"));
				if (x == null || x.avatar == null)
					return o("responseStatus", "-1", "responseMessage", "没有头像", "responseData", "");
				return o("responseStatus", "0", "responseMessage", "", "responseData", Base64.getEncoder().encodeToString(x.avatar));
			}
			case "checkVersion": {
				JsonObject up = data.getAsJsonObject("update");
				boolean newer = r.p("versionCode").isEmpty() || num(r.p("versionCode"), 0) < num(s(up, "versionCode"), 0);
				return resp(newer ? "0" : "1", newer ? "发现新版本" : "已是最新版本", o("versionCode", s(up, "versionCode"),
						"updateUrl", s(up, "updateUrl"), "updateInfo", s(up, "updateInfo"), "forceUpdate", up.get("forceUpdate").getAsBoolean()));
			}
			default:
				return null;
		}
	}

	static JsonObject resp(String status, String msg, Object data) {
		return o("responseStatus", status, "responseMsg", msg, "responseMessage", msg, "responseData", data);
	}

	/** Alipay App-Pay order string, as the real order service signs it (the signature here is only a digest). */
	static String orderInfo(String no, double amount) {
		String biz = o("out_trade_no", no, "total_amount", m2(amount), "subject", "交易头条账户充值", "product_code", "QUICK_MSECURITY_PAY").toString();
		String s = "app_id=2016000000000000&biz_content=" + enc(biz) + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2"
				+ "&timestamp=" + enc(fmt(now())) + "&version=1.0";
		// The string claims sign_type=RSA2, but the sign value is only Base64 of the hexadecimal
		// String.hashCode of the unsigned string, not an RSA-SHA256 signature made with a merchant
		// key as Alipay requires, so a client that verifies the signature against Alipay's public
		// key rejects it.
		return s + "&sign=" + enc(Base64.getEncoder().encodeToString(Integer.toHexString(s.hashCode()).getBytes(StandardCharsets.UTF_8)));
	}

	/** payproduct: "1" bought, "-1" balance too low, "-2" no such account, "0" bad request (package, colleague, coupon). */
	String pay(Req r) {
		User b = users.get(r.p("loginname"));
		if (b == null)
			return "-2";
		JsonObject pk = null, prod = null;
		for (JsonObject p : list("products"))
			for (JsonElement e : p.getAsJsonArray("packages"))
				if (s(e.getAsJsonObject(), "PackageID").equals(r.p("packid"))) {
					pk = e.getAsJsonObject();
					prod = p;
				}
		if (pk == null)
			return "0";
		List<User> chosen = new ArrayList<>();
		for (String id : r.p("uids").split(",")) {
			if (id.trim().isEmpty())
				continue;
			User x = null;
			for (User y : users.values())
				if (y.userid.equals(id.trim()) || y.loginname.equals(id.trim()))
					x = y;
			if (x == null || x != b && (b.companyid.isEmpty() || !b.companyid.equals(x.companyid)))
				return "0";
			if (!chosen.contains(x))
				chosen.add(x);
		}
		if (chosen.isEmpty())
			chosen.add(b);
		List<JsonObject> used = new ArrayList<>();
		double off = 0;
		for (String id : r.p("couid").split(",")) {
			if (id.trim().isEmpty())
				continue;
			JsonObject c = null;
			for (JsonObject y : b.coupons)
				if (s(y, "couponId").equals(id.trim()))
					c = y;
			if (c == null || !couponState(c).equals("1") || used.contains(c))
				return "0";
			used.add(c);
			off += money(s(c, "couponAmount"));
		}
		double price = Math.max(0, money(s(pk, "Price")) * chosen.size() - off);
		if (b.balance + 1e-9 < price) {
			notice(b, "余额不足，" + s(prod, "ProductName") + "购买失败，请先充值", true);
			return "-1";
		}
		b.balance -= price;
		b.spent += price;
		b.balanceDate = fmt(now());
		for (JsonObject c : used) {
			c.addProperty("used", "1");
			c.addProperty("useTime", fmt(now()));
		}
		Set<User> covered = new LinkedHashSet<>(chosen);
		covered.add(b);
		JsonArray who = new JsonArray();
		List<String> names = new ArrayList<>();
		for (User x : covered) {
			for (JsonElement sv : prod.getAsJsonArray("serves"))
				x.serve.put(sv.getAsString(), Math.max(now(), x.serve.getOrDefault(sv.getAsString(), 0L)) + num(s(pk, "Time"), 0) * DAY);
			who.add(o("username", name(x)));
			names.add(name(x));
			if (x != b)
				notice(x, name(b) + "为您开通了" + s(prod, "ProductName"), false);
		}
		String id = "O" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now())) + ++seq;
		JsonArray lines = new JsonArray();
		lines.add(o("productname", s(prod, "ProductName"), "orderamount", m2(price), "authoritylist", who));
		mainOrders.put(id, o("mainorderid", id, "orderamount", m2(price), "productorderlist", lines));
		b.spendings.add(0, o("orderid", id, "spendingamount", m2(price), "spendingdate", fmt(now()), "username", String.join(",", names),
				"productname", s(prod, "ProductName"), "packageid", s(pk, "PackageID")));
		notice(b, "购买成功：" + s(prod, "ProductName") + " " + s(pk, "Time") + "天", false);
		return "1";
	}

	/** The authority object: the getPlatAndServeAuthority answer, also what push type 9 carries. */
	JsonObject authority(User u) {
		Company c = companies.get(u.companyid);
		StringJoiner sa = new StringJoiner(",");
		u.serve.forEach((id, end) -> sa.add(id + ":" + fmt(end)));
		JsonArray pa = new JsonArray();
		if (c != null)
			c.certs.forEach(pa::add);
		return o("loginame", u.loginname, "companyname", c == null ? "" : c.name, "telephone", c == null ? "" : c.telephone,
				"companyaddress", c == null ? "" : c.address, "serveauthority", sa.toString(), "platformauthority", pa);
	}

	/** bundCompany: the param is the JSON of getBodyAuthorityInfo; checked against the platform's own certificates. */
	JsonObject bind(Req r) {
		User u = users.get(r.p("mobile"));
		JsonObject c = cert(r.p("platformid"), r.p("certnum"));
		if (u == null || c == null)
			return resp("-1", u == null ? "账户不存在" : "证书信息无效", null);
		long st = time(s(c, "ukeystarttime"), 0), en = time(s(c, "ukeyendtime"), 0);
		if (en < now())
			return resp("-1", "证书已过期", null);
		Company co = null;
		for (Company x : companies.values())
			if (x.certs.stream().anyMatch(a -> s(a, "bindingukey").equals(s(c, "certnum"))) || co == null && x.name.equals(s(c, "companyname")))
				co = x;
		if (co == null) {
			co = new Company();
			co.id = "CO" + ++seq;
			co.name = s(c, "companyname");
			co.telephone = s(c, "telephone");
			co.address = s(c, "companyaddress");
			companies.put(co.id, co);
		}
		if (co.certs.stream().noneMatch(a -> s(a, "bindingukey").equals(s(c, "certnum"))))
			co.certs.add(o("bindingukey", s(c, "certnum"), "platformid", s(c, "platformid"), "ukeystarttime", st, "ukeyendtime", en));
		u.companyid = co.id;
		notice(u, "已绑定企业：" + co.name, false);
		return resp("0", "绑定成功", co.id);
	}

	static String certNumOf(String qr) {
		String first = qr.split(",")[0];
		return first.length() > 4 ? first.substring(4) : first;
	}

	static String couponState(JsonObject c) {
		return s(c, "used").equals("1") ? "0" : time(s(c, "endTime"), 0) <= now() ? "2" : "1";
	}

	User newUser(String login, String password) {
		User u = new User();
		u.userid = UUID.randomUUID().toString().replace("-", "");
		u.loginname = login;
		u.telphone = login;
		u.password = password;
		u.registdate = u.balanceDate = fmt(now());
		users.put(login, u);
		return u;
	}

	static JsonObject userJson(User u, boolean withPassword) {
		return o("userid", u.userid, "loginname", u.loginname, "username", u.username, "telphone", u.telphone, "email", u.email,
				"companyid", u.companyid, "registdate", u.registdate, "lastdate", u.lastdate, "loginNumber", u.loginNumber,
				"isNewRecord", "false", "userpassword", withPassword ? u.password : null);
	}

	static String name(User u) {
		return u.username.isEmpty() ? u.loginname : u.username;
	}

	void notice(User u, String text, boolean recharge) {
		u.notices.add(0, o("notificationId", "N" + ++seq, "notificationName", text, "notificationTime", fmt(now()),
				"isRecharge", recharge ? "1" : "0"));
	}

	boolean codeOk(String mobile, String code) {
		return !code.isEmpty() && code.equals(smsCodes.get(mobile)) && now() - smsTimes.getOrDefault(mobile, 0L) < CODE_TTL;
	}

	static boolean isMobile(String s) {
		return s.matches("1\\d{10}");
	}

	static boolean serves(User u, String id) {
		return u != null && u.serve.getOrDefault(id, 0L) > now();
	}

	// ---------------------------------------------------------------- trading platforms

	Object platform(JsonObject p, String op, Req r) {
		String code = s(p, "tranplatformcode"), cn = r.p("certSerialNumber");
		JsonArray a = new JsonArray();
		switch (op) {
			case "/AppWebServe/HandlerSearchCorporationInfo.ashx": {
				JsonObject c = cert(code, cn);
				return c == null ? o("status", "0", "message", "未查询到该证书对应的企业") : o("status", "1", "message", s(c, "companyname"));
			}
			case "/AppWebServe/HandlerRegistratorInfo.ashx": {
				List<String> secs = new ArrayList<>();
				for (String id : r.p("bidpackage").split(","))
					if (!id.trim().isEmpty())
						secs.add(id.trim());
				JsonObject pr = null;
				for (JsonObject x : list("projects"))
					if (s(x, "JyOldID").equals(r.p("tenderPorject")) && s(x, "TranPlatformCode").equals(code))
						pr = x;
				String err = secs.isEmpty() ? "请选择要报名的标段" : cert(code, cn) == null ? "证书无效" : pr == null ? "招标项目不存在"
						: r.p("contact").isEmpty() || r.p("phone").isEmpty() ? "请填写联系人和联系电话" : null;
				if (err == null) {
					Set<String> known = new HashSet<>();
					pr.getAsJsonArray("sections").forEach(e -> known.add(s(e.getAsJsonObject(), "sectionid")));
					if (!known.containsAll(secs))
						err = "标段不存在";
					for (JsonObject g : registrations)
						if (s(g, "certSerialNumber").equals(cn) && s(g, "tenderPorject").equals(r.p("tenderPorject"))
								&& !Collections.disjoint(Arrays.asList(s(g, "bidpackage").split(",")), secs))
							err = "该标段已报名";
				}
				if (err != null)
					return o("status", "0", "message", err);
				JsonObject g = r.j.deepCopy();
				g.addProperty("platformid", code);
				g.addProperty("time", fmt(now()));
				registrations.add(g);
				return o("status", "1", "message", "报名成功");
			}
			case "/AppWebServe/HandlerMarginInfo.ashx":
			case "/AppWebServe/HandlerQueryAllMarginInfo.ashx": {
				boolean one = op.contains("HandlerMarginInfo");
				String bc = r.p("bidcode");
				if (cn.isEmpty())
					return o("status", "-1", "message", "请先绑定企业证书");
				for (JsonObject d : list("deposits"))
					if (s(d, "platformid").equals(code) && s(d, "certnum").equals(cn)
							&& (!one || bc.equalsIgnoreCase(s(d, "tradeCode")) || bc.equalsIgnoreCase(s(d, "bidPackageCode"))))
						a.add(pick(d, DEPOSIT_FIELDS));
				return a.size() == 0 ? o("status", "0", "message", "没有查询到保证金信息") : o("status", "1", "message", a);
			}
			case "/WebServe/PhoneCertAuthority.asmx/getBodyAuthorityInfo": {
				JsonObject c = cert(code, r.p("certNum"));
				JsonObject j = c == null ? o("error", "证书不存在", "mobile", r.p("mobile"))
						: o("certnum", s(c, "certnum"), "platformid", code, "companyname", s(c, "companyname"), "telephone",
								s(c, "telephone"), "companyaddress", s(c, "companyaddress"), "ukeystarttime", s(c, "ukeystarttime"),
								"ukeyendtime", s(c, "ukeyendtime"), "mobile", r.p("mobile"));
				return new Out(200, "text/xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<string xmlns=\"http://tempuri.org/\">" + j + "</string>");
			}
			default:
				return null;
		}
	}

	// ---------------------------------------------------------------- 8081 pages

	Out page(String op, Req r) {
		switch (op) {
			case "getProjectDetail": {
				JsonObject a = anno(r.p("tradAnnoId"));
				if (a == null)
					return html(404, "公告不存在", "");
				StringBuilder b = new StringBuilder("<p>交易编号：" + esc(s(a, "transactioncode")) + "<br>来源：" + esc(s(a, "datasourcename"))
						+ "<br>发布时间：" + esc(s(a, "tranannopubtime")) + (s(a, "annoendtime").isEmpty() ? "" : "<br>截止时间：" + esc(s(a, "annoendtime")))
						+ "</p><p>" + esc(s(a, "content")) + "</p><ul>");
				for (JsonObject x : newest(annos))
					if (x != a && s(x, "transactioncode").equals(s(a, "transactioncode")))
						b.append("<li><a href=\"").append(PAGES).append("getProjectDetail?tradAnnoId=").append(s(x, "tradannoid")).append("\">")
								.append(esc(s(x, "tradannoname"))).append("</a></li>");
				return html(200, s(a, "tradannoname"), b.append("</ul>").toString());
			}
			case "subscribeList": {
				String ui = r.p("userInfo");
				return subscriptions(users.get(ui.startsWith("{") ? s(JsonParser.parseString(ui).getAsJsonObject(), "userId") : ""), "订阅");
			}
			case "userSubscribeList":
				return subscriptions(users.get(r.p("userId")), "订阅设置");
			case "saveSubscribe":
			case "deleteSubscribe": {
				User u = users.get(r.p("userId"));
				if (u == null || op.equals("saveSubscribe") && r.p("keyword").isEmpty())
					return html(400, "订阅失败", "<p>请先登录并填写关键词</p>");
				if (op.equals("deleteSubscribe"))
					u.subscriptions.removeIf(x -> s(x, "id").equals(r.p("id")));
				else {
					JsonObject sub = o("id", "SB" + ++seq, "keyword", r.p("keyword"), "annoType", r.p("annoType"), "time", fmt(now()));
					u.subscriptions.add(0, sub);
					for (JsonObject a : newest(annos))
						if (matches(a, sub))
							push(u, a);
				}
				return new Out(302, "text/html", new byte[0], PAGES + "userSubscribeList?userId=" + enc(u.loginname));
			}
			default: {
				JsonObject pages = data.getAsJsonObject("pages");
				JsonObject pg = pages.has(op) ? pages.getAsJsonObject(op) : null;
				return pg == null ? null : html(200, s(pg, "title"), "<p>" + esc(s(pg, "text")) + "</p>");
			}
		}
	}

	Out subscriptions(User u, String title) {
		if (u == null)
			return html(200, title, "<p>请先登录</p>");
		StringBuilder b = new StringBuilder("<ul>");
		for (JsonObject x : u.subscriptions)
			b.append("<li>").append(esc(s(x, "keyword"))).append(" <a href=\"").append(PAGES).append("deleteSubscribe?userId=")
					.append(enc(u.loginname)).append("&amp;id=").append(s(x, "id")).append("\">删除</a></li>");
		b.append("</ul><form action=\"").append(PAGES).append("saveSubscribe\" method=\"get\"><input type=\"hidden\" name=\"userId\" value=\"")
				.append(esc(u.loginname)).append("\"><input name=\"keyword\" placeholder=\"关键词\"><select name=\"annoType\">")
				.append("<option value=\"\">全部</option><option value=\"01\">招标公告</option><option value=\"02\">预审公示</option>")
				.append("<option value=\"03\">结果公示</option></select><button type=\"submit\">订阅</button></form><a href=\"")
				.append(PAGES).append("userSubscribeList?userId=").append(enc(u.loginname)).append("\">订阅设置</a>");
		return html(200, title, b.toString());
	}

	static Out html(int code, String title, String body) {
		return new Out(code, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>"
				+ esc(title) + "</h3>" + body + "</body></html>");
	}

	byte[] apk() throws IOException {
		JsonObject up = data.getAsJsonObject("update");
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(b)) {
			z.putNextEntry(new ZipEntry("AndroidManifest.xml"));
			// Unlike a real APK, this archive holds a plain-text manifest rather than compiled
			// binary XML, seeded random bytes rather than DEX bytecode as classes.dex, and no
			// signature, so Android's package installer will not install it.
			z.write(("<manifest package=\"com.fensatra.tradeinfo\" android:versionCode=\"" + s(up, "versionCode") + "\"/>").getBytes(StandardCharsets.UTF_8));
			z.putNextEntry(new ZipEntry("classes.dex"));
			byte[] filler = new byte[num(s(up, "apkSize"), 4096)];
			new Random(1).nextBytes(filler);
			z.write(filler);
		}
		return b.toByteArray();
	}

	// ---------------------------------------------------------------- analytics SOAP

	Out soap(Req r) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Element body = (Element) dbf.newDocumentBuilder().parse(new ByteArrayInputStream(r.body.getBytes(StandardCharsets.UTF_8)))
				.getElementsByTagNameNS("*", "Body").item(0);
		Element m = first(body);
		if (m == null)
			return fault("no operation in the body");
		String method = m.getLocalName(), info;
		JsonObject call = o("method", method);
		for (Element e = first(m); e != null; e = next(e))
			call.addProperty(e.getLocalName(), dec(e.getTextContent()));
		soapCalls.add(call);
		switch (method) {
			case "logDeviceInfo":
				info = devices.computeIfAbsent(s(call, "appId") + "/" + s(call, "imei"), k -> "DEV" + ++seq);
				break;
			case "logSessionInfo":
			case "logProfileInfo":
			case "logEventInfo":
				info = "ok";
				break;
			case "testService":
				info = "Hello," + s(call, "yourName");
				break;
			default:
				return fault("unknown operation " + method);
		}
		return new Out(200, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<S:Body><ns2:" + method + "Response xmlns:ns2=\"http://service.example/\"><return><returnCode>0</returnCode><returnInfo>"
				+ esc(info) + "</returnInfo></return></ns2:" + method + "Response></S:Body></S:Envelope>");
	}

	static Out fault(String why) {
		return new Out(500, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<S:Body><S:Fault><faultcode>S:Client</faultcode><faultstring>" + esc(why) + "</faultstring></S:Fault></S:Body></S:Envelope>");
	}

	static Element first(Node n) {
		for (Node c = n == null ? null : n.getFirstChild(); c != null; c = c.getNextSibling())
			if (c instanceof Element)
				return (Element) c;
		return null;
	}

	static Element next(Node n) {
		for (Node c = n.getNextSibling(); c != null; c = c.getNextSibling())
			if (c instanceof Element)
				return (Element) c;
		return null;
	}

	// ---------------------------------------------------------------- data and helpers

	List<JsonObject> list(String key) {
		List<JsonObject> l = new ArrayList<>();
		data.getAsJsonArray(key).forEach(e -> l.add(e.getAsJsonObject()));
		return l;
	}

	JsonObject find(List<JsonObject> l, String k1, String v1, String k2, String v2) {
		for (JsonObject x : l)
			if (!v1.isEmpty() && s(x, k1).equals(v1) && (k2 == null || s(x, k2).equals(v2)))
				return x;
		return null;
	}

	JsonObject anno(String id) {
		return find(annos, "tradannoid", id, null, null);
	}

	JsonObject project(String transactionCode) {
		return find(list("projects"), "TransactionCode", transactionCode, null, null);
	}

	JsonObject platform(String code) {
		return find(list("platforms"), "tranplatformcode", code, null, null);
	}

	JsonObject product(String id) {
		return find(list("products"), "ProductId", id, null, null);
	}

	JsonObject cert(String platform, String certnum) {
		return find(list("certs"), "certnum", certnum, "platformid", platform);
	}

	long at(JsonObject a) {
		return time(s(a, "datasourcetime"), 0);
	}

	List<JsonObject> newest(List<JsonObject> l) {
		List<JsonObject> r = new ArrayList<>(l);
		r.sort((a, b) -> Long.compare(at(b), at(a)));
		return r;
	}

	static <T> List<T> page(List<T> l, int pageNo, int size) {
		int from = Math.max(0, (pageNo - 1) * size);
		return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
	}

	/** Key/value pairs to an object; values become strings except booleans and JSON; null values are left out. */
	static JsonObject o(Object... kv) {
		JsonObject r = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			if (v instanceof JsonElement)
				r.add((String) kv[i], (JsonElement) v);
			else if (v instanceof Boolean)
				r.addProperty((String) kv[i], (Boolean) v);
			else if (v != null)
				r.addProperty((String) kv[i], String.valueOf(v));
		}
		return r;
	}

	static JsonObject pick(JsonObject src, String... keys) {
		JsonObject r = new JsonObject();
		for (String k : keys)
			r.addProperty(k, s(src, k));
		return r;
	}

	static JsonArray arr(List<JsonObject> l) {
		JsonArray a = new JsonArray();
		l.forEach(a::add);
		return a;
	}

	static String s(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	/** Real time; System.currentTimeMillis() is Robolectric's fake clock when this class runs in a test sandbox. */
	static long now() {
		return Instant.now().toEpochMilli();
	}

	static String fmt(long t) {
		return new SimpleDateFormat(F).format(new Date(t));
	}

	static long time(String s, long dflt) {
		if (s == null || s.isEmpty())
			return dflt;
		if (s.matches("\\d{10,}"))
			return Long.parseLong(s);
		for (String p : new String[] {F, "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "EEE MMM dd HH:mm:ss zzz yyyy"})
			try {
				return new SimpleDateFormat(p, Locale.US).parse(s).getTime();
			} catch (ParseException e) {
				// next pattern
			}
		return dflt;
	}

	static int num(String s, int dflt) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return dflt;
		}
	}

	static double money(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return Double.NaN;
		}
	}

	static String m2(double d) {
		return String.format(Locale.US, "%.2f", d);
	}

	static String dec(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	static String enc(String s) {
		return java.net.URLEncoder.encode(s, StandardCharsets.UTF_8);
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}

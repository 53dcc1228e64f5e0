// Local stand-in for the app maker's backend (test class path only; the real one can't be had).
// One server on 127.0.0.1 (the JDK's com.sun.net.httpserver), routed by path only, that answers
// every endpoint the app calls from what it received and from the data files under /data/
// (stubs/server/data). It keeps per-device state (login uid, plan, daily use count, uploaded files,
// push tokens, feedback) and records every request for tests to read. Order verification refuses
// every order, so only a test puts a device on a plan (setPlan); a device on none is free.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Each request goes through handle: a GET or HEAD under /files/ is answered from the in-memory
 * upload store, and anything else is un-gzipped and parsed as JSON, form or multipart, recorded
 * (notifyAll wakes awaitRequest), then sent by path suffix to a handler whose payload envelope
 * wraps with code, msg, ts and data. A commit counts one use against the plan's daily limit and
 * stores the answer that AnswerMaker builds as a job; each query on that job reveals a longer
 * slice of it until processingPolls is passed. Shared state is guarded by the instance lock, but
 * AnswerMaker.answer runs outside it.
 */
public final class LocalBackend {

    /** Code of a commit refused because the day's limit of the device's plan is used up (the app shows "limit"). */
    public static final int CODE_LIMIT = 103001;
    public static final int CODE_BAD_REQUEST = 100400;
    public static final int CODE_NOT_FOUND = 100404;
    public static final int CODE_ORDER_REFUSED = 104001;

    /** Path under which uploaded files are served back, e.g. /files/3/crop.jpeg. */
    public static final String FILES_PATH = "/files/";

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=(?:\"([^\"]*)\"|([^;]*))");
    private static final Pattern FILENAME = Pattern.compile("(?i)(?:^|;)\\s*filename=(?:\"([^\"]*)\"|([^;]*))");

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, JsonElement> data = new HashMap<>();

    private final List<RecordedRequest> requests = new ArrayList<>();
    private final Map<String, DeviceState> devices = new HashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private final Map<String, AnswerJob> jobs = new HashMap<>();
    private long nextUid = 10000001L;
    private int nextFile = 1;
    private int nextJob = 1;
    private int processingPolls = 1;

    private HttpServer server;
    private ExecutorService executor;
    private String baseUrl;

    private static final class DeviceState {
        final String uid;
        final long createTime = System.currentTimeMillis();
        String day = "";
        int useCount;
        /** "" (free), "trial" (VIP in a subscription trial) or "vip": the plan of the limit data that applies. */
        String plan = "";
        final List<String> files = new ArrayList<>();
        final List<String> pushTokens = new ArrayList<>();
        final List<String> feedback = new ArrayList<>();

        DeviceState(String uid) {
            this.uid = uid;
        }
    }

    private record StoredFile(String name, byte[] bytes) {}

    private static final class AnswerJob {
        final String id;
        final String answer;
        final int promptTokens;
        final long created = System.currentTimeMillis() / 1000;
        int polls;

        AnswerJob(String id, String answer, int promptTokens) {
            this.id = id;
            this.answer = answer;
            this.promptTokens = promptTokens;
        }
    }

    private record Parsed(String body, Map<String, String> fields, Map<String, String> fileNames,
                          Map<String, byte[]> fileBytes, JsonObject json) {}

    // ------------------------------------------------------------------ life cycle and test access

    /** Starts on 127.0.0.1 at port (0 = any free port); returns the base URL "http://127.0.0.1:PORT". */
    public synchronized String start(int port) throws IOException {
        if (server != null) return baseUrl;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort();
        return baseUrl;
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
        executor = null;
    }

    /** "http://127.0.0.1:PORT", or null before start. */
    public synchronized String baseUrl() {
        return baseUrl;
    }

    public synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** Every request received since start or the last reset, oldest first. */
    public synchronized List<RecordedRequest> requests() {
        return new ArrayList<>(requests);
    }

    /** The requests whose path ends with pathEnd, e.g. "/config/get". */
    public synchronized List<RecordedRequest> requests(String pathEnd) {
        List<RecordedRequest> out = new ArrayList<>();
        for (RecordedRequest r : requests) if (r.path.endsWith(pathEnd)) out.add(r);
        return out;
    }

    /** The latest request whose path ends with pathEnd, or null. */
    public synchronized RecordedRequest lastRequest(String pathEnd) {
        for (int i = requests.size() - 1; i >= 0; i--) if (requests.get(i).path.endsWith(pathEnd)) return requests.get(i);
        return null;
    }

    /** Waits up to timeoutMs for the count-th request (1 = first) whose path ends with pathEnd. */
    public synchronized RecordedRequest awaitRequest(String pathEnd, int count, long timeoutMs) throws InterruptedException {
        long until = System.currentTimeMillis() + timeoutMs;
        while (true) {
            List<RecordedRequest> found = requests(pathEnd);
            if (found.size() >= count) return found.get(count - 1);
            long left = until - System.currentTimeMillis();
            if (left <= 0) return null;
            wait(left);
        }
    }

    /** Forgets the recorded requests only. */
    public synchronized void clearRequests() {
        requests.clear();
    }

    /** Forgets everything received: requests, devices (uids, use counts), uploaded files, answers. */
    public synchronized void reset() {
        requests.clear();
        devices.clear();
        files.clear();
        jobs.clear();
    }

    /** Today's use count of a device (its device.uuid); 0 for an unknown device. */
    public synchronized int useCount(String deviceId) {
        DeviceState d = devices.get(deviceId);
        if (d == null) return 0;
        return today().equals(d.day) ? d.useCount : 0;
    }

    /** The uid given to a device (its device.uuid), or null when it has not been seen. */
    public synchronized String uidOf(String deviceId) {
        DeviceState d = devices.get(deviceId);
        return d == null ? null : d.uid;
    }

    /** URLs (paths) of the files a device uploaded, oldest first. */
    public synchronized List<String> uploadedFiles(String deviceId) {
        DeviceState d = devices.get(deviceId);
        return d == null ? new ArrayList<>() : new ArrayList<>(d.files);
    }

    /** How many queries of an answer say "processing" before the one that says "succeed" (default 1). */
    public synchronized void setProcessingPolls(int polls) {
        processingPolls = Math.max(0, polls);
    }

    /** Puts a device (its device.uuid) on a plan: "trial", "vip", or "" for free. */
    public synchronized void setPlan(String deviceId, String plan) {
        device(deviceId).plan = plan;
    }

    /** The daily limit of a plan in the server's limit data: the sum of that plan's limits. */
    public synchronized int limit(String plan) {
        int limit = 0;
        for (JsonElement e : limitEntries()) {
            JsonObject l = e.getAsJsonObject();
            if (plan.equals(AnswerMaker.string(l, "plan"))) limit += l.get("limit").getAsInt();
        }
        return limit;
    }

    /** Starts the server on the port given as the first argument (default 0) and prints its base URL. */
    public static void main(String[] args) throws Exception {
        LocalBackend backend = new LocalBackend();
        String url = backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        System.out.println(url);
        System.out.flush();
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ routing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.startsWith(FILES_PATH) && ("GET".equals(method) || "HEAD".equals(method))) {
                serveFile(ex, path, "HEAD".equals(method));
                return;
            }
            Parsed p = parse(ex);
            String deviceId = deviceId(p.json());
            record(new RecordedRequest(method, path, p.body(), p.fields(), p.fileNames(), p.json(), deviceId));
            JsonObject answer;
            if (path.endsWith("/api/v1/login/device")) answer = login(p, deviceId);
            else if (path.endsWith("/api/v1/status/list")) answer = statusList(p, deviceId);
            else if (path.endsWith("/api/v1/api/limit/query")) answer = limitQuery(p, deviceId);
            else if (path.endsWith("/api/v1/config/get")) answer = configGet(p);
            else if (path.endsWith("/api/v1/product/list")) answer = dataAnswer("products");
            else if (path.endsWith("/api/v1/api/commit")) answer = apiCommit(p, deviceId);
            else if (path.endsWith("/api/v1/api/query")) answer = apiQuery(p);
            else if (path.endsWith("/api/v1/misc/file/upload")) answer = upload(ex, p, deviceId);
            else if (path.endsWith("/api/v1/feedback/commit")) answer = feedback(p, deviceId);
            else if (path.endsWith("/api/v1/push/user/token/add")) answer = pushToken(p, deviceId);
            else if (path.endsWith("/api/v1/product/order/verify")) answer = verifyOrder(p);
            else if (path.endsWith("/analytics/v3/events")) answer = analyticsEvents(p);
            else if (path.endsWith("/analytics/v3/user")) answer = analyticsUser(p);
            else {
                send(ex, 404, envelope(CODE_NOT_FOUND, "no such endpoint: " + path, JsonNull.INSTANCE));
                return;
            }
            send(ex, 200, answer);
        } catch (Throwable t) {
            send(ex, 500, envelope(500, "server error: " + t, JsonNull.INSTANCE));
        } finally {
            ex.close();
        }
    }

    private synchronized void record(RecordedRequest r) {
        requests.add(r);
        notifyAll();
    }

    // ------------------------------------------------------------------ endpoints

    private synchronized JsonObject login(Parsed p, String deviceId) {
        if (p.json() == null || deviceId.isEmpty()) return envelope(CODE_BAD_REQUEST, "no device", JsonNull.INSTANCE);
        DeviceState d = device(deviceId);
        JsonObject dev = p.json().getAsJsonObject("device");
        JsonObject user = new JsonObject();
        user.addProperty("channel", orEmpty(AnswerMaker.string(dev, "channel")));
        user.addProperty("create_time", d.createTime);
        user.addProperty("domain", "local");
        user.addProperty("os", orEmpty(AnswerMaker.string(dev, "os")));
        user.addProperty("pkgname", orEmpty(AnswerMaker.string(dev, "pkgname")));
        user.addProperty("status", 1);
        user.addProperty("uid", d.uid);
        user.addProperty("update_time", System.currentTimeMillis());
        user.addProperty("vercode", number(dev, "vercode"));
        user.addProperty("vername", orEmpty(AnswerMaker.string(dev, "vername")));
        JsonObject out = new JsonObject();
        out.add("user_info", user);
        return envelope(0, "success", out);
    }

    private synchronized JsonObject statusList(Parsed p, String deviceId) {
        if (p.json() == null || deviceId.isEmpty()) return envelope(CODE_BAD_REQUEST, "no device", JsonNull.INSTANCE);
        DeviceState d = device(deviceId);
        JsonObject user = new JsonObject();
        user.addProperty("uid", d.uid);
        user.add("phone", JsonNull.INSTANCE);
        user.addProperty("status", 1);
        user.add("nickname", JsonNull.INSTANCE);
        // The vip entry is on for a device on a plan, and its last product tells a trial; a free
        // device's entry is off and names no products.
        JsonObject vip = new JsonObject();
        vip.addProperty("uid", d.uid);
        vip.addProperty("name", "vip");
        vip.addProperty("status", d.plan.isEmpty() ? 0 : 1);
        vip.addProperty("expire_at", 0);
        vip.addProperty("extra", d.plan.isEmpty() ? "{\"products\":[]}"
                : "{\"products\":[{\"trial\":" + "trial".equals(d.plan) + "}]}");
        vip.addProperty("count", 0);
        JsonArray infos = new JsonArray();
        infos.add(vip);
        JsonObject out = new JsonObject();
        out.add("user_info", user);
        out.add("user_status_infos", infos);
        return envelope(0, "success", out);
    }

    private synchronized JsonObject limitQuery(Parsed p, String deviceId) {
        if (p.json() == null || deviceId.isEmpty()) return envelope(CODE_BAD_REQUEST, "no device", JsonNull.INSTANCE);
        DeviceState d = device(deviceId);
        rollDay(d);
        LocalDate day = LocalDate.now();
        long start = day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long end = day.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        JsonArray limits = new JsonArray();
        boolean counted = false;
        for (JsonElement e : limitEntries()) {
            JsonObject l = e.getAsJsonObject();
            String plan = AnswerMaker.string(l, "plan");
            // The day's uses are reported once, on the first entry of the device's plan, since the
            // app sums them; a free device's uses count against no plan.
            boolean mine = d.plan.equals(plan) && !counted;
            if (mine) counted = true;
            JsonObject item = new JsonObject();
            JsonArray bizes = new JsonArray();
            bizes.add("chat_solve");
            bizes.add("chat");
            item.add("bizes", bizes);
            item.addProperty("count", mine ? d.useCount : 0);
            item.addProperty("end", end);
            item.addProperty("limit", l.get("limit").getAsInt());
            item.addProperty("plan", plan);
            item.addProperty("start", start);
            item.addProperty("times", 1);
            item.addProperty("type", AnswerMaker.string(l, "type"));
            limits.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("uid", d.uid);
        out.add("limits", limits);
        return envelope(0, "success", out);
    }

    private JsonObject configGet(Parsed p) {
        String module = p.json() == null ? null : AnswerMaker.string(p.json(), "module");
        if (module == null) return envelope(CODE_BAD_REQUEST, "no module", JsonNull.INSTANCE);
        switch (module) {
            case "language":
            case "limit":
            case "question_type":
            case "premium_plan":
            case "ad":
                return dataAnswer(module);
            default:
                return envelope(CODE_NOT_FOUND, "unknown module: " + module, JsonNull.INSTANCE);
        }
    }

    private JsonObject apiCommit(Parsed p, String deviceId) {
        JsonObject req = p.json();
        if (req == null || deviceId.isEmpty() || !req.has("params") || !req.get("params").isJsonObject()) {
            return envelope(CODE_BAD_REQUEST, "bad request", JsonNull.INSTANCE);
        }
        synchronized (this) {
            DeviceState d = device(deviceId);
            rollDay(d);
            // Only the limits of the device's plan apply; a free device has none.
            if (!d.plan.isEmpty() && d.useCount >= limit(d.plan)) return envelope(CODE_LIMIT, "daily limit reached", JsonNull.INSTANCE);
            d.useCount++;
        }
        JsonObject params = req.getAsJsonObject("params");
        String answer = AnswerMaker.answer(params, this::readUpload);
        synchronized (this) {
            String id = "req" + (nextJob++);
            jobs.put(id, new AnswerJob(id, answer, words(params.toString().replaceAll("[^\\p{L}\\p{N}]+", " "))));
            JsonObject out = new JsonObject();
            out.addProperty("request_id", id);
            out.addProperty("status", "processing");
            return envelope(0, "success", out);
        }
    }

    private synchronized JsonObject apiQuery(Parsed p) {
        String id = p.json() == null ? null : AnswerMaker.string(p.json(), "request_id");
        AnswerJob job = id == null ? null : jobs.get(id);
        if (job == null) {
            JsonObject out = new JsonObject();
            out.addProperty("request_id", orEmpty(id));
            out.addProperty("status", "failed");
            out.add("result", result("req?", "", "", 0, 0));
            return envelope(CODE_NOT_FOUND, "unknown request_id: " + id, out);
        }
        job.polls++;
        boolean done = job.polls > processingPolls;
        // While processing, the text so far: an even share of the answer per poll.
        String content = done ? job.answer
                : job.answer.substring(0, job.answer.length() * job.polls / (processingPolls + 1));
        JsonObject out = new JsonObject();
        out.addProperty("request_id", job.id);
        out.addProperty("status", done ? "succeed" : "processing");
        out.add("result", result(job.id, content, done ? "stop" : "", job.created, job.promptTokens));
        return envelope(0, "success", out);
    }

    private JsonObject result(String id, String content, String finish, long created, int promptTokens) {
        JsonObject message = new JsonObject();
        message.addProperty("role", "assistant");
        message.addProperty("content", content);
        JsonObject choice = new JsonObject();
        choice.addProperty("finish_reason", finish);
        choice.addProperty("index", 0);
        choice.add("message", message);
        JsonArray choices = new JsonArray();
        choices.add(choice);
        JsonObject usage = new JsonObject();
        int completion = words(content);
        usage.addProperty("completion_tokens", completion);
        usage.addProperty("prompt_tokens", promptTokens);
        usage.addProperty("total_tokens", completion + promptTokens);
        JsonObject result = new JsonObject();
        result.add("choices", choices);
        result.addProperty("created", created);
        result.addProperty("id", id);
        result.addProperty("model", "local-arithmetic");
        result.addProperty("object", "chat.completion");
        result.add("usage", usage);
        return result;
    }

    private synchronized JsonObject upload(HttpExchange ex, Parsed p, String deviceId) {
        if (p.fileBytes().isEmpty()) return envelope(CODE_BAD_REQUEST, "no files", JsonNull.INSTANCE);
        JsonObject items = p.json() != null && p.json().has("items") && p.json().get("items").isJsonObject()
                ? p.json().getAsJsonObject("items") : new JsonObject();
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = host == null || host.isEmpty() ? baseUrl : "http://" + host;
        DeviceState d = deviceId.isEmpty() ? null : device(deviceId);
        JsonObject urls = new JsonObject();
        for (Map.Entry<String, byte[]> part : p.fileBytes().entrySet()) {
            String partName = part.getKey();
            String fileName = p.fileNames().get(partName);
            // The URL is keyed by the item the request names: the part's name, else its file name.
            String key = items.has(partName) || fileName == null || fileName.isEmpty() || !items.has(fileName) ? partName : fileName;
            String path = FILES_PATH + (nextFile++) + "/" + safeName(key);
            files.put(path, new StoredFile(key, part.getValue()));
            if (d != null) d.files.add(path);
            urls.addProperty(key, base + path);
        }
        JsonObject out = new JsonObject();
        out.add("urls", urls);
        return envelope(0, "success", out);
    }

    private synchronized JsonObject feedback(Parsed p, String deviceId) {
        JsonObject info = p.json() != null && p.json().has("feedback_info") && p.json().get("feedback_info").isJsonObject()
                ? p.json().getAsJsonObject("feedback_info") : null;
        String content = AnswerMaker.string(info, "content");
        if (deviceId.isEmpty() || content == null) return envelope(CODE_BAD_REQUEST, "no feedback", JsonNull.INSTANCE);
        device(deviceId).feedback.add(content);
        return envelope(0, "success", new JsonObject());
    }

    private synchronized JsonObject pushToken(Parsed p, String deviceId) {
        JsonArray tokens = p.json() != null && p.json().has("tokens") && p.json().get("tokens").isJsonArray()
                ? p.json().getAsJsonArray("tokens") : null;
        if (deviceId.isEmpty() || tokens == null) return envelope(CODE_BAD_REQUEST, "no tokens", JsonNull.INSTANCE);
        DeviceState d = device(deviceId);
        for (JsonElement t : tokens) {
            String token = t.isJsonObject() ? AnswerMaker.string(t.getAsJsonObject(), "token") : null;
            if (token != null && !d.pushTokens.contains(token)) d.pushTokens.add(token);
        }
        return envelope(0, "success", new JsonObject());
    }

    // No paid orders here: every receipt is refused.
    private JsonObject verifyOrder(Parsed p) {
        return envelope(CODE_ORDER_REFUSED, "order not verified", JsonNull.INSTANCE);
    }

    private JsonObject analyticsEvents(Parsed p) {
        if (p.json() == null || !p.json().has("events") || !p.json().get("events").isJsonArray()) {
            return envelope(CODE_BAD_REQUEST, "no events", JsonNull.INSTANCE);
        }
        JsonObject out = new JsonObject();
        out.addProperty("received", p.json().getAsJsonArray("events").size());
        return envelope(0, "success", out);
    }

    private JsonObject analyticsUser(Parsed p) {
        if (p.json() == null) return envelope(CODE_BAD_REQUEST, "no user", JsonNull.INSTANCE);
        return envelope(0, "success", new JsonObject());
    }

    private void serveFile(HttpExchange ex, String path, boolean headOnly) throws IOException {
        StoredFile f;
        synchronized (this) {
            f = files.get(path);
        }
        try {
            if (f == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            String name = f.name().toLowerCase();
            String type = name.endsWith(".json") ? "application/json"
                    : name.endsWith(".png") ? "image/png"
                    : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
            ex.getResponseHeaders().set("Content-Type", type);
            if (headOnly) {
                ex.sendResponseHeaders(200, -1);
            } else {
                ex.sendResponseHeaders(200, f.bytes().length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(f.bytes());
                }
            }
        } finally {
            ex.close();
        }
    }

    // ------------------------------------------------------------------ state and data

    private synchronized DeviceState device(String deviceId) {
        return devices.computeIfAbsent(deviceId, k -> new DeviceState(String.valueOf(nextUid++)));
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    // The limits are daily: a new day starts the count again.
    private static void rollDay(DeviceState d) {
        if (!today().equals(d.day)) {
            d.day = today();
            d.useCount = 0;
        }
    }

    /** Bytes of an uploaded file named by its URL (any host: the store is keyed by path). */
    private synchronized byte[] readUpload(String url) {
        try {
            StoredFile f = files.get(URI.create(url).getPath());
            return f == null ? null : f.bytes();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private JsonArray limitEntries() {
        JsonElement limit = data("limit");
        return limit.getAsJsonObject().getAsJsonArray("limits");
    }

    private JsonObject dataAnswer(String name) {
        return envelope(0, "success", data(name).deepCopy());
    }

    /** A data file /data/NAME.json of the class path (stubs/server/data), read once. */
    private synchronized JsonElement data(String name) {
        JsonElement cached = data.get(name);
        if (cached != null) return cached;
        try (InputStream in = LocalBackend.class.getResourceAsStream("/data/" + name + ".json")) {
            if (in == null) throw new IllegalStateException("missing data file /data/" + name + ".json");
            JsonElement e = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            data.put(name, e);
            return e;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ wire helpers

    private JsonObject envelope(int code, String msg, JsonElement payload) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("ts", System.currentTimeMillis());
        o.add("data", payload);
        return o;
    }

    private void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The body as JSON, url-encoded form or multipart; the request JSON is the body or its "request" field. */
    private static Parsed parse(HttpExchange ex) throws IOException {
        byte[] raw;
        try (InputStream in = ex.getRequestBody()) {
            raw = in.readAllBytes();
        }
        String encoding = ex.getRequestHeaders().getFirst("Content-Encoding");
        if (encoding != null && encoding.toLowerCase().contains("gzip") && raw.length > 0) {
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(raw))) {
                raw = in.readAllBytes();
            }
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, String> fileNames = new LinkedHashMap<>();
        Map<String, byte[]> fileBytes = new LinkedHashMap<>();
        String body;
        if (type.startsWith("multipart/")) {
            String boundary = parameter(ex.getRequestHeaders().getFirst("Content-Type"), "boundary");
            if (boundary != null) parseMultipart(raw, boundary, fields, fileNames, fileBytes);
            body = fields.getOrDefault("request", "");
        } else {
            body = new String(raw, StandardCharsets.UTF_8);
            if (type.startsWith("application/x-www-form-urlencoded") || (!body.trim().startsWith("{") && body.contains("="))) {
                parseForm(body, fields);
            }
        }
        String jsonText = fields.containsKey("request") ? fields.get("request") : body;
        JsonObject json = null;
        try {
            JsonElement e = JsonParser.parseString(jsonText);
            if (e.isJsonObject()) json = e.getAsJsonObject();
        } catch (RuntimeException ignored) {
        }
        return new Parsed(body, fields, fileNames, fileBytes, json);
    }

    private static void parseForm(String body, Map<String, String> fields) {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] raw, String boundary, Map<String, String> fields,
                                       Map<String, String> fileNames, Map<String, byte[]> fileBytes) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delimiter, 0);
        while (pos >= 0) {
            pos += delimiter.length;
            if (pos + 1 < raw.length && raw[pos] == '-' && raw[pos + 1] == '-') return;
            if (pos + 1 < raw.length && raw[pos] == '\r' && raw[pos + 1] == '\n') pos += 2;
            int headerEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            if (headerEnd < 0) return;
            String headers = new String(raw, pos, headerEnd - pos, StandardCharsets.UTF_8);
            int start = headerEnd + 4;
            int end = indexOf(raw, next, start);
            if (end < 0) return;
            String name = null;
            String fileName = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) {
                    String value = line.substring(line.indexOf(':') + 1);
                    name = group(NAME, value);
                    fileName = group(FILENAME, value);
                }
            }
            byte[] content = java.util.Arrays.copyOfRange(raw, start, end);
            if (name != null) {
                if (fileName != null) {
                    fileNames.put(name, fileName);
                    fileBytes.put(name, content);
                } else {
                    fields.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = end + 2;
        }
    }

    private static String group(Pattern p, String s) {
        Matcher m = p.matcher(s);
        if (!m.find()) return null;
        return (m.group(1) != null ? m.group(1) : m.group(2)).trim();
    }

    private static String parameter(String header, String key) {
        for (String part : header.split(";")) {
            String t = part.trim();
            if (t.toLowerCase().startsWith(key + "=")) {
                String v = t.substring(key.length() + 1);
                return v.startsWith("\"") && v.endsWith("\"") && v.length() > 1 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** device.uuid of the request, else its top-level uuid (analytics), else device.android_id; "" when none. */
    private static String deviceId(JsonObject json) {
        if (json == null) return "";
        JsonObject dev = json.has("device") && json.get("device").isJsonObject() ? json.getAsJsonObject("device") : null;
        String id = AnswerMaker.string(dev, "uuid");
        if (id == null || id.isEmpty()) id = AnswerMaker.string(json, "uuid");
        if (id == null || id.isEmpty()) id = AnswerMaker.string(dev, "android_id");
        return id == null ? "" : id;
    }

    private static long number(JsonObject o, String key) {
        try {
            return o.get(key).getAsLong();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static String safeName(String name) {
        String s = name.replaceAll("[^A-Za-z0-9._-]", "_");
        return s.isEmpty() ? "file" : s;
    }

    private static int words(String s) {
        String t = s.trim();
        return t.isEmpty() ? 0 : t.split("\\s+").length;
    }
}

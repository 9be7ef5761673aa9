/*
 * Serves each request on a cached thread pool. For a POST, handle reads the whole body and parses
 * it into a Req, as multipart when the Content-Type says so and as URL-encoded form otherwise.
 * Then, holding the lock on state, it looks up the user by the userkey header and sends the path
 * name through call's switch to a State method. A State.Fail thrown there becomes the status and
 * message of a 200 JSON answer, an unknown call name gives 404, and any other RuntimeException
 * gives 500. A GET goes to get, which returns the oil page when the query's sign checks out, or
 * else a stored upload, or 404.
 */
package trunkbox.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend (and the oil platform's API): a small HTTP server on this machine
 * with its state in memory ({@link State}) and its fixed data in data.json ({@link Data}).
 * Each call is POST /&lt;Api method name&gt; with form fields named as the Api method's parameters
 * (uploadFileUrl: multipart, part "file"); header "userkey" names the user. Answers are
 * {"status": "success"|"401"|"error", "message": ..., "result": ...}. It prints each SMS code it
 * sends (the SMS gateway's stand-in), and plays the driver's app through accept, pickUp, position
 * and deliver (methods, and commands on stdin when run alone).
 */
public class TrunkboxServer {

    /** Calls that need no userkey. */
    private static final List<String> OPEN = Arrays.asList("getSmsCode", "loginRegisterUrl", "getMessageUrl",
            "getAreaList", "getDictInfo", "computingMethod", "getOilPageUrl");

    public final State state;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private TrunkboxServer(int port) throws IOException {
        state = new State(Data.load());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
    }

    /** Starts listening on 127.0.0.1 (port 0: any free port). */
    public static TrunkboxServer start(int port) {
        try {
            TrunkboxServer server = new TrunkboxServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code sent to that phone and not yet used, or null. */
    public String smsCode(String phone) {
        synchronized (state) {
            return state.smsCodes.get(phone);
        }
    }

    // ---- the driver's part ----

    public void accept(String orderId) {
        state.accept(orderId);
    }

    public void pickUp(String orderId, String price) {
        state.pickUp(orderId, price);
    }

    public void position(String orderId, double lng, double lat, double distanceKm) {
        state.position(orderId, lng, lat, distanceKm);
    }

    public void deliver(String orderId) {
        state.deliver(orderId);
    }

    // ---- HTTP ----

    /** A request's form fields (or multipart parts) and its user. */
    private static class Req {
        final Map<String, String> fields = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String[]> fileInfo = new HashMap<>();
        String userkey, host;
        State.User user;

        String p(String name) {
            return fields.get(name);
        }

        int i(String name) {
            return Integer.parseInt(fields.get(name));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod())) {
                get(ex, path);
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            Req r = new Req();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                multipart(r, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else {
                form(r.fields, new String(body, StandardCharsets.UTF_8));
            }
            r.host = ex.getRequestHeaders().getFirst("Host");
            r.userkey = ex.getRequestHeaders().getFirst("userkey");
            String name = path.substring(1);
            Map<String, Object> answer = new LinkedHashMap<>();
            try {
                Object result;
                synchronized (state) {
                    r.user = r.userkey == null ? null : state.userkeys.get(r.userkey);
                    if (r.user == null && !OPEN.contains(name)) {
                        throw new State.Fail("401", "请先登录");
                    }
                    result = call(name, r);
                }
                answer.put("status", "success");
                answer.put("message", "loginRegisterUrl".equals(name) ? "登录成功" : "操作成功");
                answer.put("result", result);
            } catch (State.Fail f) {
                answer.put("status", f.status);
                answer.put("message", f.getMessage());
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchMethodException e) {
            send(ex, 404, "application/json; charset=utf-8",
                    "{\"status\":\"error\",\"message\":\"no such call\"}".getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    "{\"status\":\"error\",\"message\":\"服务器错误\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object call(String name, Req r) throws NoSuchMethodException {
        State s = state;
        State.User u = r.user;
        switch (name) {
            case "getSmsCode": s.getSmsCode(r.p("phone")); return null;
            case "loginRegisterUrl": return s.loginRegisterUrl(r.p("phone"), r.p("smsCode"));
            case "getUserInfoUrl": return s.getUserInfoUrl(u, r.host);
            case "editUser": return s.editUser(u, r.userkey, r.p("sex"), r.p("headImg"), r.p("nickname"));
            case "uploadFileUrl": {
                String[] info = r.fileInfo.get("file");
                return s.uploadFileUrl(u, info[0], info[1], r.files.get("file"));
            }
            case "editPhoneUrl": s.editPhoneUrl(u, r.p("phone"), r.p("smsCode")); return null;
            case "leaveMessage": s.leaveMessage(u, r.p("originalPhone"), r.p("newPhone"), r.p("message")); return null;
            case "realNameAuth": s.realNameAuth(u, r.p("name"), r.p("idCard"), r.p("picId")); return null;
            case "showCoupon": return s.showCoupon(u, r.i("type"));
            case "shareCoupon": return s.shareCoupon(u);
            case "couponList": return s.couponList(u, r.i("page"), r.p("orderId"));
            case "getAreaList": return s.getAreaList();
            case "addressList": return s.addressList(u, r.i("page"));
            case "addAddress": s.addAddress(u, r.p("params")); return null;
            case "editAddress": s.editAddress(u, r.p("params")); return null;
            case "deleteAddress": s.deleteAddress(u, r.p("id")); return null;
            case "getAddressDetail": return s.getAddressDetail(u, r.p("id"));
            case "addressHistoryList": return s.addressHistoryList(u);
            case "getDefaultAddressDetail": return s.getDefaultAddressDetail(u);
            case "getDictInfo": return s.getDictInfo();
            case "computingMethod": return s.computingMethod();
            case "getInsuredPriceList": return s.getInsuredPriceList();
            case "getPrice": return s.getPrice(r.p("sendAddress"), r.p("receiveAddress"), r.i("pickUpType"));
            case "createOrder": return s.createOrder(u, r.p("leaveMsg"), r.i("pickUpType"), r.p("goodsType"), r.p("jsonAdd"));
            case "orderList": return s.orderList(u, r.i("page"), r.i("status"));
            case "orderDetail": return s.orderDetail(u, r.p("orderId"));
            case "getCancelOrderReason": return s.getCancelOrderReason();
            case "orderCancel": s.orderCancel(u, r.p("orderId"), r.p("closingCause")); return null;
            case "orderPayUrl": return s.orderPayUrl(u, r.p("orderId"), r.p("payType"), r.p("couponId"));
            case "realTimeTrajectory": return s.realTimeTrajectory(u, r.p("orderId"));
            case "orderEvaluate": s.orderEvaluate(u, r.i("starLevel"), r.p("orderId")); return null;
            case "orderComplaint": s.orderComplaint(u, r.p("params")); return null;
            case "messageList": return s.messageList(u, r.i("page"));
            case "messageTipUrl": return s.messageTipUrl(u);
            case "messageIsReadUrl": s.messageIsReadUrl(u); return null;
            case "getMessageUrl": return s.getMessageUrl(r.i("type"));
            case "invoiceList": return s.invoiceList(u, r.i("page"), r.i("type"));
            case "addInvoice": s.addInvoice(u, r.p("orderIdsJson"), r.p("invoiceDetailJson")); return null;
            case "invoiceDetail": return s.invoiceDetail(u, r.p("invoiceId"));
            case "getOilPageUrl": return s.getOilPageUrl(r.host, r.p("platformId"), r.p("phone"), r.p("platformCode"), r.p("timestamp"));
            default: throw new NoSuchMethodException(name);
        }
    }

    /** GET /upload/&lt;id&gt;: an uploaded file (avatars are shown from here); GET the oil page. */
    private void get(HttpExchange ex, String path) throws IOException {
        if (path.equals("/" + state.data.oil.pagePath)) {
            oilPage(ex);
            return;
        }
        State.Upload up = null;
        if (path.startsWith("/upload/")) {
            synchronized (state) {
                up = state.uploads.get(path.substring(8));
            }
        }
        if (up == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, up.contentType, up.bytes);
        }
    }

    /** The oil platform's page for the phone its signed address names. */
    private void oilPage(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        int at = query == null ? -1 : query.lastIndexOf("&sign=");
        Map<String, String> q = new HashMap<>();
        if (at < 0 || !state.oilSign(query.substring(0, at)).equals(query.substring(at + 6))) {
            send(ex, 403, "text/plain; charset=utf-8", "bad sign".getBytes(StandardCharsets.UTF_8));
            return;
        }
        form(q, query);
        String phone = q.get("phone");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>加油</title></head><body>"
                + "<h3>加油服务</h3><p>用户 " + phone.substring(0, 3) + "****" + phone.substring(7) + "</p>"
                + "<p>平台 " + q.get("platformCode").replace("<", "&lt;") + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void form(Map<String, String> fields, String body) {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart/form-data body at its boundary; file parts go to files, others to fields. */
    private static void multipart(Req r, byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = param(head, "name"), filename = param(head, "filename");
            if (filename != null) {
                String ctype = null;
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        ctype = line.substring(13).trim();
                    }
                }
                r.files.put(name, content);
                r.fileInfo.put(name, new String[]{filename, ctype});
            } else if (name != null) {
                r.fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String param(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- alone: port from args[0], driver commands on stdin ----

    public static void main(String[] args) throws IOException {
        TrunkboxServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("trunkbox server listening on http://127.0.0.1:" + server.port() + "/");
        System.out.println("driver commands: accept <orderId> | pickup <orderId> <price> | "
                + "position <orderId> <lng> <lat> <km> | deliver <orderId> | orders");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            String[] w = line.trim().split("\\s+");
            try {
                switch (w[0]) {
                    case "": break;
                    case "accept": server.accept(w[1]); System.out.println("ok"); break;
                    case "pickup": server.pickUp(w[1], w[2]); System.out.println("ok"); break;
                    case "position":
                        server.position(w[1], Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
                        System.out.println("ok");
                        break;
                    case "deliver": server.deliver(w[1]); System.out.println("ok"); break;
                    case "orders":
                        synchronized (server.state) {
                            server.state.orderLines().forEach(System.out::println);
                        }
                        break;
                    default: System.out.println("unknown command: " + w[0]);
                }
            } catch (RuntimeException e) {
                System.out.println("error: " + (e instanceof ArrayIndexOutOfBoundsException ? "missing argument" : e.getMessage()));
            }
        }
        // stdin ended: keep serving (the HTTP threads keep the process alive)
    }
}

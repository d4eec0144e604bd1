/*
 * Stand-in for the school's OPBMS JSON web service (Service1.svc and its Files folder), which
 * cannot be reached here. It is a small local HTTP server that computes every answer from the
 * data file stubs/service/standin/school.json and from what the app has posted since start,
 * following the contract in ../shared/service-api.md. It is test and development support, not
 * part of the app.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StandInServer {
    private static final String SERVICE = "/OPBMSMobile/Service1.svc/";
    private static final String FILES = "/OPBMSMobile/Files/";
    private static final String JSON = "application/json; charset=utf-8";

    private final HttpServer http;
    private final ExecutorService pool;
    private final School school;
    /** Test switch: method → how its answers are spoilt (see spoil). */
    private final Map<String, String> spoilt = new ConcurrentHashMap<>();

    private StandInServer(HttpServer http, School school) {
        this.http = http;
        this.school = school;
        this.pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts the stand-in on 127.0.0.1 (port 0 = a free port), reading stubs/service/standin/school.json. */
    public static StandInServer start(int port) throws IOException {
        String file = System.getProperty("standin.data", "stubs/service/standin/school.json");
        School school;
        try {
            school = new School(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8), LocalDate.now());
        } catch (JSONException e) {
            throw new IOException("Bad data file " + file, e);
        }
        StandInServer s = new StandInServer(HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0), school);
        s.http.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + SERVICE;
    }

    /**
     * Test switch: from now on the method's answers come as a faulty service would send them: "text" (an error page
     * that is not JSON), "[]" or "null" (as the top-level value), or "-Key" (the first item lacks Key); null undoes it.
     */
    public void spoil(String method, String how) {
        if (how == null) spoilt.remove(method);
        else spoilt.put(method, how);
    }

    /** Test switch: while parked, the buses report their positions without coordinates. */
    public void parkBuses(boolean parked) {
        school.parked = parked;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = JSON;
        byte[] out;
        try {
            String path = ex.getRequestURI().getRawPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) host = "127.0.0.1:" + http.getAddress().getPort();
            JSONObject reply = null;
            out = null;
            if (path.startsWith(SERVICE)) {
                String[] parts = path.substring(SERVICE.length()).split("/", -1);
                for (int i = 0; i < parts.length; i++) parts[i] = decode(parts[i]);
                String method = parts[0];
                if (!School.POSTS.contains(method)) reply = school.answer(method, Arrays.copyOfRange(parts, 1, parts.length), host);
                else if (ex.getRequestMethod().equals("POST"))
                    reply = new JSONObject().put("Code", school.post(method, new String(read(ex.getRequestBody()), StandardCharsets.UTF_8)));
                String how = reply == null ? null : spoilt.get(method);
                if ("text".equals(how)) {
                    out = "<html><body>Service Unavailable</body></html>".getBytes(StandardCharsets.UTF_8);
                    type = "text/html";
                } else if (how != null) {
                    String key = reply.keys().next();
                    if (how.startsWith("-")) reply.getJSONArray(key).getJSONObject(0).remove(how.substring(1));
                    else reply.put(key, how.equals("[]") ? new JSONArray() : JSONObject.NULL);
                }
            } else if (path.startsWith(FILES) && path.endsWith(".pdf")) {
                String[] p = path.substring(FILES.length(), path.length() - 4).split("/");
                List<String> lines = p.length == 2 && p[1].matches("\\d{1,9}") ? school.pdfLines(p[0], Integer.parseInt(p[1])) : null;
                if (lines != null) {
                    out = pdf(lines);
                    type = "application/pdf";
                }
            }
            if (out == null && reply == null) {
                status = 404;
                reply = new JSONObject().put("Code", "404");
            }
            if (out == null) out = reply.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            out = ("{\"Code\":\"500\",\"Message\":" + JSONObject.quote(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    /** Percent-decodes a path segment once, as UTF-8 ("+" stays "+"). */
    static String decode(String s) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
                b.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c < 0x100) {
                b.write(c);
            } else {
                byte[] u = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                b.write(u, 0, u.length);
            }
        }
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    private static boolean isHex(char c) {
        return Character.digit(c, 16) >= 0;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    /** A one-page PDF showing the lines in Helvetica (ASCII only). */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 50 790 Td 18 TL\n");
        for (String l : lines)
            text.append('(').append(l.replaceAll("[^ -~]", "?").replaceAll("([()\\\\])", "\\\\$1")).append(") Tj T*\n");
        text.append("ET");
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] at = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            at[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int a : at) pdf.append(String.format("%010d 00000 n \n", a));
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}

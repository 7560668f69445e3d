/*
 * Stand-in for the video server the client talks to, which cannot be had here: a small HTTP server
 * that answers the client's requests from its own data file (data.txt beside this file), keeps
 * votes, users and uploads while it runs, and makes placeholder thumbnails.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Settings (system properties): port (18080), data (the data file), uploads (the folder for
 * uploaded files, target/uploads), version (the newest client version; the upgrade check offers an
 * upgrade to a client older than it) and jad (the descriptor the upgrade points at).
 */
public class VideoServer {
    private final Map<String, String> channels = new LinkedHashMap<String, String>();
    private final List<Video> videos = new ArrayList<Video>();
    private final List<String> keywords = new ArrayList<String>();
    private final Map<String, String> users = new LinkedHashMap<String, String>();
    private final File uploads;
    private final String newestVersion;
    private final File jad;
    private HttpServer http;
    private int nextUpload = 1;

    /** One video of the data file or an upload. */
    static class Video {
        String id, channel, title, desc, duration, owner;
        int plays, up, down, sizeKb;
        File file;
    }

    public VideoServer(File data, File uploads, String newestVersion, File jad) throws IOException {
        this.uploads = uploads;
        this.newestVersion = newestVersion;
        this.jad = jad;
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(data), "UTF-8"));
        for (String line; (line = in.readLine()) != null;) {
            String[] f = line.split("\\|");
            if (f[0].equals("channel")) {
                channels.put(f[1], f[2]);
            } else if (f[0].equals("keyword")) {
                keywords.add(f[1]);
            } else if (f[0].equals("user")) {
                users.put(f[1], f[2]);
            } else if (f[0].equals("video")) {
                Video v = new Video();
                v.id = f[1];
                v.channel = f[2];
                v.title = f[3];
                v.desc = f[4];
                v.duration = f[5];
                v.plays = Integer.parseInt(f[6]);
                v.up = Integer.parseInt(f[7]);
                v.down = Integer.parseInt(f[8]);
                v.sizeKb = Integer.parseInt(f[9]);
                videos.add(v);
            }
        }
        in.close();
    }

    public static void main(String[] args) throws IOException {
        VideoServer s = new VideoServer(new File(System.getProperty("data", "stubs/java/stubserver/data.txt")),
                new File(System.getProperty("uploads", "target/uploads")), System.getProperty("version", "1.0.0"),
                new File(System.getProperty("jad", "src/main/jad/ykjc.jad")));
        int port = Integer.getInteger("port", 18080).intValue();
        s.start(port);
        System.out.println("Video server stand-in on http://127.0.0.1:" + port + "/");
    }

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 16);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI());
            if (path.equals("/upload")) {
                upload(ex);
            } else if (path.startsWith("/thumb/")) {
                send(ex, 200, "image/png", thumbnail(path.substring(7)));
            } else if (path.startsWith("/video/")) {
                Video v = find(path.substring(7).replace(".3gp", ""));
                byte[] body = (v != null && v.file != null) ? Files.readAllBytes(v.file.toPath()) : new byte[0];
                send(ex, v == null ? 404 : 200, "video/3gpp", body);
            } else if (path.equals("/upgrade")) {
                upgrade(ex, q.get("ver"), base);
            } else if (path.equals("/ykjc.jad")) {
                send(ex, 200, "text/vnd.sun.j2me.app-descriptor", Files.readAllBytes(jad.toPath()));
            } else {
                String reply = answer(path.substring(1), q, base);
                if (reply == null) {
                    send(ex, path.equals("/getMyYouku") ? 403 : 404, "text/plain", new byte[0]);
                } else {
                    boolean xml = reply.startsWith("<");
                    send(ex, 200, xml ? "text/xml; charset=UTF-8" : "text/plain; charset=UTF-8",
                            ((xml ? "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" : "") + reply).getBytes("UTF-8"));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        }
    }

    /**
     * @return the XML or text reply of an API call, or null when there is none
     */
    synchronized String answer(String api, Map<String, String> q, String base) {
        int pz = number(q.get("pz"), 5);
        int pg = number(q.get("pg"), 1);
        if (api.equals("getTopVideos")) {
            List<Video> top = new ArrayList<Video>(videos);
            top.sort((a, b) -> b.plays - a.plays);
            return list(top.subList(0, Math.min(pz, top.size())), base);
        } else if (api.equals("relatedVideos")) {
            Video seed = find(q.get("vid"));
            List<Video> related = new ArrayList<Video>();
            for (Video v : videos) {
                if (seed != null && v != seed && (v.channel.equals(seed.channel) || shareWord(v.title, seed.title))
                        && related.size() < pz) {
                    related.add(v);
                }
            }
            return list(related, base);
        } else if (api.equals("getChannelList")) {
            StringBuilder sb = new StringBuilder("<channels>");
            for (Map.Entry<String, String> c : channels.entrySet()) {
                sb.append("<item><cid>").append(c.getKey()).append("</cid><cname>").append(c.getValue())
                        .append("</cname><cicon1>").append(base).append("thumb/").append(c.getKey())
                        .append(".png</cicon1><cicon2>").append(base).append("thumb/").append(c.getKey())
                        .append(".png</cicon2></item>");
            }
            return sb.append("</channels>").toString();
        } else if (api.equals("listChannelVideos")) {
            List<Video> found = new ArrayList<Video>();
            for (Video v : videos) {
                if (v.channel.equals(q.get("cid"))) {
                    found.add(v);
                }
            }
            return paged(found, pg, pz, base, "");
        } else if (api.equals("searchVideos")) {
            return search(String.valueOf(q.get("keyword")).trim().toLowerCase(Locale.ROOT), pg, pz,
                    number(q.get("relnum"), 5), base);
        } else if (api.equals("getKeywords")) {
            StringBuilder sb = new StringBuilder("<keywords>");
            for (String k : keywords.subList(0, Math.min(number(q.get("kn"), 5), keywords.size()))) {
                sb.append("<keyword>").append(k).append("</keyword>");
            }
            return sb.append("</keywords>").toString();
        } else if (api.equals("login")) {
            String pwd = users.get(q.get("email"));
            return (pwd != null && pwd.equals(q.get("pwd"))) ? "0" : "1";
        } else if (api.equals("doRegister")) {
            return register(String.valueOf(q.get("email")), String.valueOf(q.get("pwd")));
        } else if (api.equals("forgetPwd")) {
            return users.containsKey(q.get("email")) ? "0" : "1";
        } else if (api.equals("addComment")) {
            Video v = find(q.get("vid"));
            if (v == null) {
                return "1";
            }
            if ("1".equals(q.get("com"))) {
                v.up++;
            } else {
                v.down++;
            }
            return "0";
        } else if (api.equals("getMyYouku")) {
            String pwd = users.get(q.get("email"));
            if (pwd == null || !pwd.equals(q.get("pwd"))) {
                return null;
            }
            List<Video> mine = new ArrayList<Video>();
            for (Video v : videos) {
                if (q.get("email").equals(v.owner)) {
                    mine.add(v);
                }
            }
            return paged(mine, pg, pz, base, "");
        }
        return null;
    }

    /**
     * Codes: 0 registered, 1 e-mail already registered, 2 e-mail not valid, 3 password not 6 to 16
     * characters.
     */
    private String register(String email, String pwd) {
        if (users.containsKey(email)) {
            return "1";
        }
        int at = email.indexOf('@');
        if (at < 1 || email.indexOf('.', at) < 0) {
            return "2";
        }
        if (pwd.length() < 6 || pwd.length() > 16) {
            return "3";
        }
        users.put(email, pwd);
        return "0";
    }

    /**
     * Matches the keyword in titles and descriptions; with no match the reply has no videos and up
     * to relnum related keywords: hot keywords and title words that share a letter with it.
     */
    private String search(String keyword, int pg, int pz, int relnum, String base) {
        List<Video> found = new ArrayList<Video>();
        for (Video v : videos) {
            if (keyword.length() > 0 && (v.title + " " + v.desc).toLowerCase(Locale.ROOT).contains(keyword)) {
                found.add(v);
            }
        }
        StringBuilder related = new StringBuilder();
        if (found.isEmpty()) {
            List<String> words = new ArrayList<String>(keywords);
            for (Video v : videos) {
                for (String w : v.title.toLowerCase(Locale.ROOT).split(" ")) {
                    if (w.length() > 3 && !words.contains(w)) {
                        words.add(w);
                    }
                }
            }
            int n = 0;
            related.append("<keywords>");
            for (String w : words) {
                if (n < relnum && keyword.length() > 0 && w.indexOf(keyword.charAt(0)) >= 0) {
                    related.append("<keyword>").append(w).append("</keyword>");
                    n++;
                }
            }
            related.append("</keywords>");
        }
        return paged(found, pg, pz, base, related.toString());
    }

    // ------------------------------------------------------------------ XML

    private String paged(List<Video> all, int pg, int pz, String base, String extra) {
        int pages = (all.size() + pz - 1) / pz;
        int page = Math.max(Math.min(pg, pages), pages == 0 ? 0 : 1);
        List<Video> slice = (page == 0) ? all : all.subList((page - 1) * pz, Math.min(page * pz, all.size()));
        String items = list(slice, base);
        return "<result><pg>" + page + "</pg><pn>" + pages + "</pn><total>" + all.size() + "</total>"
                + items.substring("<result>".length(), items.length() - "</result>".length()) + extra + "</result>";
    }

    private String list(List<Video> list, String base) {
        StringBuilder sb = new StringBuilder("<result>");
        String host = base.substring("http://".length(), base.length() - 1);
        for (Video v : list) {
            sb.append("<item><vid>").append(v.id).append("</vid><title>").append(clean(v.title))
                    .append("</title><desc>").append(clean(v.desc)).append("</desc><duration>").append(v.duration)
                    .append("</duration><pv>").append(v.plays).append("</pv><up>").append(v.up).append("</up><down>")
                    .append(v.down).append("</down><img>").append(base).append("thumb/").append(v.id)
                    .append(".png</img><link>rtsp://").append(host).append("/video/").append(v.id)
                    .append(".3gp</link><fsize>").append(v.sizeKb).append("</fsize></item>");
        }
        return sb.append("</result>").toString();
    }

    /** The client's parser keeps only the last piece of text split at an entity: drop & and <. */
    private static String clean(String s) {
        return s.replace("&", " and ").replace("<", " ");
    }

    // ------------------------------------------------------------------ other requests

    private void upgrade(HttpExchange ex, String version, String base) throws IOException {
        if (version != null && compareVersions(version, newestVersion) < 0) {
            ex.getResponseHeaders().set("Location", base + "ykjc.jad");
            send(ex, 302, "text/plain", new byte[0]);
        } else {
            send(ex, 200, "text/plain", new byte[0]);
        }
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = number(i < x.length ? x[i] : "0", 0) - number(i < y.length ? y[i] : "0", 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /**
     * The multipart upload: text fields, then the file part "Filedata". The user is the one whose
     * e-mail's MD5 (lower-case hex, characters 9 to 23) is the username, with its password. The
     * reply is the new video's number, or 0 when the user is unknown.
     */
    private void upload(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).trim();
        Map<String, String> fields = new HashMap<String, String>();
        byte[] file = null;
        String text = new String(body, "ISO-8859-1");
        for (int at = text.indexOf(boundary); at >= 0;) {
            int next = text.indexOf(boundary, at + boundary.length());
            int headEnd = text.indexOf("\r\n\r\n", at);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = text.substring(at, headEnd);
            int nameAt = head.indexOf("name=\"") + 6;
            String name = head.substring(nameAt, head.indexOf('"', nameAt));
            int start = headEnd + 4;
            int end = next - 2;
            if (name.equalsIgnoreCase("Filedata")) {
                file = new byte[Math.max(0, end - start)];
                System.arraycopy(body, start, file, 0, file.length);
            } else {
                fields.put(name, new String(body, start, end - start, "UTF-8"));
            }
            at = next;
        }
        String reply;
        synchronized (this) {
            String owner = null;
            for (Map.Entry<String, String> u : users.entrySet()) {
                if (username(u.getKey()).equals(fields.get("username")) && u.getValue().equals(fields.get("password"))) {
                    owner = u.getKey();
                }
            }
            if (owner == null || file == null) {
                reply = "0";
            } else {
                uploads.mkdirs();
                Video v = new Video();
                v.id = "u" + nextUpload++;
                v.file = new File(uploads, v.id + ".3gp");
                Files.write(v.file.toPath(), file);
                v.owner = owner;
                v.channel = "";
                v.title = String.valueOf(fields.get("title"));
                v.desc = String.valueOf(fields.get("tags"));
                v.duration = "00:10";
                v.sizeKb = Math.max(1, file.length / 1000);
                videos.add(v);
                reply = v.id.substring(1);
            }
        }
        send(ex, 200, "text/plain", reply.getBytes("UTF-8"));
    }

    public static String username(String email) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(email.getBytes());
            StringBuilder hex = new StringBuilder();
            for (byte b : d) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.substring(9, 24);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] thumbnail(String name) throws IOException {
        BufferedImage img = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.4f, 0.8f)));
        g.fillRect(0, 0, 120, 90);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ helpers

    private Video find(String id) {
        for (Video v : videos) {
            if (v.id.equals(id)) {
                return v;
            }
        }
        return null;
    }

    private static boolean shareWord(String a, String b) {
        for (String w : a.toLowerCase(Locale.ROOT).split(" ")) {
            if (w.length() > 3 && (" " + b.toLowerCase(Locale.ROOT) + " ").contains(" " + w + " ")) {
                return true;
            }
        }
        return false;
    }

    private static int number(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}

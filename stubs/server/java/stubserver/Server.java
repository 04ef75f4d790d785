// Stands in for the app's HTTP backend (ipHttps / htmlUrl) and the IM relay the IM SDK stand-in uses.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Backend stand-in on 127.0.0.1:18080. State lives in memory, seeded from stubs/server/data.json;
 * answers have the shapes of the app's beans ({code, msg, data}).
 */
public class Server {
    /**
     * Integer.getInteger falls back to 18080 when the property is unset or not an integer. BASE is
     * built from PORT when the class loads, so the property has to be set before anything touches
     * this class.
     */
    public static final int PORT = Integer.getInteger("stubserver.port", 18080);
    public static final String BASE = "http://127.0.0.1:" + PORT;
    /**
     * The IM account that sends system messages: addSysMessage stores it as fromAccount, and relay
     * never turns a message from it into a chat record.
     */
    static final String SYSADMIN = "tmihsysadmin";
    /** LoginActivity encrypts the password with this key (AES/ECB/PKCS5, then Base64). */
    static final String PASSWORD_KEY = "YOUR_AES_KEY_16B";
    /**
     * The single instance kept by start(); it stays null when binding fails, so a later start()
     * tries again.
     */
    static Server running;

    final Gson gson = new Gson();
    final File home;
    final HttpServer http;
    /**
     * Supplies the middle part of each mscUniqueid/msgID and the SMS codes.
     */
    final Random random = new Random();
    /**
     * Reference second for the seed's "ago" offsets; reset() moves it to the current time so
     * seeded rows look just as old after a reset.
     */
    long startSec = System.currentTimeMillis() / 1000;
    /**
     * SimpleDateFormat keeps mutable state, so time() and parseTime() lock on this object around
     * every use.
     */
    final SimpleDateFormat dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * The parsed data.json is kept whole because routes read appVersion, hideExplain and
     * prescrStatusNames from it long after loading.
     */
    JsonObject seed;
    /**
     * Rows are JsonObjects that handlers change in place (status, readStatus, unReadNum...), so
     * every list hands out live rows; load() fills the lists and reset() empties them.
     */
    final List<JsonObject> doctors = new ArrayList<>(), patients = new ArrayList<>(), consults = new ArrayList<>(),
            chats = new ArrayList<>(), sysMessages = new ArrayList<>(), evaluations = new ArrayList<>(),
            prescriptions = new ArrayList<>(), dics = new ArrayList<>(), imMessages = new ArrayList<>();
    /**
     * File id to bytes: seeded files keep their data.json keys, uploads get "up1", "up2"... from
     * fileSeq.
     */
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    /**
     * Token to the doctor row itself, not a copy, so handlers that change doc (cert data) change
     * the row in doctors too; a new login adds a token and leaves older ones valid.
     */
    final Map<String, JsonObject> tokens = new HashMap<>();
    /**
     * One code per phone: a new send overwrites the old code and a successful SMS login removes
     * it.
     */
    final Map<String, String> smsCodes = new HashMap<>();
    /**
     * Per recipient IM account, the msgIDs revoked since that account last polled; poll() hands
     * them out once and then drops the entry.
     */
    final Map<String, List<String>> revokePending = new HashMap<>();
    /**
     * sigExpired blocks IM login until issueToken clears it for that doctor; kickPending and
     * expirePending are one-shot flags that poll() reports once and removes.
     */
    final Set<String> imOnline = new HashSet<>(), sigExpired = new HashSet<>(), kickPending = new HashSet<>(),
            expirePending = new HashSet<>();
    /**
     * imSeq gives the first part of every "seq_rand_sec" id (chat rows, system rows and relayed
     * messages alike), so that part is unique per run; mesrecSeq numbers the chat and system rows,
     * fileSeq the uploads.
     */
    long imSeq, mesrecSeq, fileSeq;

    /** Starts the server once per JVM and returns the running instance. */
    public static synchronized Server start() {
        // Synchronized so concurrent first calls still bind the port only once; later calls return
        // the same instance.
        if (running == null) {
            try {
                running = new Server();
            } catch (IOException e) {
                // A port already in use or any other bind failure ends here, with the IOException
                // as the cause.
                throw new IllegalStateException("backend stand-in can't listen on 127.0.0.1:" + PORT, e);
            }
        }
        return running;
    }

    public static void main(String[] args) {
        // start() has set running, so the print below can read its home.
        start();
        System.out.println("Backend stand-in listening on " + BASE + " (data: " + running.home + "/data.json)");
        try {
            // Joining the current thread blocks until it is interrupted; this is what keeps main
            // alive, as every server thread is a daemon.
            Thread.currentThread().join();
        } catch (InterruptedException ignored) {
        }
    }

    Server() throws IOException {
        // Order matters: the data directory is found and the seed loaded before the socket is
        // bound, so a missing or broken data.json fails without taking the port.
        home = findHome();
        load(new String(Files.readAllBytes(new File(home, "data.json").toPath()), StandardCharsets.UTF_8));
        // Backlog 0 lets the platform pick its default queue length.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        // Each exchange runs on a pooled daemon thread; handle() then serializes the routes on
        // this instance's monitor.
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        // One context for every path; all dispatch happens in route().
        http.createContext("/", this::handle);
        // Started from a daemon thread, its dispatcher thread is a daemon too: the server never keeps a JVM alive.
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            // Waiting for the starter means the server already accepts connections when the
            // constructor returns.
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static File findHome() {
        // The working directory is tried first; that result is made absolute so later file reads
        // do not depend on it.
        File f = new File("stubs/server");
        if (new File(f, "data.json").exists()) return f.getAbsoluteFile();
        try { // target/test-classes -> project root
            File p = new File(Server.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            // Walks from the code source location (for example target/test-classes) up through at
            // most three parents, looking for stubs/server/data.json under each.
            for (int i = 0; i < 4 && p != null; i++, p = p.getParentFile()) {
                if (new File(p, "stubs/server/data.json").exists()) return new File(p, "stubs/server");
            }
        } catch (Exception ignored) {
        }
        throw new IllegalStateException("stubs/server/data.json not found");
    }

    /** The last SMS code sent to a phone (what the console printed). */
    public synchronized String smsCode(String phone) {
        // Lets tests read the code instead of the console; null when no code was sent to that
        // phone or it was already used.
        return smsCodes.get(phone);
    }

    /** Back to the seed state (tokens, SMS codes and IM traffic dropped too), for tests that need a clean start. */
    public synchronized void reset() throws IOException {
        for (List<JsonObject> l : List.of(doctors, patients, consults, chats, sysMessages, evaluations, prescriptions, dics, imMessages)) l.clear();
        for (Map<?, ?> m : List.of(files, fileTypes, tokens, smsCodes, revokePending)) m.clear();
        for (Set<String> st : List.of(imOnline, sigExpired, kickPending, expirePending)) st.clear();
        imSeq = mesrecSeq = fileSeq = 0;
        // startSec must be reset before load(), which turns every "ago" into a time relative to
        // it.
        startSec = System.currentTimeMillis() / 1000;
        // The file is read again rather than reusing seed, because load() changes the parsed
        // objects in place.
        load(new String(Files.readAllBytes(new File(home, "data.json").toPath()), StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ seed

    void load(String json) {
        // data.json must hold the arrays doctors, patients, consults, chats, sysMessages,
        // evaluations, prescriptions and dics and the object files; doctors and patients load
        // first because chat and system rows look them up, and consults before chats and
        // sysMessages for the same reason.
        seed = JsonParser.parseString(json).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("doctors")) doctors.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("patients")) patients.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("consults")) {
            JsonObject c = e.getAsJsonObject();
            c.addProperty("createTime", time(agoSec(c)));
            consults.add(c);
        }
        for (JsonElement e : seed.getAsJsonArray("chats")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject c = consult(str(s, "ocrecId"));
            // fromPatient has to be present in every seeded chat; the rest of the entry becomes
            // the message's payload "d".
            boolean fromPatient = s.get("fromPatient").getAsBoolean();
            long sec = agoSec(s);
            JsonObject msgJson = chatJson(c, fromPatient, s.get("t").getAsInt(), s.getAsJsonObject("d"));
            // The id reads "seq_rand_sec", for example "5_812_1000" for the fifth message at
            // second 1000; markRead and revoke match rows on the part before the first underscore.
            addChat(c, fromPatient, msgJson, sec, (++imSeq) + "_" + random.nextInt(100000) + "_" + sec);
        }
        for (JsonElement e : seed.getAsJsonArray("sysMessages")) {
            JsonObject s = e.getAsJsonObject();
            // The seed's own "d" object is used and then given ocrecId/recId; systemJson keeps
            // those two keys out of the payload's "d" and puts them on the envelope.
            JsonObject extra = s.has("d") ? s.getAsJsonObject("d") : new JsonObject();
            if (s.has("ocrecId")) extra.addProperty("ocrecId", str(s, "ocrecId"));
            if (s.has("recId")) extra.addProperty("recId", str(s, "recId"));
            JsonObject msgJson = systemJson(doctor(str(s, "docId")), s.get("t").getAsInt(), extra);
            long sec = agoSec(s);
            // An empty or missing desc makes addSysMessage fall back to the payload's "o" text.
            JsonObject m = addSysMessage(doctor(str(s, "docId")), msgJson, str(s, "desc"), sec,
                    (++imSeq) + "_" + random.nextInt(100000) + "_" + sec);
            // Seeded system messages start unread (readStatus 1) unless marked read here.
            if (s.has("read") && s.get("read").getAsBoolean()) m.addProperty("readStatus", 2);
        }
        for (JsonElement e : seed.getAsJsonArray("evaluations")) {
            JsonObject v = e.getAsJsonObject();
            v.addProperty("evaTime", time(agoSec(v)));
            evaluations.add(v);
        }
        for (JsonElement e : seed.getAsJsonArray("prescriptions")) {
            JsonObject p = e.getAsJsonObject();
            p.addProperty("createTime", time(agoSec(p)));
            prescriptions.add(p);
        }
        for (JsonElement e : seed.getAsJsonArray("dics")) dics.add(e.getAsJsonObject());
        for (Map.Entry<String, JsonElement> f : seed.getAsJsonObject("files").entrySet()) {
            // Seeded files are Base64 text in data.json and are always served as PNG.
            files.put(f.getKey(), Base64.getDecoder().decode(f.getValue().getAsString()));
            fileTypes.put(f.getKey(), "image/png");
        }
    }

    long agoSec(JsonObject o) {
        // "ago" counts minutes: ago 90 gives startSec - 5400; without it the row is stamped
        // startSec.
        return startSec - (o.has("ago") ? o.get("ago").getAsLong() * 60 : 0);
    }

    String time(long sec) {
        synchronized (dateTime) {
            // Seconds are turned into milliseconds and formatted in the JVM's default time zone.
            return dateTime.format(new Date(sec * 1000));
        }
    }

    // ------------------------------------------------------------------ lookups

    static String str(JsonObject o, String k) {
        // Never returns null: a null object, a missing key or a JSON null give "", primitives
        // their text (2 becomes "2"), arrays and objects their JSON text.
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        try {
            // Missing, JSON null or a string that is not an integer all give 0.
            return e == null || e.isJsonNull() ? 0 : e.getAsInt();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    static JsonObject find(List<JsonObject> list, String key, String value) {
        // First match wins, comparing through str(); a null value never matches, while an empty
        // value matches rows whose key is missing or empty.
        for (JsonObject o : list) if (value != null && value.equals(str(o, key))) return o;
        return null;
    }

    /**
     * These lookups give null when nothing matches, and str()/num() read null as "" and 0, so
     * callers can chain them without checks.
     */
    JsonObject doctor(String docId) { return find(doctors, "docId", docId); }
    JsonObject patient(String pid) { return find(patients, "pid", pid); }
    JsonObject consult(String id) { return find(consults, "ocrecId", id); }
    JsonObject prescription(String id) { return find(prescriptions, "prescrRecId", id); }

    boolean hasRole(JsonObject doc, int role) {
        // True when any entry of the doctor's docRoles array carries that doctorroleId; role 26 is
        // what visiblePrescriptions and audit test.
        for (JsonElement e : doc.getAsJsonArray("docRoles"))
            if (num(e.getAsJsonObject(), "doctorroleId") == role) return true;
        return false;
    }

    // ------------------------------------------------------------------ chat records and system messages

    static JsonObject contact(String roleId, String realId, String name, String imageId) {
        // A participant of a chat payload; callers pass role "1" for a patient and "2" for a
        // doctor.
        JsonObject c = new JsonObject();
        c.addProperty("loginRoleId", roleId);
        c.addProperty("realId", realId);
        c.addProperty("contactName", name);
        c.addProperty("imageId", imageId);
        return c;
    }

    JsonObject patientContact(JsonObject p) { return contact("1", str(p, "pid"), str(p, "memberName"), str(p, "fileId")); }
    JsonObject doctorContact(JsonObject d) { return contact("2", str(d, "docId"), str(d, "docName"), str(d, "fileId")); }

    /** A chat payload in CustomMsgJson's shape for a consultation. */
    JsonObject chatJson(JsonObject c, boolean fromPatient, int t, JsonObject d) {
        // s and r swap with fromPatient, so the payload always names the sender and the receiver;
        // both busTypeId and modeId come from the consultation's modeId (1 when absent), and
        // ocRecId and recId both carry its ocrecId.
        JsonObject p = patientContact(patient(str(c, "pid"))), doc = doctorContact(doctor(str(c, "docId")));
        JsonObject m = new JsonObject();
        m.addProperty("t", t);
        // "o" is the one-line preview that addChat later stores as desc and as the consultation's
        // lastMsg.
        m.addProperty("o", preview(t, d));
        m.addProperty("p", "");
        m.addProperty("busTypeId", c.has("modeId") ? num(c, "modeId") : 1);
        m.addProperty("modeId", c.has("modeId") ? num(c, "modeId") : 1);
        m.addProperty("ocRecId", str(c, "ocrecId"));
        m.addProperty("recId", str(c, "ocrecId"));
        m.add("d", d == null ? new JsonObject() : d);
        m.add("s", fromPatient ? p : doc);
        m.add("r", fromPatient ? doc : p);
        return m;
    }

    static String preview(int t, JsonObject d) {
        // 401001 previews its text, three other types get fixed labels, and any other type shows
        // d.text when present, else a generic label.
        switch (t) {
            case 401001: return str(d, "text");
            case 401002: return "[图片]";
            case 401003: return "[语音]";
            case 401004: return "[视频]";
            default: return d != null && d.has("text") ? str(d, "text") : "[消息]";
        }
    }

    /** A chat row's msgContent as the IM service keeps it: the custom element's Data and Desc in MsgBody. */
    static String imBody(String data, String desc) {
        // The result looks like
        // {"MsgBody":[{"MsgType":"TIMCustomElem","MsgContent":{"Data":"...","Desc":"..."}}]},
        // where Data is the whole payload JSON carried as a string.
        JsonObject content = new JsonObject();
        content.addProperty("Data", data);
        content.addProperty("Desc", desc);
        JsonObject body = new JsonObject();
        body.addProperty("MsgType", "TIMCustomElem");
        body.add("MsgContent", content);
        JsonArray list = new JsonArray();
        list.add(body);
        JsonObject o = new JsonObject();
        o.add("MsgBody", list);
        return o.toString();
    }

    JsonObject addChat(JsonObject c, boolean fromPatient, JsonObject msgJson, long sec, String mscUniqueid) {
        // Builds a chat row with sender and receiver chosen by fromPatient, appends it, then
        // updates the consultation's last-message summary that inquiryRow and myPatients read.
        JsonObject p = patient(str(c, "pid")), doc = doctor(str(c, "docId"));
        JsonObject d = msgJson.getAsJsonObject("d");
        JsonObject r = new JsonObject();
        r.addProperty("mesrecId", String.valueOf(++mesrecSeq));
        r.addProperty("fromId", fromPatient ? str(p, "pid") : str(doc, "docId"));
        r.addProperty("fromFileId", fromPatient ? str(p, "fileId") : str(doc, "fileId"));
        r.addProperty("toId", fromPatient ? str(doc, "docId") : str(p, "pid"));
        r.addProperty("toFileId", fromPatient ? str(doc, "fileId") : str(p, "fileId"));
        r.addProperty("fileId", str(d, "fileId"));
        // fromType/toType use 1 for the patient and 2 for the doctor, the same numbers as
        // contact()'s roles.
        r.addProperty("msgType", num(msgJson, "t"));
        r.addProperty("fromType", fromPatient ? 1 : 2);
        r.addProperty("toType", fromPatient ? 2 : 1);
        // Kept as a string of epoch seconds; msgList parses it back with Long.parseLong to sort.
        r.addProperty("sendTime", String.valueOf(sec));
        r.addProperty("msgContent", imBody(msgJson.toString(), str(msgJson, "o")));
        r.addProperty("desc", str(msgJson, "o"));
        // The app draws msgFrom 0 as its own message (ChatMessageHolder) and copies isMineFlag into it.
        r.addProperty("isMineFlag", fromPatient ? 1 : 0);
        r.addProperty("isSuccess", 0);
        // A patient's message starts unread for the doctor (1), the doctor's own message read (2);
        // markRead sets 2 on every row of the consultation.
        r.addProperty("readStatus", fromPatient ? 1 : 2);
        r.addProperty("mscUniqueid", mscUniqueid);
        // The doctor's IM account is userIdSign and the patient's is imId; relay matches senders
        // and receivers on these same fields.
        r.addProperty("toAccount", fromPatient ? str(doc, "userIdSign") : str(p, "imId"));
        r.addProperty("fromAccount", fromPatient ? str(p, "imId") : str(doc, "userIdSign"));
        r.addProperty("ocrecId", str(c, "ocrecId"));
        r.add("msgJson", msgJson);
        r.addProperty("pid", str(p, "pid"));
        chats.add(r);
        c.addProperty("lastMsg", str(msgJson, "o"));
        c.addProperty("lasMsgSendTime", sec);
        c.addProperty("lastMsgStatus", 0);
        return r;
    }

    /** A system message payload (sender tmihsysadmin) built from state; extra overrides d's fields. */
    JsonObject systemJson(JsonObject doc, int t, JsonObject extra) {
        // Without a known consultation, type 101001 picks the doctor's first consultation in
        // status 2, and 101003 the first in status 3 with inhosServicetypeId 2, in list order
        // rather than by time; other types stay without one.
        JsonObject d = new JsonObject();
        String ocrecId = str(extra, "ocrecId");
        JsonObject c = consult(ocrecId);
        if (c == null && (t == 101001 || t == 101003)) {
            for (JsonObject o : consults) {
                if (str(o, "docId").equals(str(doc, "docId")) && num(o, "status") == (t == 101001 ? 2 : 3)
                        && (t == 101001 || num(o, "inhosServicetypeId") == 2)) { c = o; break; }
            }
        }
        JsonObject p = c == null ? null : patient(str(c, "pid"));
        String text;
        // Type 101001 with a consultation carries the patient's details and service name, with
        // overtime "30".
        if (t == 101001 && c != null) {
            d.addProperty("id", str(c, "ocrecId"));
            d.addProperty("name", str(p, "memberName"));
            d.addProperty("sex", str(p, "sex"));
            d.addProperty("age", str(p, "age"));
            d.addProperty("inhosServicetypeId", num(c, "inhosServicetypeId"));
            d.addProperty("inhosServicetypeName", serviceName(num(c, "inhosServicetypeId")));
            d.addProperty("overtime", "30");
            text = str(p, "memberName") + " 发起了" + serviceName(num(c, "inhosServicetypeId"));
        } else if (t == 101003 && c != null) {
            d.addProperty("id", str(c, "ocrecId"));
            d.addProperty("pid", str(c, "pid"));
            d.addProperty("name", str(p, "memberName"));
            d.addProperty("meetingNo", str(c, "meetingNo"));
            d.addProperty("meetingPwd", str(c, "meetingPwd"));
            d.addProperty("imid", str(p, "imId"));
            d.addProperty("overtime", "10");
            text = str(p, "memberName") + " 已进入视频诊室";
        } else if (t >= 121001 && t <= 121003) {
            d.addProperty("id", "ch1");
            d.addProperty("docname", "李华");
            d.addProperty("servicddate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 5 * 86400000L)));
            d.addProperty("serviceSetId", "ss1");
            d.addProperty("overtime", "1440");
            text = t == 121001 ? "换班申请" : t == 121002 ? "换班同意通知" : "换班拒绝通知";
        } else {
            // 101002 and 101006 have their own texts; every other type, including 101001 or 101003
            // with no consultation found, gets the third one.
            text = t == 101002 ? "患者已评价" : t == 101006 ? "您有新的处方" : "处方已审核";
        }
        d.addProperty("text", text);
        // extra is copied after text, so a caller can override any field of d, text included;
        // ocrecId and recId go on the envelope instead.
        for (Map.Entry<String, JsonElement> e : extra.entrySet())
            if (!e.getKey().equals("ocrecId") && !e.getKey().equals("recId")) d.add(e.getKey(), e.getValue());
        JsonObject m = new JsonObject();
        m.addProperty("t", t);
        m.addProperty("o", text);
        m.addProperty("p", text);
        m.addProperty("busTypeId", 1);
        m.addProperty("modeId", 1);
        // With no consultation found, ocRecId still echoes the requested id, and recId falls back
        // from extra's recId to the consultation id to "".
        m.addProperty("ocRecId", c != null ? str(c, "ocrecId") : ocrecId);
        m.addProperty("recId", extra.has("recId") ? str(extra, "recId") : c != null ? str(c, "ocrecId") : "");
        m.add("d", d);
        return m;
    }

    static String serviceName(int type) {
        // Any type other than 2 or 3, including 0 for a missing field, gets the third name.
        return type == 2 ? "视频问诊" : type == 3 ? "电话问诊" : "图文问诊";
    }

    JsonObject addSysMessage(JsonObject doc, JsonObject msgJson, String desc, long sec, String mscUniqueid) {
        // System rows come from "0", count as the doctor's own (isMineFlag 1) and start unread
        // (readStatus 1); chats-setread, markRead or the seed's read flag set 2.
        JsonObject r = new JsonObject();
        r.addProperty("mesrecId", String.valueOf(++mesrecSeq));
        r.addProperty("fromId", "0");
        r.addProperty("toId", str(doc, "docId"));
        r.addProperty("msgType", num(msgJson, "t"));
        r.addProperty("sendTime", String.valueOf(sec));
        r.addProperty("msgContent", imBody(msgJson.toString(), str(msgJson, "o")));
        // A caller's non-empty desc replaces the payload's "o" as the row's text.
        r.addProperty("desc", desc == null || desc.isEmpty() ? str(msgJson, "o") : desc);
        r.addProperty("isMineFlag", 1);
        r.addProperty("isSuccess", 0);
        r.addProperty("readStatus", 1);
        r.addProperty("mscUniqueid", mscUniqueid);
        r.addProperty("fromAccount", SYSADMIN);
        r.addProperty("toAccount", str(doc, "userIdSign"));
        // The consultation link comes from the payload's ocRecId, which systemJson may have filled
        // from its fallback search.
        r.addProperty("ocrecId", str(msgJson, "ocRecId"));
        r.add("msgJson", msgJson);
        sysMessages.add(r);
        return r;
    }

    // ------------------------------------------------------------------ http plumbing

    static class Req {
        /**
         * Query parameters come first, then the body's; every value of a repeated key is kept in
         * arrival order.
         */
        String method, path;
        Map<String, List<String>> params = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        Map<String, String> fileTypes = new HashMap<>();
        JsonObject body;
        HttpExchange ex;

        String param(String k) {
            List<String> v = params.get(k);
            // Never null: a missing key gives "", so callers test isEmpty() rather than null.
            return v == null || v.isEmpty() ? "" : v.get(0);
        }

        int page() {
            // start is a 1-based page number, not an offset; missing, unparsable, zero or negative
            // all mean page 1.
            try { return Math.max(1, Integer.parseInt(param("start"))); } catch (NumberFormatException e) { return 1; }
        }

        int limit(int def) {
            // A missing or unparsable limit gives def, while zero or a negative number gives 1;
            // limit=0 therefore returns one row.
            try { return Math.max(1, Integer.parseInt(param("limit"))); } catch (NumberFormatException e) { return def; }
        }
    }

    static class Reply {
        /**
         * Every reply defaults to status 200 with JSON; the body must be set before handle() sends
         * it.
         */
        int status = 200;
        String type = "application/json;charset=utf-8";
        byte[] body;
    }

    /**
     * Parsing runs outside the lock, but each route runs inside synchronized(this), so all state
     * changes happen one at a time; the IM long poll waits on this same monitor.
     */
    void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = parse(ex);
            synchronized (this) {
                reply = route(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from parsing or routing becomes a 500 with code "error" and the
            // exception's text as msg.
            reply = json(fail("error", String.valueOf(e)));
            reply.status = 500;
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        // A length of -1 tells HttpServer there is no body; any other value sets a fixed
        // Content-Length.
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(reply.body);
        }
    }

    /**
     * Reads the whole body, then fills params from the query string and from the body: as a JSON
     * object when it starts with "{", as multipart when the content type says so, else as a form.
     */
    Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.ex = ex;
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getRawPath();
        r.path = URLDecoder.decode(r.path, "UTF-8");
        form(r.params, ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        // A missing Content-Type becomes the text "null" through String.valueOf, which never
        // starts with "multipart/".
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        // An empty body leaves only the query parameters.
        if (body.length == 0) return r;
        String s = new String(body, StandardCharsets.UTF_8).trim();
        if (type.toLowerCase().startsWith("multipart/")) {
            multipart(r, body, type);
        } else {
            if (s.startsWith("{")) { // JSON, whatever the content type says (postString, curl -d)
                r.body = JsonParser.parseString(s).getAsJsonObject();
                // JSON fields also become params so param() works the same for JSON and forms:
                // nulls as "", primitives as text, arrays and objects as their JSON text.
                for (Map.Entry<String, JsonElement> e : r.body.entrySet()) {
                    JsonElement v = e.getValue();
                    r.params.computeIfAbsent(e.getKey(), k -> new ArrayList<>())
                            .add(v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } else {
                form(r.params, s);
            }
        }
        return r;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Reads until read() gives 0 or -1.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void form(Map<String, List<String>> into, String q) throws IOException {
        // Splits on '&' and URL-decodes each side; a pair without '=' gets the value "", and empty
        // pairs from "a=1&&b=2" are skipped.
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    static void multipart(Req r, byte[] body, String type) {
        // The boundary comes from the content type, quoted or not; without one the body is
        // ignored.
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!m.find()) return;
        // ISO-8859-1 maps each char to one byte, so the delimiter matches the raw body bytes
        // exactly.
        byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            // A delimiter followed by "--" closes the body.
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            // Skips the CRLF that ends the delimiter line.
            start += 2; // CRLF
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            // Content runs from after the blank line to just before the CRLF ahead of the next
            // delimiter; the max() keeps the range from going negative for a part with no content.
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            String field = name.find() ? name.group(1) : "";
            // A part with filename= is a file keyed by its field name, and a later part with the
            // same name replaces it; other parts become text params.
            if (head.contains("filename=")) {
                r.files.put(field, content);
                Matcher ct = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
                r.fileTypes.put(field, ct.find() ? ct.group(1) : "application/octet-stream");
            } else {
                r.params.computeIfAbsent(field, k -> new ArrayList<>()).add(new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    Reply json(Object o) {
        Reply r = new Reply();
        // JsonElements are written as they are; any other object goes through Gson.
        r.body = (o instanceof JsonElement ? o.toString() : gson.toJson(o)).getBytes(StandardCharsets.UTF_8);
        return r;
    }

    static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "success");
        o.addProperty("msg", "成功");
        // A JsonElement becomes data as is, anything else non-null its toString() text; null
        // leaves the data key out.
        if (data instanceof JsonElement) o.add("data", (JsonElement) data);
        else if (data != null) o.addProperty("data", data.toString());
        return o;
    }

    static JsonObject fail(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    Reply bytes(byte[] b, String type) {
        Reply r = new Reply();
        r.body = b;
        r.type = type;
        return r;
    }

    Reply notFound() {
        // Status 404, with the same failure shape as other errors.
        Reply r = json(fail("failure", "not found"));
        r.status = 404;
        return r;
    }

    JsonObject user(Req r) {
        // The token comes from the authorization header, else the authorization parameter;
        // HttpServer matches header names without regard to case.
        String token = r.ex.getRequestHeaders().getFirst("authorization");
        if (token == null || token.isEmpty()) token = r.param("authorization");
        // The doctor row for a known token, else null; param() never returns null, so an empty or
        // unknown token ends in the null lookup.
        return token == null ? null : tokens.get(token);
    }

    // ------------------------------------------------------------------ routes

    static final String COMP = "/api/comp", DM = "/api/dm";

    Reply route(Req r) throws Exception {
        String path = r.path;
        Matcher m;
        // Open to everyone: login, SMS, pages, app version, IM relay.
        if (path.startsWith("/im/")) return json(im(r, path.substring(4)));
        if (path.startsWith("/html/")) return html(r, path.substring(6));
        if (path.equals("/loginCheck/login")) return json(loginPassword(r));
        if (path.equals("/sms/login")) return json(loginSms(r));
        if (path.equals(DM + "/base/v1/login-sms")) return json(sendSms(r));
        if (path.equals("/logout.html")) {
            String token = r.ex.getRequestHeaders().getFirst("authorization");
            // The header wins over the parameter; removing an unknown token changes nothing and
            // still answers success.
            tokens.remove(token == null ? r.param("authorization") : token);
            return json(ok(null));
        }
        // The second path segment is the installed version code; the first one is not read.
        if ((m = match(COMP + "/appdownload/v1/newest-version/([^/]+)/([^/]+)", path)) != null) return json(newestVersion(m.group(2)));
        if (match(COMP + "/appdownload/v1/newest-download/([^/]+)/([^/]+)", path) != null) {
            // The "download" is the appVersion content text from the seed, sent with the APK
            // content type.
            return bytes(str(seed.getAsJsonObject("appVersion"), "content").getBytes(StandardCharsets.UTF_8),
                    "application/vnd.android.package-archive");
        }

        JsonObject doc = user(r);
        // Every route below needs a known token; without one the answer is a normal 200 with code
        // notLogin.
        if (doc == null) return json(fail("notLogin", "登录已失效，请重新登录"));

        if ((m = match(COMP + "/file/v1/([^/]+)/download", path)) != null) {
            byte[] b = files.get(m.group(1));
            // Unknown ids give 404; the type is the one recorded at upload or seed time.
            return b == null ? notFound() : bytes(b, fileTypes.getOrDefault(m.group(1), "application/octet-stream"));
        }
        if (path.equals(COMP + "/file/v1/upload")) {
            // Takes the "file" part, or the first file part when none has that name; no file part
            // at all gives failure.
            String id = storeFile(r, "file");
            return json(id.isEmpty() ? fail("failure", "上传失败") : ok(id));
        }
        if (path.equals(DM + "/base/v1/userinfo")) return json(ok(userInfo(doc)));
        if (path.equals(DM + "/base/v1/app/msg-number")) return json(ok(tabNumbers(doc, r)));
        if (path.equals(DM + "/base/v1/con-room/service-set")) return json(ok(serviceSet(doc)));
        if (path.equals(DM + "/base/v1/con-room/oc-recs")) return json(ok(inquiries(doc, r)));
        if (path.equals(DM + "/oc/v1/model/pats")) return json(ok(myPatients(doc, r)));
        // docinfo and qr return the doctor's stored "mine" and "qr" objects; when one is missing,
        // ok() leaves data out.
        if (path.equals(DM + "/oc/v1/model/doc/docinfo")) return json(ok(doc.getAsJsonObject("mine")));
        if (path.equals(DM + "/mine/v1/qr-doctor")) return json(ok(doc.getAsJsonObject("qr")));
        if (path.equals(COMP + "/chat/v1/chats") || path.equals(COMP + "/chat/v2/chats")) {
            // The message tab pages with start; a consultation's history asks by id/pid without it.
            return json(r.params.containsKey("start") ? ok(msgList(doc, r)) : ok(chatRecords(r)));
        }
        if ((m = match(COMP + "/chat/v1/([^/]+)/msg-status/update", path)) != null) return json(markRead(doc, m.group(1), r.param("mscUniqueid")));
        if (path.equals(COMP + "/chat/v1/chats-setread")) {
            // Marks every system message of the calling doctor read, whatever its consultation.
            for (JsonObject s : sysMessages) if (str(s, "toId").equals(str(doc, "docId"))) s.addProperty("readStatus", 2);
            return json(ok(null));
        }
        if (path.equals(COMP + "/chat/v1/msg/revocation")) return json(revoke(r.param("mscUniqueid")));
        if (path.equals(COMP + "/chat/v1/files")) return json(ok(chatMedia(r)));
        // Both info paths share ocInfo(), whose data carries the fields of both answers.
        if ((m = match(COMP + "/oc-rec/v1/ocInfo/([^/]+)", path)) != null) return json(ocInfo(m.group(1)));
        if ((m = match(DM + "/oc/v1/oc-progress/ocrecinfo/([^/]+)", path)) != null) return json(ocInfo(m.group(1)));
        if ((m = match(DM + "/oc/v1/oc-progress/video/notice/([^/]+)", path)) != null) {
            JsonObject c = consult(m.group(1));
            if (c == null) return json(fail("failure", "问诊不存在"));
            // Stamps the current time as videoConnectTime; the status does not change.
            c.addProperty("videoConnectTime", time(System.currentTimeMillis() / 1000));
            return json(ok(null));
        }
        if ((m = match(DM + "/oc/v1/oc-progress/video/material/([^/]+)", path)) != null) {
            int count = 0;
            for (JsonObject ch : chats)
                if (str(ch, "ocrecId").equals(m.group(1)) && num(ch, "isMineFlag") == 1 && num(ch, "msgType") == 401002) count++;
            JsonObject d = new JsonObject();
            d.addProperty("count", count);
            return json(ok(d));
        }
        if (path.equals(COMP + "/dic/v1/versions")) {
            JsonArray out = new JsonArray();
            // Without dicCodes every dictionary is listed; otherwise only codes given as separate
            // dicCodes values.
            List<String> codes = r.params.getOrDefault("dicCodes", new ArrayList<>());
            for (JsonObject dic : dics) {
                if (!codes.isEmpty() && !codes.contains(str(dic, "dicCode"))) continue;
                JsonObject v = new JsonObject();
                v.addProperty("dicCode", str(dic, "dicCode"));
                v.addProperty("version", str(dic, "version"));
                out.add(v);
            }
            return json(ok(out));
        }
        if ((m = match(COMP + "/dic/v1/([^/]+)/latest-edition", path)) != null) return json(edition(m.group(1)));
        if ((m = match(DM + "/oc/v1/evaluate/([^/]+)/chats", path)) != null) return json(evaluateChats(m.group(1), r));
        if (path.equals(DM + "/oc/v1/evaluate/hide-explain")) {
            JsonObject d = new JsonObject();
            d.addProperty("htmlContent", str(seed, "hideExplain"));
            return json(ok(d));
        }
        if (path.equals(DM + "/prem/ys/v1/prescriptionlist")) return json(ok(prescriptionList(doc, r)));
        if (path.equals(DM + "/prem/ys/v1/process/prescription")) return json(audit(doc, r));
        if ((m = match(DM + "/prescription/v1/cancel/([^/]+)", path)) != null) {
            JsonObject p = prescription(m.group(1));
            if (p == null) return json(fail("failure", "处方不存在"));
            // Sets status 4 from any status without a role check; the status route and audit read
            // 4 as void.
            p.addProperty("prescrStatus", 4);
            return json(ok(null));
        }
        if ((m = match(DM + "/prem/ys/v1/status/([^/]+)", path)) != null) {
            JsonObject p = prescription(m.group(1));
            if (p == null) return json(fail("failure", "处方不存在"));
            JsonObject d = new JsonObject();
            int st = num(p, "prescrStatus");
            // zfFlag is 1 only for status 4.
            d.addProperty("zfFlag", st == 4 ? 1 : 0);
            // shFlag marks an audited prescription (neither 1 nor 4) whose auditor is not the
            // caller: status 2 audited by doctor A and asked by doctor B gives 1; with no
            // auditorId stored it is 1 for every caller.
            boolean other = st != 1 && st != 4 && !str(p, "auditorId").equals(str(doc, "docId"));
            d.addProperty("shFlag", other ? 1 : 0);
            d.addProperty("otherShMsg", other ? "该处方已由其他药师审核" : "");
            return json(ok(d));
        }
        // Both endpoints store videoTime, eventId and a checkTime of now.
        if ((m = match(DM + "/base/v1/con-room/(receive-set-new|set-video-time)/([^/]+)", path)) != null) {
            JsonObject c = consult(m.group(2));
            if (c == null) return json(fail("failure", "问诊不存在"));
            c.addProperty("videoTime", r.param("videoTime"));
            c.addProperty("eventId", r.param("eventId"));
            c.addProperty("checkTime", time(System.currentTimeMillis() / 1000));
            // checkStatus "1" moves a consultation in status 2 or lower to 3; a higher status
            // stays as it is.
            if ("1".equals(r.param("checkStatus")) && num(c, "status") <= 2) c.addProperty("status", 3);
            return json(ok(null));
        }
        if (path.equals(DM + "/base/v1/cert/save/verifyinfo")) {
            doc.addProperty("certIdNo", r.param("idNo"));
            doc.addProperty("certName", r.param("doctorName"));
            // Each field falls back to the request's first file part when its own is missing, and
            // gets "" when the request has no file.
            doc.addProperty("certFrontImg", storeFile(r, "frontImg"));
            doc.addProperty("certVideo", storeFile(r, "video"));
            return json(ok(null));
        }
        return notFound();
    }

    static Matcher match(String regex, String path) {
        // The pattern must match the whole decoded path; it is compiled on every call.
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    // ------------------------------------------------------------------ login

    JsonObject issueToken(JsonObject doc) {
        // 32 hex characters from a random UUID; tokens never expire while the server runs, and
        // only logout or reset() removes one.
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, doc);
        // A new login clears the doctor's expired-signature mark, so the next IM login succeeds
        // again.
        sigExpired.remove(str(doc, "userIdSign"));
        JsonObject d = new JsonObject();
        d.addProperty("authorization", token);
        d.addProperty("authLoginId", str(doc, "loginId"));
        JsonObject o = ok(d);
        o.addProperty("msg", "登录成功");
        return o;
    }

    JsonObject loginPassword(Req r) {
        // username is the phone number; password is Base64 of the AES ciphertext, and the MIME
        // decoder accepts Base64 split over lines.
        JsonObject doc = find(doctors, "phone", r.param("username"));
        String plain = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(PASSWORD_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            plain = new String(cipher.doFinal(Base64.getMimeDecoder().decode(r.param("password"))), StandardCharsets.UTF_8);
        } catch (Exception ignored) {
        }
        // Any decoding or decryption failure leaves plain null, which never equals the stored
        // password, so the reply is the same as for a wrong password.
        if (doc == null || !str(doc, "password").equals(plain)) return fail("failure", "用户名或密码错误");
        return issueToken(doc);
    }

    JsonObject sendSms(Req r) {
        String phone = r.param("telNo");
        // Codes go only to phones of known doctors.
        if (find(doctors, "phone", phone) == null) return fail("failure", "该手机号未注册");
        // Six digits, zero-padded: nextInt giving 4217 yields "004217".
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[SMS to " + phone + "] 您的登录验证码为 " + code + "，5分钟内有效。");
        JsonObject o = ok(null);
        o.addProperty("msg", "验证码已发送");
        return o;
    }

    JsonObject loginSms(Req r) {
        String phone = r.param("phoneNumber");
        JsonObject doc = find(doctors, "phone", phone);
        String code = smsCodes.get(phone);
        // A wrong code leaves the stored one valid for another try; only a successful login
        // removes it.
        if (doc == null || code == null || !code.equals(r.param("verificationCode"))) return fail("failure", "验证码错误");
        smsCodes.remove(phone);
        return issueToken(doc);
    }

    JsonObject userInfo(JsonObject doc) {
        JsonObject d = new JsonObject();
        // These keys always appear, as "" when the doctor row lacks them; roles and services are
        // passed through as stored.
        for (String k : new String[]{"docId", "docName", "fileId", "imUserSign", "userId", "userIdSign"}) d.addProperty(k, str(doc, k));
        d.add("docRoles", doc.get("docRoles"));
        d.add("services", doc.get("services"));
        return d;
    }

    // ------------------------------------------------------------------ lists

    List<JsonObject> ownConsults(JsonObject doc) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : consults) if (str(c, "docId").equals(str(doc, "docId"))) out.add(c);
        // Newest first: "yyyy-MM-dd HH:mm:ss" strings sort like the times they show, and a missing
        // createTime ("") sorts last.
        out.sort(Comparator.comparing((JsonObject c) -> str(c, "createTime")).reversed());
        return out;
    }

    static JsonArray page(List<JsonObject> list, Req r, int def) {
        // start=2 with limit=15 gives list items 15 to 29; a page past the end gives an empty
        // array.
        int limit = r.limit(def), from = (r.page() - 1) * limit;
        JsonArray out = new JsonArray();
        for (int i = from; i < list.size() && i < from + limit; i++) out.add(list.get(i));
        return out;
    }

    JsonObject tabNumbers(JsonObject doc, Req r) {
        int consult = 0, msg = 0, recipe = 0;
        for (JsonObject c : ownConsults(doc)) {
            // Each status-2 consultation counts once, each status-3 one by its unread count.
            if (num(c, "status") == 2) consult++;
            if (num(c, "status") == 3) consult += num(c, "unReadNum");
        }
        for (JsonObject s : sysMessages) if (str(s, "toId").equals(str(doc, "docId")) && num(s, "readStatus") == 1) msg++;
        for (JsonObject p : visiblePrescriptions(doc)) if (num(p, "prescrStatus") == 1) recipe++;
        JsonObject d = new JsonObject();
        d.addProperty("consultNum", consult);
        d.addProperty("msgNum", msg);
        // myPatients gets this same request, so its queryStr also narrows the weekly count.
        d.addProperty("patientNum", myPatients(doc, r).get("weekPatNum").getAsInt());
        d.addProperty("recipeNum", recipe);
        return d;
    }

    JsonObject serviceSet(JsonObject doc) {
        // deepCopy keeps the counts added below out of the stored doctor row.
        JsonObject d = doc.getAsJsonObject("serviceSet").deepCopy();
        int waiting = 0, receiving = 0;
        for (JsonObject c : ownConsults(doc)) {
            // A status-2 consultation counts as waiting only with readStatus 1; system() sets that
            // for 101001, and markRead sets 2.
            if (num(c, "status") == 2 && num(c, "readStatus") == 1) waiting++;
            if (num(c, "status") == 3) receiving += num(c, "unReadNum");
        }
        d.addProperty("djzUnReadNum", waiting);
        d.addProperty("jzzUnReadNum", receiving);
        d.addProperty("doctorId", str(doc, "docId"));
        d.addProperty("doctorName", str(doc, "docName"));
        return d;
    }

    JsonObject inquiryRow(JsonObject c) {
        JsonObject p = patient(str(c, "pid"));
        JsonObject o = new JsonObject();
        // Absent string fields become "" and absent numbers 0; ocOvertime defaults to 1440 and
        // modeId is sent as a string.
        for (String k : new String[]{"ocrecId", "mid", "pid", "createTime", "disAbs", "videoTime", "meetingNo", "meetingPwd",
                "callStartTime", "callEndTime", "checkTime", "lastMsg"}) o.addProperty(k, str(c, k));
        for (String k : new String[]{"feverFlag", "inhosServicetypeId", "unReadNum", "lastMsgStatus", "callBeginOvertime", "ocCallInterval"})
            o.addProperty(k, num(c, k));
        o.addProperty("lasMsgSendTime", c.has("lasMsgSendTime") ? c.get("lasMsgSendTime").getAsLong() : 0);
        o.addProperty("ocOvertime", c.has("ocOvertime") ? num(c, "ocOvertime") : 1440);
        o.addProperty("inhosServicetypeName", serviceName(num(c, "inhosServicetypeId")));
        o.addProperty("memberName", str(p, "memberName"));
        o.addProperty("fileId", str(p, "fileId"));
        o.addProperty("imId", str(p, "imId"));
        o.addProperty("telNo", str(p, "telNo"));
        o.addProperty("loginRoleId", "1");
        o.addProperty("modeId", c.has("modeId") ? str(c, "modeId") : "1");
        o.addProperty("orgId", str(doctor(str(c, "docId")), "orgId"));
        return o;
    }

    JsonArray inquiries(JsonObject doc, Req r) {
        List<JsonObject> rows = new ArrayList<>();
        // Status is compared as text, so status=2 matches a numeric 2; with no status parameter
        // only consultations without status match.
        for (JsonObject c : ownConsults(doc)) if (str(c, "status").equals(r.param("status"))) rows.add(inquiryRow(c));
        return page(rows, r, 15);
    }

    JsonObject myPatients(JsonObject doc, Req r) {
        Map<String, JsonObject> latest = new LinkedHashMap<>();
        // ownConsults is newest first, so putIfAbsent keeps each patient's newest consultation,
        // one row per patient.
        for (JsonObject c : ownConsults(doc)) latest.putIfAbsent(str(c, "pid"), c);
        long now = System.currentTimeMillis() / 1000;
        int week = 0, month = 0;
        List<JsonObject> rows = new ArrayList<>();
        String q = r.param("queryStr");
        for (JsonObject c : latest.values()) {
            JsonObject p = patient(str(c, "pid"));
            // The name filter runs before counting, so all three totals cover only matching
            // patients.
            if (!q.isEmpty() && !str(p, "memberName").contains(q)) continue;
            // An unparsable createTime gives 0, making the age huge, so such a patient counts in
            // neither week nor month.
            long age = now - parseTime(str(c, "createTime"));
            if (age < 7 * 86400) week++;
            if (age < 30 * 86400) month++;
            JsonObject o = new JsonObject();
            o.addProperty("ageStr", str(p, "age") + "岁");
            o.addProperty("chatContent", c.has("lastMsg") ? str(c, "lastMsg") : str(c, "disAbs"));
            o.addProperty("endTime", str(c, "createTime"));
            o.addProperty("fileId", str(p, "fileId"));
            o.addProperty("memberName", str(p, "memberName"));
            o.addProperty("orgId", str(doc, "orgId"));
            o.addProperty("pid", str(p, "pid"));
            o.addProperty("recId", str(c, "ocrecId"));
            o.addProperty("remark", str(p, "remark"));
            rows.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("weekPatNum", week);
        d.addProperty("monthPatNum", month);
        d.addProperty("patNumTotal", rows.size());
        // patNumTotal counts all matching rows; pats holds only the requested page.
        d.add("pats", page(rows, r, 15));
        return d;
    }

    long parseTime(String s) {
        try {
            synchronized (dateTime) {
                return dateTime.parse(s).getTime() / 1000;
            }
        } catch (Exception e) {
            // 0 on any parse failure.
            return 0;
        }
    }

    JsonObject msgList(JsonObject doc, Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : sysMessages) if (str(s, "toId").equals(str(doc, "docId"))) rows.add(s);
        // Newest first by sendTime seconds; total is the count before paging.
        rows.sort(Comparator.comparingLong((JsonObject s) -> Long.parseLong(str(s, "sendTime"))).reversed());
        JsonObject d = new JsonObject();
        d.add("data", page(rows, r, 15));
        d.addProperty("total", rows.size());
        return d;
    }

    /** A consultation's history (by mid or patient), oldest first, the page before mscUniqueid. */
    JsonArray chatRecords(Req r) {
        // A consultation matched by mid limits the history to that consultation; otherwise rows
        // are matched by pid, and an empty pid matches nothing.
        String mid = r.param("id"), pid = r.param("pid"), anchor = r.param("mscUniqueid");
        JsonObject c = find(consults, "mid", mid);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject ch : chats) {
            if (c != null ? str(ch, "ocrecId").equals(str(c, "ocrecId")) : !pid.isEmpty() && str(ch, "pid").equals(pid)) rows.add(ch);
        }
        int end = rows.size();
        if (!anchor.isEmpty()) {
            // end becomes the index of the last row carrying the anchor; an unknown anchor leaves
            // end at the size, giving the latest page.
            for (int i = 0; i < rows.size(); i++) if (str(rows.get(i), "mscUniqueid").equals(anchor)) end = i;
        }
        int limit = r.limit(15);
        JsonArray out = new JsonArray();
        // Up to limit rows just before end, oldest first: 40 rows with the anchor at 30 and limit
        // 15 give rows 15 to 29.
        for (int i = Math.max(0, end - limit); i < end; i++) out.add(rows.get(i));
        return out;
    }

    JsonObject markRead(JsonObject doc, String ocrecId, String mscUniqueid) {
        if (!mscUniqueid.isEmpty()) {
            // Rows match on the exact id or the same first part: "12_345_678" also marks a row
            // whose id starts with "12_".
            String seq = mscUniqueid.split("_")[0];
            for (JsonObject s : sysMessages) {
                String id = str(s, "mscUniqueid");
                if (id.equals(mscUniqueid) || id.split("_")[0].equals(seq)) s.addProperty("readStatus", 2);
            }
        }
        JsonObject c = consult(ocrecId);
        if (c != null) {
            // Clears the consultation's unread count and marks it and every one of its chat rows
            // read; an unknown ocrecId only touches system messages, and the answer is always
            // success.
            c.addProperty("unReadNum", 0);
            c.addProperty("readStatus", 2);
            for (JsonObject ch : chats) if (str(ch, "ocrecId").equals(ocrecId)) ch.addProperty("readStatus", 2);
        }
        return ok(null);
    }

    JsonObject revoke(String mscUniqueid) {
        for (JsonObject ch : chats) {
            String id = str(ch, "mscUniqueid");
            // Only the first chat row matching the exact id or its first part is changed;
            // isSuccess 4 then hides it from chatMedia.
            if (id.equals(mscUniqueid) || (!mscUniqueid.isEmpty() && id.split("_")[0].equals(mscUniqueid.split("_")[0]))) {
                ch.addProperty("isSuccess", 4);
                for (JsonObject m : imMessages) {
                    if (str(m, "msgID").equals(id) && !m.has("revoked")) {
                        m.addProperty("revoked", true);
                        // Each relayed copy is queued once for its recipient's next poll; the
                        // revoked flag stops a second queueing.
                        revokePending.computeIfAbsent(str(m, "to"), k -> new ArrayList<>()).add(id);
                    }
                }
                // notifyAll needs this instance's monitor, which callers hold through handle(); it
                // wakes long polls so they see the revocation.
                notifyAll();
                return ok(null);
            }
        }
        return fail("failure", "消息不存在");
    }

    JsonArray chatMedia(Req r) {
        // The anchor parameter here is spelled mscUniqueId, unlike the mscUniqueid read by
        // chatRecords and markRead.
        String pid = r.param("pid"), anchor = r.param("mscUniqueId");
        int limit = r.limit(20), type;
        try { type = Integer.parseInt(r.param("queryType")); } catch (NumberFormatException e) { type = 0; }
        List<JsonObject> media = new ArrayList<>();
        for (JsonObject ch : chats) {
            int t = num(ch, "msgType");
            // Only the patient's 401002 and 401004 rows count, in stored order, leaving out
            // revoked rows.
            if (str(ch, "pid").equals(pid) && (t == 401002 || t == 401004) && num(ch, "isSuccess") != 4) media.add(ch);
        }
        int at = -1;
        for (int i = 0; i < media.size(); i++) if (str(media.get(i), "mscUniqueid").equals(anchor)) at = i;
        List<JsonObject> pick = new ArrayList<>();
        if (type == -1) { // older ones, nearest first
            for (int i = at - 1; i >= 0 && pick.size() < limit; i--) pick.add(media.get(i));
        } else if (type == 1) {
            // queryType 1 takes rows after the anchor, oldest first; an unknown anchor (at -1)
            // starts at the first row, and with -1 it gives nothing.
            for (int i = at + 1; i < media.size() && pick.size() < limit; i++) pick.add(media.get(i));
        } else {
            // Any other queryType gives a window: 30 items with the anchor at 20 and limit 20
            // start at 10 and return items 10 to 29; with no anchor it is the last limit items.
            int from = at < 0 ? Math.max(0, media.size() - limit) : Math.max(0, at - limit / 2);
            for (int i = from; i < media.size() && pick.size() < limit; i++) pick.add(media.get(i));
        }
        JsonArray out = new JsonArray();
        for (JsonObject ch : pick) {
            JsonObject o = new JsonObject();
            o.addProperty("fileId", str(ch, "fileId"));
            // 401002 is reported as fileType 2, the other kind as 4.
            o.addProperty("fileType", num(ch, "msgType") == 401002 ? 2 : 4);
            o.addProperty("mscUniqueId", str(ch, "mscUniqueid"));
            out.add(o);
        }
        return out;
    }

    /** Answers both OC_INFO (OcInfoBean) and OC_REC_INFO (OcRecInfo): the data holds both beans' fields. */
    JsonObject ocInfo(String id) {
        JsonObject c = consult(id);
        if (c == null) return fail("failure", "问诊不存在");
        JsonObject p = patient(str(c, "pid")), doc = doctor(str(c, "docId"));
        JsonObject d = new JsonObject();
        d.addProperty("curOcStatus", num(c, "status"));
        d.addProperty("curOcrecId", str(c, "ocrecId"));
        d.addProperty("lastOcrecId", str(c, "ocrecId"));
        // The same status appears as a number in curOcStatus and ocStatus but as a string in
        // lastOcStatus.
        d.addProperty("lastOcStatus", str(c, "status"));
        d.addProperty("docFileId", str(doc, "fileId"));
        d.addProperty("docImId", str(doc, "userIdSign"));
        d.addProperty("doctorId", str(doc, "docId"));
        d.addProperty("doctorName", str(doc, "docName"));
        d.addProperty("inhosServicetypeId", num(c, "inhosServicetypeId"));
        d.addProperty("loginRoleId", 1);
        d.addProperty("meetingNo", str(c, "meetingNo"));
        d.addProperty("meetingPwd", str(c, "meetingPwd"));
        d.addProperty("memFileId", str(p, "fileId"));
        d.addProperty("memImId", str(p, "imId"));
        d.addProperty("memberName", str(p, "memberName"));
        d.addProperty("mid", str(c, "mid"));
        d.addProperty("modeId", c.has("modeId") ? num(c, "modeId") : 1);
        d.addProperty("orgId", str(doc, "orgId"));
        d.addProperty("pid", str(c, "pid"));
        d.addProperty("createTime", str(c, "createTime"));
        d.addProperty("ocOvertime", c.has("ocOvertime") ? num(c, "ocOvertime") : 1440);
        d.addProperty("ocOvertimeType", c.has("ocOvertimeType") ? num(c, "ocOvertimeType") : 1);
        d.addProperty("ocStatus", num(c, "status"));
        d.addProperty("ocrecId", str(c, "ocrecId"));
        // readStatus defaults to read (2) when the consultation has none.
        d.addProperty("readStatus", c.has("readStatus") ? num(c, "readStatus") : 2);
        d.addProperty("videoTime", str(c, "videoTime"));
        return ok(d);
    }

    JsonObject edition(String code) {
        JsonObject dic = find(dics, "dicCode", code);
        if (dic == null) return fail("failure", "字典不存在");
        JsonObject d = new JsonObject();
        d.addProperty("dicCode", code);
        d.addProperty("version", str(dic, "version"));
        d.addProperty("tableName", code);
        JsonArray rows = dic.getAsJsonArray("rows"), cols = new JsonArray();
        if (rows.size() > 0) {
            int i = 0;
            // Columns come from the first row's keys in order; the first column is the primary key
            // and not nullable, number values make INTEGER and anything else VARCHAR.
            for (String k : rows.get(0).getAsJsonObject().keySet()) { // TableBean's shape
                JsonObject col = new JsonObject();
                col.addProperty("sdtName", code);
                col.addProperty("colId", String.valueOf(++i));
                col.addProperty("colCode", k);
                col.addProperty("colName", k);
                JsonElement v = rows.get(0).getAsJsonObject().get(k);
                col.addProperty("dataType", v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber() ? "INTEGER" : "VARCHAR");
                col.addProperty("idPk", i == 1 ? "1" : "0");
                col.addProperty("isNull", i == 1 ? "0" : "1");
                col.addProperty("maxLength", "100");
                cols.add(col);
            }
        }
        // With no rows the columns array stays empty; rows are sent as stored.
        d.add("columns", cols);
        d.add("rows", rows);
        return ok(d);
    }

    JsonObject evaluateChats(String evaluateId, Req r) {
        JsonObject e = find(evaluations, "evaluateId", evaluateId);
        if (e == null) return fail("failure", "评价不存在");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject ch : chats) if (str(ch, "ocrecId").equals(str(e, "ocrecId"))) rows.add(ch);
        JsonObject d = new JsonObject();
        // A copy, so removing the link and the "ago" offset leaves the stored evaluation as it
        // was.
        JsonObject ev = e.deepCopy();
        ev.remove("ocrecId");
        ev.remove("ago");
        d.add("evaluate", ev);
        d.add("chats", page(rows, r, 15));
        return ok(d);
    }

    List<JsonObject> visiblePrescriptions(JsonObject doc) {
        // A doctor with role 26 sees every prescription, anyone else only their own; newest first.
        boolean auditor = hasRole(doc, 26);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : prescriptions) if (auditor || str(p, "docId").equals(str(doc, "docId"))) out.add(p);
        out.sort(Comparator.comparing((JsonObject p) -> str(p, "createTime")).reversed());
        return out;
    }

    JsonObject prescriptionRow(JsonObject p) {
        JsonObject o = new JsonObject();
        JsonObject pat = patient(str(p, "pid"));
        for (String k : new String[]{"prescrRecId", "allDiag", "createTime", "pid", "checkReason"}) o.addProperty(k, str(p, k));
        // mid comes from the linked consultation, "" when there is none.
        o.addProperty("mid", str(consult(str(p, "ocrecId")), "mid"));
        o.addProperty("ocrecId", str(p, "ocrecId"));
        o.addProperty("memberName", str(pat, "memberName"));
        o.addProperty("sex", str(pat, "sex"));
        o.addProperty("age", str(pat, "age"));
        o.addProperty("prescrStatus", num(p, "prescrStatus"));
        // The status name comes from the seed's prescrStatusNames, looked up by the status as
        // text.
        o.addProperty("prescrStatusName", str(seed.getAsJsonObject("prescrStatusNames"), str(p, "prescrStatus")));
        o.addProperty("presstypeId", num(p, "presstypeId"));
        o.addProperty("busTypeId", num(p, "presstypeId"));
        o.addProperty("doctorName", str(doctor(str(p, "docId")), "docName"));
        // quantity is the number of drug entries.
        o.addProperty("quantity", p.getAsJsonArray("drugs").size());
        o.add("drugs", p.get("drugs"));
        return o;
    }

    JsonObject prescriptionList(JsonObject doc, Req r) {
        // prescrStatus=1 lists pending (status 1) prescriptions only; any other value lists all
        // the others.
        boolean pending = "1".equals(r.param("prescrStatus"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : visiblePrescriptions(doc)) if ((num(p, "prescrStatus") == 1) == pending) rows.add(prescriptionRow(p));
        JsonObject d = new JsonObject();
        d.add("prescriptions", page(rows, r, 15));
        return d;
    }

    /** checkStatus 2 approves, 1 rejects with checkReason; only a pending one can be audited. */
    JsonObject audit(JsonObject doc, Req r) {
        JsonObject p = prescription(r.param("prescrRecId"));
        JsonObject d = new JsonObject();
        // Checks run in order: unknown id, missing role 26, void (4), not pending; the first that
        // applies gives the error.
        String error = p == null ? "处方不存在" : !hasRole(doc, 26) ? "您没有审方权限"
                : num(p, "prescrStatus") == 4 ? "该处方已作废" : num(p, "prescrStatus") != 1 ? "该处方已被审核" : null;
        if (error == null) {
            // Any checkStatus other than "2", a missing one included, ends in status 3.
            p.addProperty("prescrStatus", "2".equals(r.param("checkStatus")) ? 2 : 3);
            p.addProperty("checkReason", r.param("checkReason"));
            p.addProperty("auditorId", str(doc, "docId"));
        }
        // A refused audit still answers success; processStatus 1 and processErrorStr carry the
        // reason.
        d.addProperty("processStatus", error == null ? 0 : 1);
        d.addProperty("processErrorStr", error == null ? "" : error);
        return ok(d);
    }

    String storeFile(Req r, String field) {
        byte[] b = r.files.get(field);
        // With no part under that name, the first file part of the request is taken.
        if (b == null && !r.files.isEmpty()) {
            field = r.files.keySet().iterator().next();
            b = r.files.get(field);
        }
        if (b == null) return "";
        String id = "up" + (++fileSeq);
        files.put(id, b);
        // The upload's own Content-Type is kept, else octet-stream.
        fileTypes.put(id, r.fileTypes.getOrDefault(field, "application/octet-stream"));
        return id;
    }

    JsonObject newestVersion(String versionCode) {
        JsonObject v = seed.getAsJsonObject("appVersion"), d = new JsonObject();
        int current;
        try { current = Integer.parseInt(versionCode); } catch (NumberFormatException e) { current = 0; }
        for (String k : new String[]{"svnappId", "svnNo", "svnName", "svnComment", "forceFlag"}) d.addProperty(k, str(v, k));
        // Size in MB with two decimals of the content's UTF-8 length: 524288 bytes give "0.50".
        d.addProperty("fileSize", String.format("%.2f", str(v, "content").getBytes(StandardCharsets.UTF_8).length / 1048576.0));
        // An unparsable version code counts as 0, so it is newest only when svnNo is 0 or lower.
        d.addProperty("isNewest", current >= num(v, "svnNo") ? 1 : 0);
        return ok(d);
    }

    // ------------------------------------------------------------------ html

    Reply html(Req r, String name) throws IOException {
        if (name.equals("docprescription.json")) {
            // Only this name needs a token here; the other files are served without one.
            if (user(r) == null) return json(fail("notLogin", "登录已失效，请重新登录"));
            JsonObject p = prescription(r.param("preId"));
            return json(p == null ? fail("failure", "处方不存在") : ok(prescriptionRow(p)));
        }
        // "<id>.png" serves a stored file when that id exists, without a token check.
        if (name.endsWith(".png") && files.containsKey(name.substring(0, name.length() - 4))) { // QR image by URL
            return bytes(files.get(name.substring(0, name.length() - 4)), "image/png");
        }
        File f = new File(home, "html/" + name);
        // Names containing ".." or naming no regular file under html/ give 404.
        if (name.contains("..") || !f.isFile()) return notFound();
        return bytes(Files.readAllBytes(f.toPath()), "text/html;charset=utf-8");
    }

    // ------------------------------------------------------------------ IM relay

    JsonObject im(Req r, String op) {
        // Most operations act on the user parameter; send and system read their own parameters
        // instead.
        String user = r.param("user");
        switch (op) {
            case "login":
                // Login fails while the account's signature is marked expired; issueToken for that
                // doctor clears the mark.
                if (sigExpired.contains(user)) return fail("sigExpired", "userSig expired");
                imOnline.add(user);
                return ok(null);
            case "logout":
                imOnline.remove(user);
                return ok(null);
            case "send": {
                JsonObject m = relay(r.param("from"), r.param("to"), r.param("data"), r.param("desc"), r.param("ext"));
                JsonObject d = new JsonObject();
                for (String k : new String[]{"msgID", "seq", "rand", "timestamp"}) d.add(k, m.get(k));
                return ok(d);
            }
            case "poll": {
                // Optional long poll: wait=ms holds the answer until something arrives.
                long wait, deadline = System.currentTimeMillis();
                try { wait = Long.parseLong(r.param("wait")); } catch (NumberFormatException e) { wait = 0; }
                // Waiting is capped at 30 seconds; a missing or bad wait answers at once.
                deadline += Math.min(wait, 30000);
                JsonObject res;
                while (true) {
                    res = poll(user, r.param("after"));
                    JsonObject d = res.getAsJsonObject("data");
                    long left = deadline - System.currentTimeMillis();
                    if (d.getAsJsonArray("messages").size() > 0 || d.getAsJsonArray("revoked").size() > 0 || d.get("kicked").getAsBoolean()
                            || d.get("sigExpired").getAsBoolean() || left <= 0) return res;
                    // wait() releases this instance's monitor, which handle() holds, so other
                    // requests run meanwhile; each wake polls again, and left is above 0 here, so
                    // wait never gets 0 and blocks forever.
                    try { wait(left); } catch (InterruptedException e) { return res; }
                }
            }
            case "revoke":
                for (JsonObject m : imMessages) {
                    if (str(m, "msgID").equals(r.param("msgID"))) {
                        // The recipient is queued only when the message was not flagged yet;
                        // revoke() then updates the matching chat row, and its failure reply is
                        // not used.
                        if (!m.has("revoked")) revokePending.computeIfAbsent(str(m, "to"), k -> new ArrayList<>()).add(str(m, "msgID"));
                        m.addProperty("revoked", true);
                        revoke(str(m, "msgID"));
                        notifyAll();
                        return ok(null);
                    }
                }
                return fail("failure", "message not found");
            case "kick":
                // A one-shot flag for the next poll; the account also leaves the online set.
                kickPending.add(user);
                imOnline.remove(user);
                notifyAll();
                return ok(null);
            case "expire":
                // sigExpired blocks IM login until the next web login; expirePending tells the
                // next poll once.
                sigExpired.add(user);
                expirePending.add(user);
                notifyAll();
                return ok(null);
            case "system":
                return system(r);
            default:
                return fail("failure", "unknown IM call " + op);
        }
    }

    /**
     * Carries a message and keeps the chat history in step: a consultation message between a patient and
     * its doctor becomes a chat record. Plain text from a patient is wrapped as a text message.
     */
    JsonObject relay(String from, String to, String data, String desc, String ext) {
        // The sender may be either side: patient to doctor is tried first, then doctor to patient;
        // any other pair, or the system account, is only relayed.
        long sec = System.currentTimeMillis() / 1000, seq = ++imSeq;
        int rand = random.nextInt(100000);
        JsonObject pat = find(patients, "imId", from), doc = find(doctors, "userIdSign", to);
        boolean fromPatient = pat != null;
        if (!fromPatient) {
            pat = find(patients, "imId", to);
            doc = find(doctors, "userIdSign", from);
        }
        JsonObject msgJson = null;
        try {
            // Data that does not parse as a JSON object leaves msgJson null and counts as plain
            // text.
            if (data.trim().startsWith("{")) msgJson = JsonParser.parseString(data).getAsJsonObject();
        } catch (Exception ignored) {
        }
        String msgID = seq + "_" + rand + "_" + sec;
        if (pat != null && doc != null && !SYSADMIN.equals(from)) {
            // Without a known ocRecId in the payload, the doctor's newest status-3 consultation
            // with this patient is used; with none the message is relayed without a chat record.
            JsonObject c = consult(msgJson != null ? str(msgJson, "ocRecId") : "");
            if (c == null) {
                for (JsonObject o : ownConsults(doc)) {
                    if (str(o, "pid").equals(str(pat, "pid")) && num(o, "status") == 3) { c = o; break; }
                }
            }
            if (c != null) {
                if (msgJson == null) {
                    JsonObject d = new JsonObject();
                    d.addProperty("text", data);
                    msgJson = chatJson(c, fromPatient, 401001, d);
                } else {
                    JsonObject full = chatJson(c, fromPatient, num(msgJson, "t"), msgJson.getAsJsonObject("d"));
                    // The sender's fields are copied over the built payload, so anything it sent
                    // wins over the defaults.
                    for (Map.Entry<String, JsonElement> e : msgJson.entrySet()) full.add(e.getKey(), e.getValue());
                    msgJson = full;
                }
                // The relayed data becomes the full payload, so the receiver gets the same JSON
                // the chat record keeps.
                data = msgJson.toString();
                addChat(c, fromPatient, msgJson, sec, msgID);
                // Only patient messages raise the doctor's unread count; markRead sets it back to
                // 0.
                if (fromPatient) c.addProperty("unReadNum", num(c, "unReadNum") + 1);
            }
        }
        JsonObject m = new JsonObject();
        m.addProperty("msgID", msgID);
        m.addProperty("seq", seq);
        m.addProperty("rand", rand);
        m.addProperty("from", from);
        m.addProperty("to", to);
        m.addProperty("data", data);
        m.addProperty("desc", desc);
        m.addProperty("ext", ext);
        m.addProperty("timestamp", sec);
        // Every message is stored and wakes long polls, whether or not it became a chat record.
        imMessages.add(m);
        notifyAll();
        return m;
    }

    JsonObject poll(String user, String after) {
        long since;
        // after is the last seq the client has seen: after=7 returns this user's messages from seq
        // 8 on; missing or bad means 0, all of them.
        try { since = Long.parseLong(after); } catch (NumberFormatException e) { since = 0; }
        JsonArray out = new JsonArray();
        for (JsonObject m : imMessages) {
            // Revoked messages are left out and copies are returned, so the stored rows stay
            // unchanged.
            if (str(m, "to").equals(user) && m.get("seq").getAsLong() > since && !m.has("revoked")) {
                out.add(m.deepCopy());
            }
        }
        JsonObject d = new JsonObject();
        d.add("messages", out);
        d.add("revoked", gson.toJsonTree(revokePending.getOrDefault(user, new ArrayList<>())));
        // Revoked ids, kicked and sigExpired are reported once and then cleared, on every call,
        // including polls that keep waiting.
        revokePending.remove(user);
        d.addProperty("kicked", kickPending.remove(user));
        d.addProperty("sigExpired", expirePending.remove(user));
        return ok(d);
    }

    /** Builds a tmihsysadmin message of the given type from state, stores it in the message tab and relays it. */
    JsonObject system(Req r) {
        String to = r.param("to");
        // to may be the doctor's IM account or docId.
        JsonObject doc = find(doctors, "userIdSign", to);
        if (doc == null) doc = doctor(to);
        if (doc == null) return fail("failure", "unknown doctor " + to);
        int type;
        try { type = Integer.parseInt(r.param("type")); } catch (NumberFormatException e) { return fail("failure", "type"); }
        JsonObject extra = new JsonObject();
        // With a JSON body the extras keep their JSON values; otherwise each form parameter's
        // first value is used; to and type never become extras.
        if (r.body != null) {
            for (Map.Entry<String, JsonElement> e : r.body.entrySet())
                if (!e.getKey().equals("to") && !e.getKey().equals("type")) extra.add(e.getKey(), e.getValue());
        } else {
            for (Map.Entry<String, List<String>> e : r.params.entrySet())
                if (!e.getKey().equals("to") && !e.getKey().equals("type")) extra.addProperty(e.getKey(), e.getValue().get(0));
        }
        JsonObject msgJson = systemJson(doc, type, extra);
        JsonObject m = relay(SYSADMIN, str(doc, "userIdSign"), msgJson.toString(), str(msgJson, "o"), "");
        // The stored row reuses the relayed msgID and timestamp, so a later markRead with that
        // msgID finds it.
        addSysMessage(doc, msgJson, str(msgJson, "o"), m.get("timestamp").getAsLong(), str(m, "msgID"));
        if (type == 101001) {
            JsonObject c = consult(str(msgJson, "ocRecId"));
            // The consultation turns unread (readStatus 1), which serviceSet counts as waiting
            // while it is in status 2.
            if (c != null) c.addProperty("readStatus", 1);
        }
        JsonObject d = new JsonObject();
        for (String k : new String[]{"msgID", "seq", "timestamp"}) d.add(k, m.get(k));
        d.add("payload", msgJson);
        return ok(d);
    }
}

/*
 * Stand-in for the app's cloud (a server that commands other machines, so it is not rebuilt): a
 * plain server on this machine. Its HTTP side answers the app's common requests (POST api/common:
 * login, account, profile, token refresh; the profile and a password change as POST api/user/modify; the
 * feedback with its pictures as POST api/common/upload; the weather where the sender is) and the app
 * version check, and hands out the socket address in the login answer; its socket
 * side speaks the app's own framing and nano messages (the project's encoder and message classes),
 * keeps in memory what it is sent (families, rooms, floors) and answers each request from that
 * state. Started by the tests and by the README start command.
 */
package cloud;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.protobuf.nano.MessageNano;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.utils.AESUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.mina.core.session.IoSession;

public class StandInCloud {

    /** The keys the app's common requests and their answers are encrypted with (AES/CBC). */
    static final String REQUEST_KEY = "AES_KEY_16_BYTES";
    static final String RESPONSE_KEY = "YOUR_AES_KEY_16B";
    /** The password login encrypts its request with a third key. */
    static final String LOGIN_KEY = "PLACEHOLDER_KEY1";

    /** One account of the cloud. */
    public static class User {
        public final long uid;
        public final String mobile;
        public String password;
        public String nick;
        public String gender;
        public int familyId;
        /** The WeChat account bound to the user, if any. */
        public String openid;
        /** The name of the user's avatar picture this cloud keeps (in pictures), empty until one is uploaded. */
        public String avatar = "";
        /** The push tokens bound to the user (each install's, as its app sends it). */
        public final java.util.Set<String> pushTokens = ConcurrentHashMap.newKeySet();
        /**
         * The installs the user is logged in on, by the model the app sends (its install's name): the device's name in
         * token, its system in phone, the install in user name, the login time in auth mode (seconds) and create time.
         */
        public final Map<String, com.valrerix.smarthome.socket.entity.nano.UserModelAuthInfo> sessions =
                java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<>());

        User(long uid, String mobile, String password) {
            this.uid = uid;
            this.mobile = mobile;
            this.password = password;
            this.nick = mobile;
        }
    }

    final Gson gson = new Gson();
    final Map<String, User> usersByMobile = new ConcurrentHashMap<>();
    final Map<String, User> usersByToken = new ConcurrentHashMap<>();
    /** The install (the model its app sent) each login token was handed to. */
    final Map<String, String> installsByToken = new ConcurrentHashMap<>();
    /** The last verification code "texted" to each mobile number (printed, as an SMS gateway would send it). */
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** The sign the last verification code request for each mobile number carried ("" when it carried none). */
    final Map<String, String> smsSigns = new ConcurrentHashMap<>();
    /** The feedback the users sent (message, mobile, imgs), in order. */
    public final java.util.List<JsonObject> feedback = new java.util.concurrent.CopyOnWriteArrayList<>();
    final AtomicInteger ids = new AtomicInteger(1000);
    final SecureRandom random = new SecureRandom();
    final CloudState state = new CloudState(ids);
    /** Each peephole's cloud messages (by serial): their file names, "serial/date/time_n.jpg" (the date led by the event type for an IR alarm, 57). */
    final Map<String, java.util.List<String>> peepholeMessages = new ConcurrentHashMap<>();
    /** The pictures of the peepholes' cloud messages and of the cameras' alarms, by file name. */
    final Map<String, byte[]> peepholePictures = new ConcurrentHashMap<>();
    /** The pictures uploaded to this cloud (the users' avatars), by the name it gave each, served as v1/images/{name}. */
    final Map<String, byte[]> pictures = new ConcurrentHashMap<>();

    private HttpServer http;
    private CloudSocket socket;

    /** Starts both sides on 127.0.0.1, on free ports when the ports given are 0. */
    public StandInCloud start(int httpPort, int socketPort) throws IOException {
        socket = new CloudSocket(this);
        socket.start(socketPort);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/", this::handleHttp);
        http.createContext("/api/appliance/models", Catalogue::acModels);
        http.createContext("/api/user/token_login", this::tokenLogin);
        http.createContext("/api/user/modify", this::modifyUser);
        http.createContext("/api/app/version", this::appVersion);
        http.createContext("/api/common/upload", this::upload);
        http.createContext("/api/lapp/", this::openApi);
        http.createContext("/api/peephole/cloud_msgs", this::peepholeMessages);
        http.createContext("/api/peephole/pictures/", this::peepholePicture);
        http.createContext("/api/lapp/alarm/pictures/", this::peepholePicture);
        http.createContext("/v1/images/", this::picture);
        http.start();
        com.videogo.openapi.EZOpenSDK.cameraCloud = state; // the camera cloud of the camera SDK stand-in
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
        if (socket != null) {
            socket.stop();
        }
    }

    /** The value the app's "server_url" setting takes to reach this cloud. */
    public String getHttpUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public int getSocketPort() {
        return socket.getPort();
    }

    public CloudState getState() {
        return state;
    }

    /** Adds an account, as the register call does. */
    public User addUser(String mobile, String password) {
        User user = new User(ids.incrementAndGet(), mobile, password);
        usersByMobile.put(mobile, user);
        state.accounts.put(user.uid, user);
        return user;
    }

    /** The account of this mobile number, if any. */
    public User user(String mobile) {
        return usersByMobile.get(mobile);
    }

    /** The account of this mobile number (made when missing) with a home of rooms and devices. */
    public User seedHome(String mobile) {
        User user = usersByMobile.computeIfAbsent(mobile, m -> new User(ids.incrementAndGet(), m, ""));
        state.seedHome(user);
        return user;
    }

    /**
     * A peephole's event (50 doorbell, 57 IR alarm) reaching the cloud now, as the peephole sends it: a cloud
     * message with the picture it took (a grey frame with the time on it). Returns the message's file name.
     */
    public String peepholeEvent(String serial, String eventType) {
        java.time.LocalDateTime now = java.time.LocalDateTime.now();
        java.util.List<String> messages = peepholeMessages.computeIfAbsent(serial, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
        String date = now.format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        String file = serial + "/" + ("57".equals(eventType) ? eventType : "") + date + "/"
                + now.format(java.time.format.DateTimeFormatter.ofPattern("HHmmss")) + "_" + messages.size() + ".jpg";
        peepholePictures.put(file, picture(now));
        messages.add(file);
        return file;
    }

    /**
     * A camera's alarm (10000 motion, 10002 doorbell, ...) reaching the camera cloud now, with the picture the camera
     * took; the alarm list (api/lapp/alarm/device/list) answers it. Returns the alarm's id.
     */
    public String cameraAlarm(String serial, int alarmType) {
        String id = "alarm-" + ids.incrementAndGet();
        peepholePictures.put(id + ".jpg", picture(java.time.LocalDateTime.now()));
        JsonObject alarm = new JsonObject();
        alarm.addProperty("alarmId", id);
        alarm.addProperty("alarmType", alarmType);
        alarm.addProperty("alarmTime", System.currentTimeMillis());
        alarm.addProperty("channelNo", 1);
        alarm.addProperty("deviceSerial", serial);
        alarm.addProperty("alarmPicUrl", getHttpUrl() + "api/lapp/alarm/pictures/" + id + ".jpg");
        state.cameraAlarms.computeIfAbsent(serial, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(alarm);
        return id;
    }

    /** A Wi-Fi device (by serial) joined a Wi-Fi and tells the cloud its network (JSON: wifi, ipaddr, mac, rssi); false for one no family holds. */
    public boolean wifiDeviceJoined(String serial, String network) {
        return state.wifiDeviceJoined(serial, network, this::push);
    }

    /** A gateway (by serial) joined a Wi-Fi by SmartConfig or soft-AP and tells the cloud; false for one no family holds. */
    public boolean gatewayJoined(String serial, String ssid) {
        return state.gatewayJoined(serial, ssid, this::push);
    }

    /** The picture a camera or peephole takes at a time: a grey frame with the time on it, as a JPEG. */
    private static byte[] picture(java.time.LocalDateTime now) {
        java.awt.image.BufferedImage frame = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = frame.createGraphics();
        g.setColor(java.awt.Color.GRAY);
        g.fillRect(0, 0, 64, 48);
        g.setColor(java.awt.Color.WHITE);
        g.drawString(now.format(java.time.format.DateTimeFormatter.ofPattern("HH:mm")), 4, 28);
        g.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(frame, "jpg", jpeg);
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
        return jpeg.toByteArray();
    }

    /** POST api/peephole/cloud_msgs: the file names of the messages of the peepholes named (devIds) of one day (yyyyMMdd) and event type. */
    private void peepholeMessages(HttpExchange exchange) throws IOException {
        JsonObject request = gson.fromJson(readAll(exchange.getRequestBody()), JsonObject.class);
        String date = text(request, "date");
        String eventType = text(request, "eventType");
        com.google.gson.JsonArray files = new com.google.gson.JsonArray();
        if (request.has("devIds") && request.get("devIds").isJsonArray()) {
            for (com.google.gson.JsonElement serial : request.getAsJsonArray("devIds")) {
                String day = serial.getAsString() + "/" + ("57".equals(eventType) ? eventType : "") + date + "/";
                for (String file : peepholeMessages.getOrDefault(serial.getAsString(), java.util.List.of())) {
                    if (file.startsWith(day)) {
                        files.add(file);
                    }
                }
            }
        }
        reply(exchange, files);
    }

    /** GET api/peephole/pictures/{file name}: a cloud message's picture; api/lapp/alarm/pictures/{alarm id}.jpg: a camera alarm's. */
    private void peepholePicture(HttpExchange exchange) throws IOException {
        byte[] picture = peepholePictures.get(exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length()));
        if (picture == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().add("Content-Type", "image/jpeg");
        exchange.sendResponseHeaders(200, picture.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(picture);
        }
    }

    /** GET v1/images/{name}: an uploaded picture this cloud keeps. */
    private void picture(HttpExchange exchange) throws IOException {
        byte[] picture = pictures.get(exchange.getRequestURI().getPath().substring("/v1/images/".length()));
        exchange.sendResponseHeaders(picture == null ? 404 : 200, picture == null ? -1 : picture.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(picture == null ? new byte[0] : picture);
        }
    }

    /** Pushes a notification to every logged-in session of the cloud. */
    public void push(int commandId, MessageNano body) {
        socket.pushToAll(commandId, body);
    }

    /** Sends one message (reply or notification) on a session with the app's framing. */
    static void write(IoSession session, int commandId, int seqNo, MessageNano body) {
        Message<MessageNano> message = new Message<>(seqNo, body);
        message.setCommandId(commandId);
        session.write(message);
    }

    // ---- HTTP: the common request ------------------------------------------------------------

    private void handleHttp(HttpExchange exchange) throws IOException {
        reply(exchange, common(readAll(exchange.getRequestBody()), null, exchange.getRemoteAddress().getAddress().getHostAddress()));
    }

    /**
     * POST api/common/upload?appid=&cmd=&body=: a common request whose body rides in the query and
     * whose files are the multipart parts (the feedback's pictures, "imgs"; the avatar, "avatar"); their names join the
     * request as "imgs", an avatar's under the name this cloud keeps it by (in pictures).
     */
    private void upload(HttpExchange exchange) throws IOException {
        JsonObject request = new JsonObject();
        for (String param : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
            int eq = param.indexOf('=');
            if (eq > 0) {
                request.addProperty(param.substring(0, eq),
                        java.net.URLDecoder.decode(param.substring(eq + 1).replace("+", "%2B"), "UTF-8"));
            }
        }
        com.google.gson.JsonArray files = new com.google.gson.JsonArray();
        String parts = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        java.util.regex.Matcher part = java.util.regex.Pattern.compile("name=\"imgs\"; filename=\"([^\"]*)\"").matcher(parts);
        while (part.find()) {
            files.add(part.group(1));
        }
        part = java.util.regex.Pattern.compile("name=\"avatar\"; filename=\"[^\"]*\"\r\n(?:[^\r\n]+\r\n)*\r\n").matcher(parts);
        if (part.find()) { // the part's bytes, up to the boundary that ends it
            String name = "avatar_" + ids.incrementAndGet() + ".png";
            pictures.put(name, parts.substring(part.end(), parts.indexOf("\r\n--", part.end())).getBytes(StandardCharsets.ISO_8859_1));
            files.add(name);
        }
        reply(exchange, common(gson.toJson(request), files, exchange.getRemoteAddress().getAddress().getHostAddress()));
    }

    /**
     * The answer to one common request (its cmd and encrypted body), with the names of the files it carried, if any,
     * from the sender's address (where the weather request asks about).
     */
    private JsonObject common(String requestJson, com.google.gson.JsonArray files, String from) {
        JsonObject answer;
        try {
            JsonObject request = gson.fromJson(requestJson, JsonObject.class);
            String cmd = request.has("cmd") ? request.get("cmd").getAsString() : "";
            String body = request.has("body") && !request.get("body").isJsonNull() ? request.get("body").getAsString() : null;
            JsonObject common = body == null ? new JsonObject() : gson.fromJson(decryptEither(body), JsonObject.class);
            JsonObject inner = common.has("request") && !common.get("request").isJsonNull()
                    ? gson.fromJson(common.get("request").getAsString(), JsonObject.class) : new JsonObject();
            String token = common.has("access_token") && !common.get("access_token").isJsonNull() ? common.get("access_token").getAsString() : null;
            if (files != null) {
                inner.add("imgs", files);
            }
            JsonObject result = "WealocWeathersRequest".equals(cmd) ? weather(from) : answer(cmd, inner, token);
            if (result.has("access_token") && !text(common, "model").isEmpty()) { // a login: a session of the install it came from
                keepSession(usersByToken.get(result.get("access_token").getAsString()), common);
                installsByToken.put(result.get("access_token").getAsString(), text(common, "model"));
            }
            answer = new JsonObject();
            answer.addProperty("error_code", 0);
            answer.addProperty("body", encrypt(gson.toJson(result), RESPONSE_KEY));
        } catch (RuntimeException ex) {
            answer = new JsonObject();
            answer.addProperty("error_code", 500);
            answer.addProperty("error_msg", String.valueOf(ex.getMessage()));
        }
        return answer;
    }

    private void reply(HttpExchange exchange, com.google.gson.JsonElement answer) throws IOException {
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** POST api/user/modify: the basic info screen's profile or the password change as plain JSON, the token inside; kept as UserModifyRequest keeps it. */
    private void modifyUser(HttpExchange exchange) throws IOException {
        reply(exchange, answer("UserModifyRequest", gson.fromJson(readAll(exchange.getRequestBody()), JsonObject.class), null));
    }

    /** GET api/app/version: this cloud publishes no release of the app, so the newest it knows is version code 0. */
    private void appVersion(HttpExchange exchange) throws IOException {
        JsonObject none = new JsonObject();
        none.addProperty("version_code", 0);
        reply(exchange, none);
    }

    /**
     * POST api/lapp/...: the camera cloud's open API calls of the record settings (full-day recording status and
     * switch, capacity), answered from the camera's recording and card that this cloud keeps, and of the alarm list, answered
     * from the alarms kept for the camera (newest first, those since the start time, a page of them), for a camera
     * cloud token this cloud handed out (1551); code "10002" for any other token, "20002" for a camera that the
     * token's user does not hold.
     */
    private void openApi(HttpExchange exchange) throws IOException {
        Map<String, String> form = new java.util.HashMap<>();
        for (String pair : readAll(exchange.getRequestBody()).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(java.net.URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? java.net.URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String serial = form.getOrDefault("deviceSerial", "");
        JsonObject answer = new JsonObject();
        JsonObject data = new JsonObject();
        answer.addProperty("code", "200");
        if (!state.cameraTokens.containsKey(form.getOrDefault("accessToken", ""))) {
            answer.addProperty("code", "10002");
            answer.addProperty("msg", "accessToken异常或过期");
        } else if (!state.cameras(form.get("accessToken")).contains(serial)) {
            answer.addProperty("code", "20002");
            answer.addProperty("msg", "设备不存在");
        } else {
            switch (exchange.getRequestURI().getPath()) {
                case "/api/lapp/device/fullday/record/switch":
                    state.setFullDayRecord(serial, "1".equals(form.get("enable")));
                    // the status follows
                case "/api/lapp/device/fullday/record/status":
                    data.addProperty("deviceSerial", serial);
                    data.addProperty("channelNo", 1);
                    data.addProperty("enable", state.isFullDayRecord(serial) ? 1 : 0);
                    answer.add("data", data);
                    break;
                case "/api/lapp/device/capacity":
                    data.addProperty("support_disk", state.storageStatus(serial).isEmpty() ? "0" : "1");
                    answer.add("data", data);
                    break;
                case "/api/lapp/alarm/device/list": {
                    java.util.List<JsonObject> since = new java.util.ArrayList<>();
                    for (JsonObject alarm : state.cameraAlarms.getOrDefault(serial, java.util.List.of())) {
                        if (alarm.get("alarmTime").getAsLong() >= Long.parseLong(form.getOrDefault("startTime", "0"))) {
                            since.add(0, alarm);
                        }
                    }
                    int size = Integer.parseInt(form.getOrDefault("pageSize", "10"));
                    int page = Integer.parseInt(form.getOrDefault("pageStart", "0"));
                    com.google.gson.JsonArray alarms = new com.google.gson.JsonArray();
                    since.stream().skip((long) page * size).limit(size).forEach(alarms::add);
                    answer.add("data", alarms);
                    JsonObject paging = new JsonObject();
                    paging.addProperty("total", since.size());
                    paging.addProperty("page", page);
                    paging.addProperty("size", size);
                    answer.add("page", paging);
                    break;
                }
                default:
                    answer.addProperty("code", "10001");
                    answer.addProperty("msg", "not served");
            }
        }
        reply(exchange, answer);
    }

    /** GET api/user/token_login?token=: a login with a token this cloud handed out (a third party's), answered in plain JSON. */
    private void tokenLogin(HttpExchange exchange) throws IOException {
        User user = null;
        for (String param : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
            if (param.startsWith("token=")) {
                user = usersByToken.get(param.substring(6));
            }
        }
        reply(exchange, user == null ? error(10023, "token expired") : login(user));
    }

    /** The decrypted answer to one common request. */
    JsonObject answer(String cmd, JsonObject request, String token) {
        switch (cmd) {
            case "UserRegisterRequest": {
                String mobile = mobile(request);
                if (usersByMobile.containsKey(mobile)) {
                    return error(10018, "mobile already registered");
                }
                if (!text(request, "verify_code").equals(smsCodes.remove(mobile))) {
                    return error(10017, "wrong verification code");
                }
                return login(addUser(mobile, text(request, "password")));
            }
            case "UserTokenRequest": {
                User user = usersByMobile.get(mobile(request));
                if (user == null) {
                    return error(10021, "mobile not registered");
                }
                if (!user.password.equals(text(request, "password"))) {
                    return error(10019, "wrong password");
                }
                return login(user);
            }
            case "SmsCodeRequest": {
                String code = String.valueOf(1000 + random.nextInt(9000));
                smsCodes.put(mobile(request), code);
                smsSigns.put(mobile(request), text(request, "sign"));
                System.out.println("cloud: SMS to " + text(request, "mobile") + ": " + code);
                return error(0, "");
            }
            case "UserSmsLoginRequest": {
                String mobile = mobile(request);
                if (!text(request, "verify_code").equals(smsCodes.get(mobile))) {
                    return error(10017, "wrong verification code");
                }
                smsCodes.remove(mobile);
                User user = usersByMobile.get(mobile);
                return login(user != null ? user : addUser(mobile, ""));
            }
            case "UserInfoByTokenRequest":
            case "UserInfoByOpenidRequest": {
                User user = usersByToken.get(request.has("token") ? text(request, "token") : String.valueOf(token));
                return user == null ? error(10023, "token expired") : login(user);
            }
            case "UserModifyRequest": { // the user's nick and gender, kept for the next user-info answer; a new password once the old one matches
                User user = usersByToken.get(request.has("access_token") ? text(request, "access_token") : String.valueOf(token));
                if (user == null) {
                    return error(10023, "token expired");
                }
                if (!text(request, "nick").isEmpty()) {
                    user.nick = text(request, "nick");
                }
                if (!text(request, "gender").isEmpty()) {
                    user.gender = text(request, "gender");
                }
                if (!text(request, "old_passwd").isEmpty()) {
                    if (!user.password.equals(password(request, "old_passwd"))) {
                        return error(10019, "wrong password");
                    }
                    user.password = password(request, "password");
                }
                return error(0, "");
            }
            case "UserAvatarModifyRequest": { // the uploaded picture, kept under its name, becomes the user's avatar
                User user = usersByToken.get(String.valueOf(token));
                if (user == null) {
                    return error(10023, "token expired");
                }
                if (!request.has("imgs") || request.getAsJsonArray("imgs").size() != 1) {
                    return error(10001, "no picture");
                }
                user.avatar = request.getAsJsonArray("imgs").get(0).getAsString();
                JsonObject result = error(0, "");
                result.addProperty("avatar", user.avatar);
                return result;
            }
            case "UserFeedbackRequest": { // a user's problem report, its contact phone and picture names, kept
                User user = usersByToken.get(request.has("access_token") ? text(request, "access_token") : String.valueOf(token));
                if (user == null) {
                    return error(10023, "token expired");
                }
                feedback.add(request);
                return error(0, "");
            }
            case "UserPasswordResetRequest": {
                User user = usersByMobile.get(mobile(request));
                if (user == null) {
                    return error(10021, "mobile not registered");
                }
                if (!text(request, "verify_code").equals(smsCodes.remove(user.mobile))) {
                    return error(10017, "wrong verification code");
                }
                user.password = text(request, "password");
                return error(0, "");
            }
            case "UserWxAuthLoginRequest": { // WeChat sign-in bound to a phone: the texted code proves the phone
                String mobile = mobile(request);
                if (!text(request, "verify_code").equals(smsCodes.get(mobile))) {
                    return error(10017, "wrong verification code");
                }
                smsCodes.remove(mobile);
                User user = usersByMobile.containsKey(mobile) ? usersByMobile.get(mobile) : addUser(mobile, "");
                user.openid = text(request, "openid");
                if (!text(request, "nick").isEmpty()) {
                    user.nick = text(request, "nick");
                }
                return login(user);
            }
            case "SceneTemplatesRequest": { // scene templates: "0" whole-home, "1" room ones
                JsonObject templates = new JsonObject();
                templates.add("0", template(1, 1, 0, "Leave home"));
                templates.add("1", template(2, 3, 1, "Night light")); // type 3: the room template turns its devices on
                JsonObject result = error(0, "");
                result.add("templates", templates);
                return result;
            }
            case "IconListRequest": // a device's icons (more-settings screen)
            case "DefaultIconListRequest": { // default icons of groups and devices: this cloud holds no pictures
                JsonObject result = error(0, "");
                result.add("icons", new com.google.gson.JsonArray());
                return result;
            }
            case "OperateLogListRequest": { // the operate records: the device controls (1035) the user's family was sent, when devices (type 1) are asked for; kept without a time
                User user = usersByToken.get(request.has("token") ? text(request, "token") : String.valueOf(token));
                if (user == null) {
                    return error(10023, "token expired");
                }
                CloudState.Family family = state.family(state.familyOf(user));
                com.google.gson.JsonArray logs = new com.google.gson.JsonArray();
                com.google.gson.JsonArray types = request.has("operate_type") && request.get("operate_type").isJsonArray() ? request.getAsJsonArray("operate_type") : new com.google.gson.JsonArray();
                for (com.valrerix.smarthome.socket.entity.nano.CtrlDeviceRequest command : types.isEmpty() || types.contains(new com.google.gson.JsonPrimitive(1)) ? family.deviceCommands : java.util.List.<com.valrerix.smarthome.socket.entity.nano.CtrlDeviceRequest>of()) {
                    JsonObject log = new JsonObject();
                    log.addProperty("operate_type", 1);
                    log.addProperty("action_type", 0); // a control
                    log.addProperty("family_id", family.id);
                    log.addProperty("device_id", command.deviceId);
                    log.addProperty("sub_id", command.subId);
                    log.addProperty("sub_type", command.subType);
                    log.addProperty("status", command.value != 0 ? command.value : command.cmd);
                    family.switches.stream().filter(device -> device.deviceId == command.deviceId).findFirst().ifPresent(device -> log.addProperty("name", device.getDeviceName()));
                    log.addProperty("nick", user.nick);
                    log.addProperty("mobile", user.mobile);
                    logs.add(log);
                }
                JsonObject result = error(0, "");
                result.add("data", logs);
                return result;
            }
            case "GetRobotsRequest": { // the voice assistants' robots bound to the user: binding one is the assistant's own sign-in, not rebuilt, so none
                JsonObject result = error(0, "");
                result.add("robots", new com.google.gson.JsonArray());
                return result;
            }
            default: // a request it does not model: refused
                return error(10001, "request not modelled");
        }
    }

    private JsonObject login(User user) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        usersByToken.put(token, user);
        JsonObject result = error(0, "");
        JsonObject u = new JsonObject();
        u.addProperty("uid", user.uid);
        u.addProperty("mobile", user.mobile);
        u.addProperty("name", user.mobile);
        u.addProperty("nick", user.nick);
        u.addProperty("gender", user.gender);
        u.addProperty("avatar", user.avatar);
        u.addProperty("family_id", user.familyId);
        // the user's role in that family and its rights: the owner (and a member made its manager) has every right, another member its role's
        CloudState.Family family = state.family(user.familyId);
        com.valrerix.smarthome.socket.entity.nano.SetFamilyUserRoleRequest given = family == null ? null : family.memberRoles.get(user.uid);
        com.valrerix.smarthome.socket.entity.nano.FamilyRoleInfo role = given == null ? null
                : family.roles.stream().filter(each -> each.roleId == given.roleId).findFirst().orElse(null);
        boolean all = family != null && (CloudState.owns(family, user.uid) || given != null && given.role == 3);
        u.addProperty("role_id", given == null ? 0 : given.roleId);
        u.addProperty("role_name", role == null ? "" : role.roleName);
        u.addProperty("device_manage", all || role != null && role.devicePermission);
        u.addProperty("region_manage", all || role != null && role.areaPermission);
        u.addProperty("member_manage", all || role != null && role.memberPermission);
        result.add("user", u);
        result.addProperty("access_token", token);
        result.addProperty("access_addr", "127.0.0.1:" + getSocketPort());
        result.addProperty("access_token_expire_at", System.currentTimeMillis() / 1000 + 30L * 24 * 3600);
        return result;
    }

    /**
     * Where a sender is, by the start of its address (this machine's loopback, a home network), and the weather
     * there: province, city, city id, condition, temperature (℃), humidity (%), weather type. A small table of
     * this cloud's own.
     */
    private static final String[][] PLACES = {
            {"127.", "浙江", "杭州", "101210101", "多云", "22", "65", "1"},
            {"192.168.", "上海", "上海", "101020100", "晴", "25", "50", "0"},
            {"10.", "北京", "北京", "101010100", "小雨", "18", "80", "7"},
    };

    /** WealocWeathersRequest: the weather where the sender is (the app sends no place of its own), or no data for a place the table lacks. */
    private JsonObject weather(String from) {
        for (String[] place : PLACES) {
            if (from.startsWith(place[0])) {
                JsonObject location = new JsonObject();
                location.addProperty("country", "中国");
                location.addProperty("province", place[1]);
                location.addProperty("city", place[2]);
                location.addProperty("city_id", place[3]);
                JsonObject weather = new JsonObject();
                weather.addProperty("condition", place[4]);
                weather.addProperty("temp", place[5]);
                weather.addProperty("humidity", place[6]);
                weather.addProperty("weatherType", place[7]);
                weather.addProperty("published", java.time.LocalDateTime.now().withSecond(0).withNano(0).toString());
                JsonObject data = new JsonObject();
                data.add("location", location);
                data.add("weather", weather);
                JsonObject result = error(0, "");
                result.add("data", data);
                return result;
            }
        }
        return error(0, "");
    }

    /**
     * The install's session (its earlier one, or a new one, pushed as added: 4374) with the device named in the
     * common request and the login time.
     */
    private void keepSession(User user, JsonObject common) {
        String model = text(common, "model");
        com.valrerix.smarthome.socket.entity.nano.UserModelAuthInfo session = user.sessions.get(model);
        boolean added = session == null;
        if (added) {
            session = new com.valrerix.smarthome.socket.entity.nano.UserModelAuthInfo();
            session.id = ids.incrementAndGet();
            session.userName = model;
        }
        session.setAccessToken(text(common, "device_name"));
        session.phone = text(common, "sys_version");
        session.createTime = System.currentTimeMillis();
        session.authMode = (int) (session.createTime / 1000);
        if (added) {
            user.sessions.put(model, session);
            com.valrerix.smarthome.socket.entity.nano.AddUserModelAuthNotification notice =
                    new com.valrerix.smarthome.socket.entity.nano.AddUserModelAuthNotification();
            notice.authInfo = session;
            push(4374, notice);
        }
    }

    /** An install logs out (socket request 6): its token no longer logs in and its session leaves the login manager (pushed: 4375). */
    void logout(User user, String token) {
        usersByToken.remove(token);
        String model = installsByToken.remove(token);
        if (model != null && user.sessions.remove(model) != null) {
            push(4375, new com.valrerix.smarthome.socket.entity.nano.DeleteUserModelAuthNotification().setUserId(user.uid).setModelName(model));
        }
    }

    User userForToken(String token, long uid) {
        User user = token == null ? null : usersByToken.get(token);
        return user != null && user.uid == uid ? user : null;
    }

    /** One template in a list: its rule gives the on/off values the template fills in ("1", "3", "4"). */
    private static com.google.gson.JsonArray template(int id, int type, int regionType, String name) {
        JsonObject template = new JsonObject();
        template.addProperty("id", id);
        template.addProperty("type", type);
        template.addProperty("region_type", regionType);
        template.addProperty("name", name);
        template.addProperty("rule", "{\"1\":{\"value\":1},\"3\":{\"value\":1},\"4\":{\"value\":0}}");
        template.addProperty("icon_id", id);
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        list.add(template);
        return list;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject result = new JsonObject();
        result.addProperty("error_code", code);
        result.addProperty("error_msg", msg);
        return result;
    }

    /** The app sends "area-number" (+86-13800000001); the cloud keeps the number. */
    private static String mobile(JsonObject request) {
        String mobile = text(request, "mobile");
        return mobile.substring(mobile.lastIndexOf('-') + 1);
    }

    /** The password change sends each password as hex of AES/CBC, the request key its key and IV (the app's own AESUtils). */
    private static String password(JsonObject request, String name) {
        return AESUtils.decryptWithIv(text(request, name), REQUEST_KEY, REQUEST_KEY, AESUtils.AES_CBC_TRANSFORMATION);
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    // ---- the body encryption of the common request: a 16-character IV, then Base64 of AES/CBC ----

    String encrypt(String plain, String key) {
        StringBuilder iv = new StringBuilder();
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        for (int i = 0; i < 16; i++) {
            iv.append(chars.charAt(random.nextInt(chars.length())));
        }
        // The app's own cipher (hex out), as WeatherRepository.decryptResponse reads it back.
        return iv + Base64.getEncoder().encodeToString(app.util.ByteCodec.decode(
                AESUtils.encryptWithIv(plain, key, iv.toString(), AESUtils.AES_CBC_TRANSFORMATION)));
    }

    /** Some screens encrypt their request with the answer key, the password login with a third: any is taken. */
    static String decryptEither(String body) {
        for (String key : new String[]{REQUEST_KEY, LOGIN_KEY}) {
            try {
                String plain = decrypt(body, key);
                if (plain.trim().startsWith("{")) {
                    return plain;
                }
            } catch (IllegalArgumentException ex) {
                // not this key: the next one
            }
        }
        return decrypt(body, RESPONSE_KEY);
    }

    /** The code last sent to a mobile number, as its owner would read it off the phone. */
    public String lastSmsCode(String mobile) {
        return smsCodes.get(mobile.substring(mobile.lastIndexOf('-') + 1));
    }

    /** The sign the last code request for a mobile number carried. */
    public String lastSmsSign(String mobile) {
        return smsSigns.get(mobile.substring(mobile.lastIndexOf('-') + 1));
    }

    static String decrypt(String body, String key) {
        try {
            String iv = body.substring(0, 16);
            byte[] data = Base64.getMimeDecoder().decode(body.substring(16));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            throw new IllegalArgumentException("body is not an encrypted common request", ex);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    /**
     * README start: runs the cloud until the process ends. Arguments: HTTP port, socket port, then
     * optionally a mobile number and password to register.
     */
    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        int socketPort = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        StandInCloud cloud = new StandInCloud().start(httpPort, socketPort);
        if (args.length > 3) {
            cloud.addUser(args[2], args[3]);
        }
        System.out.println("cloud http " + cloud.getHttpUrl() + " socket 127.0.0.1:" + cloud.getSocketPort());
        Thread.currentThread().join();
    }
}

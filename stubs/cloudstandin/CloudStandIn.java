/*
 * Stands in for the cloud platform service the SDK talks to over HTTPS: its HTTP DNS (/query, asked
 * by DnsManager for the hosts named in assets/conf/client_id_type.conf; it answers with the loopback
 * address it listens on) and the platform API (/v5/user, /v5/oauth, /v5/client, /v5/device, /v5/msg, /v5/airlink,
 * /apiv3/user, /v4/..., /apiv5/...), answered by the request's cmd from CloudState and what the app
 * sent, /health for the SDK's port probe, /photo/ for the portraits users uploaded and the pay
 * service's pages (CloudOrders). It listens on loopback port 443, where the SDK looks for both
 * (DnsManager; NetPortManager's default https port). Its certificate is made at start with the JDK's keytool and put in this JVM's trust store (javax.net.ssl.trustStore), as a device trusts
 * the platform's certificate.
 */
package cloudstandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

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
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import cloudstandin.CloudState.Account;
import cloudstandin.CloudState.Device;
import cloudstandin.CloudState.Message;
import cloudstandin.CloudState.Share;

public class CloudStandIn {
    public static final int PORT = 443;
    /** The SDK's UnSafeOkHttpsClient accepts a host reached by IP whose certificate names a host under this domain. */
    private static final String CERT_NAME = "cloud-standin.vendor.example";
    private static final char[] PASS = "cloud-standin".toCharArray();

    /** The platform's result codes; 80020 is the token-expired code the SDK knows (TokenExpiredUtil). */
    public static final int OK = 0, ERR_PARAM = 80001, ERR_UNKNOWN_CMD = 80002, ERR_ACCOUNT_EXISTS = 80003,
            ERR_NO_ACCOUNT = 80004, ERR_WRONG_PASSWORD = 80005, ERR_VERIFY_CODE = 80006, ERR_NO_DEVICE = 80007,
            ERR_DEVICE_ADDED = 80008, ERR_TOKEN = 80020;
    /** Verify code purposes, as the SDK's VerifyType numbers them. */
    private static final int CODE_REGISTER = 1, CODE_FIND_PWD = 2;
    /** System message type of a share (SdkSysMsgType.SHARE_DEVICE); its body's action is the share action. */
    private static final int MSG_SHARE = 1, SHARE_ADD = 1, SHARE_CANCEL = 4;
    /** Where uploaded portraits are served: PHOTOS + user id + "/" + upload id. */
    private static final String PHOTOS = "/photo/";
    /** The HiLink token is missing or stale: the app signs in to HUAWEI ID again (SyncToHilinkPresenterImpl). */
    private static final int ERR_HILINK_TOKEN = 80032;
    /** A Wi-Fi set-up's check code is unknown or expired (the app asks for a new one: QrSearchDevPresenter). */
    private static final int ERR_CHECK_CODE = 179803;

    private static CloudStandIn running;
    private final CloudState state = new CloudState();
    private final CloudStorage cloud = new CloudStorage(state);
    private final CloudMessages alarms = new CloudMessages(state);
    private final CloudDoorbell doorbell = new CloudDoorbell(state);
    private final CloudVisitors visitors = new CloudVisitors(state);
    private final CloudOrders orders = new CloudOrders(state);
    private HttpsServer server;

    /**
     * Starts the stand-in once (per class loader: a Robolectric sandbox has its own) and returns it.
     * Call it before the Application is created, e.g. in @BeforeClass: the SDK asks the DNS at install.
     */
    public static synchronized CloudStandIn start() throws IOException, GeneralSecurityException, InterruptedException {
        if (running == null) {
            CloudStandIn s = new CloudStandIn();
            s.server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            s.server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            s.server.createContext("/", s::handle);
            s.server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "cloud-standin");
                t.setDaemon(true);
                return t;
            }));
            s.server.start();
            running = s;
        }
        return running;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("cloud stand-in listening on " + InetAddress.getLoopbackAddress().getHostAddress() + ":" + PORT);
    }

    public CloudState state() {
        return state;
    }

    /** A camera reports the firmware it runs, as it does once an upgrade is installed (camera stand-in's confirm). */
    public static void reportRom(String deviceId, String version) {
        CloudStandIn s = running;
        if (s != null) {
            synchronized (s.state) {
                Device d = s.state.devices.get(deviceId);
                if (d != null) {
                    d.romVersion = version;
                }
            }
        }
    }

    /**
     * A camera handed a Wi-Fi network and a check code (QR code, AirLink) joins it and reports to the
     * platform: it is online, and listed for that set-up. The network the app named stands in for the
     * access point: with another name or password the camera does not get on (false).
     */
    public static boolean cameraJoined(String deviceId, String ssid, String password, String checkCode) {
        CloudStandIn s = running;
        if (s == null) {
            return false;
        }
        synchronized (s.state) {
            CloudState.WifiSetup w = s.state.wifiSetups.get(checkCode);
            if (w == null || !w.ssid.equals(ssid) || !w.password.equals(password)) {
                return false;
            }
            s.state.online.add(deviceId);
            if (s.state.devices.containsKey(deviceId)) {
                s.state.devices.get(deviceId).online = 1;
            }
            if (!w.cameras.contains(deviceId)) {
                w.cameras.add(deviceId);
            }
            return true;
        }
    }

    public void stop() {
        synchronized (CloudStandIn.class) {
            server.stop(0);
            running = null;
        }
    }

    private static SSLContext sslContext() throws IOException, GeneralSecurityException, InterruptedException {
        Path dir = Files.createTempDirectory("cloud-standin");
        Path keys = dir.resolve("keys.p12");
        Path trustFile = dir.resolve("trust.p12");
        dir.toFile().deleteOnExit(); // deleted last: files go in the reverse order of registration
        keys.toFile().deleteOnExit();
        trustFile.toFile().deleteOnExit();
        String loopback = InetAddress.getLoopbackAddress().getHostAddress();
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "cloud", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=" + CERT_NAME, "-ext", "SAN=dns:" + CERT_NAME + ",dns:localhost,ip:" + loopback,
                "-storetype", "PKCS12", "-keystore", keys.toString(), "-storepass", new String(PASS))
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool could not make the stand-in's certificate");
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keys)) {
            ks.load(in, PASS);
        }
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("cloud-standin", ks.getCertificate("cloud"));
        try (OutputStream out = Files.newOutputStream(trustFile)) {
            trust.store(out, PASS);
        }
        System.setProperty("javax.net.ssl.trustStore", trustFile.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASS));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, PASS);
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        // sets up the JDK's TLS now: once Robolectric puts Conscrypt first, that set-up would fail
        ctx.createSSLEngine();
        return ctx;
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] raw = ex.getRequestBody().readAllBytes();
        JsonObject res = new JsonObject();
        if (ex.getRequestURI().getPath().startsWith(CloudMessages.FILES)) {
            alarms.serve(ex);
            return;
        }
        if (ex.getRequestURI().getPath().startsWith(CloudStorage.FILES)) {
            cloud.serve(ex);
            return;
        }
        if (ex.getRequestURI().getPath().startsWith(DemoVideo.FILES)) {
            DemoVideo.serve(ex, state);
            return;
        }
        if (CloudOrders.serves(ex.getRequestURI().getPath())) {
            orders.serve(ex, new String(raw, StandardCharsets.UTF_8));
            return;
        }
        if (ex.getRequestURI().getPath().startsWith(PHOTOS)) {
            photo(ex);
            return;
        }
        if (ex.getRequestURI().getPath().startsWith("/rom/")) {
            send(ex, romFile(ex.getRequestURI().getPath().substring(5)));
            return;
        }
        // /health is NetPortTask's probe (HealthDetectService): a 2xx says the service answers here
        if (!"/health".equals(ex.getRequestURI().getPath())) {
            try {
                JsonObject req = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
                synchronized (state) {
                    res = answer(ex, req, raw);
                }
            } catch (RuntimeException e) {
                res = reply(new JsonObject(), ERR_PARAM, "bad request: " + e.getMessage());
            }
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, res.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, byte[] out) throws IOException {
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject answer(HttpExchange ex, JsonObject req, byte[] raw) {
        String cmd = str(req, "cmd");
        JsonObject b = req.has("body") && req.get("body").isJsonObject() ? req.getAsJsonObject("body") : new JsonObject();
        String name = str(b, "user_name");
        switch (cmd) {
            case "QueryA":
                return queryA(ex, req, b);
            case "GetRegionCodes": {
                JsonArray list = new JsonArray();
                for (CloudState.Region r : state.regions) {
                    list.add(region(r, "zh".equals(str(b, "app_lang"))));
                }
                return ok(req, list);
            }
            case "GetCurrentRegionCode":
                for (CloudState.Region r : state.regions) {
                    if (r.isDefault) {
                        return ok(req, region(r, false));
                    }
                }
                return reply(req, ERR_PARAM, "no region");
            case "GetDemoVideoAddress":
                // the demo video the platform holds for this video_type, played from DemoVideo.FILES
                return state.demoVideos.containsKey(num(b, "video_type"))
                        ? ok(req, obj("video_address", DemoVideo.address(ex, num(b, "video_type"))))
                        : reply(req, ERR_PARAM, "no demo video of this type");
            case "GetServerTime": {
                long now = System.currentTimeMillis();
                return ok(req, obj("server_timestamp_sec", now / 1000, "server_timestamp_ms", now));
            }
            case "UserReg":
                if (name.isEmpty()) {
                    return reply(req, ERR_PARAM, "user_name missing");
                }
                if (state.accounts.containsKey(name)) {
                    return reply(req, ERR_ACCOUNT_EXISTS, "account already registered");
                }
                state.issueCode(name, CODE_REGISTER, str(b, "phone_code"), str(b, "region_code"), num(b, "user_type"));
                return ok(req, null);
            case "VerifyUserName":
                return state.checkCode(name, num(b, "verify_type"), str(b, "verification_code")) == null
                        ? reply(req, ERR_VERIFY_CODE, "verify code wrong or expired") : ok(req, null);
            case "UserRegCheck": {
                CloudState.Code c = state.checkCode(name, CODE_REGISTER, str(b, "verification_code"));
                if (c == null) {
                    return reply(req, ERR_VERIFY_CODE, "verify code wrong or expired");
                }
                if (state.accounts.containsKey(name)) {
                    return reply(req, ERR_ACCOUNT_EXISTS, "account already registered");
                }
                if (str(b, "user_pass").isEmpty()) {
                    return reply(req, ERR_PARAM, "user_pass missing");
                }
                Account a = new Account();
                a.userId = state.nextId();
                a.userName = name;
                a.password = str(b, "user_pass");
                a.phoneCode = c.phoneCode;
                a.regionCode = c.regionCode;
                a.userType = c.userType != 0 ? c.userType : (name.contains("@") ? 2 : 1);
                a.accessKey = state.hex(16);
                a.secretKey = state.hex(32);
                state.accounts.put(name, a);
                state.codes.remove(name);
                return ok(req, null);
            }
            case "UserForgetPwd":
                if (!state.accounts.containsKey(name)) {
                    return reply(req, ERR_NO_ACCOUNT, "no such account");
                }
                state.issueCode(name, CODE_FIND_PWD, str(b, "phone_code"), "", 0);
                return ok(req, null);
            case "UserForgetPwdCheck": {
                Account a = state.accounts.get(name);
                if (a == null) {
                    return reply(req, ERR_NO_ACCOUNT, "no such account");
                }
                if (state.checkCode(name, CODE_FIND_PWD, str(b, "check_code")) == null) {
                    return reply(req, ERR_VERIFY_CODE, "verify code wrong or expired");
                }
                if (str(b, "new_pass").isEmpty()) {
                    return reply(req, ERR_PARAM, "new_pass missing");
                }
                a.password = str(b, "new_pass");
                state.codes.remove(name);
                state.dropTokens(name);
                return ok(req, null);
            }
            case "UserLogin": {
                Account a = state.accounts.get(name);
                if (a == null) {
                    return reply(req, ERR_NO_ACCOUNT, "no such account");
                }
                if (!a.password.equals(str(b, "user_pass"))) {
                    return reply(req, ERR_WRONG_PASSWORD, "wrong password");
                }
                state.signedIn(a, b);
                return ok(req, obj("access_token", state.newToken(a), "user_id", a.userId, "user_name", a.userName,
                        "user_type", a.userType, "phone_code", a.phoneCode, "is_perfect", 1, "is_terminal", 0,
                        "access_key", a.accessKey, "secret_key", a.secretKey, "ddp_cipher_suite", 0));
            }
            case "ProduceAccessToken": {
                // third-party sign-in: the provider's authorization code and the user's id there (appid: the open id)
                if (str(b, "third_token_or_code").isEmpty() || str(b, "appid").isEmpty()) {
                    return reply(req, ERR_PARAM, "third_token_or_code or appid missing");
                }
                Account a = state.thirdAccount(num(b, "account_type"), str(b, "appid"), str(b, "third_nick_name"));
                a.hilinkToken = state.hex(16);
                state.signedIn(a, b);
                return ok(req, obj("access_token", state.newToken(a), "user_id", a.userId, "user_name", a.userName,
                        "user_type", a.userType, "is_perfect", 0, "is_terminal", 0, "trd_cloud_token", a.hilinkToken,
                        "access_key", a.accessKey, "secret_key", a.secretKey, "ddp_cipher_suite", 0));
            }
            default:
                break;
        }
        Account me = caller(ex, req, raw);
        if (me == null) {
            return reply(req, ERR_TOKEN, "token invalid or expired");
        }
        return userCommand(ex, req, cmd, b, me);
    }

    private JsonObject userCommand(HttpExchange ex, JsonObject req, String cmd, JsonObject b, Account me) {
        String deviceId = str(b, "device_id");
        Device d = state.devices.get(deviceId);
        switch (cmd) {
            case "UserLogout":
                state.tokens.remove(query(ex, "token"));
                return ok(req, null);
            case "RefreshAccessToken":
                state.tokens.remove(query(ex, "token"));
                return ok(req, obj("access_token", state.newToken(me)));
            case "UserInfo": {
                Account a = str(b, "user_name").isEmpty() ? me : state.accounts.get(str(b, "user_name"));
                return a == null ? reply(req, ERR_NO_ACCOUNT, "no such account")
                        : ok(req, obj("user_name", a.userName, "like_name", a.likeName, "photo_url", a.photoUrl));
            }
            case "UserEdit":
                if (str(b, "new_pass").isEmpty()) {
                    return reply(req, ERR_PARAM, "new_pass missing");
                }
                me.password = str(b, "new_pass");
                return ok(req, null);
            case "UserSetLikeName":
                me.likeName = str(b, "like_name");
                return ok(req, null);
            // profile: the portrait (photo_str, Base64) kept and served back at photo_url; the account's QR card
            case "UserSetPhoto": {
                byte[] photo;
                try {
                    photo = Base64.getMimeDecoder().decode(str(b, "photo_str"));
                } catch (IllegalArgumentException e) {
                    photo = new byte[0];
                }
                if (photo.length == 0) {
                    return reply(req, ERR_PARAM, "photo_str missing or not Base64");
                }
                me.photo = photo;
                me.photoUrl = "https://localhost" + PHOTOS + me.userId + "/" + state.nextId();
                return ok(req, null);
            }
            case "GetUserQrcode":
                if (me.qrCode == null) {
                    me.qrCode = state.hex(16);
                }
                return ok(req, obj("qr_code", "https://localhost/qr?qr_code=" + me.qrCode));
            case "GetUserNameByQrCode":
                for (Account a : state.accounts.values()) {
                    if (a.qrCode != null && a.qrCode.equals(str(b, "qr_code"))) {
                        return ok(req, obj("user_name", a.userName));
                    }
                }
                return reply(req, ERR_NO_ACCOUNT, "no account has this QR code");
            // profile's sync to HUAWEI HiLink: the owner's devices, with the HiLink token of the HUAWEI ID sign-in
            case "CheckDevIsSyncedToHilink": {
                JsonArray list = new JsonArray();
                for (JsonElement id : arr(b, "device_ids")) {
                    Device dev = state.devices.get(id.getAsString());
                    if (dev != null && dev.owner.equals(me.userName)) {
                        list.add(obj("device_id", dev.deviceId, "is_synced", dev.syncedToHilink ? 1 : 0));
                    }
                }
                return ok(req, list);
            }
            case "SyncDevToHilink":
            case "CanCelSyncDevToHilink":
                if (d == null || !d.owner.equals(me.userName)) {
                    return reply(req, ERR_NO_DEVICE, "no such device");
                }
                if (cmd.equals("SyncDevToHilink") && (me.hilinkToken == null || !me.hilinkToken.equals(str(b, "third_token")))) {
                    return reply(req, ERR_HILINK_TOKEN, "HiLink token invalid");
                }
                d.syncedToHilink = cmd.equals("SyncDevToHilink");
                return ok(req, null);
            case "MyAllDeviceList": {
                JsonArray list = new JsonArray();
                for (Device dev : state.devices.values()) {
                    if (visible(dev, me)) {
                        list.add(deviceInfo(dev, me));
                    }
                }
                return ok(req, list);
            }
            case "UserDeviceAdd":
                if (deviceId.isEmpty()) {
                    return reply(req, ERR_PARAM, "device_id missing");
                }
                return state.addDevice(me.userName, deviceId, str(b, "like_name"), str(b, "location")) == null
                        ? reply(req, ERR_DEVICE_ADDED, "device already added") : ok(req, null);
            case "UserDeviceEdit":
                if (d == null || !d.owner.equals(me.userName)) {
                    return reply(req, ERR_NO_DEVICE, "no such device");
                }
                d.likeName = str(b, "like_name");
                return ok(req, null);
            case "UserDeviceDel":
            case "UserDeviceShareDel":
                if (d != null && d.owner.equals(me.userName) && cmd.equals("UserDeviceDel")) {
                    for (String to : new ArrayList<>(d.shares.keySet())) {
                        unshare(d, to);
                    }
                    state.devices.remove(deviceId);
                    return ok(req, null);
                }
                return d != null && d.shares.remove(me.userName) != null ? ok(req, null)
                        : reply(req, ERR_NO_DEVICE, "no such device");
            case "UserDeviceShare": {
                // the platform answers each share with its own result (device_id, ret_code, ret_msg)
                JsonArray results = new JsonArray();
                for (JsonElement e : arr(b, "shares")) {
                    JsonObject s = e.getAsJsonObject();
                    Device dev = state.devices.get(str(s, "device_id"));
                    String to = str(s, "user_name");
                    if (dev == null || !dev.owner.equals(me.userName)) {
                        return reply(req, ERR_NO_DEVICE, "no such device");
                    }
                    if (num(s, "action") == SHARE_ADD) {
                        if (!state.accounts.containsKey(to) || to.equals(me.userName)) {
                            return reply(req, ERR_NO_ACCOUNT, "no such account");
                        }
                        Share share = new Share();
                        share.time = System.currentTimeMillis();
                        share.permissions = CloudState.granted(dev, str(s, "permission"));
                        dev.shares.put(to, share);
                        shareMessage(dev, to, SHARE_ADD);
                    } else {
                        for (String u : new ArrayList<>(dev.shares.keySet())) {
                            if (to.isEmpty() || to.equals(u)) {
                                unshare(dev, u);
                            }
                        }
                    }
                    results.add(obj("device_id", dev.deviceId, "ret_code", OK, "ret_msg", "success"));
                }
                return ok(req, results);
            }
            case "HandleUserDeviceShare": {
                Share share = d == null ? null : d.shares.get(me.userName);
                if (share == null) {
                    return reply(req, ERR_NO_DEVICE, "no such share");
                }
                if (num(b, "action") == 1) {
                    share.confirmed = true;
                } else {
                    d.shares.remove(me.userName);
                }
                for (Message m : state.messages(me.userName)) {
                    if (m.id.equals(str(b, "msg_id"))) {
                        m.read = true;
                        m.status = num(b, "action");
                    }
                }
                return ok(req, null);
            }
            case "UserDevicesShareList":
            case "GetDeviceSharedUser": {
                JsonArray list = new JsonArray();
                for (JsonElement id : arr(b, "device_ids")) {
                    Device dev = state.devices.get(id.getAsString());
                    if (dev == null || !dev.owner.equals(me.userName)) {
                        continue;
                    }
                    JsonArray users = new JsonArray();
                    for (Map.Entry<String, Share> s : dev.shares.entrySet()) {
                        Account a = state.accounts.get(s.getKey());
                        users.add(cmd.equals("UserDevicesShareList") ? new JsonPrimitive(a.userName)
                                : obj("user_id", a.userId, "user_name", a.userName, "like_name", a.likeName,
                                "photo_path", a.photoUrl, "share_time", s.getValue().time,
                                "is_confirm", s.getValue().confirmed ? 1 : 0));
                    }
                    list.add(obj("device_id", dev.deviceId, "share_users", users));
                }
                return ok(req, list);
            }
            // share permissions: those a device class offers, and per share those its owner grants
            case "GetDevClassPermission": {
                JsonArray list = new JsonArray();
                for (JsonElement c : arr(b, "class_codes")) {
                    int[][] offered = CloudState.CLASS_PERMISSIONS.get(c.getAsString());
                    if (offered == null) {
                        continue;
                    }
                    JsonArray perms = new JsonArray();
                    for (int[] p : offered) {
                        perms.add(obj("permission_value", p[0], "type", p[1], "status", p[1] == 0 ? 0 : 1, "update_time", 0));
                    }
                    list.add(obj("class_code", c.getAsString(), "permission", perms.toString()));
                }
                return ok(req, list);
            }
            case "GetSharedPermission": {
                // type 1: the shares of my devices, each with its user's id; type 2: what the owners grant me
                JsonArray list = new JsonArray();
                for (JsonElement id : arr(b, "device_ids")) {
                    Device dev = state.devices.get(id.getAsString());
                    if (dev != null && num(b, "type") == 1 && dev.owner.equals(me.userName)) {
                        for (Map.Entry<String, Share> s : dev.shares.entrySet()) {
                            list.add(obj("device_id", dev.deviceId, "shared_user", state.accounts.get(s.getKey()).userId,
                                    "permission", s.getValue().permissions.toString()));
                        }
                    } else if (dev != null && num(b, "type") == 2 && !dev.owner.equals(me.userName) && visible(dev, me)) {
                        list.add(obj("device_id", dev.deviceId, "permission", dev.shares.get(me.userName).permissions.toString()));
                    }
                }
                return ok(req, list);
            }
            case "SetSharedPermission": {
                Device dev = state.devices.get(str(b, "shared_device"));
                Account to = state.byUserId(str(b, "shared_user"));
                Share share = dev == null || to == null || !dev.owner.equals(me.userName) ? null : dev.shares.get(to.userName);
                if (share == null) {
                    return reply(req, ERR_NO_DEVICE, "no such share");
                }
                share.permissions = CloudState.granted(dev, str(b, "permission"));
                return ok(req, null);
            }
            case "DeviceAddedOnline": {
                JsonArray list = new JsonArray();
                for (JsonElement id : arr(b, "device_ids")) {
                    Device dev = state.devices.get(id.getAsString());
                    Account owner = dev == null ? null : state.accounts.get(dev.owner);
                    list.add(owner == null ? obj("device_id", id.getAsString(), "is_added", 0, "online", state.online.contains(id.getAsString()) ? 1 : 0)
                            : obj("device_id", dev.deviceId, "is_added", owner == me ? 1 : 2, "owner_name", owner.userName,
                            "owner_like_name", ownerName(owner), "online", dev.online));
                }
                return ok(req, list);
            }
            // Wi-Fi set-up of a new camera: a check code for the network the app names, with the data AirLink
            // sends (u8 length + UTF-8 bytes each: ssid, password, check code); the cameras that joined with it
            case "GetSerialWifiInfo": {
                CloudState.WifiSetup w = new CloudState.WifiSetup();
                w.ssid = str(b, "ssid");
                w.password = str(b, "ap_password");
                w.issued = System.currentTimeMillis();
                String code = state.hex(4);
                state.wifiSetups.put(code, w);
                java.io.ByteArrayOutputStream serial = new java.io.ByteArrayOutputStream();
                for (String f : new String[]{w.ssid, w.password, code}) {
                    byte[] bytes = f.getBytes(StandardCharsets.UTF_8);
                    serial.write(bytes.length);
                    serial.writeBytes(bytes);
                }
                return ok(req, obj("check_code", code, "serial_wifi_info", Base64.getEncoder().encodeToString(serial.toByteArray())));
            }
            case "GetWifiDevices": {
                CloudState.WifiSetup w = state.wifiSetups.get(str(b, "check_code"));
                if (w == null || System.currentTimeMillis() - w.issued > CloudState.CODE_LIFETIME_MS) {
                    return reply(req, ERR_CHECK_CODE, "check code expired");
                }
                JsonArray list = new JsonArray();
                for (String id : w.cameras) {
                    list.add(obj("device_id", id));
                }
                return ok(req, list);
            }
            case "ListDeviceSharer": {
                JsonArray list = new JsonArray();
                for (Account a : state.accounts.values()) {
                    JsonArray ids = new JsonArray();
                    for (Device dev : state.devices.values()) {
                        if (dev.owner.equals(me.userName) && dev.shares.containsKey(a.userName)) {
                            ids.add(dev.deviceId);
                        }
                    }
                    if (ids.size() > 0) {
                        list.add(obj("user_name", a.userName, "like_name", a.likeName, "photo_path", a.photoUrl,
                                "shared_devices", ids));
                    }
                }
                return ok(req, list);
            }
            case "DelDeviceSharer":
                for (Device dev : state.devices.values()) {
                    if (dev.owner.equals(me.userName) && dev.shares.containsKey(str(b, "user_name"))) {
                        unshare(dev, str(b, "user_name"));
                    }
                }
                return ok(req, null);
            case "UserSetLike":
                if (d == null || !visible(d, me)) {
                    return reply(req, ERR_NO_DEVICE, "no such device");
                }
                if (num(b, "active") == 1) {
                    d.likedBy.add(me.userName);
                } else {
                    d.likedBy.remove(me.userName);
                }
                return ok(req, null);
            case "UserGetLike": {
                JsonArray list = new JsonArray();
                for (Device dev : state.devices.values()) {
                    if (visible(dev, me) && dev.likedBy.contains(me.userName)) {
                        list.add(obj("device_id", dev.deviceId));
                    }
                }
                return ok(req, list);
            }
            case "SetSleepStatus":
                for (JsonElement e : req.has("body") && req.get("body").isJsonArray() ? req.getAsJsonArray("body") : new JsonArray()) {
                    Device dev = state.devices.get(str(e.getAsJsonObject(), "device_id"));
                    if (dev == null || !dev.owner.equals(me.userName)) {
                        return reply(req, ERR_NO_DEVICE, "no such device");
                    }
                    dev.online = num(e.getAsJsonObject(), "online");
                }
                return ok(req, null);
            case "GetSysMsgList": {
                long end = b.has("end_time") ? b.get("end_time").getAsLong() : 0;
                int max = num(b, "total_num");
                List<Message> all = state.messages(me.userName);
                JsonArray list = new JsonArray();
                for (int i = all.size() - 1; i >= 0 && (max <= 0 || list.size() < max); i--) {
                    if (end <= 0 || all.get(i).createTime < end) {
                        list.add(message(all.get(i)));
                    }
                }
                return ok(req, list);
            }
            case "GetSysMsgAbstract": {
                List<Message> all = state.messages(me.userName);
                int unread = 0;
                for (Message m : all) {
                    unread += m.read ? 0 : 1;
                }
                return ok(req, obj("unread_count", unread, "last_msg", all.isEmpty() ? null : message(all.get(all.size() - 1))));
            }
            case "SetSysMsgRead":
                for (Message m : state.messages(me.userName)) {
                    if (m.id.equals(str(b, "msg_id"))) {
                        m.read = true;
                    }
                }
                return ok(req, null);
            case "DeviceRomCheck":
            case "HotaDeviceRomCheck": {
                // NEED_UPGRADE (1) while the platform offers a newer firmware than the camera runs, else NO_NEED (0)
                JsonArray list = new JsonArray();
                for (JsonElement e : arr(b, "device_ids")) {
                    Device dev = state.devices.get(e.getAsString());
                    if (dev != null && visible(dev, me)) {
                        boolean newer = dev.newestRom != null && dev.newestRom.compareTo(dev.romVersion) > 0;
                        String ver = newer ? dev.newestRom : dev.romVersion;
                        list.add(obj("device_id", dev.deviceId, "rom_status", newer ? 1 : 0, "rom_cur_ver", dev.romVersion,
                                "rom_ver", ver, "create_time", 0, "change_log", "", "force_update", 0,
                                "down_url", "https://localhost/rom/" + ver, "rom_md5", sha256(new String(romFile(ver), StandardCharsets.UTF_8))));
                    }
                }
                return ok(req, list);
            }
            case "DeleteSystemMsg": {
                List<String> ids = new ArrayList<>();
                for (JsonElement e : arr(b, "msg_ids")) {
                    ids.add(e.getAsString());
                }
                state.messages(me.userName).removeIf(m -> num(b, "clear_all") == 1 || ids.contains(m.id));
                return ok(req, null);
            }
            // device settings: a device's base info (is_media 0: a media device; its model and MAC) and each account's app push switch
            case "DeviceInfo":
            case "DeviceBaseInfo": {
                JsonArray list = new JsonArray();
                for (JsonElement e : arr(b, "device_ids")) {
                    Device dev = state.devices.get(e.getAsString());
                    if (dev != null && visible(dev, me)) {
                        list.add(obj("device_id", dev.deviceId, "sn", dev.deviceId, "photo_path", "",
                                "class_code", dev.classCode, "sup_netset", "", "is_media", 0, "product_code", dev.model, "mac", dev.mac));
                    }
                }
                return ok(req, list);
            }
            case "GetMsgPushSwitch":
            case "SetMsgPushSwitch":
                if (d == null || !visible(d, me)) {
                    return reply(req, ERR_NO_DEVICE, "no such device");
                }
                if (cmd.equals("SetMsgPushSwitch") && num(b, "is_push_msg") == 1) {
                    d.pushOff.remove(me.userName);
                } else if (cmd.equals("SetMsgPushSwitch")) {
                    d.pushOff.add(me.userName);
                }
                return ok(req, cmd.equals("SetMsgPushSwitch") ? null : obj("is_push_msg", d.pushOff.contains(me.userName) ? 0 : 1));
            case "GetDevMsgList":
            case "GetMsgStatusByDay":
            case "GetMsgSecurityTokens": {
                JsonElement body = alarms.answer(ex, cmd, req, me);
                return body == null ? reply(req, ERR_NO_DEVICE, "no such device") : ok(req, body.isJsonNull() ? null : body);
            }
            case "DeviceGetCloudState2":
            case "UserCloudInfo_v2":
            case "UserDeviceRecordList":
            case "GetRecordPeriod":
            case "GetCloudSecurityTokens":
            case "GetDeviceServers": {
                JsonElement body = cloud.answer(ex, cmd, req, me);
                return body == null ? reply(req, ERR_NO_DEVICE, "no such device") : ok(req, body);
            }
            case "GetSafeGuardPlan":
            case "SetSafeGuardPlan":
            case "DelSafeGuardPlan":
            case "SetSafeGuardPlanSwitch": {
                if (d == null || !visible(d, me)) {
                    return reply(req, ERR_NO_DEVICE, "no such device");
                }
                JsonElement body = CloudPushPlans.answer(cmd, b, d);
                return body == null ? reply(req, ERR_PARAM, "no such plan") : ok(req, body.isJsonNull() ? null : body);
            }
            case "GetAllDeviceRecord":
                return ok(req, state.signIns(me));
            case "GetDevMsgStatus":
            case "SetDevMsgStatus":
            case "ReportDoorBellState":
                return doorbell.answer(req, cmd, b, me);
            case "ListDeviceWatchInfo":
            case "ReportDeviceWatchInfo":
                return visitors.answer(req, cmd, b, me);
            case "GenerateBraintreeToken":
            case "GetPayWebServers":
                return ok(req, orders.answer(ex, cmd, b, me));
            default:
                return reply(req, ERR_UNKNOWN_CMD, "command not served: " + cmd);
        }
    }

    /** The portrait an account uploaded, at the photo_url UserInfo gives for it (an older url: 404). */
    private void photo(HttpExchange ex) throws IOException {
        byte[] photo = null;
        synchronized (state) {
            for (Account a : state.accounts.values()) {
                photo = a.photoUrl.endsWith(ex.getRequestURI().getPath()) ? a.photo : photo;
            }
        }
        if (photo == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "image/jpeg");
        send(ex, photo);
    }

    /** A firmware file's bytes, made from its version. */
    private static byte[] romFile(String version) {
        return ("ROM " + version).getBytes(StandardCharsets.UTF_8);
    }

    /** The HTTP DNS: every asked domain resolves to the address this request came in on. */
    private JsonObject queryA(HttpExchange ex, JsonObject req, JsonObject b) {
        JsonArray list = new JsonArray();
        String ip = ex.getLocalAddress().getAddress().getHostAddress();
        for (JsonElement d : arr(b, "domain_name")) {
            if (!d.isJsonNull() && !d.getAsString().isEmpty()) {
                JsonArray ips = new JsonArray();
                ips.add(ip);
                list.add(obj("domain_name", d.getAsString(), "ip_addr", ips));
            }
        }
        return ok(req, list);
    }

    /**
     * The signed-in account: by the v5 url token, the v4 Auth and Signature headers, or the v3
     * session_key (account, sha256 of cmd, request_id, dana_time and password).
     */
    private Account caller(HttpExchange ex, JsonObject req, byte[] raw) {
        String token = query(ex, "token");
        if (!token.isEmpty() && !token.equals("0.notoken")) {
            return state.accounts.get(state.tokens.get(token));
        }
        String auth = ex.getRequestHeaders().getFirst("Auth");
        if (auth != null) {
            Account a = state.byUserId(auth);
            String sign = a == null ? "" : sha256(ex.getRequestHeaders().getFirst("Dana-Time")
                    + sha256(sha256(a.password) + a.userId) + new String(raw, StandardCharsets.UTF_8));
            return a != null && sign.equals(ex.getRequestHeaders().getFirst("Signature")) ? a : null;
        }
        String[] key = str(req, "session_key").split(" ");
        Account a = key.length > 1 ? state.accounts.get(key[0]) : null;
        return a != null && key[1].equals(sha256(str(req, "cmd") + str(req, "request_id") + str(req, "dana_time")
                + a.password)) ? a : null;
    }

    /** The owner as a camera's answers name them: the nickname they set, else their account. */
    static String ownerName(Account owner) {
        return owner.likeName == null || owner.likeName.isEmpty() ? owner.userName : owner.likeName;
    }

    static boolean visible(Device d, Account me) {
        Share s = d.shares.get(me.userName);
        return d.owner.equals(me.userName) || (s != null && s.confirmed);
    }

    private JsonObject deviceInfo(Device d, Account me) {
        boolean mine = d.owner.equals(me.userName);
        Account owner = state.accounts.get(d.owner);
        return obj("device_id", d.deviceId, "like_name", d.likeName, "sn", d.deviceId, "get_type", mine ? 1 : 2,
                "ipaddr", d.ip, "online", d.online, "owner_name", d.owner, "owner_like_name", ownerName(owner),
                "share_type", mine && d.shares.isEmpty() ? 0 : 2, "class_code", d.classCode,
                "channel_num", d.channelNum, "location", d.location, "sup_netset", "", "device_feature", d.features,
                "is_like", d.likedBy.contains(me.userName) ? 1 : 0, "hub_id", "", "offline_time", d.offlineTime);
    }

    private void unshare(Device d, String to) {
        if (d.shares.remove(to) != null) {
            shareMessage(d, to, SHARE_CANCEL);
        }
    }

    private void shareMessage(Device d, String to, int action) {
        Account owner = state.accounts.get(d.owner);
        state.message(to, MSG_SHARE, obj("device_id", d.deviceId, "device_name", d.likeName, "sender_id",
                owner.userId, "sender_name", owner.userName, "receiver_name", to, "action", action));
    }

    private static JsonObject message(Message m) {
        // msg_body travels as a JSON string, which the SDK decodes a second time (GetSysMsgListResultV5)
        return obj("msg_id", m.id, "msg_type", m.type, "create_time", m.createTime, "is_read", m.read ? 1 : 0,
                "status", m.status, "msg_body", m.body.toString());
    }

    private static JsonObject region(CloudState.Region r, boolean chinese) {
        return obj("region_name", chinese ? r.nameZh : r.nameEn, "region_code", r.code, "flag_url", "",
                "phone_code", r.phoneCode, "is_default", r.isDefault ? 1 : 0);
    }

    static JsonObject ok(JsonObject req, JsonElement body) {
        JsonObject res = reply(req, OK, "success");
        if (body != null) {
            res.add("body", body);
        }
        return res;
    }

    static JsonObject reply(JsonObject req, int code, String msg) {
        return obj("code", code, "msg", msg, "request_id", req.has("request_id") ? req.get("request_id") : JsonNull.INSTANCE);
    }

    /** A JSON object from name, value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else if (v != null) {
                o.addProperty((String) kv[i], v.toString());
            }
        }
        return o;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static String query(HttpExchange ex, String name) {
        String q = ex.getRequestURI().getRawQuery();
        for (String pair : q == null ? new String[0] : q.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    static String sha256(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}

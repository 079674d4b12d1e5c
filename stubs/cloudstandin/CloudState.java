/*
 * Stands in for the data the cloud platform service keeps: accounts with their orders, the verify codes
 * it issued, sign-in tokens, regions, devices with their shares, likes, alarms and calls, watchers and
 * plans, and each account's system messages.
 * CloudStandIn reads and changes it; a test reads from it what the platform would send by SMS or
 * mail (the verify code) and may add devices to an account, as the platform does when one is bound.
 */
package cloudstandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CloudState {
    /** A verify code stays valid this long after it is issued. */
    static final long CODE_LIFETIME_MS = 10 * 60 * 1000;

    public static class Account {
        public String userId, userName, password, phoneCode, regionCode, likeName = "", photoUrl = "";
        /** The portrait last uploaded (UserSetPhoto), served at photoUrl; the code its QR card carries (GetUserQrcode). */
        public byte[] photo;
        public String qrCode;
        /** The HiLink token (trd_cloud_token) its last HUAWEI ID sign-in got; SyncDevToHilink asks for it. */
        public String hilinkToken;
        public int userType;
        public String accessKey, secretKey;
        /** Phone id (terminal_device_id) -> that phone's sign-in: its name, type and the time of its latest sign-in. */
        public final Map<String, JsonObject> signIns = new LinkedHashMap<>();
        /** The cloud storage orders it placed (the order history lists them). */
        public final List<Order> orders = new ArrayList<>();
    }

    public static class Device {
        public String deviceId, likeName, owner, location = ",", classCode = "60000";
        public int channelNum = 1, online;
        /** The features it reports to the platform (Feature numbers, comma separated). */
        public String features = "";
        /** The firmware the camera runs, and the newest the platform offers for it (null: none). */
        public String romVersion = "1.0.0", newestRom;
        /** In seconds, as the app shows it (DeviceAdapter). */
        public long offlineTime;
        /** Synced to the owner's HUAWEI HiLink (SyncDevToHilink). */
        public boolean syncedToHilink;
        /** Account name -> share; a share counts once its receiver has agreed. */
        public final Map<String, Share> shares = new LinkedHashMap<>();
        public final Set<String> likedBy = new HashSet<>();
        /** Accounts that turned this device's app push off (SetMsgPushSwitch). */
        public final Set<String> pushOff = new HashSet<>();
        /** End of the cloud storage plan bought for it, in ms (0: none bought). */
        public long cloudExpire;
        /** Its recordings in cloud storage, as the camera uploaded them. */
        public final List<Recording> recordings = new ArrayList<>();
        /** The alarms it reported (CloudMessages serves them). */
        public final List<Alarm> alarms = new ArrayList<>();
        /** Its message push plans by plan id, each as the app last sent it (CloudPushPlans serves them). */
        public final Map<Integer, JsonObject> pushPlans = new LinkedHashMap<>();
        /** Its product model, and its IP and MAC addresses (the camera stand-in runs on this machine). */
        public String model = "IPC", ip = java.net.InetAddress.getLoopbackAddress().getHostAddress(), mac;
        /** Who watched it and when (ListDeviceWatchInfo). */
        public final List<Watch> watches = new ArrayList<>();
        /** The cloud storage plans the platform offers for it (the order page lists them). */
        public final List<Plan> plans = new ArrayList<>(List.of(new Plan("Event recording, 7 days kept", 30, "USD 2.99"),
                new Plan("Continuous recording, 30 days kept", 30, "USD 9.99"), new Plan("Event recording, 7 days kept", 365, "USD 29.99")));
    }

    public static class Watch {
        public String userName;
        /** When the watch began, in seconds. */
        public long time;
    }

    public static class Plan {
        public final String name, price;
        /** How long a bought plan runs. */
        public final int days;

        public Plan(String name, int days, String price) {
            this.name = name;
            this.days = days;
            this.price = price;
        }
    }

    public static class Order {
        /** Payment is not taken here: an order stays unpaid. */
        public String id, deviceId, plan;
        public long time;
    }

    /** Length of the clip a camera uploads with an alarm while a cloud plan runs. */
    static final long CLIP_MS = 8000;
    /** The camera uploads an alarm's clip in files of at most this length. */
    static final long CLIP_FILE_MS = 4000;

    public static class Alarm {
        public int msgId;
        public String pushId;
        /** As PushMsgType numbers it (1 motion, 2 sound, ...); time in ms. */
        public int type;
        public long time;
        /** Its snapshot (one "VRF1" frame) and clip's files (null: none), as the camera uploaded them. */
        public byte[] picture;
        public List<byte[]> clip;
        /**
         * A call's answer, as MsgStatus numbers it (0 none yet, 1 accepted, 2 refused), and the account that
         * gave it (with 0: nobody answered in time); what a user told the doorbell (DoorbellAction, -1 nothing).
         */
        public int status, doorbellAction = -1;
        public String answeredBy;
    }

    public static class Recording {
        /** Start and length in ms; type as CloudRecordType numbers it (0 plan, 2 motion alarm). */
        public long start, length;
        public int type;
        /** The uploaded file: the camera's "VRF1" frames, 10 a second. */
        public byte[] file;
    }

    public static class Share {
        public long time;
        public boolean confirmed;
        /** What the owner grants with it: DevSharePermission entries (permission_value, type, status, update_time). */
        public JsonArray permissions = new JsonArray();
    }

    /**
     * The share permissions (SharePermission numbers) each device class offers, with their type: 2 always
     * given, 1 given unless the owner takes it back, 0 given when the owner picks it.
     */
    static final int[][] CAMERA_PERMISSIONS = {{10001, 2}, {10002, 0}, {10003, 1}, {10004, 0}, {10005, 0}, {10006, 0}, {10007, 0}};
    static final Map<String, int[][]> CLASS_PERMISSIONS = Map.of("60000", CAMERA_PERMISSIONS,
            "60004", plus(CAMERA_PERMISSIONS, 10009, 1), "60005", plus(CAMERA_PERMISSIONS, 10008, 0));

    private static int[][] plus(int[][] list, int value, int type) {
        int[][] r = java.util.Arrays.copyOf(list, list.length + 1);
        r[list.length] = new int[]{value, type};
        return r;
    }

    /** Of the permissions an owner grants (a DevSharePermission JSON list, "" for none), those the device's class offers. */
    static JsonArray granted(Device d, String json) {
        JsonArray given = new JsonArray();
        for (JsonElement e : json.isEmpty() ? new JsonArray() : JsonParser.parseString(json).getAsJsonArray()) {
            for (int[] p : CLASS_PERMISSIONS.getOrDefault(d.classCode, new int[0][])) {
                if (p[0] == e.getAsJsonObject().get("permission_value").getAsInt()) {
                    given.add(e);
                    break;
                }
            }
        }
        return given;
    }

    static class Code {
        String code, phoneCode, regionCode;
        int type, userType;
        long issued;
    }

    /** A Wi-Fi set-up the app asked for (GetSerialWifiInfo): the network it names and the cameras that joined it. */
    public static class WifiSetup {
        public String ssid, password;
        public long issued;
        public final List<String> cameras = new ArrayList<>();
    }

    public static class Message {
        public String id;
        public int type, status;
        public long createTime;
        public boolean read;
        public JsonObject body;
    }

    static class Region {
        final String code, phoneCode, nameEn, nameZh;
        final boolean isDefault;

        Region(String code, String phoneCode, String nameEn, String nameZh, boolean isDefault) {
            this.code = code;
            this.phoneCode = phoneCode;
            this.nameEn = nameEn;
            this.nameZh = nameZh;
            this.isDefault = isDefault;
        }
    }

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    /** Third-party sign-ins: "account type:id there" -> account name. */
    final Map<String, String> thirdAccounts = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, Device> devices = new LinkedHashMap<>();
    final Map<String, List<Message>> messages = new HashMap<>();
    /** Check code -> the Wi-Fi set-up it was issued for; the cameras that came online on the platform. */
    final Map<String, WifiSetup> wifiSetups = new HashMap<>();
    final Set<String> online = new HashSet<>();
    /** The demo videos the platform holds for the app, MP4 files by video_type (GetDemoVideoAddress). */
    public final Map<Integer, byte[]> demoVideos = new HashMap<>(Map.of(1, DemoVideo.mp4(10)));
    final List<Region> regions = List.of(
            new Region("CN", "86", "China", "中国", true),
            new Region("US", "1", "United States", "美国", false),
            new Region("GB", "44", "United Kingdom", "英国", false),
            new Region("DE", "49", "Germany", "德国", false),
            new Region("FR", "33", "France", "法国", false),
            new Region("JP", "81", "Japan", "日本", false),
            new Region("SG", "65", "Singapore", "新加坡", false),
            new Region("AU", "61", "Australia", "澳大利亚", false),
            new Region("IN", "91", "India", "印度", false),
            new Region("BR", "55", "Brazil", "巴西", false));
    private final SecureRandom random = new SecureRandom();
    private long lastId = System.currentTimeMillis();

    /** The verify code last issued to this account name and still valid, else null. */
    public synchronized String verifyCode(String userName) {
        Code c = codes.get(userName);
        return c == null || System.currentTimeMillis() - c.issued > CODE_LIFETIME_MS ? null : c.code;
    }

    public synchronized Device device(String deviceId) {
        return devices.get(deviceId);
    }

    public synchronized Account account(String userName) {
        return accounts.get(userName);
    }

    /** The account of a third-party user (account type, id there), made on its first sign-in. */
    public synchronized Account thirdAccount(int accountType, String thirdId, String nickName) {
        Account a = accounts.get(thirdAccounts.get(accountType + ":" + thirdId));
        if (a == null) {
            a = new Account();
            a.userId = nextId();
            a.userName = "trd_" + a.userId;
            a.password = "";
            a.phoneCode = "";
            a.regionCode = "";
            a.likeName = nickName == null ? "" : nickName;
            a.accessKey = hex(16);
            a.secretKey = hex(32);
            accounts.put(a.userName, a);
            thirdAccounts.put(accountType + ":" + thirdId, a.userName);
        }
        return a;
    }

    /** Binds a new device to the owner's account, as UserDeviceAdd does; null when the id is taken. */
    /** The platform offers this firmware version as the device's newest. */
    public synchronized void offerRom(String deviceId, String version) {
        devices.get(deviceId).newestRom = version;
    }

    public synchronized Device addDevice(String owner, String deviceId, String likeName, String location) {
        if (devices.containsKey(deviceId) || !accounts.containsKey(owner)) {
            return null;
        }
        Device d = new Device();
        d.deviceId = deviceId;
        d.likeName = likeName;
        d.owner = owner;
        if (location != null && !location.isEmpty()) {
            d.location = location;
        }
        d.offlineTime = System.currentTimeMillis() / 1000;
        d.online = online.contains(deviceId) ? 1 : 0;
        // a locally administered MAC made from the device id
        String h = CloudStandIn.sha256(deviceId);
        d.mac = "02:" + h.substring(0, 2) + ":" + h.substring(2, 4) + ":" + h.substring(4, 6) + ":" + h.substring(6, 8) + ":" + h.substring(8, 10);
        devices.put(deviceId, d);
        return d;
    }

    /** A cloud storage plan for the device, bought to run until this time (ms). */
    public synchronized void buyCloudPlan(String deviceId, long expireTime) {
        devices.get(deviceId).cloudExpire = expireTime;
    }

    /** Keeps a recording the camera uploaded to cloud storage. */
    public synchronized Recording addRecording(String deviceId, long start, long length, int type) {
        Recording r = new Recording();
        r.start = start;
        r.length = length;
        r.type = type;
        r.file = CloudStorage.videoFile(length);
        devices.get(deviceId).recordings.add(r);
        return r;
    }

    private int lastAlarmId;

    /** A camera reports an alarm: kept unread with its snapshot, and a clip while its cloud plan runs. */
    public synchronized Alarm reportAlarm(String deviceId, int type, long time) {
        Device d = devices.get(deviceId);
        Alarm a = new Alarm();
        a.msgId = ++lastAlarmId;
        a.pushId = nextId();
        a.type = type;
        a.time = time;
        a.picture = CloudStorage.videoFile(100);
        for (long at = 0; d.cloudExpire > time && at < CLIP_MS; at += CLIP_FILE_MS) {
            a.clip = a.clip == null ? new ArrayList<>() : a.clip;
            a.clip.add(CloudMessages.clipFile(Math.min(CLIP_FILE_MS, CLIP_MS - at)));
        }
        d.alarms.add(a);
        return a;
    }

    /**
     * The HMS pass-through message the platform pushes to the device's owner for an alarm (a call too),
     * as HwPushReceiver reads it.
     */
    public synchronized byte[] push(String deviceId, Alarm a) {
        JsonObject m = CloudStandIn.obj("msg_type", 0, "msg_id", a.pushId, "receiver_id", accounts.get(devices.get(deviceId).owner).userId,
                "create_time", a.time, "msg_body", CloudStandIn.obj("alert_device_id", deviceId, "alert_type", a.type));
        return m.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Someone watched the device from this time (seconds) on, as ReportDeviceWatchInfo reports. */
    public synchronized void watch(String deviceId, String userName, long time) {
        Watch w = new Watch();
        w.userName = userName;
        w.time = time;
        devices.get(deviceId).watches.add(w);
    }

    /** An order of a plan for the device, placed by the account; unpaid. */
    public synchronized Order addOrder(String userName, String deviceId, String plan) {
        Order o = new Order();
        o.id = nextId();
        o.deviceId = deviceId;
        o.plan = plan;
        o.time = System.currentTimeMillis();
        accounts.get(userName).orders.add(o);
        return o;
    }

    public synchronized List<Message> messages(String userName) {
        return messages.computeIfAbsent(userName, k -> new ArrayList<>());
    }

    Code issueCode(String userName, int type, String phoneCode, String regionCode, int userType) {
        Code c = new Code();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.type = type;
        c.phoneCode = phoneCode;
        c.regionCode = regionCode;
        c.userType = userType;
        c.issued = System.currentTimeMillis();
        codes.put(userName, c);
        return c;
    }

    /** The code issued to userName for this purpose, when the given one matches and is still valid. */
    Code checkCode(String userName, int type, String given) {
        Code c = codes.get(userName);
        boolean valid = c != null && c.type == type && c.code.equals(given == null ? "" : given.trim())
                && System.currentTimeMillis() - c.issued <= CODE_LIFETIME_MS;
        return valid ? c : null;
    }

    Account byUserId(String userId) {
        for (Account a : accounts.values()) {
            if (a.userId.equals(userId)) {
                return a;
            }
        }
        return null;
    }

    /** The account signed in on this phone (the terminal fields of its sign-in request); a test may seed one. */
    public synchronized void signedIn(Account a, String phoneId, String phoneName, String phoneType, long time) {
        a.signIns.put(phoneId, CloudStandIn.obj("terminal_device_id", phoneId, "terminal_device_name", phoneName,
                "terminal_device_type", phoneType, "login_time", time));
    }

    /** A sign-in request's phone (its terminal fields), kept under the account. */
    void signedIn(Account a, JsonObject request) {
        signedIn(a, CloudStandIn.str(request, "terminal_device_id"), CloudStandIn.str(request, "terminal_device_name"),
                CloudStandIn.str(request, "terminal_device_type"), System.currentTimeMillis());
    }

    /** GetAllDeviceRecord: the phones the account is signed in on, the latest sign-in first. */
    JsonArray signIns(Account a) {
        List<JsonObject> records = new ArrayList<>(a.signIns.values());
        records.sort(Comparator.comparingLong((JsonObject r) -> r.get("login_time").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        records.forEach(list::add);
        return list;
    }

    String newToken(Account a) {
        String token = nextId() + "." + hex(16);
        tokens.put(token, a.userName);
        return token;
    }

    void dropTokens(String userName) {
        tokens.values().removeIf(userName::equals);
    }

    synchronized String nextId() {
        lastId = Math.max(lastId + 1, System.currentTimeMillis());
        return String.valueOf(lastId);
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return java.util.HexFormat.of().formatHex(b);
    }

    Message message(String to, int type, JsonObject body) {
        Message m = new Message();
        m.id = nextId();
        m.type = type;
        m.createTime = System.currentTimeMillis();
        m.body = body;
        messages(to).add(m);
        return m;
    }
}

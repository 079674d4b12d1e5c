/*
 * Stands in for the platform's device messages (PlatformServer.API_V5_USER_MSG, and GetMsgSecurityTokens
 * of API_V5_CLOUD; CloudStandIn hands their commands here): the alarms a camera reported, listed by
 * time and type and per day; the signed addresses of an alarm's snapshot and clip, and those files
 * themselves under FILES, all from CloudState.
 */
package cloudstandin;

import static cloudstandin.CloudStandIn.arr;
import static cloudstandin.CloudStandIn.num;
import static cloudstandin.CloudStandIn.obj;
import static cloudstandin.CloudStandIn.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import cloudstandin.CloudState.Account;
import cloudstandin.CloudState.Alarm;
import cloudstandin.CloudState.Device;

class CloudMessages {
    /** Path under which the alarms' snapshots (att/push id) and clips' files (clips/push id/n) are served. */
    static final String FILES = "/msg/";
    private static final long DAY = 86400000L;
    /** Where the platform keeps the clips (RecordStoreSite.HUAWEI: its own storage). */
    private static final int SAVE_SITE = 2;
    /** A clip file's header: version, codecs, level, and its length in ms at bytes 12-15 (little endian). */
    static final int CLIP_HEADER = 16;

    private final CloudState state;
    /** Signs the file addresses it hands out; a file is served only under its signed address. */
    private final String key;

    CloudMessages(CloudState state) {
        this.state = state;
        this.key = state.hex(16);
    }

    /** A clip file as the camera uploads it: its header, then its frames. */
    static byte[] clipFile(long lengthMs) {
        byte[] frames = CloudStorage.videoFile(lengthMs);
        ByteBuffer b = ByteBuffer.allocate(CLIP_HEADER + frames.length).order(ByteOrder.LITTLE_ENDIAN);
        b.put(0, (byte) 1).position(12);
        return b.putInt((int) lengthMs).put(frames).array();
    }

    /**
     * The body of a message command's answer; null when it names a device the
     * caller can't see.
     */
    JsonElement answer(HttpExchange ex, String cmd, JsonObject req, Account me) {
        JsonElement body = req.get("body");
        JsonObject b = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        JsonArray list = new JsonArray();
        switch (cmd) {
            case "GetDevMsgList": {
                // newest first: the alarms of msg_type (0: all) from start_time to end_time (0: now), at most total_num
                Device d = device(str(b, "device_id"), me);
                if (d == null) {
                    return null;
                }
                long to = lng(b, "end_time");
                for (Alarm a : newestFirst(d, b)) {
                    if (a.time >= lng(b, "start_time") && (to <= 0 || a.time <= to)
                            && (num(b, "total_num") <= 0 || list.size() < num(b, "total_num"))) {
                        list.add(message(d, a));
                    }
                }
                return list;
            }
            case "GetMsgStatusByDay":
                // per device and day from start_time: status 1 when an alarm of msg_type came that day
                for (JsonElement e : arr(b, "device_ids")) {
                    Device d = device(e.getAsString(), me);
                    if (d == null) {
                        return null;
                    }
                    JsonArray days = new JsonArray();
                    for (int i = 0; i < num(b, "day_count"); i++) {
                        long day = lng(b, "start_time") + i * DAY;
                        int status = 0;
                        for (Alarm a : newestFirst(d, b)) {
                            status |= a.time >= day && a.time < day + DAY ? 1 : 0;
                        }
                        days.add(obj("day_time", day, "status", status));
                    }
                    list.add(obj("device_id", d.deviceId, "device_msg", days));
                }
                return list;
            case "GetMsgSecurityTokens":
                // per asked alarm (device, msg_time): type 1 the signed address of its snapshot, else of its clip
                for (JsonElement e : body != null && body.isJsonArray() ? body.getAsJsonArray() : new JsonArray()) {
                    JsonObject t = e.getAsJsonObject();
                    Device d = device(str(t, "device_id"), me);
                    if (d == null) {
                        return null;
                    }
                    Alarm alarm = null;
                    for (Alarm a : d.alarms) {
                        alarm = a.time == lng(t, "msg_time") ? a : alarm;
                    }
                    boolean picture = num(t, "type") == 1;
                    JsonArray signs = new JsonArray();
                    for (int i = 0; alarm != null && i < (picture ? 1 : alarm.clip == null ? 0 : alarm.clip.size()); i++) {
                        String name = picture ? "att/" + alarm.pushId : "clips/" + alarm.pushId + "/" + i;
                        signs.add(obj("name", name, "ret_code", 0, "sign", sign(d.deviceId, name), "size", file(alarm, name).length));
                    }
                    String host = ex.getLocalAddress().getAddress().getHostAddress();
                    String prefix = "https://" + (host.contains(":") ? "[" + host + "]" : host) + FILES
                            + URLEncoder.encode(d.deviceId, StandardCharsets.UTF_8) + "/";
                    list.add(obj("device_id", d.deviceId, "msg_time", String.valueOf(lng(t, "msg_time")),
                            "record_type", alarm != null && alarm.clip != null ? 2 : 0, "offset", 0,
                            picture ? "att_url_prefix" : "url_prefix", prefix, picture ? "att_url_suffix" : "url_suffix", "?sign=",
                            picture ? "att_info" : "sign_info", signs));
                }
                return list;
            default:
                return null;
        }
    }

    /** GET FILES device/(att/push id|clips/push id/n)?sign=...: the file from the Range's first byte on; 403 unsigned, 404 unknown. */
    void serve(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getRawPath().substring(FILES.length()).split("/", 2);
        String query = ex.getRequestURI().getRawQuery();
        String sign = query != null && query.startsWith("sign=") ? query.substring(5) : "";
        byte[] file = null;
        int code = 404;
        if (parts.length == 2) {
            String deviceId = URLDecoder.decode(parts[0], StandardCharsets.UTF_8);
            if (!sign.equals(sign(deviceId, parts[1]))) {
                code = 403;
            } else {
                synchronized (state) {
                    Device d = state.devices.get(deviceId);
                    for (Alarm a : d == null ? new ArrayList<Alarm>() : d.alarms) {
                        file = file != null ? file : file(a, parts[1]);
                    }
                }
            }
        }
        CloudStorage.send(ex, file, code);
    }

    /** An alarm as the message commands send it (GetDevMsgListResponse.Body). */
    private static JsonObject message(Device d, Alarm a) {
        return obj("msg_id", a.msgId, "push_id", a.pushId, "device_id", d.deviceId, "msg_type", a.type,
                "att_flag", a.picture != null ? 1 : 0, "att_path", a.picture != null ? "att/" + a.pushId : null,
                // time_len: where the frames start in the clip's files (the app reads it as the offset)
                "record_flag", a.clip != null ? 1 : 0, "start_time", a.time, "time_len", a.clip != null ? CLIP_HEADER : 0,
                "save_site", SAVE_SITE, "save_path", a.clip != null ? "clips/" + a.pushId : null,
                "create_time", a.time, "alarm_time", a.time, "alarm_raw_deviceid", d.deviceId, "chan_no", 1);
    }

    /** The alarm's file of this name (att/push id, clips/push id/n); null when it has none. */
    private static byte[] file(Alarm a, String name) {
        if (name.equals("att/" + a.pushId)) {
            return a.picture;
        }
        for (int i = 0; a.clip != null && i < a.clip.size(); i++) {
            if (name.equals("clips/" + a.pushId + "/" + i)) {
                return a.clip.get(i);
            }
        }
        return null;
    }

    /** The device's alarms of the body's msg_type (0: all), newest first. */
    private static List<Alarm> newestFirst(Device d, JsonObject b) {
        List<Alarm> list = new ArrayList<>();
        for (Alarm a : d.alarms) {
            if (num(b, "msg_type") == 0 || a.type == num(b, "msg_type")) {
                list.add(a);
            }
        }
        list.sort(Comparator.comparingLong((Alarm a) -> a.time).reversed());
        return list;
    }

    private String sign(String deviceId, String name) {
        return CloudStandIn.sha256(key + deviceId + "/" + name);
    }

    private Device device(String deviceId, Account me) {
        Device d = state.devices.get(deviceId);
        return d != null && CloudStandIn.visible(d, me) ? d : null;
    }

    private static long lng(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }
}

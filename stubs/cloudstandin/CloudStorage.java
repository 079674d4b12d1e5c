/*
 * Stands in for the platform's cloud storage service (PlatformServer.API_V5_CLOUD; CloudStandIn hands
 * its commands here): a device's plan state and plan info, its recordings by day and by time, the
 * signed addresses of their files, the server that keeps a device's files, and the files themselves
 * under FILES, all from CloudState.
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
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import cloudstandin.CloudState.Account;
import cloudstandin.CloudState.Device;
import cloudstandin.CloudState.Recording;

class CloudStorage {
    /** Path under which the recordings' files are served. */
    static final String FILES = "/cloud/";
    private static final long DAY = 86400000L;
    /** Frames of an uploaded file: small "VRF1" frames (stubs/native/standin.h), one per 100 ms. */
    private static final int W = 32, H = 18, FRAME = 12 + W * H * 3 / 2, FRAME_MS = 100;

    private final CloudState state;
    /** Signs the file addresses it hands out; a file is served only under its signed address. */
    private final String key;

    CloudStorage(CloudState state) {
        this.state = state;
        this.key = state.hex(16);
    }

    /** A recording's file as the camera uploads it: length / 100 ms frames, numbered from 0. */
    static byte[] videoFile(long lengthMs) {
        int frames = (int) Math.max(1, lengthMs / FRAME_MS);
        ByteBuffer b = ByteBuffer.allocate(frames * FRAME).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < frames; i++) {
            b.put("VRF1".getBytes(StandardCharsets.US_ASCII)).putShort((short) W).putShort((short) H).putInt(i);
            byte[] pixels = new byte[W * H * 3 / 2];
            Arrays.fill(pixels, 0, W * H, (byte) (16 + i % 200));
            Arrays.fill(pixels, W * H, pixels.length, (byte) 128);
            b.put(pixels);
        }
        return b.array();
    }

    /** The body of a cloud storage command's answer; null when it names a device the caller can't see. */
    JsonElement answer(HttpExchange ex, String cmd, JsonObject req, Account me) {
        JsonElement body = req.get("body");
        JsonObject b = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        switch (cmd) {
            case "DeviceGetCloudState2":
                // CloudState: 1 while a bought plan runs, else 0
                for (JsonElement e : arr(b, "device_inf")) {
                    Device d = device(str(e.getAsJsonObject(), "device_id"), me);
                    if (d == null) {
                        return null;
                    }
                    list.add(obj("device_id", d.deviceId, "cloud_state", d.cloudExpire > now ? 1 : 0));
                }
                return list;
            case "UserCloudInfo_v2":
                // record_type: ServiceRecordType ALWAYS_RECORD (1), STATELESS (0); use_type: UseType
                for (JsonElement e : arr(b, "device_info")) {
                    Device d = device(str(e.getAsJsonObject(), "device_id"), me);
                    if (d == null) {
                        return null;
                    }
                    int bought = d.cloudExpire > 0 ? 1 : 0;
                    list.add(obj("device_id", d.deviceId, "service_type", num(b, "service_type"), "record_type", bought,
                            "use_type", bought, "expire_time", d.cloudExpire));
                }
                return list;
            case "UserDeviceRecordList": {
                // the recordings that end after data_time, oldest first, a page of page_size (0: all)
                Device d = device(str(b, "device_id"), me);
                if (d == null) {
                    return null;
                }
                List<Recording> after = recordingsAfter(d, b.get("data_time").getAsLong());
                int size = num(req, "page_size") > 0 ? num(req, "page_size") : Math.max(1, after.size());
                int from = Math.max(0, num(req, "page") - 1) * size;
                for (Recording r : after.subList(Math.min(from, after.size()), Math.min(from + size, after.size()))) {
                    list.add(obj("start_time", r.start, "length", r.length, "record_type", r.type));
                }
                return obj("records", list);
            }
            case "GetRecordPeriod": {
                // per day from start_time: 1 when a recording runs on that day
                Device d = device(str(b, "device_id"), me);
                if (d == null) {
                    return null;
                }
                long start = b.get("start_time").getAsLong();
                for (int i = 0; i < num(b, "days"); i++) {
                    long from = start + i * DAY;
                    boolean has = false;
                    for (Recording r : d.recordings) {
                        has |= r.start < from + DAY && r.start + r.length > from;
                    }
                    list.add(has ? 1 : 0);
                }
                return obj("status", list);
            }
            case "GetCloudSecurityTokens":
                // per asked device: the signed addresses of up to num files from cur_time on; offset is
                // where in the first file cur_time falls (bytes), cur_time the time played from there
                for (JsonElement e : body != null && body.isJsonArray() ? body.getAsJsonArray() : new JsonArray()) {
                    JsonObject t = e.getAsJsonObject();
                    Device d = device(str(t, "device_id"), me);
                    if (d == null) {
                        return null;
                    }
                    long time = t.get("cur_time").getAsLong();
                    List<Recording> after = recordingsAfter(d, time);
                    long offset = 0;
                    if (!after.isEmpty()) {
                        long frames = Math.max(0, time - after.get(0).start) / FRAME_MS;
                        offset = Math.min(frames, after.get(0).file.length / FRAME - 1) * FRAME;
                        time = after.get(0).start + offset / FRAME * FRAME_MS;
                    }
                    JsonArray signs = new JsonArray();
                    for (Recording r : after.subList(0, Math.min(Math.max(1, num(t, "num")), after.size()))) {
                        String name = String.valueOf(r.start);
                        signs.add(obj("name", name, "ret_code", 0, "sign", sign(d.deviceId, name), "size", r.file.length));
                    }
                    String host = ex.getLocalAddress().getAddress().getHostAddress();
                    list.add(obj("url_prefix", "https://" + (host.contains(":") ? "[" + host + "]" : host) + FILES
                                    + URLEncoder.encode(d.deviceId, StandardCharsets.UTF_8) + "/",
                            "url_suffix", "?sign=", "offset", offset, "cur_time", time, "sign_info", signs));
                }
                return list;
            case "GetDeviceServers":
                // per asked device: the server that keeps its files, where a path relative to it points
                for (JsonElement e : arr(b, "device_ids")) {
                    Device d = device(e.getAsString(), me);
                    if (d == null) {
                        return null;
                    }
                    String host = ex.getLocalAddress().getAddress().getHostAddress();
                    list.add(obj("device_id", d.deviceId, "server", host.contains(":") ? "[" + host + "]" : host,
                            "port", ex.getLocalAddress().getPort(), "path", FILES + URLEncoder.encode(d.deviceId, StandardCharsets.UTF_8)));
                }
                return list;
            default:
                return null;
        }
    }

    /** GET FILES device/name?sign=...: the file from the Range's first byte on; 403 unsigned, 404 unknown. */
    void serve(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getRawPath().substring(FILES.length()).split("/");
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
                    for (Recording r : d == null ? new ArrayList<Recording>() : d.recordings) {
                        if (String.valueOf(r.start).equals(parts[1])) {
                            file = r.file;
                        }
                    }
                }
            }
        }
        send(ex, file, code);
    }

    /** Answers with the file from the Range's first byte on, or with the code alone when there is no file. */
    static void send(HttpExchange ex, byte[] file, int code) throws IOException {
        byte[] out = new byte[0];
        if (file != null) {
            String range = ex.getRequestHeaders().getFirst("Range");
            int from = range != null && range.startsWith("bytes=") ? Integer.parseInt(range.substring(6, range.indexOf('-'))) : 0;
            code = range != null ? 206 : 200;
            out = Arrays.copyOfRange(file, Math.min(from, file.length), file.length);
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        }
        ex.sendResponseHeaders(code, out.length > 0 ? out.length : -1);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private String sign(String deviceId, String name) {
        return CloudStandIn.sha256(key + deviceId + "/" + name);
    }

    private Device device(String deviceId, Account me) {
        Device d = state.devices.get(deviceId);
        return d != null && CloudStandIn.visible(d, me) ? d : null;
    }

    private static List<Recording> recordingsAfter(Device d, long time) {
        List<Recording> list = new ArrayList<>();
        for (Recording r : d.recordings) {
            if (r.start + r.length > time) {
                list.add(r);
            }
        }
        list.sort(Comparator.comparingLong(r -> r.start));
        return list;
    }
}

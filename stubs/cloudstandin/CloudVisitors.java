/*
 * Stands in for the platform's visitor records (PlatformServer.API_V5_DEVICE; CloudStandIn hands their
 * commands here): who watched a device and when, as the app reports it, listed from CloudState.
 */
package cloudstandin;

import static cloudstandin.CloudStandIn.num;
import static cloudstandin.CloudStandIn.obj;
import static cloudstandin.CloudStandIn.ok;
import static cloudstandin.CloudStandIn.reply;
import static cloudstandin.CloudStandIn.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import cloudstandin.CloudState.Account;
import cloudstandin.CloudState.Device;
import cloudstandin.CloudState.Watch;

class CloudVisitors {
    private final CloudState state;

    CloudVisitors(CloudState state) {
        this.state = state;
    }

    JsonObject answer(JsonObject req, String cmd, JsonObject b, Account me) {
        Device d = state.devices.get(str(b, "device_id"));
        if (d == null || !CloudStandIn.visible(d, me)) {
            return reply(req, CloudStandIn.ERR_NO_DEVICE, "no such device");
        }
        if (cmd.equals("ReportDeviceWatchInfo")) {
            state.watch(d.deviceId, me.userName, b.get("wh_start_time").getAsLong());
            return ok(req, null);
        }
        // ListDeviceWatchInfo: newest first, the watches begun by end_time (ms; a watch's time is in s), at most total_num
        List<Watch> watches = new ArrayList<>(d.watches);
        watches.sort(Comparator.comparingLong((Watch w) -> w.time).reversed());
        JsonArray list = new JsonArray();
        for (Watch w : watches) {
            Account a = state.accounts.get(w.userName);
            if (w.time * 1000 <= b.get("end_time").getAsLong() && (num(b, "total_num") <= 0 || list.size() < num(b, "total_num"))) {
                list.add(obj("user_id", a.userId, "like_name", a.likeName, "wh_start_time", w.time));
            }
        }
        return ok(req, list);
    }
}

/*
 * Stands in for the platform's doorbell calls (PlatformServer.API_V5_USER_MSG; CloudStandIn hands their
 * commands here). A call is an alarm of type CALL that a doorbell reported (CloudState.reportAlarm) and
 * the platform pushed to its users (CloudState.push); by its push id the app asks whether someone has
 * answered it, gives its own answer, and tells the doorbell what the user did, all kept in CloudState.
 */
package cloudstandin;

import static cloudstandin.CloudStandIn.num;
import static cloudstandin.CloudStandIn.obj;
import static cloudstandin.CloudStandIn.ok;
import static cloudstandin.CloudStandIn.reply;
import static cloudstandin.CloudStandIn.str;

import com.google.gson.JsonObject;

import java.util.ArrayList;

import cloudstandin.CloudState.Account;
import cloudstandin.CloudState.Alarm;
import cloudstandin.CloudState.Device;

class CloudDoorbell {
    /** A call's alarm type (PushMsgType.CALL). */
    private static final int CALL = 72;

    private final CloudState state;

    CloudDoorbell(CloudState state) {
        this.state = state;
    }

    JsonObject answer(JsonObject req, String cmd, JsonObject b, Account me) {
        String pushId = cmd.equals("ReportDoorBellState") ? str(b, "push_id") : str(b, "msg_id");
        Device device = null;
        Alarm call = null;
        for (Device d : state.devices.values()) {
            for (Alarm a : CloudStandIn.visible(d, me) ? d.alarms : new ArrayList<Alarm>()) {
                if (a.type == CALL && a.pushId.equals(pushId)) {
                    device = d;
                    call = a;
                }
            }
        }
        if (call == null) {
            return reply(req, CloudStandIn.ERR_NO_DEVICE, "no such call");
        }
        switch (cmd) {
            case "GetDevMsgStatus":
                return ok(req, obj("msg_id", call.pushId, "status", call.status));
            case "SetDevMsgStatus":
                // the first to accept or refuse answers the call; "no answer" (0) records who let it ring out
                if (call.status != 0) {
                    return reply(req, CloudStandIn.ERR_PARAM, "call already answered");
                }
                call.status = num(b, "status");
                call.answeredBy = me.userName;
                return ok(req, null);
            default:
                // ReportDoorBellState: what the user told the calling doorbell
                if (!device.deviceId.equals(str(b, "device_id"))) {
                    return reply(req, CloudStandIn.ERR_NO_DEVICE, "the call came from another device");
                }
                call.doorbellAction = num(b, "state");
                return ok(req, null);
        }
    }
}

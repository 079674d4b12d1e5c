/*
 * Stands in for the platform's message push plans (the push-status commands of PlatformServer.API_V5_PUSH:
 * GetSafeGuardPlan, SetSafeGuardPlan, DelSafeGuardPlan, SetSafeGuardPlanSwitch; CloudStandIn hands
 * them here): each device's time plans in CloudState, kept by plan id as the app sent them, switched
 * one by one; the main switch is on while any plan is.
 */
package cloudstandin;

import static cloudstandin.CloudStandIn.num;
import static cloudstandin.CloudStandIn.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import cloudstandin.CloudState.Device;

final class CloudPushPlans {
    private CloudPushPlans() {
    }

    /** The body of a plan command's answer for the device (JsonNull: none); null when it names no plan it has. */
    static JsonElement answer(String cmd, JsonObject b, Device d) {
        switch (cmd) {
            case "GetSafeGuardPlan": {
                JsonArray plans = new JsonArray();
                boolean anyOn = false;
                for (JsonObject p : d.pushPlans.values()) {
                    plans.add(p.deepCopy());
                    anyOn |= on(p);
                }
                return obj("main_switch", new JsonPrimitive(anyOn), "plans", plans);
            }
            case "SetSafeGuardPlan": {
                // a new plan id adds a plan, a known one replaces it
                JsonElement plan = b.get("plan");
                if (plan == null || !plan.isJsonObject() || num(plan.getAsJsonObject(), "plan_id") <= 0) {
                    return null;
                }
                d.pushPlans.put(num(plan.getAsJsonObject(), "plan_id"), plan.getAsJsonObject().deepCopy());
                return JsonNull.INSTANCE;
            }
            case "DelSafeGuardPlan":
                return d.pushPlans.remove(num(b, "plan_id")) == null ? null : JsonNull.INSTANCE;
            case "SetSafeGuardPlanSwitch":
            default: {
                JsonObject plan = d.pushPlans.get(num(b, "plan_id"));
                if (plan == null) {
                    return null;
                }
                plan.addProperty("item_switch", on(b));
                return JsonNull.INSTANCE;
            }
        }
    }

    /** A plan's or a request's item_switch (missing: off). */
    private static boolean on(JsonObject o) {
        JsonElement e = o.get("item_switch");
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }
}

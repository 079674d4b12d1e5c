/*
 * Stands in for the platform's pay service (CloudStandIn hands its commands and pages here): the client
 * token the order page asks for first (GenerateBraintreeToken), the pay web server (GetPayWebServers:
 * this stand-in, at the address the request came in on, as its DNS answers), and that server's plain
 * pages, from CloudState: the order page lists the plans offered for the device, and the order history
 * the account's orders. Billing is not rebuilt: no payment is taken, so a purchase is kept as an unpaid
 * order and answers unpaid; only a test's own call (CloudState.buyCloudPlan) makes a device's plan paid.
 */
package cloudstandin;

import static cloudstandin.CloudStandIn.num;
import static cloudstandin.CloudStandIn.obj;
import static cloudstandin.CloudStandIn.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import cloudstandin.CloudState.Account;
import cloudstandin.CloudState.Device;
import cloudstandin.CloudState.Order;
import cloudstandin.CloudState.Plan;

class CloudOrders {
    /** The order page (the path GetPayWebServers gives), the purchase its forms post to, and the order history. */
    static final String ORDER_PAGE = "/Danapay/View/view", BUY = "/Danapay/View/buy", ORDER_LIST = "/Danacloud/Cloudorder/showOrderlist";
    /** The version of the pages' request envelope served here (NewPostEntity with params as a JSON string). */
    private static final int PAGE_VERSION = 1;

    private final CloudState state;

    CloudOrders(CloudState state) {
        this.state = state;
    }

    static boolean serves(String path) {
        return path.equals(ORDER_PAGE) || path.equals(BUY) || path.equals(ORDER_LIST);
    }

    /** The body of GenerateBraintreeToken's or GetPayWebServers' answer. */
    JsonElement answer(HttpExchange ex, String cmd, JsonObject b, Account me) {
        if (cmd.equals("GenerateBraintreeToken")) {
            return obj("client_token", state.hex(16), "customer_id", me.userId);
        }
        JsonArray list = new JsonArray();
        if (num(b, "min_version") <= PAGE_VERSION && PAGE_VERSION <= num(b, "max_version")) {
            String host = ex.getLocalAddress().getAddress().getHostAddress();
            list.add(obj("server", "https://" + (host.contains(":") ? "[" + host + "]" : host),
                    "port", ex.getLocalAddress().getPort(), "path", ORDER_PAGE, "version", PAGE_VERSION));
        }
        return list;
    }

    /** POST to a page: the order page and history take the app's JSON, a purchase the page's form. */
    void serve(HttpExchange ex, String raw) throws IOException {
        String path = ex.getRequestURI().getPath();
        String page;
        synchronized (state) {
            try {
                page = page(path, raw);
            } catch (RuntimeException e) {
                page = "<p>Bad request.</p>";
            }
        }
        byte[] out = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Cloud storage</title></head><body>"
                + page + "</body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The page's content, for the account whose sign-in token the request carries. */
    private String page(String path, String raw) {
        JsonObject p = path.equals(BUY) ? form(raw) : JsonParser.parseString(raw).getAsJsonObject();
        if (path.equals(ORDER_PAGE)) {
            p = JsonParser.parseString(str(p, "params")).getAsJsonObject();
        }
        Account me = state.accounts.get(state.tokens.get(str(p, "token")));
        Device d = state.devices.get(str(p, "device_id"));
        if (me == null) {
            return "<p>Please sign in again.</p>";
        }
        if (path.equals(ORDER_LIST)) {
            return orders(me);
        }
        if (d == null || !CloudStandIn.visible(d, me)) {
            return "<p>No such device.</p>";
        }
        if (path.equals(ORDER_PAGE)) {
            return plans(d, str(p, "token"));
        }
        Plan plan = d.plans.get(Integer.parseInt(str(p, "plan")));
        Order o = state.addOrder(me.userName, d.deviceId, plan.name + ", " + plan.days + " days");
        return "<p>Order " + o.id + " for " + esc(d.likeName) + ": " + esc(o.plan) + ", " + esc(plan.price)
                + ". Unpaid: no payment is taken here.</p>";
    }

    /** The device's plan (paid until, or none) and the plans offered for it, each unpaid with its purchase form. */
    private static String plans(Device d, String token) {
        StringBuilder s = new StringBuilder("<h1>Cloud storage for " + esc(d.likeName) + "</h1><p>");
        s.append(d.cloudExpire > System.currentTimeMillis() ? "Paid until " + day(d.cloudExpire) : "No plan paid").append("</p><table>");
        for (int i = 0; i < d.plans.size(); i++) {
            Plan plan = d.plans.get(i);
            s.append("<tr><td>").append(esc(plan.name)).append("</td><td>").append(plan.days).append(" days</td><td>")
                    .append(esc(plan.price)).append("</td><td>Unpaid</td><td><form method=\"post\" action=\"").append(BUY)
                    .append("\"><input type=\"hidden\" name=\"token\" value=\"").append(esc(token))
                    .append("\"><input type=\"hidden\" name=\"device_id\" value=\"").append(esc(d.deviceId))
                    .append("\"><input type=\"hidden\" name=\"plan\" value=\"").append(i)
                    .append("\"><button>Buy</button></form></td></tr>");
        }
        return s.append("</table>").toString();
    }

    private String orders(Account me) {
        if (me.orders.isEmpty()) {
            return "<p>No orders yet.</p>";
        }
        StringBuilder s = new StringBuilder("<table>");
        for (Order o : me.orders) {
            Device d = state.devices.get(o.deviceId);
            s.append("<tr><td>").append(o.id).append("</td><td>").append(day(o.time)).append("</td><td>")
                    .append(esc(d == null ? o.deviceId : d.likeName)).append("</td><td>").append(esc(o.plan))
                    .append("</td><td>Unpaid</td></tr>");
        }
        return s.append("</table>").toString();
    }

    private static JsonObject form(String raw) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return obj("token", fields.get("token"), "device_id", fields.get("device_id"), "plan", fields.get("plan"));
    }

    private static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

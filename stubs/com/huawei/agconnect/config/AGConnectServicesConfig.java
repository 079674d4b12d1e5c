// Stand-in for AppGallery Connect's AGConnectServicesConfig (com.huawei.agconnect.config), which is not served here.
package com.huawei.agconnect.config;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Values of the app's assets/agconnect-services.json, looked up by slash-separated path such as
 * "client/app_id"; null when the file or the value is missing.
 */
public class AGConnectServicesConfig {
    private static final String FILE = "agconnect-services.json";

    private final JSONObject mRoot;

    private AGConnectServicesConfig(JSONObject root) {
        mRoot = root;
    }

    public static AGConnectServicesConfig fromContext(Context context) {
        JSONObject root = null;
        try (InputStream in = context.getAssets().open(FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            root = new JSONObject(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            root = null;
        }
        return new AGConnectServicesConfig(root);
    }

    public String getString(String path) {
        JSONObject node = mRoot;
        String[] parts = path.split("/");
        for (int i = 0; node != null && i < parts.length - 1; i++) {
            node = node.optJSONObject(parts[i]);
        }
        return node == null ? null : node.optString(parts[parts.length - 1], null);
    }
}

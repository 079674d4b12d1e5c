/*
 * Lazily loads a JSON configuration asset, parses it with Gson into a DanaConfigEntity and serves
 * its address and id fields through getters. One shared instance holds the parsed entity; each
 * getter calls init first while nothing has been parsed, and init returns at once after a
 * successful parse. An unreadable or empty asset, or JSON that Gson rejects, surfaces as
 * DanaConfigVerifyError.
 */
package com.velravik.sdk.config;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.velravik.sdk.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ConfigParseHelper {
    private static ConfigParseHelper mInstance;
    private DanaConfigEntity mEntity;
    private boolean isParsed = false;//解析过DanaleConfig并有值 = true;
    private final static String CONFIG_FILE_NAME = "conf/client_id_type.conf";

    public static ConfigParseHelper getInstance() {
        // The outer test skips locking once the instance exists; the inner test stops two threads
        // that both saw null from each creating one.
        if (null == mInstance) {
            synchronized (ConfigParseHelper.class) {
                if (null == mInstance) {
                    mInstance = new ConfigParseHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * init config parse helper from file
     *
     * @throws DanaConfigVerifyError
     */
    public void init(Context context) throws DanaConfigVerifyError {
        // Returns early so the asset is read at most once after a successful parse; a failed parse
        // leaves isParsed false, so the next call tries again.
        if (isParsed()) return;

        String configContent = parseDanaConfig(context, CONFIG_FILE_NAME);
        LogUtil.i("dns", "config:" + configContent);
        // parseDanaConfig returns null on IOException and an empty string for an empty file; both
        // end here.
        if (TextUtils.isEmpty(configContent)) {
            throw new DanaConfigVerifyError("VelravikConfigFile content is null");
        }

        parseFormat(configContent);
    }

    /**
     * for init config file
     */
    private String parseDanaConfig(Context context, String fileName) {
        BufferedReader bufReader;
        AssetManager am = context.getAssets();
        InputStream stream;
        try {
            stream = am.open(fileName);
            bufReader = new BufferedReader(new InputStreamReader(stream));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = bufReader.readLine()) != null) {
                // readLine strips line breaks and none are added back, so the content reaches Gson
                // as one line.
                sb.append(line);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * parseFormat
     * assert VelravikConfig format
     * and then set VelravikConfigEntity
     *
     * @param content
     * @throws DanaConfigVerifyError
     */
    private void parseFormat(String content) throws DanaConfigVerifyError {
        Gson gson = new Gson();
        try {
            mEntity = gson.fromJson(content, DanaConfigEntity.class);
            setParsed(true);
        } catch (JsonSyntaxException e) {
            // Only JsonSyntaxException is turned into DanaConfigVerifyError, and isParsed stays
            // false in that case.
            throw new DanaConfigVerifyError("Config format error");
        }
    }

    public boolean isParsed() {
        return isParsed;
    }

    public void setParsed(boolean isparsed) {
        this.isParsed = isparsed;
    }

    public String getMainDnsAddr(Context context) throws DanaConfigVerifyError {
        if (!isParsed()) {
            init(context);
        }
        return mEntity.getApp_http_dns();
    }

    public String getMainDnsAddrIp(Context context, String language) throws DanaConfigVerifyError {
        if (!isParsed()) {
            init(context);
        }
        // Only the exact code "zh" selects the Simplified Chinese address; anything else,
        // including null or "zh-CN", gets the default one.
        if ("zh".equals(language)) {
            return mEntity.getApp_http_dns_ip_zh_Hans_CN();
        }
        return mEntity.getApp_http_dns_ip();
    }

    public String getAppApiAddr(Context context) throws DanaConfigVerifyError {
        if (!isParsed()) {
            init(context);
        }
        return mEntity.getApp_api();
    }

    public String getAppPolicyAddr(Context context) throws DanaConfigVerifyError {
        if (!isParsed()) {
            init(context);
        }
        return mEntity.getApp_policy();
    }

    public String getAppBlobAddr(Context context) throws DanaConfigVerifyError {
        if (!isParsed()) {
            init(context);
        }
        return mEntity.getApp_blob();
    }

    public String getFaceRecAddr(Context context) throws DanaConfigVerifyError {
        if (!isParsed()) {
            init(context);
        }
        return mEntity.getApp_face_api();
    }

    public String getClientId(Context context) throws DanaConfigVerifyError {
        if (!isParsed()) {
            init(context);
        }
        return mEntity.getClient_id();
    }

    public String getCoreCode(Context context) throws DanaConfigVerifyError {
        if (!isParsed()) {
            init(context);
        }
        return mEntity.getCmp_code();
    }
    
    /**
     * Returns the same client_id field as getClientId.
     */
    public String getCliendId(Context context) throws DanaConfigVerifyError {
        if (!isParsed()) {
            init(context);
        }
        return mEntity.getClient_id();
    }
}

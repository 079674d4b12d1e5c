/*
 * Holds the fields common to request bodies: a command name, a request id, paging values and an
 * app device id. The app device id lives in a static cache shared by all instances. The first
 * constructor call fills it from PhoneUtil.getAppDid, later instances copy it, and setAppDid
 * replaces both the instance value and the shared value.
 */
package com.velravik.sdk.platform.base;

import android.content.Context;
import android.text.TextUtils;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.utils.PhoneUtil;

public abstract class BaseRequest {
    public String cmd;
    public int request_id;
    public int page;
    public int page_size;
    public String app_did;
    
    protected static String appDid;

    /**
     * This constructor is package-private, so only classes in this package can build a request
     * from a command alone; the id and the paging values default to 0.
     */
    BaseRequest(String cmd) {
        this(cmd, 0, 0, 0);
    }

    public BaseRequest(String cmd, int request_id) {
        this(cmd, request_id, 0, 0);
    }

    public BaseRequest(String cmd, int page, int page_size) {
        this(cmd, 0, page, page_size);
    }

    public BaseRequest(String cmd, int request_id, int page, int page_size) {
        this.cmd = cmd;
        this.request_id = request_id;
        this.page = page;
        this.page_size = page_size;
        // The lookup runs only while the cache is null, so if getAppDid returns null, the next
        // request looks it up again.
        if (appDid == null) {
            appDid = PhoneUtil.getAppDid();
        }
        this.app_did = appDid;
    }

    public abstract boolean verifyParameters();

    protected void setAppDid(String appDid) {
        this.app_did = appDid;
        BaseRequest.appDid = appDid;

        // An empty id is swapped for a device unique id. A non-empty one is saved to the "Velravik"
        // preferences, which lets it outlive the process.
        if (TextUtils.isEmpty(appDid)) {
            this.app_did = BaseRequest.appDid = PhoneUtil.getUniqueID(Velravik.get().getBuilder().getContext());
        } else {
            Context context = Velravik.get().getBuilder().getContext();
            if (context != null) { // 将app_did持久化存储起来
                context.getSharedPreferences("Velravik", Context.MODE_PRIVATE).edit().putString("app_did", appDid).commit();
            }
        }
    }
}

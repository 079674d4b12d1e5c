/*
 * Fills every body field in the constructor. The caller's user name, push id, location and check
 * code are combined with values looked up at build time: app type, client id, system language,
 * device id, model and terminal type. Because the lookups happen once, a later language change
 * does not affect an existing request.
 */
package com.velravik.sdk.platform.request.v5.reg;

import android.content.res.Configuration;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.utils.PhoneUtil;

import java.util.Locale;

/**
 * Request named "CommonDeviceRecordCheck" that combines the caller's values with app and phone
 * details read from the Velravik builder.
 */
public class CommonDeviceRecordCheckRequest extends V5BaseRequest {

    public Body body;


    public CommonDeviceRecordCheckRequest(int requestId, String username, String push_id,String location,
                                          String verifyCode) {
        super("CommonDeviceRecordCheck", requestId);
        body = new Body();

        // Velravik.get().getBuilder() must already be set up, or these lookups fail before the
        // request is built.
        body.app_core = Velravik.get().getBuilder().getApiType().getNum();
        // The app id, device id, model and terminal type all come from PhoneUtil rather than from
        // the caller.
        body.app_did = PhoneUtil.getAppDid();
        body.client_id = Velravik.get().getBuilder().getClientId();
        // Fixed at 2 for every request; it is not taken from the builder or the arguments.
        body.client_type = 2;
        Configuration config = Velravik.get().getBuilder().getContext().getResources().getConfiguration();
        Locale mLocale = config.locale;
        // Takes the language part of the current configuration's locale, such as "en" for an
        // English locale, without the country part.
        body.app_lang = mLocale.getLanguage();
        body.location = location;
        body.push_id = push_id;
        body.user_name = username;
        body.terminal_device_id = PhoneUtil.getUniqueID(Velravik.get().getBuilder().getContext());
        body.terminal_device_name = PhoneUtil.getModel();
        body.check_code = verifyCode;
        body.terminal_device_type = PhoneUtil.getTerminalDeviceType();
    }

    class Body{
        String push_id;
        String user_name;
        int app_core ;
        String app_did;
        String client_id;
        int client_type ;
        String app_lang;
        String location ;
        String terminal_device_id;
        String terminal_device_name;
        String check_code;
        String terminal_device_type;
    }
}

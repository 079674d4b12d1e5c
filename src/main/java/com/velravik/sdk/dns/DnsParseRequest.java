/*
 * Builds a "QueryA" platform request whose body lists the app API, policy and blob addresses read
 * from ConfigParseHelper, so their IPs can be looked up together.
 */
package com.velravik.sdk.dns;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.config.ConfigParseHelper;
import com.velravik.sdk.config.DanaConfigVerifyError;
import com.velravik.sdk.platform.base.V3BaseRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于获得多个域名的对应的ip
 * 类似于 $host [domain name] ,获得域名对应的的IP地址
 */
public class DnsParseRequest extends V3BaseRequest{

    /**
     * Field initializers run after the V3BaseRequest constructor returns, so the configuration is
     * read once per instance.
     */
    private Body body = initBody();

    public DnsParseRequest(int request_id) {
        super("QueryA", request_id);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private Body initBody(){
        Body body = new Body();
        List<String> domainList = new ArrayList<>();
        try {
            domainList.add(ConfigParseHelper.getInstance().getAppApiAddr(Velravik.get().getBuilder().getContext()));
            domainList.add(ConfigParseHelper.getInstance().getAppPolicyAddr(Velravik.get().getBuilder().getContext()));
            domainList.add(ConfigParseHelper.getInstance().getAppBlobAddr(Velravik.get().getBuilder().getContext()));
        } catch (DanaConfigVerifyError danaConfigVerifyError) {
            danaConfigVerifyError.printStackTrace();
        }
        body.domain_name = domainList;
        return body;
    }

    class Body{
        List<String> domain_name;
    }

}

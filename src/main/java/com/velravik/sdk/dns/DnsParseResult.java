/*
 * Turns a DNS response into a map from each host name to its first IP address; the constructor
 * fills the map through createBy.
 */
package com.velravik.sdk.dns;

import com.velravik.sdk.platform.base.PlatformApiResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 将DnsParseResponse 转换为外界能更好理解的数据
 */
public class DnsParseResult extends PlatformApiResult<DnsParseResponse> {

    private Map<String, String> parseResult;

    public DnsParseResult(DnsParseResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(DnsParseResponse response) {
        parseResult = new HashMap<>();
        List<DnsParseResponse.Body> bodyList = response.body;
        if (bodyList != null) {
            for (DnsParseResponse.Body body : bodyList) {
                // Entries with a null or empty address list are skipped, and a repeated name keeps
                // the later entry's address. A null body leaves the map empty.
                if (body.ip_addr != null && body.ip_addr.size() > 0) {
                    parseResult.put(body.domain_name, body.ip_addr.get(0));
                }

            }
        }
    }

    /**
     * 获得所有的域名Ip对应结果
     * @return
     */
    public Map<String, String> getDnsResult() {
        return parseResult;
    }
}

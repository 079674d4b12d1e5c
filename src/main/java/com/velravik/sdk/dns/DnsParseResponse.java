package com.velravik.sdk.dns;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * Reply to {@link DnsParseRequest}: the addresses of each domain asked for.
 */
public class DnsParseResponse extends BaseResponse<DnsParseRequest> {
    public List<Body> body;

    @Override
    public Class<DnsParseRequest> getRelateRequestClass() {
        return DnsParseRequest.class;
    }

    /**
     * One domain and its addresses; ip_addr may hold several entries, one per address.
     */
    public class Body {
        public String domain_name;
        public List<String> ip_addr;
    }
}

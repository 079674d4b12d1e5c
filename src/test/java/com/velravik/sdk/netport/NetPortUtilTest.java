/*
 * Checks the port list NetPortUtil builds from an OkHttp request split into its parts: an explicit
 * port comes first, then the scheme's defaults.
 */
package com.velravik.sdk.netport;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

import okhttp3.Request;

/** The ports NetPortTask probes for a request: its own port first, then the scheme's defaults. */
public class NetPortUtilTest {

    private static java.util.List<Integer> ports(String url) {
        return NetPortUtil.getPortList(NetPortUtil.splitUrl(new Request.Builder().url(url).build()));
    }

    @Test
    public void requestPortLeadsUnlessAlreadyADefault() {
        // With 8080, the list is 8080 followed by the seven http defaults. Without a port, it is
        // those seven alone. Plain https gives only 443, and 8443 comes before 443.
        assertEquals(Arrays.asList(8080, 9080, 80, 9051, 109, 110, 25, 993), ports("http://localhost:8080/v5/user"));
        assertEquals(Arrays.asList(9080, 80, 9051, 109, 110, 25, 993), ports("http://localhost/v5/user"));
        assertEquals(Arrays.asList(443), ports("https://localhost/v5/user"));
        assertEquals(Arrays.asList(8443, 443), ports("https://localhost:8443/v5/user"));
    }
}

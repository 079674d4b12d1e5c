/*
 * Builds an OkHttp client whose hostname check is swapped for a custom verifier. Hosts that look
 * like literal addresses, or that end in one of two DNS suffixes, pass if the peer certificate
 * carries a DNS alt name or a subject CN ending in the vendor suffix. Every other host is sent to
 * OkHttp's standard verifier. The client also keeps idle connections only briefly. isIP is a
 * stricter dotted-IPv4 test that builds on verifyAsIpAddress.
 */
package com.velravik.sdk.http.okhttp.okhttpclient;

import android.text.TextUtils;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.security.auth.x500.X500Principal;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;

public class UnSafeOkHttpsClient implements CustomOkHttpClientInterface {

    /**
     * Each suffix is matched with endsWith, and the leading dot means "a.vendor.example" matches
     * while the bare "vendor.example" does not.
     */
    private static String VELRAVIK_CERT_HOST = ".vendor.example";
    private static String VELRAVIK_VERIF_HOST_D_DNS = ".d-http-dns.vendor.example";
    private static String VELRAVIK_VERIF_HOST_A_DNS = ".a-http-dns.vendor.example";

    @Override
    public OkHttpClient newOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.hostnameVerifier(getTrustVelravikHostnameVerifier());
        // At most 5 idle connections are kept, and each is evicted after 1 second idle.
        builder.connectionPool(new ConnectionPool(5, 1, TimeUnit.SECONDS));
        return builder.build();
    }

    private TrustManager[] getAllTrustManagers() {
        return new TrustManager[]{new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain,
                                           String authType) throws CertificateException {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain,
                                           String authType) throws CertificateException {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }};
    }

    private SSLSocketFactory getAllTrustSSLSocketFactory() {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("SSL");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        if (sslContext == null) {
            return null;
        }

        try {
            sslContext.init(null, getAllTrustManagers(),
                    new SecureRandom());
        } catch (KeyManagementException e) {
            e.printStackTrace();
            return null;
        }
        return sslContext.getSocketFactory();
    }

    boolean isIP(String addr) {
        if (addr.length() < 7 || addr.length() > 15 || "".equals(addr)) {
            return false;
        }
        /**
         * 判断IP格式和范围
         */
        String rexp = "([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)";

        Pattern pat = Pattern.compile(rexp);

        Matcher mat = pat.matcher(addr);

        boolean ipAddress = mat.find();

        if (ipAddress) {
            //保存解析的IP字节信息
            String[] ips = addr.split("\\.");
            if (ips.length != 4) {
                return false;
            }

            int ipSegment = 0;
            for (int i = 0; i < 4; i++) {
                if (verifyAsIpAddress(ips[i]) && ips[i].length() != 0) {
                    ipSegment = Integer.parseInt(ips[i]);
                    if (ipSegment > 255 || ipSegment < 0) {
                        return false;
                    }
                } else {
                    return false;
                }
            }

        }
        return ipAddress;
    }

    boolean verifyAsIpAddress(String host) {
        String ipRegex = "([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)";
        Pattern pattern = Pattern.compile(ipRegex);
        Matcher matcher = pattern.matcher(host);

        return matcher.matches();
    }

    private HostnameVerifier getTrustVelravikHostnameVerifier() {
        HostnameVerifier hostnameVerifier = new HostnameVerifier() {

            @Override
            public boolean verify(String hostname, SSLSession session) {
                if (verifyAsIpAddress(hostname) || hostname.endsWith(VELRAVIK_VERIF_HOST_D_DNS) || hostname.endsWith(VELRAVIK_VERIF_HOST_A_DNS)) {
                    //如果是ip 验证证书中的ALT和CN是否在允许范围内
                    boolean verified = false;
                    try {
                        // Index 0 is the peer's own certificate. If the peer is unverified,
                        // getPeerCertificates throws an SSLException subclass, which is caught
                        // below and leaves verified false.
                        Certificate[] certificates = session.getPeerCertificates();
                        X509Certificate certificate = (X509Certificate) certificates[0];
                        // Type 2 is the dNSName tag of getSubjectAlternativeNames. One matching
                        // entry is enough, and later entries cannot reset the flag.
                        List<String> altNames = getSubjectAlt(certificate, 2);
                        for (String altName : altNames) {
                            if (TextUtils.isEmpty(altName)) {
                                continue;
                            }
                            if (altName.endsWith(VELRAVIK_CERT_HOST)) {
                                verified = true;
                            }
                        }

                        // The subject CN is consulted only when no alt name matched. A missing CN
                        // counts as a failure.
                        if (!verified) {
                            X500Principal principal = certificate.getSubjectX500Principal();
                            CustomDistinguishedNameParser parser = new CustomDistinguishedNameParser(principal);
                            String cn = parser.findMostSpecific("cn");

                            verified = cn != null && cn.endsWith(VELRAVIK_CERT_HOST);
                        }
                    } catch (SSLException e) {

                    }
                    return verified;
                } else {
                    // Ordinary hostnames get OkHttp's standard check against the certificate's
                    // names.
                    return OkHostnameVerifier.INSTANCE.verify(hostname, session);
                }

            }

            // Each alt-name entry is a list of an Integer tag and a value. Only values whose tag
            // equals type are collected. A certificate without the extension, or one that fails to
            // parse, yields an empty list, which sends the verifier to the CN check.
            private List<String> getSubjectAlt(final X509Certificate cert, final int type) {
                List<String> result = new ArrayList<>();

                try {
                    Collection<List<?>> subjectAltNames = cert.getSubjectAlternativeNames();
                    if (subjectAltNames == null) {
                        return Collections.emptyList();
                    }
                    for (List<?> entry : subjectAltNames) {
                        if (entry == null || entry.size() < 2) {
                            continue;
                        }
                        Integer altNameType = (Integer) entry.get(0);
                        if (altNameType == null) {
                            continue;
                        }
                        if (altNameType == type) {
                            // For the dNSName tag the value is a String. Entries of other tags are
                            // never cast, so their differing value types are not touched.
                            String altName = (String) entry.get(1);
                            if (altName != null) {
                                result.add(altName);
                            }
                        }
                    }
                    return result;
                } catch (CertificateParsingException e) {
                    return Collections.emptyList();
                }
            }
        };

        return hostnameVerifier;
    }
}

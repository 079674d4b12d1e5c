/*
 * Resolves service host names to IP addresses by posting a query to a configured DNS endpoint,
 * falling back to alternative endpoints, and keeps the resulting host-to-IP map for the rest of
 * the process. parse() rebuilds the endpoint URLs and HTTP client, then execute() runs the lookups
 * on a background thread through an Rx chain that always ends in an error carrying either the
 * result or the failure. parseSucceed and parseFailed record the outcome in parseState, and a
 * success also notifies the registered DnsResultCallbacks. Callers read the outcome through
 * getDnsResult, getParseState and the address getters.
 */
package com.velravik.sdk.dns.host;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.config.ConfigParseHelper;
import com.velravik.sdk.config.DanaConfigVerifyError;
import com.velravik.sdk.dns.DnsParseResult;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientFactory;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientType;
import com.velravik.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DnsManager {

    private static final String PROTOCOL_HTTPS = "https://";
    private static final String PROTOCOL_HTTP = "http://";
    private static final String TAG = "NewDnsManager";

    /**
     * Volatile so that the unsynchronized first null check in getInstance never sees a
     * half-constructed instance.
     */
    private static volatile DnsManager manager;
    /**
     * Null until a parse succeeds, and set back to null by every init(); parseSucceed uses a
     * non-null value to drop any later result in the same run.
     */
    private Map<String, String> host2Ip;

    private List<String> alertnativeHosts;
    private String mainHost;

    private static final String PORT_80 = ":80";
    private static final String PORT_443 = ":443";
    private static final String PORT_8080 = ":8080";
    private static final String API_APPEND = "/query";
    private int parseState = DNS_IDLE;
    private ExecutorService executor;
    private OkHttpClient okHttpClient;
    /**
     * Counts endpoints tried in the current run, main plus each alternative, and is reset to 0
     * when the run ends.
     */
    private int parseTime = 0;
    /**
     * Created lazily by the first addDnsResultCallback; a copy-on-write list lets
     * notifyAllDnsResultCallback iterate without the lock while callbacks are added or removed.
     */
    private CopyOnWriteArrayList<DnsResultCallback> mCallbackList;

    public static final int DNS_IDLE = 0;
    public static final int DNS_PARSING = 1;
    public static final int DNS_SUCCESS = 2;
    public static final int DNS_FAILED = 3;

    private DnsManager() {
    }


    public static DnsManager getInstance() {
        if (manager == null) {
            synchronized (DnsManager.class) {
                if (manager == null) {
                    manager = new DnsManager();
                }
            }
        }
        return manager;
    }

    public void parse() {
        init();
        execute();
    }

    private void init() {
        host2Ip = null;
        initHost();
        okHttpClient = OkHttpClientFactory.createClient(OkHttpClientType.UNSAFE_HTTPS);
        // The logger's log method is empty, so the interceptor's messages are dropped.
        okHttpClient = okHttpClient.newBuilder().addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
            }
        })).build();
    }

    private void initHost() {
        try {
            mainHost = PROTOCOL_HTTPS + ConfigParseHelper.getInstance().getMainDnsAddr(Velravik.get().getBuilder().getContext()) + PORT_443 + API_APPEND;
            alertnativeHosts = new ArrayList<>();
            alertnativeHosts.add(PROTOCOL_HTTPS + ConfigParseHelper.getInstance().getMainDnsAddrIp(Velravik.get().getBuilder().getContext(), "en") +
                    PORT_443 + API_APPEND);
        } catch (DanaConfigVerifyError danaConfigVerifyError) {
            danaConfigVerifyError.printStackTrace();
        }
    }

    private void execute() {
        // Stops a second run from starting while one is in flight; DNS_SUCCESS and DNS_FAILED
        // allow a new run.
        if (parseState == DNS_PARSING) {
            return;
        }
        final long currentTimeMillis = System.currentTimeMillis();
        parseState = DNS_PARSING;
        // MainHost Parse; on failure fall back to the alternative hosts.
        // Both outcomes end the stream with an error carrying the result.
        Observable.just(mainHost).map(new Func1<String, DnsParseResult>() {
            @Override
            public DnsParseResult call(String host) {
                parseTime++;
                DnsParseTask task = new DnsParseTask(okHttpClient, host);
                return task.parse();
            }
        }).flatMap(new Func1<DnsParseResult, Observable<String>>() {
            @Override
            public Observable<String> call(DnsParseResult dnsParseResult) {
                // A null result means the main endpoint failed, so each alternative host is
                // emitted in list order.
                if (dnsParseResult == null) {
                    return Observable.from(alertnativeHosts);
                } else {
                    return Observable.error(new DnsParseSuccessException("main dns parse success!", dnsParseResult));
                }
            }
        }).map(new Func1<String, DnsParseResult>() {
            @Override
            public DnsParseResult call(String host) {
                parseTime++;
                return new DnsParseTask(okHttpClient, host).parse();
            }
        }).firstOrDefault(null, new Func1<DnsParseResult, Boolean>() {
            @Override
            public Boolean call(DnsParseResult dnsParseResult) {
                if (dnsParseResult != null) {
                    return true;
                } else {
                    return false;
                }
            }
        }).flatMap(new Func1<DnsParseResult, Observable<String>>() {
            @Override
            public Observable<String> call(DnsParseResult dnsParseResult) {
                if (dnsParseResult == null) {
                    return Observable.error(new DnsParseFailedException("Dns Parse Failed!"));
                } else {
                    return Observable.error(new DnsParseSuccessException("alert dns parse success!", dnsParseResult));
                }
            }
        }).subscribeOn(Schedulers.newThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                LogUtil.i("dnsParse", "next o = " + o);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtil.i("dnsParse", "throwable :" + throwable.getMessage());
                // Every outcome reaches this handler: a failure marker, a wrapped result, or any
                // other exception, which is also treated as a failure.
                if (throwable instanceof DnsParseFailedException) {
                    LogUtil.i("dnsParse", "DnsParseFailedException ");
                    parseFailed("parse failed");
                    LogUtil.i("dnsParse", "DnsParseFailedException end");
                } else if (throwable instanceof DnsParseSuccessException) {
                    DnsParseSuccessException exception = (DnsParseSuccessException) throwable;
                    // A response whose result holds no map counts as a failure, even though the
                    // HTTP call succeeded.
                    if (exception.getResult().getDnsResult() == null) {
                        parseFailed("parse failed");
                    } else {
                        parseSucceed(exception.getResult().getDnsResult());
                    }
                } else {
                    parseFailed("parse failed");
                }
                parseTime = 0;
            }
        }, new Action0() {
            @Override
            public void call() {
                parseTime = 0;
                LogUtil.d("dnsParse", "complate");
            }
        });
    }


    public synchronized void parseSucceed(Map<String, String> result) {
        if (host2Ip != null) {
            LogUtil.i(TAG, " DnsParse Successed and give up results ");
            return;
        }
        LogUtil.i(TAG, " DnsParse success, result :" + result);
        // host2Ip and result are the same map object, so the alias entries below are added to the
        // caller's map and are seen by the callbacks.
        this.host2Ip = result;
        try {
            result.put("video-cms.ictun.com", result.get(ConfigParseHelper.getInstance().getAppApiAddr(Velravik.get().getBuilder().getContext())));
            host2Ip.put("video-policy.ictun.com", result.get(ConfigParseHelper.getInstance().getAppPolicyAddr(Velravik.get().getBuilder().getContext())));
            host2Ip.put("app-conn-policy.ictun.com", result.get(ConfigParseHelper.getInstance().getAppPolicyAddr(Velravik.get().getBuilder().getContext())));
            host2Ip.put("app-blob.ictun.com", result.get(ConfigParseHelper.getInstance().getAppBlobAddr(Velravik.get().getBuilder().getContext())));
            host2Ip.put("", result.get(ConfigParseHelper.getInstance().getFaceRecAddr(Velravik.get().getBuilder().getContext())));
        } catch (DanaConfigVerifyError danaConfigVerifyError) {
            danaConfigVerifyError.printStackTrace();
        }
        // Set only after the alias entries are added. If a config lookup throws, the remaining
        // aliases are skipped, but the parse still counts as a success.
        parseState = DNS_SUCCESS;
        // Callbacks run while this instance's monitor is held, so a callback that calls another
        // synchronized method here from a different thread would block.
        notifyAllDnsResultCallback(result);
    }


    public synchronized void parseFailed(String err) {
        LogUtil.i(TAG, " DnsParse failed :" + err);
        // host2Ip is left untouched, so a map from an earlier successful run is still returned by
        // getDnsResult.
        parseState = DNS_FAILED;
    }

    public Map<String, String> getDnsResult() {
        return host2Ip;
    }

    public int getParseState() {
        return parseState;
    }

    public interface DnsResultCallback {
        void onResult(Map<String, String> result);
    }

    public synchronized void addDnsResultCallback(DnsResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (mCallbackList == null) {
            mCallbackList = new CopyOnWriteArrayList<>();
        }
        // Duplicates are not checked, so a callback added twice is notified twice; remove drops
        // only one occurrence.
        mCallbackList.add(callback);
    }

    public synchronized void removeDnsResultCallback(DnsResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (mCallbackList != null) {
            mCallbackList.remove(callback);
        }
    }

    public void notifyAllDnsResultCallback(Map<String, String> dnsResultMap) {
        if (mCallbackList != null) {
            for (DnsResultCallback callback : mCallbackList) {
                callback.onResult(dnsResultMap);
            }
        }
    }

    /**
     * Returns "" when no parse has succeeded, but null when the map lacks the key.
     */
    public String getVelravikHostAddr() {
        if (host2Ip != null) {
            return host2Ip.get("video-cms.ictun.com");
        }
        return "";
    }

    public String getBlobAddr() {
        if (host2Ip != null) {
            return host2Ip.get("app-blob.ictun.com");
        }
        return "";
    }


}

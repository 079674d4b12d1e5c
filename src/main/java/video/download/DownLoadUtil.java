/*
 * download builds a GET request and queues it on this instance's OkHttpClient. It passes the whole
 * body to DataCallback only when the response is 2xx and has a body. Any failure only logs, so
 * callers cannot tell a failure from a request still running.
 */
package video.download;

import com.garviza.foundation.logger.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches a file over HTTP in the background and hands its bytes to the callback (on OkHttp's
 * thread). Failures are logged and the callback is not called.
 */
public class DownLoadUtil {

    private static final String TAG = "DownLoadUtil";

    private final OkHttpClient mClient = new OkHttpClient();

    public interface DataCallback {
        void onResult(byte[] data);
    }

    public void download(final String url, final DataCallback callback) {
        Request request;
        // url() throws on a malformed or null string. That is caught here, so nothing is queued.
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException | NullPointerException e) {
            Log.e(TAG, "download, bad url", e);
            return;
        }
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "download failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                try {
                    if (!response.isSuccessful() || body == null) {
                        Log.e(TAG, "download failed, code=" + response.code());
                        return;
                    }
                    // Reads the whole body into memory. If this throws an IOException, onResponse
                    // ends without calling the callback.
                    byte[] data = body.bytes();
                    if (callback != null) {
                        callback.onResult(data);
                    }
                } finally {
                    // Closing in finally frees the connection on every path, including the early
                    // return.
                    response.close();
                }
            }
        });
    }
}

/*
 * Fetches the thumbnail for an alarm message that carries an encrypted attachment. After the base
 * run, it asks CloudService for message security tokens for the device and alarm time. It builds a
 * signed URL from the first token and its first SignInfo, then downloads the file synchronously
 * into the "encrypted" disk-cache directory. The file is then decrypted with DecodeSnap, the
 * decrypted bytes are written beside it as a .h264 file, and the frame is passed to the base
 * decode. The fields object and path are assigned inside the token callback and read by download()
 * and writeBytesToFile(), so both must be set before either method runs.
 */
package com.hw.velravik.camera.thumbnail.alarm;

import android.content.Context;

import com.velravik.localfile.util.FileUtils;
import com.velravik.sdk.device.service.cmd.snap.DecodeSnap;
import com.velravik.sdk.device.service.cmd.snap.DecodedSnapInfo;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientFactory;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientType;
import com.velravik.sdk.platform.entity.cloud.MsgSecurityToken;
import com.velravik.sdk.platform.entity.cloud.SignInfo;
import com.velravik.sdk.platform.result.cloud.GetMsgSecurityTokensResult;
import com.velravik.sdk.platform.service.CloudService;
import com.velravik.sdk.utils.LogUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.functions.Action1;

/**
 * 告警消息版本3
 */

public class GetAlarmThumbTaskVer3 extends GetAlarmThumbTask {
    private static final String TAG = "GetAlarmThumbTaskVer3";
    private String deviceId;
    private long alarmTime;
    /**
     * Created on each run() that goes past the bitmapObtained check, and used only by download().
     */
    private OkHttpClient okHttpClient;
    /**
     * Attachment name taken from the first SignInfo; it serves both as the relative path of the
     * downloaded file under "encrypted" and as the base name of the decrypted .h264 file.
     */
    private String object;
    /**
     * Full download URL, formed from the token prefix, object, token suffix and sign, in that
     * order.
     */
    private String path;

    public GetAlarmThumbTaskVer3(Context context, String id,long taskPriority, ThumbTaskProxy.Ver3Param ver3Param) {
        super(context, id,taskPriority);
        this.alarmTime = ver3Param.alarmTime;
        this.deviceId = ver3Param.deviceId;
    }

    @Override
    public void run() {
        super.run();
        // If bitmapObtained is already set after the base run, no token request or download is
        // made.
        if (bitmapObtained) return;
        okHttpClient = OkHttpClientFactory.createClient(OkHttpClientType.DEFAULT);
        // The token request is keyed by deviceId and alarmTime, both taken from Ver3Param in the
        // constructor.
        CloudService.getService()
                .getMsgSecurityTokens(1004, deviceId, alarmTime, 1)
                .subscribe(new Action1<GetMsgSecurityTokensResult>() {
                               @Override
                               public void call(final GetMsgSecurityTokensResult result) {
                                   List<MsgSecurityToken> msgSecurityTokenList = result.getMsgSecurityTokens();
                                   // A null or empty token list, or an empty SignInfo list below,
                                   // ends the callback without calling failed().
                                   if (msgSecurityTokenList == null || msgSecurityTokenList.size() <= 0)
                                       return;
                                   MsgSecurityToken securityToken = msgSecurityTokenList.get(0);
                                   List<SignInfo> signInfoList = securityToken.getAtt_info();
                                   if (signInfoList == null || signInfoList.size() <= 0) return;
                                   // 下载
                                   final SignInfo signInfo = signInfoList.get(0);
                                   object = signInfo.getName();
                                   // The parts are joined with no separators added: with prefix P,
                                   // name N, suffix S and sign G, the URL is P+N+S+G.
                                   path = securityToken.getAtt_url_prefix()+object+securityToken.getAtt_url_suffix()+ signInfo.getSign();

                                   // 开始下载
                                   File file = download();
                                   // download() returns null when the name is rejected or an
                                   // exception is thrown before the target is chosen, so
                                   // decryption runs only on a file that exists.
                                   if (file == null || !file.exists()) return;
                                   // 开始解密
                                   DecodedSnapInfo decodedSnapInfo = decrypt(file.getAbsolutePath());
                                   // 写入解密后的数据到文件
                                   writeBytesToFile(decodedSnapInfo.snap_data,object);
                                   // 开始解码
                                   decode(decodedSnapInfo);
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
    }

    /**
     * Renders the byte as eight characters, most significant bit first; for 0x05 it gives
     * "00000101", and for -1 it gives "11111111", because each shifted bit is masked to 0 or 1.
     */
    public static String byteToBit(byte b) {
        return "" + ((b >> 7) & 0x1) + ((b >> 6) & 0x1)
                + ((b >> 5) & 0x1) + ((b >> 4) & 0x1)
                + ((b >> 3) & 0x1) + ((b >> 2) & 0x1)
                + ((b >> 1) & 0x1) + ((b >> 0) & 0x1);
    }

    private void writeBytesToFile(byte[] data, String fileName) {
        File saveFile = FileUtils.getDiskCacheDir(context, "encrypted"+File.separator+fileName+".h264");
        FileOutputStream out = null;
        try {
            // Checked before the stream is opened, so a name such as "../x" that resolves outside
            // the encrypted directory writes nothing.
            if (!isInEncryptedDir(saveFile)) {
                failed( "invalid file name:"+fileName);
                return;
            }
            out = new FileOutputStream(saveFile);
            out.write(data);
        } catch (IOException e) {
            // Also catches a failure of getCanonicalPath inside isInEncryptedDir, as well as an
            // open or write error.
            failed( "file not found or write error:"+e);
        }finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs the HTTP call with execute(), so it blocks whichever thread delivers the token result.
     */
    private File download() {
        InputStream is = null;
        BufferedOutputStream bufferedOutputStream = null;
        Response response = null;
        File file = null;
        try {
            LogUtil.e(TAG , id+"->开始下载");
            Request request = new Request.Builder().url(path).build();
            response = okHttpClient.newCall(request).execute();
            // Accepted when the status message contains "OK" or the code is 2xx; otherwise the
            // thrown NullPointerException sends control to the catch block and failed().
            if (response.message().contains("OK") || response.isSuccessful()) {
                is = response.body().byteStream();
                // 和writeBytesToFile使用的是同一个encrypted目录
                int index = object.lastIndexOf("/");
                // Splits at the last "/": "cam/a/b.jpg" gives directory part "cam/a" and name
                // "/b.jpg". With no "/", index is -1, substring throws, and the catch reports
                // failure with file still null.
                String path = object.substring(0,index);
                String name = object.substring(index);
                File directory = FileUtils.getDiskCacheDir(context, "encrypted"+ File.separator+path);
                File target = new File(directory, name);
                // The path check comes before mkdirs(), so a rejected name creates no directories.
                if (!isInEncryptedDir(target)) throw new IOException("invalid attachment name:" + object);
                if (!directory.exists()) directory.mkdirs();
                // file is set only after the check passes, so a rejected or unparsable name
                // returns null.
                file = target;
                bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                byte[] dataBuffer = new byte[1024 * 10];
                int len = 0;
                while ((len = is.read(dataBuffer)) != -1) {
                    bufferedOutputStream.write(dataBuffer, 0, len);
                }
            } else throw new NullPointerException();
        } catch (Exception e) {
            // All exceptions, including a null body or a StringIndexOutOfBoundsException from the
            // name split, end up here.
            failed( "其它异常:" + e.getMessage());
        } finally {
            LogUtil.e(TAG , id+"->停止下载");
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Closing the response releases its connection, even after a failure.
            if (response != null) response.close();
        }
        return file;
    }

    private boolean isInEncryptedDir(File file) throws IOException {
        // The trailing separator keeps a sibling such as "encryptedX" from matching the prefix,
        // and it excludes the base directory itself. Canonical paths resolve ".." before the
        // comparison.
        String base = FileUtils.getDiskCacheDir(context, "encrypted").getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * 解密
     */
    private DecodedSnapInfo decrypt(String filePath) {
        LogUtil.e(TAG , id+"->开始解密");
        // DecodeSnap fills this object in place from the file at filePath; its return value is not
        // examined here.
        DecodedSnapInfo decodedSnapInfo = new DecodedSnapInfo();
        DecodeSnap.danaclouddecodesnap(filePath,decodedSnapInfo);
        LogUtil.e(TAG , id+"->停止解密");
        return decodedSnapInfo;
    }

    private void decode(DecodedSnapInfo decodedSnapInfo) {
        LogUtil.e(TAG , id+"->开始解码");
        int result;
        // Repeats the decode on the same frame until it returns SUCCESS or FAILED. Any other
        // result loops again with unchanged input.
        do {
            // Format 4 is passed as a constant; it is one of the two formats GetAlarmThumbTaskVer4
            // accepts as H264.
            result = decode(4, decodedSnapInfo.clock_realtime, decodedSnapInfo.is_key_frame, decodedSnapInfo.snap_data);
        }while (result != SUCCESS && result!= FAILED);
        LogUtil.e(TAG , id+"->停止解码" + " result = " + result);
    }

}

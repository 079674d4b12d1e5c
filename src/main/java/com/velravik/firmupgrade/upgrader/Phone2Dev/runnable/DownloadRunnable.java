/*
 * Downloads a device's firmware file over HTTP to a local path, checks it against the given hash
 * through FirmUtil and records it, while moving the device's upgrade status stored through
 * FirmUpgradeDao. run goes ahead only when the stored status is 1 and then writes status 2. It
 * then reuses an earlier recorded file if checkFile finds it still matches, or else clears the
 * target path, streams the response body to disk and checks it. A missing URL or hash, a non-200
 * response, an exception or a failed check each end with status 4.
 */
package com.velravik.firmupgrade.upgrader.Phone2Dev.runnable;

import android.content.Context;
import android.text.TextUtils;

import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.firmupgrade.db.FirmwaveFileEntity;
import com.velravik.firmupgrade.util.FirmUtil;
import com.velravik.sdk.utils.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadRunnable implements Runnable{
    private Context mContext;
    private String mDevId;
    private String mUrl;
    private String mSha256;
    private String mFileName;
    /**
     * Both paths are computed once from FirmUtil in the constructor; download writes to mFilePath,
     * and downloadError deletes that same path.
     */
    private String mFilePath;
    private String mFileDir;

    public DownloadRunnable(Context context, String mDevId, String mUrl, String mSha256, String mFileName) {
        this.mUrl = mUrl;
        this.mSha256 = mSha256;
        this.mContext = context;
        this.mDevId = mDevId;
        this.mFileName = mFileName;

        this.mFileDir = FirmUtil.generateFirmFileDir();
        this.mFilePath = FirmUtil.generateFirmFilePath(mFileName);
    }

    @Override
    public void run() {
        // Only an exact stored status of 1 lets the task run; any other value, including 2 from an
        // earlier run, makes it return without changes.
        if (FirmUpgradeDao.getDevUpgradeStatus(mContext, mDevId) != 1) {
            return;
        }
        if(FirmUpgradeDao.getDevUpgradeStatus(mContext, mDevId) != 2){
            FirmUpgradeDao.updateDevUpgradeStatus(mContext,mDevId,2,System.currentTimeMillis());
        }else{
            FirmUpgradeDao.updateDevUpgradeStatus(
                    mContext,
                    mDevId,
                    2,
                    FirmUpgradeDao.getDevUpgradeTime(mContext,mDevId));
        }

        // TextUtils.isEmpty treats null as empty, so a null or empty URL or hash writes status 4
        // at once and leaves the file system alone.
        if(!TextUtils.isEmpty(mUrl)&&!TextUtils.isEmpty(mSha256)) {
            // Returning here leaves status at 2; the file that matched is the one at the recorded
            // path, which need not be mFilePath.
            boolean localFileExist = checkFile(mUrl, mSha256);
            if(localFileExist) {
                //local file exist and correct,return
                return;
            } else {
                //download firm file
                prepareFiles(mFilePath, mFileDir);
                download(mFilePath, mUrl, mSha256);
            }
        }else{
            FirmUpgradeDao.updateDevUpgradeStatus(mContext,
                    mDevId,
                    4,
                    System.currentTimeMillis());
        }
    }

    /**
     * Deletes any earlier file at the target path and creates the parent directories, so the
     * FileOutputStream opened in download has a directory to write into.
     */
    private void prepareFiles(String filePath, String fileDirPath) {
        File file = new File(filePath);
        if(file.exists()) {
            file.delete();
        }
        File dir = new File(fileDirPath);
        if(!file.exists()){
            dir.mkdirs();
        }
    }

    private void deleteFile(String filePath) {
        File file = new File(filePath);
        if(file.exists()) {
            file.delete();
        }
    }

    /**
     * A missing record or a record without a path returns false, which sends run into a fresh
     * download.
     */
    private boolean checkFile(String mUrl, String mSha256) {
        FirmwaveFileEntity fileEntity = FirmUpgradeDao.queryFirmwaveFile(mContext, mUrl, mSha256);
        if(fileEntity != null && fileEntity.filePath != null){
            return FirmUtil.checkFileIfExistAndCorrect(fileEntity.filePath, mSha256);
        }else{
            return false;
        }
    }

    private void download(String filePath, String url, String sha256){
        InputStream inputStream = null;
        OutputStream outputStream = null;
        HttpURLConnection urlConnection = null;
        try {
            // The output file is opened before connecting, so a failure to create it is caught as
            // FileNotFoundException and handled by downloadError.
            outputStream = new FileOutputStream(filePath);
            urlConnection = (HttpURLConnection)new URL(url).openConnection();
            urlConnection.connect();
            if (urlConnection.getResponseCode() != 200) {
                FirmUpgradeDao.updateDevUpgradeStatus(mContext,
                        mDevId,
                        4,
                        System.currentTimeMillis());
                return;
            }

            LogUtil.d("dwj","startDownloading");
            int contentLength = urlConnection.getContentLength();
            inputStream = urlConnection.getInputStream();
            byte[] buffer = new byte[1024];
            int len;
            int readLen = 0;
            // readLen totals the bytes actually written so it can be compared with the length the
            // server reported.
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
                readLen += len;
            }
            LogUtil.d("dwj","downloading success");
            // When the counts differ, the partial file is deleted and the status set to 4, as on
            // any other failure.
            if(readLen == contentLength) {
                boolean isFileExist = FirmUtil.checkIfExist(filePath);
                if(isFileExist && FirmUtil.checkFileComp(filePath, sha256)) {
                    // Recording URL, hash, name and path here is what lets a later checkFile, and
                    // UpgradeRunnable's lookup, find this file.
                    FirmUpgradeDao.updateFirmFile(mContext, mUrl, mSha256, mFileName, mFilePath);
                    // If the status is already 2 its stored time is written back unchanged; any
                    // other status is replaced by 2 with the current time.
                    if(FirmUpgradeDao.getDevUpgradeStatus(mContext, mDevId) != 2){
                        FirmUpgradeDao.updateDevUpgradeStatus(mContext,
                                mDevId,
                                2,
                                System.currentTimeMillis());
                    }else{
                        FirmUpgradeDao.updateDevUpgradeStatus(mContext,
                                mDevId,
                                2,
                                FirmUpgradeDao.getDevUpgradeTime(mContext,mDevId));
                    }
                } else {
                    deleteFile(filePath);
                    FirmUpgradeDao.updateDevUpgradeStatus(mContext,
                            mDevId,
                            4,
                            System.currentTimeMillis());
                }
            } else {
                downloadError();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            downloadError();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            downloadError();
        } catch (IOException e) {
            e.printStackTrace();
            downloadError();
        } finally {
            if(urlConnection != null) {
                urlConnection.disconnect();
            }
            if(inputStream != null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(outputStream != null){
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shared by the length mismatch and every caught exception: removes the partial file and
     * writes status 4 with the current time.
     */
    private void downloadError(){
        deleteFile(mFilePath);
        FirmUpgradeDao.updateDevUpgradeStatus(mContext,
                mDevId,
                4,
                System.currentTimeMillis());
    }
}

/*
 * Manages a device's preset points, which the code calls PSP, across two stores: the device
 * itself, through the command SDK's presetPoint calls, and a platform-side list of visit points
 * with snapshot images, through the IoT device service. Device results are delivered to IPspView
 * on the Android main thread. The visitPoints list and the visitPointsLoaded flag are shared by
 * every method. Adding a point or deleting a single point pushes the platform list only after
 * getPlatformPoint has loaded it. Calling release detaches the view, so any result that arrives
 * later is dropped.
 */
package video.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import base.module.BaseApplication;

import com.velravik.localfile.util.FileUtils;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.Psp_PspInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.CallPSPRequest;
import com.velravik.sdk.device.service.request.GetPSPRequest;
import com.velravik.sdk.device.service.request.SetPSPRequest;
import com.velravik.sdk.device.service.response.GetPSPResponse;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.iotdevice.VisitPoint;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceVisitPointResult;
import com.velravik.sdk.platform.result.iotdevice.SetDeviceVisitPointResult;
import com.velravik.sdk.platform.result.iotdevice.UploadDevicePositionSnapResult;
import com.velravik.sdk.utils.SHA256Util;
import com.huawei.ipc_honor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import video.download.DownLoadUtil;
import video.psp.PspPoint;
import video.view.IPspView;

/**
 * Presenter that holds the view until release is called; none of its subscriptions are kept, so
 * requests already sent keep running after release.
 */
public class PspPresenterImpl implements IPspPresenter {
    private IPspView pspView;
    /**
     * Counts attempts of obtainPsPPoint since the last success or the last reported failure. It is
     * reset to 0 in both cases, so each new sequence of failures gets a full set of retries.
     */
    int obtainCount;
    /**
     * Local mirror of the platform's visit point list. getPlatformPoint replaces it, uploads
     * append to it, deletes prune it, and the whole list is sent back with setDeviceVisitPoint.
     */
    private List<VisitPoint> visitPoints = new ArrayList<>();
    /**
     * Becomes true only after getPlatformPoint succeeds, and nothing shown resets it. Until then
     * the platform list is not overwritten from add or single delete, because the local list may
     * not hold the platform's points yet.
     */
    private volatile boolean visitPointsLoaded;

    public PspPresenterImpl(IPspView pspView) {
        this.pspView = pspView;
    }

    /**
     * Fetches the device's presets on a new thread and delivers only the entries marked as set.
     * Each call increments obtainCount before the request is sent.
     */
    @Override
    public void obtainPsPPoint(final Device device, int channo) {
        obtainCount++;
        GetPSPRequest getPSPRequest = new GetPSPRequest();
        getPSPRequest.setCh_no(channo);
        Velravik.get().getDeviceSdk().command().presetPoint().getPSP(device.getCmdDeviceInfo(), getPSPRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetPSPResponse>() {
                               @Override
                               public void call(GetPSPResponse getPSPResponse) {
                                   // A success clears the retry count, so a later failure starts
                                   // counting again from zero.
                                   obtainCount = 0;
                                   // A response with a null preset array reaches neither view
                                   // callback. An array with no set entries produces an empty
                                   // list.
                                   if (pspView != null && getPSPResponse.getPsp() != null) {
                                       ArrayList<Psp_PspInfo> pspPoints = new ArrayList<>();
                                       for (int i = 0; i < getPSPResponse.getPsp().length; i++) {
                                           if (getPSPResponse.getPsp()[i].is_set()) {
                                               pspPoints.add(getPSPResponse.getPsp()[i]);
                                           }
                                       }
                                       pspView.onGetPspPoint(pspPoints);
                                   }
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Worked count: the first call makes obtainCount 1, and it reaches
                                // 4 after three failed retries. At that point 4 > 3, so the
                                // failure is reported after four attempts in all. Retries pass
                                // channel 1 rather than the channo given.
                                if (obtainCount <= 3) {
                                    obtainPsPPoint(device, 1);
                                } else {
                                    obtainCount = 0;
                                    if (pspView != null) {
                                        pspView.onGetPspPointFailure();
                                    }
                                }
                            }
                        });
    }

    /**
     * Starts the platform snapshot upload first, then sends the device set command on channel 1.
     * Only the device command decides whether the view sees success or an error, and upload errors
     * are ignored.
     */
    @Override
    public void addPspPoint(final Device device, final Psp_PspInfo psp_pspInfo, String path) {
        uploadDeviceVisitPoint(device.getDeviceId(), psp_pspInfo, path);
        SetPSPRequest setPSPRequest = new SetPSPRequest();
        setPSPRequest.setCh_no(1);
        setPSPRequest.setPsp(psp_pspInfo);
        Velravik.get().getDeviceSdk().command().presetPoint().setPSP(device.getCmdDeviceInfo(), setPSPRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                               @Override
                               public void call(BaseCmdResponse baseCmdResponse) {
                                   if (pspView != null) {
                                       pspView.onSetPspSuccess(false, psp_pspInfo);
                                   }
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (pspView != null) {
                                    pspView.onError(BaseApplication.mContext.getString(R.string.set_psp_fail));
                                }
                            }
                        });

    }

    private void uploadDeviceVisitPoint(final String deviceId, final Psp_PspInfo psp_pspInfo, String path) {
        // The hash is computed on the calling thread from the file at path, before the background
        // chain starts. The chain then re-reads the same path to build the Base64 data.
        final String imgHash = SHA256Util.calculateSHA256(new File(path));
        final String pointId = psp_pspInfo.getPsp_id() + "";
        final String name = psp_pspInfo.getPsp_name();
        // Four chained steps: decode, encode, upload the snapshot, then append to the list and
        // push it. All of this runs off the main thread, on a new thread.
        Observable.just(path).subscribeOn(Schedulers.newThread())
                // 1.将图片路径转换成Bitmap流
                .flatMap(new Func1<String, Observable<Bitmap>>() {
                    @Override
                    public Observable<Bitmap> call(String s) {
                        return Observable.just(BitmapFactory.decodeFile(s));
                    }
                })
                // 2.将Bitmap流中的Bitmap抽出来，转换成Base64字符串
                .map(new Func1<Bitmap, String>() {
                    @Override
                    public String call(Bitmap bitmap) {
                        return FileUtils.bitmap2Base64(bitmap);
                    }
                })
                // 3.写到文件中，并调用uploadDevicePositionSnap
                .flatMap(new Func1<String, Observable<UploadDevicePositionSnapResult>>() {
                    @Override
                    public Observable<UploadDevicePositionSnapResult> call(String base64) {
                        // Each point's upload writes its own file in the app's private cache directory.
                        final String filePath = BaseApplication.mContext.getCacheDir().getAbsolutePath()
                                + File.separator + "base64_" + pointId + ".txt";
                        // The file name depends only on pointId, so saving the same point again
                        // overwrites the earlier file. The upload itself uses the in-memory
                        // string, not this file.
                        writeStringToFile(filePath, base64);
                        // 3.调用uploadDevicePositionSnap，第一个参数是设备ID，第二个参数是id，第三个参数是图片Sha256值，第四个是图片Base64数据
                        return Velravik.get().getIotDeviceService().uploadDevicePositionSnap(deviceId, pointId, imgHash, base64);
                    }
                })
                .flatMap(new Func1<UploadDevicePositionSnapResult, Observable<SetDeviceVisitPointResult>>() {
                    @Override
                    public Observable<SetDeviceVisitPointResult> call(UploadDevicePositionSnapResult result) {
                        // Builds the platform entry from the image URL returned by the upload,
                        // with the preset id in both string and int form.
                        VisitPoint visitPoint = new VisitPoint();
                        visitPoint.setImage_url(result.getImageUrl());
                        visitPoint.setPoint_id(pointId);
                        visitPoint.setPoint_int_id(psp_pspInfo.getPsp_id());
                        visitPoint.setName(name);
                        // The position is always sent as {0, 0}.
                        int[] position = new int[]{0, 0};
                        visitPoint.setPosition(position);
                        // Completing empty skips setDeviceVisitPoint while the platform list is
                        // unknown. This keeps a one-item local list from replacing the platform's
                        // full list. The snapshot upload has already happened by this point.
                        if (!visitPointsLoaded) {
                            return Observable.<SetDeviceVisitPointResult>empty();
                        }
                        // The point is appended without checking for an existing entry with the
                        // same pointId. Re-adding the same preset therefore sends both entries.
                        visitPoints.add(visitPoint);
                        // 4.最后上传新的列表，第一个参数是设备ID，第二个参数是VisitPoints集合
                        return Velravik.get().getIotDeviceService().setDeviceVisitPoint(deviceId, visitPoints);
                    }
                }).subscribe(new Action1<SetDeviceVisitPointResult>() {
            @Override
            public void call(SetDeviceVisitPointResult setDevicePointResult) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    /**
     * Creates the file if it is missing. Opening a FileOutputStream then truncates any earlier
     * content. Failures are printed rather than thrown, so the caller continues even if nothing
     * was written.
     */
    public void writeStringToFile(String filePath, String writestr) {
        File file = new File(filePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {

                e.printStackTrace();
            }

        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePath);
            // getBytes() encodes the string with the platform default charset.
            fos.write(writestr.getBytes());
        } catch (Exception e) {

            e.printStackTrace();

        } finally {
            // The stream is closed in finally so that a failed write does not leak it. Errors
            // during close are ignored.
            if (fos != null)
                try {
                    fos.close();
                } catch (Exception e) {

                }

        }

    }

    /**
     * Replaces the local list with the platform's points and marks it loaded. The view is told
     * twice: once right away with the URLs, and again after the image download loop completes. On
     * error the list and the flag are left unchanged.
     */
    @Override
    public void getPlatformPoint(final String deviceId) {
        Velravik.get().getIotDeviceService().getDeviceVisitPoint(deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDeviceVisitPointResult>() {
                    @Override
                    public void call(GetDeviceVisitPointResult getDevicePointResult) {
                        // The list is cleared and then filled, not merged, so points appended
                        // locally before this result arrives are dropped.
                        visitPoints.clear();
                        visitPoints.addAll(getDevicePointResult.getVisitPoints());
                        // The flag is set only after the list is filled, so add and delete never
                        // push a half-filled list from this path.
                        visitPointsLoaded = true;
                        if (pspView != null) {
                            pspView.onPspImgUrl(getDevicePointResult.getVisitPoints());
                            // Images are downloaded only while a view is attached.
                            downloadImage(deviceId, getDevicePointResult.getVisitPoints());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * The visitPoints parameter hides the field, so this works on the list passed in, which here
     * is the platform result itself.
     */
    private void downloadImage(final String deviceId, final List<VisitPoint> visitPoints) {
        //循环下载图片并保存到本地
        DownLoadUtil downLoadUtil = new DownLoadUtil();
        Observable.from(visitPoints).flatMap(new Func1<VisitPoint, Observable<String>>() {
            @Override
            public Observable<String> call(final VisitPoint visitPoint) {
                // Each point's download is started with a callback, and the point id is emitted as
                // soon as download returns. When onResult runs, and so whether the file exists by
                // onCompleted, depends on DownLoadUtil.
                downLoadUtil.download(visitPoint.getImage_url(), new DownLoadUtil.DataCallback() {
                    @Override
                    public void onResult(byte[] data) {
                        // The downloaded bytes are turned into a String with the default charset
                        // and handed to generateImage together with this point's local path.
                        FileUtils.generateImage(new String(data), getPspImagePath(deviceId, visitPoint.getPoint_id()));
                    }
                });
                return Observable.just(visitPoint.getPoint_id());
            }
        }).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
                // An empty list completes at once, so the view gets the empty list again right
                // away.
                if (pspView != null) {
                    pspView.onPspImgUrl(visitPoints);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {

            }
        });
    }

    /**
     * Builds a per-account, per-device path by appending "pspimage" and the point id directly to
     * the PSP shot path. For example, point "3" gives <pspUrl>pspimage3. It needs a cached user,
     * because getAccountName is called on it.
     */
    private String getPspImagePath(String deviceId, String pointId) {
        File pspdir = FileUtils.getSnapshotDir(BaseApplication.mContext, UserCache.getCache().getUser().getAccountName());
        String pspUrl = FileUtils.getSavedPSPShotPath(pspdir, deviceId);
        return pspUrl + "pspimage" + pointId;
    }

    /**
     * Sends the caller's preset info unchanged on channel 1, so whatever is_set it carries is what
     * the device receives. The local entry is pruned at once, whatever the device command's
     * outcome.
     */
    @Override
    public void deletePspPoint(Device device, final Psp_PspInfo psp_pspInfo) {
        SetPSPRequest setPSPRequest = new SetPSPRequest();
        setPSPRequest.setCh_no(1);
        setPSPRequest.setPsp(psp_pspInfo);

        Velravik.get().getDeviceSdk().command().presetPoint().setPSP(device.getCmdDeviceInfo(), setPSPRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                               @Override
                               public void call(BaseCmdResponse baseCmdResponse) {
                                   if (pspView != null) {
                                       pspView.onSetPspSuccess(true, psp_pspInfo);
                                   }
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (pspView != null) {
                                    pspView.onError(BaseApplication.mContext.getString(R.string.set_psp_fail));
                                }
                            }
                        });
        // Removing through the iterator avoids ConcurrentModificationException. Ids are compared
        // as strings, so preset 5 removes every entry with point_id "5".
        for (Iterator<VisitPoint> iterator = visitPoints.iterator(); iterator.hasNext(); ) {
            VisitPoint visitPoint = iterator.next();
            if (TextUtils.equals(visitPoint.getPoint_id(), String.valueOf(psp_pspInfo.getPsp_id()))) {
                iterator.remove();
            }
        }
        // The platform list is pushed only once it has been loaded, and the result is ignored.
        if (visitPointsLoaded) {
        Velravik.get().getIotDeviceService().setDeviceVisitPoint(device.getDeviceId(), visitPoints)
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<SetDeviceVisitPointResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SetDeviceVisitPointResult setDevicePointResult) {

                    }
                });
        }

    }

    /**
     * Marks each caller's Psp_PspInfo as not set (this changes the caller's objects) and sends one
     * setPSP per point on channel 1. The map step wraps each request's command Observable, and the
     * identity flatMap subscribes to them all at once.
     */
    @Override
    public void deleteAllPoint(final Device device, List<PspPoint> psp_pspInfos) {
        Observable.from(psp_pspInfos).subscribeOn(Schedulers.newThread())
                .flatMap(new Func1<PspPoint, Observable<SetPSPRequest>>() {
                    @Override
                    public Observable<SetPSPRequest> call(PspPoint pspPoint) {
                        SetPSPRequest setPSPRequest = new SetPSPRequest();
                        setPSPRequest.setCh_no(1);
                        Psp_PspInfo psp_pspInfo = pspPoint.getPsp_pspInfo();
                        psp_pspInfo.setIs_set(false);
                        setPSPRequest.setPsp(psp_pspInfo);
                        return Observable.just(setPSPRequest);
                    }
                })
                .map(new Func1<SetPSPRequest, Observable<BaseCmdResponse>>() {
                    @Override
                    public Observable<BaseCmdResponse> call(SetPSPRequest setPSPRequest) {
                        return Velravik.get().getDeviceSdk().command().presetPoint().setPSP(device.getCmdDeviceInfo(), setPSPRequest);
                    }
                }).flatMap(new Func1<Observable<BaseCmdResponse>, Observable<BaseCmdResponse>>() {
            @Override
            public Observable<BaseCmdResponse> call(Observable<BaseCmdResponse> baseCmdResponseObservable) {
                return baseCmdResponseObservable;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseCmdResponse>() {
                               // This runs only after every command has succeeded. An empty list
                               // completes at once, so the view hears success immediately.
                               @Override
                               public void onCompleted() {
                                   if (pspView != null) {
                                       pspView.onDeleteAllSuccess();
                                   }
                               }

                               // Under flatMap, the first failing command ends the stream, so the
                               // view gets one failure and no success, while the other commands
                               // may still have reached the device.
                               @Override
                               public void onError(Throwable e) {
                                   if (pspView != null) {
                                       pspView.onDeleteAllFailure();
                                   }
                               }

                               @Override
                               public void onNext(BaseCmdResponse baseCmdResponse) {

                               }
                           }
                );
        // The platform list is cleared and pushed straight away, without waiting for the device
        // commands. Unlike the other paths, this push does not check visitPointsLoaded.
        visitPoints.clear();
        Velravik.get().getIotDeviceService().setDeviceVisitPoint(device.getDeviceId(), visitPoints)
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<SetDeviceVisitPointResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SetDeviceVisitPointResult setDevicePointResult) {

                    }
                });
    }

    /**
     * Sends a call command for pspId on the given channel. Both success and error are ignored, so
     * the view gets no feedback.
     */
    @Override
    public void callPsp(Device device, int channo, int pspId) {
        CallPSPRequest callPSPRequest = new CallPSPRequest();
        callPSPRequest.setCh_no(channo);
        callPSPRequest.setPsp_id(pspId);
        Velravik.get().getDeviceSdk().command().presetPoint().callPSP(device.getCmdDeviceInfo(), callPSPRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                               @Override
                               public void call(BaseCmdResponse baseCmdResponse) {
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
    }

    /**
     * Every view callback checks for null, so results that arrive after this are dropped instead
     * of reaching a view that is gone.
     */
    public void release() {
        this.pspView = null;
    }
}

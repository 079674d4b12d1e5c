/*
 * Fills searched devices with server data by requesting added/online status and base info for the
 * same ids in parallel, then merging both replies by device id. Both public methods build the id
 * list on a new thread and zip the two service calls, so the merge runs only after both have
 * answered. Both share getDeviceInfoListFromResult for the merge. The returned entities are new
 * objects: the caller's entities are read only for their ids, and their other fields are not
 * carried over. If either call fails, zip passes that error on.
 */
package com.hw.velravik.camera.adddevice.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceAddedOnlineResultV4;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceBaseInfoResultV4;
import com.velravik.sdk.utils.LogUtil;
import com.hw.velravik.camera.adddevice.entity.DeviceInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 获取设备的添加状态、在线状态以及设备基本信息
 */

public class QueryDevModelImpl implements IQueryDevInfoModel {
  private static final String TAG = QueryDevModelImpl.class.getSimpleName();

  @Override
  public Observable<List<DeviceInfoEntity>> obtainDeviceInfos(
      final List<DeviceInfoEntity> searchDeviceInfoEntities) {
    return Observable.just(searchDeviceInfoEntities)
        .subscribeOn(Schedulers.newThread())
        .map(new Func1<List<DeviceInfoEntity>, List<String>>() {
          @Override
          public List<String> call(List<DeviceInfoEntity> searchDeviceInfoEntities) {
            List<String> devIdLists = new ArrayList<>();
            // A null input gives an empty id list, which is still sent to both services.
            if (searchDeviceInfoEntities != null) {
              for (DeviceInfoEntity deviceInfoEntity : searchDeviceInfoEntities) {
                devIdLists.add(deviceInfoEntity.getDeviceId());
              }
            }
            LogUtil.d(TAG, "obtainDeviceInfos: list size = " + devIdLists.size());
            return devIdLists;
          }
        })
        .flatMap(new Func1<List<String>, Observable<List<DeviceInfoEntity>>>() {
          @Override
          public Observable<List<DeviceInfoEntity>> call(final List<String> devIds) {
            // zip waits for a reply from each call and pairs them, so a slow base-info reply
            // delays the whole result.
            return Observable.zip(Velravik.get()
                    .getPlatformDeviceInfoService()
                    .getDeviceAddedOnline(1, devIds, 1, 0xFFFF), Velravik.get()
                    .getPlatformDeviceInfoService()
                    .getDeviceBaseInfo(1, devIds),
                new Func2<DeviceAddedOnlineResultV4, DeviceBaseInfoResultV4,
                    List<DeviceInfoEntity>>() {
                  @Override
                  public List<DeviceInfoEntity> call(DeviceAddedOnlineResultV4 onlineResult,
                      DeviceBaseInfoResultV4 baseResult) {
                    List<DeviceInfoEntity> deviceInfoEntities =
                        getDeviceInfoListFromResult(devIds,
                            onlineResult.getDeviceAddedOnlineInfoList(),
                            baseResult.getDeviceBaseInfoList());
                    return deviceInfoEntities;
                  }
                });
          }
        });
  }

  @Override
  public Observable<DeviceInfoEntity> obtainDeviceInfo(DeviceInfoEntity deviceInfoEntity) {
    return Observable.just(deviceInfoEntity)
        .subscribeOn(Schedulers.newThread())
        .map(new Func1<DeviceInfoEntity, List<String>>() {
          @Override
          public List<String> call(DeviceInfoEntity deviceInfoEntity) {
            List<String> devIdLists = new ArrayList<>();
            devIdLists.add(deviceInfoEntity.getDeviceId());
            return devIdLists;
          }
        })
        .flatMap(new Func1<List<String>, Observable<DeviceInfoEntity>>() {
          @Override
          public Observable<DeviceInfoEntity> call(final List<String> devIds) {
            return Observable.zip(Velravik.get()
                .getPlatformDeviceInfoService()
                .getDeviceAddedOnline(1, devIds, 1, 0xFFFF), Velravik.get()
                .getPlatformDeviceInfoService()
                .getDeviceBaseInfo(1, devIds), new Func2<DeviceAddedOnlineResultV4,
                DeviceBaseInfoResultV4, DeviceInfoEntity>() {
              @Override
              public DeviceInfoEntity call(DeviceAddedOnlineResultV4 onlineResult,
                  DeviceBaseInfoResultV4 baseResult) {
                List<DeviceInfoEntity> deviceInfoEntities =
                    getDeviceInfoListFromResult(devIds,
                        onlineResult.getDeviceAddedOnlineInfoList(),
                        baseResult.getDeviceBaseInfoList());
                // With a single requested id the map seeded from devIds holds exactly one entity,
                // so index 0 is always present here.
                return deviceInfoEntities.get(0);
              }
            });
          }
        });
  }

  private List<DeviceInfoEntity> getDeviceInfoListFromResult(List<String> devIds,
      List<DeviceAddedOnlineInfoV4> listOnlineInfo, List<DeviceBaseInfo> listBaseInfo) {
    // Keyed by device id, so duplicate ids collapse into one entity and the result can be shorter
    // than the input, e.g. ids [A, B, A] give two entities.
    Map<String, DeviceInfoEntity> devos = new HashMap<>();

    if (devIds != null) {
      for (String deviceId : devIds) {
        DeviceInfoEntity devInfoEntity = new DeviceInfoEntity();
        devInfoEntity.setDeviceId(deviceId);
        devos.put(deviceId, devInfoEntity);
      }
    }

    // Reply entries for ids that were not requested are skipped; requested ids missing from a
    // reply keep null for that reply's fields.
    for (DeviceAddedOnlineInfoV4 infoV4 : listOnlineInfo) {
      DeviceInfoEntity deviceInfoEntity = devos.get(infoV4.getDeviceId());
      if (deviceInfoEntity != null) {
        deviceInfoEntity.setAddedState(infoV4.getAddedState());
        deviceInfoEntity.setOwnerAccount(infoV4.getOwnerName());
        deviceInfoEntity.setOnlineType(infoV4.getOnlineType());
        deviceInfoEntity.setOwnerAlias(infoV4.getOwnerAlias());
      }
    }

    for (DeviceBaseInfo baseInfo : listBaseInfo) {
      DeviceInfoEntity info = devos.get(baseInfo.getDeviceId());
      if (info != null) {
        info.setModel(baseInfo.getProductMode());
        info.setCompany(baseInfo.getFactoryName());
        // Only the first product type is kept; an empty list throws IndexOutOfBoundsException,
        // which fails the whole Observable.
        info.setProductType(baseInfo.getProductTypes().get(0));
        info.setPhotoUrl(baseInfo.getPhotoPath());
        info.setSn(baseInfo.getSn());
      }
    }
    // HashMap order is not the request order, so callers cannot match results to input positions,
    // only to device ids.
    return new ArrayList<>(devos.values());
  }
}

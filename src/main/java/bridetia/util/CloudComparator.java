/*
 * Orders device cloud records first by cloud detail state, then by subscription expiry time.
 * States compare by enum ordinal, and a null state sorts first. When states tie, records compare
 * by expire time in ascending order, and a record without cloud info sorts after one that has it.
 */
package bridetia.util;

import bridetia.constant.CloudDetailState;
import bridetia.entity.DeviceCloudInfo;

import com.velravik.sdk.platform.entity.cloud.UserCloudInfo;

import java.util.Comparator;

public class CloudComparator implements Comparator<DeviceCloudInfo> {

    @Override
    public int compare(DeviceCloudInfo lhs, DeviceCloudInfo rhs) {

        int cloudStateComp = compareCloudState(lhs.getCloudState(), rhs.getCloudState());

        if (cloudStateComp == 0){
            return compareCloudInfo(lhs.getCloudInfo(), rhs.getCloudInfo());
        }

        return cloudStateComp;
    }

    private int compareCloudState(CloudDetailState lcloudState, CloudDetailState rcloudState){
        // The same reference, including both null, counts as equal; past this point a null state
        // sorts before any non-null state.
        if (lcloudState == rcloudState){
            return 0;
        }

        if (lcloudState == null){
            return -1;
        }

        if (rcloudState == null){
            return 1;
        }

        int lstate = lcloudState.ordinal();
        int rstate = rcloudState.ordinal();
        if (lstate == rstate){
            return 0;
        }else if (lstate > rstate){
            return 1;
        }else{
            return -1;
        }
    }

    private int compareCloudInfo(UserCloudInfo lcloudInfo, UserCloudInfo rcloudInfo){
        // Null cloud info sorts last here, the opposite of the null rule for states. Two nulls are
        // equal.
        if (lcloudInfo == null || rcloudInfo == null){
            if (lcloudInfo == null && rcloudInfo != null){
                return 1;
            }else if (lcloudInfo != null){
                return -1;
            }else{
                return 0;
            }

        }

        // The long difference is reduced to -1, 0 or 1 rather than cast to int, so a large gap
        // cannot wrap the sign; expire 2000 against 1000 gives 1.
        long result = lcloudInfo.getExpireTime() - rcloudInfo.getExpireTime();

        if (result > 0){
            return 1;
        }else if (result < 0){
            return -1;
        }else{
            return 0;
        }
    }

    /**
     * A used record sorts after an unused one, and equal flags compare as 0.
     */
    private int compareUsed(boolean lused, boolean rused){
        if (lused == rused){
            return 0;
        }

        if (lused){
            return 1;
        }else{
            return -1;
        }
    }

}

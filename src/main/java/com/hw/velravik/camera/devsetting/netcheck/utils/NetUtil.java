/*
 * Divides a bit count by 8, then 1024, truncating; 16384 gives 2.
 */
package com.hw.velravik.camera.devsetting.netcheck.utils;

public class NetUtil {

    public static int bitToMbs(int bits){
        return bits/8/1024;
    }
}

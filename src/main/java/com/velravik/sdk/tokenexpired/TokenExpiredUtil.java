/*
 * Treats the response codes 80020 and 80021 as an expired token, and announces expiry with an
 * in-process local broadcast on the SDK's context.
 */
package com.velravik.sdk.tokenexpired;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velravik.sdk.Velravik;

public class TokenExpiredUtil {

    public static void sentTokenExpiredBroadcast() {
        Intent intent = new Intent("com.velravik.video.token.expired");

        LocalBroadcastManager.getInstance(Velravik.get().getBuilder().getContext()).sendBroadcast(intent);
    }

    public static boolean isTokenExpired(int rspcode) {
        return rspcode == 80020
                || rspcode == 80021;
    }
}

/*
 * Plain bean for a device command reply: an int count plus two arrays, one of user id strings and
 * one of ints, with getters and setters and a toString that prints both arrays element by element.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;
import java.util.Arrays;

public class GetConnecitonInfoResponse extends BaseCmdResponse {
    /**
     * Kept apart from the arrays; nothing here checks it against user_ids.length or
     * user_avstatus.length.
     */
    int user_ids_count;
    String[] user_ids;
    int[] user_avstatus;

    public int getUser_ids_count() {
        return user_ids_count;
    }

    public void setUser_ids_count(int user_ids_count) {
        this.user_ids_count = user_ids_count;
    }

    /**
     * Hands back the stored array itself, so a caller's changes to it show in this object.
     */
    public String[] getUser_ids() {
        return user_ids;
    }

    public void setUser_ids(String[] user_ids) {
        this.user_ids = user_ids;
    }

    public int[] getUser_avstatus() {
        return user_avstatus;
    }

    public void setUser_avstatus(int[] user_avstatus) {
        this.user_avstatus = user_avstatus;
    }

    @Override
    public String toString() {
        return "GetConnecitonInfoResponse{" +
                "user_ids_count=" + user_ids_count +
                ", user_ids=" + Arrays.toString(user_ids) +
                ", user_avstatus=" + Arrays.toString(user_avstatus) +
                '}';
    }
}

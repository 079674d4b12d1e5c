package com.velravik.sdk.platform.entity.v5;

/**
 * 人脸用户: a face user and the first image and face of it.
 */
public class FaceUserInfo {
    /**
     * Public fields with no accessors, so read and set them directly.
     */
    public String face_user_name;
    public String face_user_id;
    public String image_url;
    public String face_url;
}

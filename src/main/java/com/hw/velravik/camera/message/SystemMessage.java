/*
 * Plain mutable record for one system message row, holding share-request state, the accept/refuse
 * flag, device id and icon.
 */
package com.hw.velravik.camera.message;

import android.graphics.drawable.Drawable;

public class SystemMessage {
    public String id;
    public String title;
    public String content;
    public long time;
    public SystemMessageType type;
    public String shareMessageState="";
    public boolean showAcceptRefuse=false;
    public java.lang.String devId;
    public Drawable icon;

}

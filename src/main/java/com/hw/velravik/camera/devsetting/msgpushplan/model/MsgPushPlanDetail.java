/*
 * Holds an on/off flag together with a list of message push plans, with plain getters and setters
 * and no other logic.
 */
package com.hw.velravik.camera.devsetting.msgpushplan.model;

import java.util.List;

public class MsgPushPlanDetail {
	 private boolean isOpen;
	 private  List<MsgPushPlan> list;
	public boolean isOpen() {
		return isOpen;
	}
	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}
	public List<MsgPushPlan> getList() {
		return list;
	}
	public void setList(List<MsgPushPlan> list) {
		this.list = list;
	}
}

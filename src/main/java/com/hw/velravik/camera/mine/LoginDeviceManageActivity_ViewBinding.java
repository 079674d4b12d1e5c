/*
 * ButterKnife binding for LoginDeviceManageActivity that fills only the RecyclerView field. Since
 * it attaches no listeners, unbind just clears that field and throws if it is called twice.
 */
package com.hw.velravik.camera.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

public class LoginDeviceManageActivity_ViewBinding implements Unbinder {

	private LoginDeviceManageActivity target;

	@UiThread
	public LoginDeviceManageActivity_ViewBinding(LoginDeviceManageActivity target) {

		// Searches from the window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public LoginDeviceManageActivity_ViewBinding(LoginDeviceManageActivity target, View source) {

		this.target = target;

		// Throws at bind time if the layout has no rv_login_device.
		target.rvLoginDevice = Utils.findRequiredViewAsType(source, R.id.rv_login_device, "field 'rvLoginDevice'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {

		LoginDeviceManageActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rvLoginDevice = null;
	}
}

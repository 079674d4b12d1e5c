/*
 * ButterKnife binding for LoginActivity: the constructor fills the account, password and button
 * fields from the given view tree and routes debounced button clicks to onViewClicked, and unbind
 * reverses this.
 */
package com.hw.velravik.camera.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

public class LoginActivity_ViewBinding implements Unbinder {

	private LoginActivity target;

	/**
	 * Keeps the button view so that unbind can remove its click listener after the target's fields
	 * are cleared.
	 */
	private View view2131296452;

	@UiThread
	public LoginActivity_ViewBinding(LoginActivity target) {

		// Searches from the window's decor view, so the layout must already be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public LoginActivity_ViewBinding(final LoginActivity target, View source) {

		this.target = target;

		View view;
		target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
		target.etPsd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'etPsd'", EditText.class);
		view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
		target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
		view2131296452 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {

				target.onViewClicked();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {

		LoginActivity target = this.target;
		// A second unbind throws, because the first one sets target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.etAccount = null;
		target.etPsd = null;
		target.btnLogin = null;

		view2131296452.setOnClickListener(null);
		view2131296452 = null;
	}
}

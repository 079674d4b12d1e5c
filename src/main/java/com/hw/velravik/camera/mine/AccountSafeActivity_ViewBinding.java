/*
 * ButterKnife binding for AccountSafeActivity. For each of the five RelativeLayout rows, the
 * constructor looks the row up in the given view tree, stores it in both the activity field and a
 * private field of its own, and attaches a debounced click listener that calls the matching
 * handler on the activity. unbind clears the activity fields and then uses the private fields to
 * remove every listener, so the rows no longer call back into a finished activity.
 */
package com.hw.velravik.camera.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

public class AccountSafeActivity_ViewBinding implements Unbinder {

	private AccountSafeActivity target;

	/**
	 * These five private fields hold the rows for unbind: view2131297241 is the phone row,
	 * view2131297240 the email row, view2131297242 the qq row, view2131297243 the wx row and
	 * view2131297273 the login device row.
	 */
	private View view2131297241;

	private View view2131297240;

	private View view2131297242;

	private View view2131297243;

	private View view2131297273;

	@UiThread
	public AccountSafeActivity_ViewBinding(AccountSafeActivity target) {

		// Uses the window's decor view as the search root, so the rows must already be in the
		// activity's layout.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public AccountSafeActivity_ViewBinding(final AccountSafeActivity target, View source) {

		this.target = target;

		View view;
		// findRequiredView throws when the id is missing from the tree, so a layout without this
		// row fails at bind time rather than on a later tap.
		view = Utils.findRequiredView(source, R.id.rl_account_safe_phone, "field 'rlAccountSafePhone' and method 'onRlAccountSafePhoneClicked'");
		target.rlAccountSafePhone = Utils.castView(view, R.id.rl_account_safe_phone, "field 'rlAccountSafePhone'", RelativeLayout.class);
		view2131297241 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {

				target.onRlAccountSafePhoneClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_account_safe_email, "field 'rlAccountSafeEmail' and method 'onRlAccountSafeEmailClicked'");
		target.rlAccountSafeEmail = Utils.castView(view, R.id.rl_account_safe_email, "field 'rlAccountSafeEmail'", RelativeLayout.class);
		view2131297240 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {

				target.onRlAccountSafeEmailClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_account_safe_qq, "field 'rlAccountSafeQq' and method 'onRlAccountSafeQqClicked'");
		target.rlAccountSafeQq = Utils.castView(view, R.id.rl_account_safe_qq, "field 'rlAccountSafeQq'", RelativeLayout.class);
		view2131297242 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {

				target.onRlAccountSafeQqClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_account_safe_wx, "field 'rlAccountSafeWx' and method 'onRlAccountSafeWxClicked'");
		target.rlAccountSafeWx = Utils.castView(view, R.id.rl_account_safe_wx, "field 'rlAccountSafeWx'", RelativeLayout.class);
		view2131297243 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {

				target.onRlAccountSafeWxClicked();
			}
		});
		// The login device row is bound last even though its field is declared first in the
		// activity; the order does not matter because each lookup stands on its own.
		view = Utils.findRequiredView(source, R.id.rl_login_dev_mng, "field 'rlLoginDevMng' and method 'onRlLoginDevMngClicked'");
		target.rlLoginDevMng = Utils.castView(view, R.id.rl_login_dev_mng, "field 'rlLoginDevMng'", RelativeLayout.class);
		view2131297273 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {

				target.onRlLoginDevMngClicked();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {

		AccountSafeActivity target = this.target;
		// Guards against a second unbind, because target is set to null on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rlAccountSafePhone = null;
		target.rlAccountSafeEmail = null;
		target.rlAccountSafeQq = null;
		target.rlAccountSafeWx = null;
		target.rlLoginDevMng = null;

		view2131297241.setOnClickListener(null);
		view2131297241 = null;
		view2131297240.setOnClickListener(null);
		view2131297240 = null;
		view2131297242.setOnClickListener(null);
		view2131297242 = null;
		view2131297243.setOnClickListener(null);
		view2131297243 = null;
		view2131297273.setOnClickListener(null);
		view2131297273 = null;
	}
}

/*
 * Shows an error message in a dialog that closes itself three seconds after each show().
 * create(Context, String) turns an all-digit message into an error-code description before
 * building the dialog. show() then lazily builds a DismissCountdown that holds weak references to
 * the dialog and to the Activity found under the dialog's context, and restarts it. The timer
 * closes the dialog only if that Activity still exists, is not finishing, and the dialog is still
 * showing.
 */
package com.hw.velravik.camera.tip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velravik.sdk.errorcode.ErrorCodeUtil;
import com.hw.velravik.camera.R;

import java.lang.ref.WeakReference;

/**
 * 带自动关闭功能的错误提示框。如果context不是Activity, 或已经被关闭,
 * 都不会自动关闭。
 */
public class ErrorDialog extends Dialog {
	private final TextView messageTv;
	private DismissCountdown countdown;
	private final String message;

	public ErrorDialog(Context context, int messageResId) {
		this(context, context.getResources().getString(messageResId));
	}

	public ErrorDialog(Context context,
			String message) {
		super(context, R.style.common_dialog_style);
		View view = getLayoutInflater().inflate(R.layout.velravik_error_dialog,
				null);
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		messageTv = (TextView) view.findViewById(R.id.velravik_error_tv);

		// A null message keeps whatever text the layout defines; the null is still stored in the
		// message field.
		if (message != null) {
			messageTv.setText(message);
		}
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		this.message = message;
	}

	/**
	 * 重载show()方法，开始倒计时。
	 */
	public void show() {
		super.show();
		startCountDown();
	}

	private void startCountDown() {
		// The timer is reused across show() calls; cancel() before start() restarts the full three
		// seconds rather than leaving two timers running.
		if (countdown == null) {
			// getContext() may be a wrapper around the Activity, such as the themed wrapper a
			// Dialog builds. Wrappers are peeled until an Activity or a non-wrapper base is
			// reached; a non-Activity result makes onFinish skip dismissal.
			Context context = getContext();
			while (!(context instanceof Activity) && context instanceof ContextWrapper) {
				context = ((ContextWrapper) context).getBaseContext();
			}
			countdown = new DismissCountdown(this, context);
		}
		countdown.cancel();
		countdown.start();
	}

	/**
	 * 创建一个错误弹出框
	 * 
	 * @param message 错误信息, 若为纯数字则作为错误码转换为对应描述.
	 */
	public static ErrorDialog create(Context context, String message) {
		// For example, "1001" is looked up as a device code first and falls back to the platform
		// description when that is empty. Null and "" pass through unchanged. A digit string
		// beyond int range, such as "99999999999", makes parseInt throw NumberFormatException.
		if (!TextUtils.isEmpty(message) && TextUtils.isDigitsOnly(message)) {
			int ecode = Integer.parseInt(message);
			String deviceErrorMsg = ErrorCodeUtil.getDeviceErrorCodeDescription(context, ecode);
			if (TextUtils.isEmpty(deviceErrorMsg)) {
				message = ErrorCodeUtil.getPlatformErrorCodeDescription(context, ecode);
			} else {
				message = deviceErrorMsg;
			}
		}
		return new ErrorDialog(context, message);
	}

	public static ErrorDialog create(Context context, int messageResId) {
		return new ErrorDialog(context, messageResId);
	}

	private static class DismissCountdown extends CountDownTimer{
		private WeakReference<ErrorDialog> mErrorDialogWeakRef;
		private WeakReference<Context> mContextWeakRef;

		public DismissCountdown(ErrorDialog errorDialog, Context context) {
			// 3000 ms total with 1000 ms ticks; onTick does nothing, so only onFinish has an
			// effect.
			super(3000, 1000);
			// Weak references keep a pending timer from holding the dialog or the Activity in
			// memory after they are gone.
			this.mErrorDialogWeakRef = new WeakReference(errorDialog);
			this.mContextWeakRef = new WeakReference(context);
		}

		public void onFinish() {
			if (mContextWeakRef == null 
					|| mContextWeakRef.get() == null ) {
				return;
			}
			
			// 仅当本Dialog的上下文为Activity且未被关闭时才自动关闭.
			if (!(mContextWeakRef.get() instanceof Activity)
					|| ((Activity) mContextWeakRef.get()).isFinishing()) {
				return;
			}

			if (mErrorDialogWeakRef.get() == null) {
				// 所对应的ErrordDialog已经被回收了.
				return;
			}
			
			if (mErrorDialogWeakRef.get().isShowing()) {
				mErrorDialogWeakRef.get().dismiss();
			}
		}

		public void onTick(long paramLong) {
		}
	}
}

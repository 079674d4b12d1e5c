package com.velravik.cloud.activity.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.velravik.cloud.dialog.LoadingDialog;

/**
 * Lifecycle events of every subclass are forwarded to one static callback. Each is forwarded after
 * the framework's own handler has run.
 */
public class BaseActivity extends FragmentActivity {
	/**
	 * Public interface for lifecycle callbacks, implemented by clients.
	 */
	public interface OnBaseActivityCallback {

		/**
		 * Callback for Activity.onCreate
		 * @param activity
		 */
		public void onCreateCallback(Activity activity);

		/**
		 * Callback for Activity.onResume
		 * @param activity
		 */
		public void onResumeCallback(Activity activity);

		/**
		 * Callback for Activity.onPause
		 * @param activity
		 */
		public void onPauseCallback(Activity activity);

		/**
		 * Callback for Activity.onStop
		 * @param activity
		 */
		public void onStopCallback(Activity activity);

		/**
		 * Callback for Activity.onDestroy.
		 * @param activity
		 */
		public void onDestroyCallback(Activity activity);
	}
	/**
	 * Lifecycle callback shared by all activities.
	 */
	private static OnBaseActivityCallback mCallback = null;

	/**
	 * Registers the lifecycle callback.
	 * @param callback
	 */
	public static void setActivityCallback(OnBaseActivityCallback callback) {
		// A new call replaces the callback for all activities, and null turns forwarding off.
		mCallback = callback;
	}

	public BaseActivity() {
		super();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mCallback != null) {
			mCallback.onCreateCallback(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mCallback != null) {
			mCallback.onResumeCallback(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mCallback != null) {
			mCallback.onPauseCallback(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mCallback != null) {
			mCallback.onStopCallback(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mCallback != null) {
			mCallback.onDestroyCallback(this);
		}
	}

	/**
	 * Dialog for displaying progress
	 */
	private ProgressDialog mDialog;

	/**
	 * Show a progress dialog with target message.
	 * @param msg target message to display
	 * @param isCancelable true indicate the dialog
	 * cancelable(press back key to dismiss),otherwise false.
	 */
	public void showProgDialog(CharSequence msg, boolean isCancelable){
		// The dialog is created once per activity and reused. Later calls only change its message
		// and cancelability.
		if(mDialog == null){
			mDialog = new ProgressDialog(this);
		}
		mDialog.setCancelable(isCancelable);
		mDialog.setMessage(msg);
		// This check avoids calling show again on a dialog that is already visible.
		if(!mDialog.isShowing()){
			mDialog.show();
		}
	}

	/**
	 * Show a progress dialog with target message.
	 * @param msg target message to display
	 */
	public void showProgDialog(CharSequence msg){
		showProgDialog(msg, false);
	}

	/**
	 * Dismiss shown progress dialog when it is still showing.
	 */
	public void dismissProgDialog(){
		if(mDialog != null && mDialog.isShowing()){
			// Exceptions from dismiss are swallowed, for example when the window is already gone.
			try
			{
				mDialog.dismiss();
			}catch (Exception e)
			{

			}
		}
	}

    protected void loading() {
        LoadingDialog.createDefault(this).show();
    }

    protected void cancelLoading() {
        LoadingDialog dialog = LoadingDialog.getDialog();
        // Nothing happens when getDialog returns null.
        if (dialog != null) dialog.dismiss();
    }
}

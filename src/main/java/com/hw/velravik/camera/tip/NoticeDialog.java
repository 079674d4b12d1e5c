/*
 * Builds a full-width notice dialog with a title, a message and OK and cancel buttons. It is
 * configured through chained setters that return the same dialog. Both buttons route through
 * onClick, which forwards the pressed button to the OnDialogClickListener if one is set. The
 * dialog never dismisses itself on a click. onDismiss registers a standard dismiss listener for
 * callers that must react however the dialog closes.
 */
package com.hw.velravik.camera.tip;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.hw.velravik.camera.R;

/**
 * 通知提示框
 */
public class NoticeDialog extends Dialog implements  android.view.View.OnClickListener {

	public enum BUTTON{ OK, CANCEL };

	public interface OnDialogClickListener{
		public void onDialogClick(NoticeDialog dialog, View clickedView, BUTTON button);
	}

	TextView title;
	TextView message;
	Button cancel;
	Button ok;
	
	private OnDialogClickListener onDialogClickListener;
	
	void onClickOk(){
		if(onDialogClickListener != null){
			onDialogClickListener.onDialogClick(this, ok, BUTTON.OK);
		}
	}
	
	void onClickCancel(){
		if(onDialogClickListener != null){
			onDialogClickListener.onDialogClick(this, cancel, BUTTON.CANCEL);
		}
	}

	
	public NoticeDialog(Context context) {
		super(context, R.style.common_dialog_style);
		// setContentView must come before initView, since the buttons are found through the
		// Dialog's window, not through the inflated view.
		View view = getLayoutInflater().inflate(R.layout.velravik_notice_dialog, null);
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		initView(view);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// Makes the window as wide as the screen; the content layout params alone do not widen the
		// window.
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(attributes);
	}

	private void initView(View view){
		// Uses the same view ids as the info dialog, so the notice layout must declare views with
		// exactly these ids.
		title 	= view.findViewById(R.id.velravik_info_dialog_title);
		message = view.findViewById(R.id.velravik_info_dialog_message);
		cancel 	= findViewById(R.id.velravik_info_dialog_cancel_btn);
		ok 		= findViewById(R.id.velravik_info_dialog_ok_btn);
		
		cancel.setOnClickListener(this);
		ok.setOnClickListener(this);
	}
	
	public NoticeDialog hasTitleView(boolean has){
		title.setVisibility(has? View.VISIBLE : View.GONE);
		return this;
	}

	public NoticeDialog hasButtonCancel(boolean has){
		cancel.setVisibility(has? View.VISIBLE : View.GONE);
		return this;
	}
	
	public NoticeDialog setInfoTitle(String title){
		this.title.setText(title);
		return this;
	}

    public NoticeDialog setInfoTitle(int resId){
        title.setText(resId);
        return this;
    }
	
	public NoticeDialog setcancelButtonText(int resId){
		cancel.setText(resId);
		return this;
	}
	
	public NoticeDialog setokButtonText(int resId){
		ok.setText(resId);
		return this;
	}
	
	public NoticeDialog setInfoMessage(String msg){
		message.setText(msg);
		return this;
	}
	
	public NoticeDialog setInfoMessage(int resId){
		message.setText(resId);
		return this;
	}

	/**
	 * 设置消息框内容的对齐方式.
	 * @see android.view.Gravity#CENTER_HORIZONTAL 水平居中显示
	 * @see android.view.Gravity#LEFT 向左对齐显示
	 * @see android.view.Gravity#RIGHT 向右对齐显示
	 */
	public NoticeDialog setInfoMessageGravity(int gravity){
		message.setGravity(gravity);
		return this;
	}

	public TextView getInfoMessage(){
		return message;
	}
	
	/**
	 * Replaces any earlier listener; with none set, button clicks do nothing.
	 */
	public NoticeDialog onDialogClick(OnDialogClickListener listener){
		this.onDialogClickListener = listener;
		return this;
	}

	/**
	 * Wraps setOnDismissListener but returns this, so it can sit in a setter chain.
	 */
	public NoticeDialog onDismiss(DialogInterface.OnDismissListener onDismissListener){
		setOnDismissListener(onDismissListener);
		return this;
	}
	
	@Override
	public void onClick(View v) {
		// Only the two buttons are registered, so other ids never arrive here.
		if(v.getId() == R.id.velravik_info_dialog_ok_btn){
			onClickOk();
		}else if(v.getId() == R.id.velravik_info_dialog_cancel_btn){
			onClickCancel();
		}
	}
	
	public static NoticeDialog create(Context context){
		return new NoticeDialog(context);
	}
}

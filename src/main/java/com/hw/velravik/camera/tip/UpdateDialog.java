/*
 * Shows a full-width version-update dialog with a title, version text, an update log and OK and
 * cancel buttons. It also shows either a "no prompt" checkbox row or a forced-update tip row.
 * Setters chain by returning the same dialog. onClick dispatches by view id: OK and cancel go to
 * the OnDialogClickListener, while the checkbox only flips isNoPromptSelect and its icon without
 * notifying anyone. Callers therefore read isNoPromptSelect() when they handle a button. The
 * dialog does not dismiss itself.
 */
package com.hw.velravik.camera.tip;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hw.velravik.camera.R;

/**
 * 版本更新提示框
 */
public class UpdateDialog extends Dialog implements  android.view.View.OnClickListener {

	public enum BUTTON{ OK, CANCEL, NOPROMPT };

	public interface OnDialogClickListener{
		public void onDialogClick(UpdateDialog dialog, View clickedView, BUTTON button);
	}

	TextView title;
	TextView version;
	TextView updateLog;
	Button cancel;
	Button ok;
	RelativeLayout noPromptRl;
	RelativeLayout forceTipRl;
	ImageView noPrompt;

	private OnDialogClickListener onDialogClickListener;
	/**
	 * Starts false; only onClickNoPrompt changes it, and it swaps the checkbox icon in step with
	 * the flag.
	 */
	boolean isNoPromptSelect;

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

	/**
	 * Each tap toggles the flag: false becomes true with the checked icon, and true becomes false
	 * with the unchecked icon.
	 */
	void onClickNoPrompt(){
		if (isNoPromptSelect){
			isNoPromptSelect = false;
			noPrompt.setImageResource(R.drawable.btn_permission_uncheck);
		} else {
			isNoPromptSelect = true;
			noPrompt.setImageResource(R.drawable.btn_permission_checked);
		}
	}


	public UpdateDialog(Context context) {
		super(context, R.style.common_dialog_style);
		View view = getLayoutInflater().inflate(R.layout.update_dialog_layout, null);
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		initView(view);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		// Widens the window to the screen; the content params above only fill the width of the
		// window.
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(attributes);
	}

	private void initView(View view){
		// The text views and rows are looked up on the inflated view, while the buttons are looked
		// up through the window. This is why the constructor calls setContentView before initView.
		title 	= view.findViewById(R.id.velravik_info_dialog_title);
		version = view.findViewById(R.id.update_dialog_version);
		updateLog = view.findViewById(R.id.update_dialog_update_log);
		noPrompt = view.findViewById(R.id.btn_no_prompt);
		noPromptRl 	= view.findViewById(R.id.no_prompt_rl);
		forceTipRl = view.findViewById(R.id.force_tip_rl);
		cancel 	= findViewById(R.id.velravik_info_dialog_cancel_btn);
		ok 		= findViewById(R.id.velravik_info_dialog_ok_btn);

		cancel.setOnClickListener(this);
		ok.setOnClickListener(this);
		noPrompt.setOnClickListener(this);
	}

	public UpdateDialog hasTitleView(boolean has){
		title.setVisibility(has? View.VISIBLE : View.GONE);
		return this;
	}

	/**
	 * The two rows are exclusive: true shows the checkbox row and hides the forced tip, and false
	 * does the reverse. Until this is called, both keep the visibility the layout defines.
	 */
	public UpdateDialog hasNoPrompt(boolean has){
		noPromptRl.setVisibility(has? View.VISIBLE : View.GONE);
		forceTipRl.setVisibility(has? View.GONE : View.VISIBLE);
		return this;
	}

	public UpdateDialog hasButtonCancel(boolean has){
		cancel.setVisibility(has? View.VISIBLE : View.GONE);
		return this;
	}

	public UpdateDialog setInfoTitle(String title){
		this.title.setText(title);
		return this;
	}

	public UpdateDialog setInfoTitle(int resId){
		title.setText(resId);
		return this;
	}

	public UpdateDialog setcancelButtonText(int resId){
		cancel.setText(resId);
		return this;
	}

	public UpdateDialog setokButtonText(int resId){
		ok.setText(resId);
		return this;
	}

	public UpdateDialog setVersionMessage(String msg){
		version.setText(msg);
		return this;
	}

	/**
	 * Returns the text currently displayed, including text set from a resource id.
	 */
	public String getUpdateLog(){
		return updateLog.getText().toString();
	}

	public UpdateDialog setUpdateLog(String msg){
		updateLog.setText(msg);
		return this;
	}

	public UpdateDialog setUpdateLog(int resId){
		updateLog.setText(resId);
		return this;
	}

	public UpdateDialog setVersionMessage(int resId){
		version.setText(resId);
		return this;
	}

	/**
	 * 设置消息框内容的对齐方式.
	 * @see android.view.Gravity#CENTER_HORIZONTAL 水平居中显示
	 * @see android.view.Gravity#LEFT 向左对齐显示
	 * @see android.view.Gravity#RIGHT 向右对齐显示
	 */
	public UpdateDialog setVersionMessageGravity(int gravity){
		version.setGravity(gravity);
		return this;
	}

	public TextView getVersionMessage(){
		return version;
	}

	public UpdateDialog onDialogClick(OnDialogClickListener listener){
		this.onDialogClickListener = listener;
		return this;
	}

	/**
	 * Reflects the last toggle; callers read it, typically from the click listener, since toggling
	 * the checkbox fires no callback.
	 */
	public boolean isNoPromptSelect(){
		return isNoPromptSelect;
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.velravik_info_dialog_ok_btn){
			onClickOk();
		}else if(v.getId() == R.id.velravik_info_dialog_cancel_btn){
			onClickCancel();
		}else if(v.getId() == R.id.btn_no_prompt){
			onClickNoPrompt();
		}
	}

	public static UpdateDialog create(Context context){
		return new UpdateDialog(context);
	}
}

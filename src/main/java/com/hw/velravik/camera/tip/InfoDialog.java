/*
 * Builds a full-width confirmation dialog with a title, a message, an optional attachment line and
 * an optional password field. It is configured through chained setters that each return the same
 * dialog. Clicks on OK, cancel and the eye icon all reach onClick, which dispatches by view id. OK
 * notifies the click listener and then the edit-result listener with the field's text, cancel
 * notifies only the click listener, and the eye icon toggles password visibility. Neither button
 * dismisses the dialog, so a listener must call dismiss itself.
 */
package com.hw.velravik.camera.tip;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hw.velravik.camera.R;

/**
 * 信息提示框
 */
public class InfoDialog extends Dialog implements  android.view.View.OnClickListener {
	
	/**
	 * Passed to OnDialogClickListener to tell which of the two buttons was pressed.
	 */
	public enum BUTTON{ OK, CANCEL };

	public interface OnDialogClickListener{
		public void onDialogClick(InfoDialog dialog, View clickedView, BUTTON button);
	}

	public interface OnDialogEditResultListener{
		public void onDialogEditResult(String result);
	}

	TextView title;
	TextView message;
	TextView attachment;
	Button cancel;
	Button ok;
	RelativeLayout rl_psd;
	EditText et_wifi_psd;
	ImageView iv_eye_control;


	private OnDialogClickListener onDialogClickListener;
	private OnDialogEditResultListener onDialogEditResultListener;
	/**
	 * False means the field is masked; onClick flips this flag together with the input type and
	 * the eye icon.
	 */
	private boolean mIsPwdVisible = false;


	/**
	 * The click listener runs before the edit-result listener. The field's text is reported even
	 * when hasEditText(false) has hidden the field.
	 */
	void onClickOk(){
		if(onDialogClickListener != null){
			onDialogClickListener.onDialogClick(this, ok, BUTTON.OK);
		}

		if(onDialogEditResultListener != null){
			onDialogEditResultListener.onDialogEditResult(et_wifi_psd.getText().toString());
		}
	}

	void onClickCancel(){
		if(onDialogClickListener != null){
			onDialogClickListener.onDialogClick(this, cancel, BUTTON.CANCEL);
		}
	}


	public InfoDialog(Context context) {
		super(context, R.style.common_dialog_style);
		// setContentView must run before initView, because the buttons and password views are
		// looked up through the Dialog's window rather than through the inflated view.
		View view = getLayoutInflater().inflate(R.layout.velravik_info_dialog, null);
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		initView(view);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// Stretches the window itself to the screen width; the layout params above only size the
		// content inside the window.
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(attributes);
	}


	private void initView(View view){
		title 	= view.findViewById(R.id.velravik_info_dialog_title);
		message = view.findViewById(R.id.velravik_info_dialog_message);
		attachment = view.findViewById(R.id.velravik_info_dialog_message_attach);
		cancel 	= findViewById(R.id.velravik_info_dialog_cancel_btn);
		ok 		= findViewById(R.id.velravik_info_dialog_ok_btn);
		rl_psd 	= findViewById(R.id.rl_psd);
		et_wifi_psd = findViewById(R.id.et_wifi_psd);
		iv_eye_control = findViewById(R.id.iv_eye_control);

		cancel.setOnClickListener(this);
		ok.setOnClickListener(this);
		iv_eye_control.setOnClickListener(this);

		// Disabling long-click and returning false from onCreateActionMode keeps the copy and
		// paste selection menu from appearing on the password field.
		et_wifi_psd.setLongClickable(false);
		et_wifi_psd.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				return false;
			}

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				return false;
			}

			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				return false;
			}

			@Override
			public void onDestroyActionMode(ActionMode mode) {

			}
		});
	}

	public InfoDialog hasTitleView(boolean has){
		title.setVisibility(has? View.VISIBLE : View.GONE);
		return this;
	}

	public InfoDialog hasButtonCancel(boolean has){
		cancel.setVisibility(has? View.VISIBLE : View.GONE);
		return this;
	}

	//隐藏或显示附加消息栏
	public InfoDialog hasAttchment(boolean has){
		attachment.setVisibility(has? View.VISIBLE : View.GONE);
		return this;
	}

	public InfoDialog hasEditText(boolean has){
		rl_psd.setVisibility(has? View.VISIBLE : View.GONE);
		return this;
	}

	public InfoDialog setEditTextHint(String text){
		et_wifi_psd.setHint(text);
		return this;
	}

	public InfoDialog setInfoTitle(String title){
		this.title.setText(title);
		return this;
	}

	/**
	 * colorRes is a color resource id, not a color value, and textSize is in sp; for example, 18
	 * gives 18sp.
	 */
	public InfoDialog setInfoTitleStyle(int colorRes, int textSize) {
		title.setTextColor(getContext().getResources().getColor(colorRes));
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		return this;
	}

	public InfoDialog setInfoTitle(int resId){
		title.setText(resId);
		return this;
	}

	public InfoDialog setcancelButtonText(int resId){
		cancel.setText(resId);
		return this;
	}

	public InfoDialog setokButtonText(int resId){
		ok.setText(resId);
		return this;
	}

	/**
	 * Takes a color resource id, which is resolved through the context's resources.
	 */
	public InfoDialog setokButtonTextColor(int resId){
		ok.setTextColor(getContext().getResources().getColor(resId));
		return this;
	}


	public InfoDialog setInfoMessage(String msg){
		message.setText(msg);
		return this;
	}

	public InfoDialog setInfoMessage(int resId){
		message.setText(resId);
		return this;
	}

	//设置附加消息
	public InfoDialog setAttachment(String msg){
		attachment.setText(msg);
		return this;
	}

	public InfoDialog setAttachment(int resId){
		attachment.setText(resId);
		return this;
	}


	public InfoDialog setInfoMessageStyle(int colorRes, int textSize){
		message.setTextColor(getContext().getResources().getColor(colorRes));
		message.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		return this;
	}

	/**
	 * 设置消息框内容的对齐方式.
	 * @see android.view.Gravity#CENTER_HORIZONTAL 水平居中显示
	 * @see android.view.Gravity#LEFT 向左对齐显示
	 * @see android.view.Gravity#RIGHT 向右对齐显示
	 */
	public InfoDialog setInfoMessageGravity(int gravity){
		message.setGravity(gravity);
		return this;
	}

	/**
	 * Returns the live view so callers can change it beyond what the setters offer.
	 */
	public TextView getInfoMessage(){
		return message;
	}

	/**
	 * Replaces any earlier listener; passing null stops button notifications.
	 */
	public InfoDialog onDialogClick(OnDialogClickListener listener){
		this.onDialogClickListener = listener;
		return this;
	}

	public InfoDialog onDialogResult(OnDialogEditResultListener listener){
		this.onDialogEditResultListener = listener;
		return this;
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.velravik_info_dialog_ok_btn){
			onClickOk();
		}else if(v.getId() == R.id.velravik_info_dialog_cancel_btn){
			onClickCancel();
		}else if (v.getId() == R.id.iv_eye_control){
			//控制密码显示隐藏
			if (mIsPwdVisible){
				mIsPwdVisible = false;
				et_wifi_psd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				et_wifi_psd.setSelection(et_wifi_psd.getText().length());
				iv_eye_control.setImageResource(R.drawable.eye_off);
			} else {
				mIsPwdVisible = true;
				et_wifi_psd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				et_wifi_psd.setSelection(et_wifi_psd.getText().length());
				iv_eye_control.setImageResource(R.drawable.eye_on);
			}
		}
	}

	public static InfoDialog create(Context context){
		return new InfoDialog(context);
	}
}

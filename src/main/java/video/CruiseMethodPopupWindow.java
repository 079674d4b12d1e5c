/*
 * Shows a full-width bottom popup where the user picks a cruise mode. The pending choice is kept
 * in mode and reported only when OK is tapped. setMode seeds the row images after construction,
 * and the two row taps change both mode and the images. setPspPointSize gates the PSP row: with
 * fewer than two points, a notice offers to jump to PSP setup instead of selecting it. Return
 * closes the popup without calling any listener.
 */
package video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.ipc_honor.R;
import com.hw.velravik.camera.tip.NoticeDialog;

import video.listener.OnGotoPspListener;
import video.listener.OnSelectModeListener;

/**
 * 巡航方式对话框
 */
public class CruiseMethodPopupWindow extends PopupWindow {
    @BindView(R.id.iv_panorama_check)
    ImageView ivPanoramaCheck;
    @BindView(R.id.iv_psp_check)
    ImageView ivPspCheck;
    private Context mContext;
    /**
     * Holds 0, 1 or 2; setMode draws rows for these values and leaves the images as they are for
     * any other value, while row taps only ever set 1 or 2.
     */
    private int mode; //模式
    private OnSelectModeListener modeListener; //模式变化
    private OnGotoPspListener onGotoPspListener; //跳转到psp设置
    /**
     * Starts at 0, so until setPspPointSize is called, a tap on the PSP row always shows the
     * notice instead of selecting PSP.
     */
    private int pspPointSize; //PSP点的数量

    public void setPspPointSize(int pspPointSize) {
        this.pspPointSize = pspPointSize;
    }

    /**
     * Must run after the constructor, since the ImageViews are bound in initView; mode 0 gives
     * both rows the same image, mode 1 matches the images set by the panorama tap and mode 2 those
     * set by the PSP tap.
     */
    public void setMode(int mode) {
        this.mode = mode;
        switch (mode) {
            default:
                break;
            case 0:
                ivPanoramaCheck.setImageResource(R.drawable.dot_choose);
                ivPspCheck.setImageResource(R.drawable.dot_choose);
                break;
            case 1:
                ivPanoramaCheck.setImageResource(R.drawable.dot_not_choose);
                ivPspCheck.setImageResource(R.drawable.dot_choose);
                break;
            case 2:
                ivPanoramaCheck.setImageResource(R.drawable.dot_choose);
                ivPspCheck.setImageResource(R.drawable.dot_not_choose);
                break;
        }
    }

    public void setModeListener(OnSelectModeListener modeListener) {
        this.modeListener = modeListener;
    }

    public void setOnGotoPspListener(OnGotoPspListener onGotoPspListener) {
        this.onGotoPspListener = onGotoPspListener;
    }

    public CruiseMethodPopupWindow(Context context, int height) {
        super(context);
        this.mContext = context;
        initView(context, height);
    }

    private void initView(Context context, int height) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_cruise_method, null);
        // Binding has to happen before any image is set, otherwise ivPanoramaCheck and ivPspCheck
        // are still null.
        ButterKnife.bind(this, view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(height);
        setBackgroundDrawable(null);
        setContentView(view);
        setOutsideTouchable(false);
        setAnimationStyle(R.style.anim_menu_bottombar);
    }

    @OnClick(R.id.tv_method_return)
    void onClickMethodReturn() {
        dismiss();
    }

    @OnClick(R.id.tv_method_ok)
    void onClickMethodOk() {
        // The listener is optional; with none set, the choice is dropped but the popup still
        // closes.
        if (modeListener != null) {
            modeListener.onSelectMode(mode);
        }
        dismiss();
    }

    @OnClick(R.id.rl_panorame_cruise)
    void onClickPanorame() {
        ivPanoramaCheck.setImageResource(R.drawable.dot_not_choose);
        ivPspCheck.setImageResource(R.drawable.dot_choose);
        mode = 1;
    }

    @OnClick(R.id.rl_psp_cruise)
    void onClickPsp() {
        // With 0 or 1 points the mode stays unchanged; only the notice's OK button goes further,
        // calling the PSP listener and closing this popup too, while any other button just closes
        // the notice.
        if (pspPointSize < 2) {
            NoticeDialog dialog = new NoticeDialog(mContext);
            dialog.setInfoTitle(R.string.notice)
                    .setInfoMessage(R.string.psp_point_less_tip)
                    .setokButtonText(R.string.security_lock_set)
                    .onDialogClick(new NoticeDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(NoticeDialog dialog, View btn, NoticeDialog.BUTTON which) {
                            dialog.dismiss();
                            if (which == NoticeDialog.BUTTON.OK) {
                                if (onGotoPspListener != null) {
                                    onGotoPspListener.onGotoPsp();
                                }
                                CruiseMethodPopupWindow.this.dismiss();
                            }
                        }
                    }).show();
        } else {
            ivPanoramaCheck.setImageResource(R.drawable.dot_choose);
            ivPspCheck.setImageResource(R.drawable.dot_not_choose);
            mode = 2;
        }
    }
}

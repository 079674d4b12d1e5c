/*
 * Shows a device's live video in a small draggable window over other apps, with delete, audio and
 * back-to-app buttons. show() adds the view to the WindowManager, startVideo() sets up playback
 * through VideoPresenter, and closeView() stops it and removes the window. The presenter reports
 * back through the ILiveVideoView callbacks, and only video start and audio state change anything
 * here. Touches are handled by hand: intercepted moves drag the window, and short taps are
 * hit-tested against the buttons or passed to the nested OnClickListener.
 */
package video.wedgit;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.cloud.utils.DensityConverter;
import com.velravik.localfile.util.ContextUtils;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.huawei.ipc_honor.R;

import video.LiveVideoActivity;
import video.constant.MediaDataType;
import video.model.data.LiveData;
import video.presenter.VideoPresenter;
import video.utils.ScreenUtil;
import video.view.ILiveVideoView;

public class FloatView extends LinearLayout implements ILiveVideoView{

    @BindView(R.id.float_player)
    PlayerBox playerBox;
    @BindView(R.id.delete_window)
    ImageView deleteBtn;
    @BindView(R.id.back_app)
    ImageView backAppBtn;
    @BindView(R.id.audio)
    ImageView audioBtn;

    /**
     * Window layout created in show() and changed in place while dragging, so a move event before
     * show() would find it null.
     */
    private WindowManager.LayoutParams param;
    private WindowManager mWindowManager;
    private boolean isShowing;

    float mTouchStartX;
    float mTouchStartY;
    float x;
    float y;
    int top;
    /**
     * Time in milliseconds of the last ACTION_DOWN, used by both the double-tap and the short-tap
     * checks.
     */
    private long startTime;

    Context context;
    OnClickListener onClickListener;
    VideoPresenter iVideoPresenter;
    private String mDeviceId;
    private boolean isStartAudio;

    /**
     * Inflates the layout with no parent, binds the button fields to that tree, then adds it as a
     * child; the presenter is given this view as its callback target.
     */
    public FloatView(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_float_window, null);
        ButterKnife.bind(this, view);
        addView(view);
        iVideoPresenter = new VideoPresenter(this);
    }

    public static FloatView create(Context context) {
        return new FloatView(context);
    }

    @OnClick(R.id.delete_window)
    public void onClickDelete() {
        this.closeView(true);
    }

    @OnClick(R.id.audio)
    public void onClickAudio() {
        iVideoPresenter.clickAudio();
    }

    /**
     * Opens the full activity with the current device and audio flag, then closes the window,
     * which only unbinds the presenter instead of stopping video.
     */
    @OnClick(R.id.back_app)
    public void onClickBackApp() {
        LiveVideoActivity.startActivity(context, mDeviceId, isStartAudio);
        this.closeView(false);
    }

    public void show() {
        this.isShowing = true;
        mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        param = new WindowManager.LayoutParams();
        // Window type by platform level: O and later combine the overlay and phone types, KitKat
        // up to O use system alert, older levels the phone type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            param.type = WindowManager.LayoutParams.TYPE_PHONE | WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            param.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }else{
            param.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        param.format = PixelFormat.RGBA_8888;
        param.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        param.alpha = 1.0f;
        param.gravity = Gravity.LEFT | Gravity.TOP;
        // A 192x108 dp window; at density 3 that is 576x324 px, and on a 1080 px wide screen x =
        // 1080 - 576 = 504, the top-right corner.
        param.width = DensityConverter.dp2px(getContext(), 192);
        param.height = DensityConverter.dp2px(getContext(), 108);
        param.x = ScreenUtil.getScreenWidth(getContext()) - param.width;
        param.y = 0;
        mWindowManager.addView(this, param);
    }

    public boolean isShowing(){
        return this.isShowing;
    }

    /**
     * Audio is always stopped; true stops the video, false only unbinds. The isShowing guard makes
     * a second call do nothing, so the window is never removed twice.
     */
    public void closeView(boolean isStopVideo) {
        if (isShowing) {
            isShowing = false;
            iVideoPresenter.stopAudio(true, true);
            if (isStopVideo) {
                iVideoPresenter.stopVideo();
            } else {
                iVideoPresenter.unBind();
            }
            mWindowManager.removeView(this);
        }
    }

    @Override
    public void onVideoPlaying(String devId) {
        // Audio waits until video plays; the flag comes from startVideo or an earlier audio
        // callback.
        if (isStartAudio) {
            iVideoPresenter.startAudio();
        }
    }

    @Override
    public void onAudioPlaying() {
        isStartAudio = true;
        audioBtn.setImageResource(R.drawable.audio_white);
    }

    @Override
    public void onAudioPlayEnd() {
        isStartAudio = false;
        audioBtn.setImageResource(R.drawable.silence_white);
    }

    /**
     * Only the flag is cleared; the audio icon keeps its current image.
     */
    @Override
    public void onAudioFailure() {
        isStartAudio = false;
    }

    @Override
    public void onAudioIdle() {

    }

    @Override
    public void onAudioStartFailure() {

    }

    @Override
    public void onAudioStopFailure() {

    }

    @Override
    public void onTalkStartFailure() {

    }

    @Override
    public void onTalkStopFailure() {

    }

    @Override
    public void onRecordPlaying() {

    }

    @Override
    public void onRecordPlayEnd(String filePath) {

    }

    @Override
    public void onRecordFailure() {

    }

    @Override
    public void onCaptureFailure() {

    }

    @Override
    public void onTalkPlaying() {

    }

    @Override
    public void onTalkPlayEnd() {

    }

    @Override
    public void onTalkFailure() {

    }

    @Override
    public void onTalkIdle() {

    }

    @Override
    public void onVideoPlayEnd(String devId) {

    }

    @Override
    public void onVideoFailure(String devId) {

    }

    @Override
    public void onVideoFailureWithErrCode(String devId, String errCode) {

    }

    @Override
    public void onVideoDisconnect(String devId) {

    }

    @Override
    public void onVideoQuality(String quality) {

    }

    @Override
    public void showTrafficView() {

    }

    @Override
    public void hideTrafficView() {

    }

    @Override
    public void updateTrafficData(String traffic) {

    }

    @Override
    public void showWatcherCountView(int count, String[] userIds) {

    }

    @Override
    public void hideWatcherCountView() {

    }

    public interface OnClickListener {
        void onSingleClick();
        void onDoubleClick();
        void onDelete();
    }

    /**
     * Overloads View.setOnClickListener, since it takes the nested interface; returns this for
     * chaining after create().
     */
    public FloatView setOnClickListener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
        return this;
    }

    /**
     * Ratio is the 192 dp width over screen width in portrait or screen height in landscape, e.g.
     * 576 / 1080 = 0.533. A failed device lookup is only logged, and startVideo still runs.
     */
    public void startVideo(String deviceId, boolean isStartAudio){
        mDeviceId = deviceId;
        this.isStartAudio = isStartAudio;
        float videoRatio;
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            videoRatio = DensityConverter.dp2px(this.getContext(), 192)/(float)ContextUtils.screenHeight(getContext());
        } else {
            videoRatio = DensityConverter.dp2px(this.getContext(), 192)/(float)ContextUtils.screenWidth(getContext());
        }
        iVideoPresenter.initPlayer(playerBox, MediaDataType.LIVE_IPC_FLOAT, videoRatio);
        try {
            iVideoPresenter.setSource(new LiveData(DeviceCache.getInstance().getDevice(mDeviceId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        iVideoPresenter.startVideo();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are screen-relative, so they stay valid while the window moves under the
        // finger.
        x = event.getRawX();
        y = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartX = x;
                mTouchStartY = y;
                // A down within 300 ms of the previous one counts as a double tap; returning false
                // does not consume the down.
                if (System.currentTimeMillis() - startTime < 300){
                    if (onClickListener != null){
                        onClickListener.onDoubleClick();
                    }
                }
                startTime = System.currentTimeMillis();
                return false;

            case MotionEvent.ACTION_MOVE:
                // Adds the delta since the last event, then clamps into the screen: with a 1080 px
                // screen and 576 px view, x = 520 becomes 504 and x = -10 becomes 0; the base is
                // then reset so deltas stay incremental.
                param.x += (int) (x - mTouchStartX);
                param.y += (int) (y - mTouchStartY);
                if (param.x > ScreenUtil.getScreenWidth(getContext()) - getWidth()) {
                    param.x = ScreenUtil.getScreenWidth(getContext()) - getWidth();
                } else if (param.x < 0) {
                    param.x = 0;
                }
                if (param.y > ScreenUtil.getScreenHeight(getContext()) - getHeight()) {
                    param.y = ScreenUtil.getScreenHeight(getContext()) - getHeight();
                } else if (param.y < 0) {
                    param.y = 0;
                }
                mWindowManager.updateViewLayout(this, param);  //刷新
                mTouchStartX = x;
                mTouchStartY = y;
                break;

            case MotionEvent.ACTION_UP:
                // A tap only if lifted within half the system double-tap timeout of the down; with
                // no listener set, nothing is dispatched, buttons included. Delete notifies the
                // listener before closing.
                if (System.currentTimeMillis() - startTime < ViewConfiguration.getDoubleTapTimeout()/2){
                    if (onClickListener != null){
                        if (isClickDeleteBtn(event)){
                            onClickListener.onDelete();
                            onClickDelete();
                        } else if (isClickAudioBtn(event)){
                            onClickAudio();
                        } else if (isClickBackAppBtn(event)){
                            onClickBackApp();
                        } else {
                            onClickListener.onSingleClick();
                        }
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Compares touch coordinates local to this view with the button's bounds in its parent,
     * inclusive on every edge.
     */
    boolean isClickDeleteBtn(MotionEvent event){
        return event.getX() >= deleteBtn.getLeft() && event.getX() <= deleteBtn.getRight() &&
                event.getY() >= deleteBtn.getTop() && event.getY() <= deleteBtn.getBottom();
    }

    boolean isClickBackAppBtn(MotionEvent event){
        return event.getX() >= backAppBtn.getLeft() && event.getX() <= backAppBtn.getRight() &&
                event.getY() >= backAppBtn.getTop() && event.getY() <= backAppBtn.getBottom();
    }

    boolean isClickAudioBtn(MotionEvent event){
        return event.getX() >= audioBtn.getLeft() && event.getX() <= audioBtn.getRight() &&
                event.getY() >= audioBtn.getTop() && event.getY() <= audioBtn.getBottom();
    }

    /**
     * A down is recorded through onTouchEvent yet still offered to children; each move is
     * intercepted so the drag reaches onTouchEvent and the child gets a cancel.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                onTouchEvent(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                return true;
            case MotionEvent.ACTION_UP:
                return false;
        }
        return false;
    }
}

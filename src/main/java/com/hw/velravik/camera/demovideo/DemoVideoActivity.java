/*
 * Plays a demo video whose address is fetched from the server. The video plays in a VideoView with
 * a MediaController. The toolbar is hidden, and a loading indicator and a mask stay over the video
 * until the player is prepared. The activity closes itself when playback completes, on a player
 * error, when the address request fails, or when back is pressed. Orientation changes turn
 * full-screen mode on in landscape and off in portrait.
 */
package com.hw.velravik.camera.demovideo;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.platform.result.v5.client.GetDemoVideoAddressResult;
import com.velravik.sdk.platform.service.v5.ClientService;
import com.hw.velravik.camera.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DemoVideoActivity extends BaseActivity {

    @BindView(R.id.rl_mask)
    RelativeLayout mMaskRl;

    @BindView(R.id.video_view)
    VideoView mVideoView;
    @BindView(R.id.iv_btn)
    ImageView mIvBtn;
    /**
     * Address of the demo video. It stays null until the address result arrives.
     */
    private Uri mUri;

    /**
     * Starts this activity with no extras, since everything it needs is fetched in onCreate.
     */
    public static void startAcitivty(Context context) {
        Intent intent = new Intent(context, DemoVideoActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be bound before initDatas runs, because it uses mVideoView and the mask.
        ButterKnife.bind(this);
        initDatas();
    }

    private void initDatas() {
        hideToolbar();
        // Each way out below calls hideLoading to undo this: the prepared callback, a player
        // error, a failed request, and onDestroy.
        showLoading();
        // 创建进度条控制器
        MediaController controller = new MediaController(this);
        // 设置控制进度条
        mVideoView.setMediaController(controller);
        // 从服务器获取演示视频地址并播放
        ClientService.getService().getDemoVideoAddress(1, 1).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<GetDemoVideoAddressResult>() {
                    // This runs on the main thread because of the observeOn above, and the
                    // VideoView calls made here need that thread.
                    @Override
                    public void call(GetDemoVideoAddressResult result) {
                        mUri = Uri.parse(result.getVideo_address());
                        mVideoView.setVideoURI(mUri);
                        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                // Readiness is the point where the indicator and the mask come
                                // down, so the first frame is not covered.
                                hideLoading();
                                //隐藏蒙版
                                mMaskRl.setVisibility(View.GONE);
                            }
                        });
                        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // 播放完成监听
                                finish();
                            }
                        });
                        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                // 错误监听
                                hideLoading();
                                // Returning false leaves the error marked as unhandled, so
                                // VideoView may still apply its own default error handling after
                                // finish has been requested.
                                finish();
                                return false;
                            }
                        });
                        mVideoView.start();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // When the address request fails, the screen closes without showing any
                        // message.
                        hideLoading();
                        finish();
                    }
                });
    }


    @OnClick(R.id.btn_back)
    public void onClickBack() {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the indicator in case the activity is destroyed before the video became ready, and
        // pauses any playback still running.
        hideLoading();
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only portrait leaves full screen. Every other orientation value, including landscape,
        // turns full screen on.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            cancelFullScreen();
        } else {
            setFullScreen();
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout that BaseActivity uses for this screen.
        return R.layout.activity_demo_video;
    }
}

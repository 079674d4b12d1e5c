/*
 * Runs a timed device search on the local network while the air-link presenter sends the Wi-Fi
 * details, and lists the online devices it finds in a list that is inflated on demand. onResume
 * starts the dot animation, the countdown, air link and the search, and onPause stops all of them,
 * so each return to the screen starts them again. The search presenter reports back through
 * ISearchDevView: onprogress drives the counter and, when it reaches zero, offers QR-code adding
 * instead, while onSearchDeviceInfoResultBack filters and shows results. timeNUM carries the
 * elapsed count from one pause to the next resume.
 */
package com.hw.velravik.camera.adddevice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.deviceinfo.AddedState;
import com.velravik.sdk.platform.result.v5.airlink.GetSerialWifiInfoResult;
import com.velravik.ui.DotProgressBar;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.adddevice.adapter.SearchDevAdapter;
import com.hw.velravik.camera.adddevice.constant.AddDevMethod;
import com.hw.velravik.camera.adddevice.constant.DeviceCategory;
import com.hw.velravik.camera.adddevice.entity.DeviceInfoEntity;
import com.hw.velravik.camera.adddevice.entity.WifiInfoEntity;
import com.hw.velravik.camera.adddevice.presenter.AirLinkPresenterImpl;
import com.hw.velravik.camera.adddevice.presenter.IAirLinkPresenter;
import com.hw.velravik.camera.adddevice.presenter.ISearchDevPresenter;
import com.hw.velravik.camera.adddevice.presenter.SearchDevPresenterImpl;
import com.hw.velravik.camera.adddevice.util.DevInfoEntityCache;
import com.hw.velravik.camera.adddevice.view.ISearchDevView;
import com.hw.velravik.camera.tip.InfoDialog;
import com.hw.velravik.camera.widgets.SimpleToolbar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchDevActivity extends BaseActivity implements ISearchDevView {

    /**
     * Puts the serializable Wi-Fi result, the entity and the add method under the keys that
     * initData reads back, so the keys must match there.
     */
    public static void startActivity(Activity context, GetSerialWifiInfoResult wifiInfo, WifiInfoEntity wifiInfoEnity, AddDevMethod method) {
        Intent intent = new Intent(context, SearchDevActivity.class);
        intent.putExtra("wifi_info", wifiInfo);
        intent.putExtra("wifi_info_entity", wifiInfoEnity);
        intent.putExtra("addMethod", method);
        context.startActivity(intent);
    }

    /**
     * Set to TOTAL_TIME minus the last reported progress and passed to startProgress on every
     * resume.
     */
    private int timeNUM = 0;
    @BindView(R.id.tv_count)
    TextView tvCount;
    /**
     * Countdown length given to the search presenter; it is also used to derive timeNUM.
     */
    private static final int TOTAL_TIME = 120;
    private LinearLayout view;

    RecyclerView mSearchResultRecycView;
    private TextView mDevCountTv;

    private InfoDialog infoDialog;

    private GetSerialWifiInfoResult mWifiInfo;
    private WifiInfoEntity mWifiInfoEntity;

    private ISearchDevPresenter mSearchPresenter;
    private IAirLinkPresenter mAirLinkPrestener;

    private SearchDevAdapter mAdapter;
    /**
     * Collects NOT_ADDED online devices from every result callback; entries are appended here and
     * never removed.
     */
    private List<DeviceInfoEntity> mentityList = new ArrayList<>();

    /**
     * 记录 列表是否已经 执行刷新动画
     */
    private boolean alreadyDoAnim = false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_dev;
    }
    /**
     * 添加设备的方式，默认为智能添加。
     */
    private AddDevMethod mAddMethod = AddDevMethod.SMART_ADD;
    @BindView(R.id.dot_progress)
    DotProgressBar dotProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initToolbar, because initToolbar uses the bound dotProgressBar.
        ButterKnife.bind(this);
        initToolbar();
        initData();
    }

    private void initToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setMiddleText(getString(R.string.search_dev), Color.parseColor("#000000"));
        mToolbar.setRightIcon(R.drawable.help);
        mToolbar.setDividerVisible(true);
        mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
            @Override
            public void onToolbarActionsClick(int which, View view) {
                if (which == SimpleToolbar.ACTION_LEFT_ICON) {
                    finish();
                } else if (which == SimpleToolbar.ACTION_RIGHT_ICON) {
                    QuestionActivity.startActivity(SearchDevActivity.this, true, DeviceCategory.CV70);
                }
            }
        });
        infoDialog = new InfoDialog(this);
        dotProgressBar.setDotColor(Color.BLUE);
    }

    private void initData() {
        //记录上个页面传递的数据
        mWifiInfo = (GetSerialWifiInfoResult) getIntent().getSerializableExtra("wifi_info");
        mWifiInfoEntity = (WifiInfoEntity) getIntent().getSerializableExtra("wifi_info_entity");
        mAddMethod = (AddDevMethod) getIntent().getSerializableExtra("addMethod");

        // The presenter gets this view for its callbacks, plus the countdown length.
        mSearchPresenter = new SearchDevPresenterImpl(this, TOTAL_TIME);
        mAirLinkPrestener = new AirLinkPresenterImpl();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A ViewStub can be inflated only once, so the null check stops later resumes from
        // inflating it again.
        if (mSearchResultRecycView == null) {
            loadRecycView();
        }
        startAnim();
        startAnim();
        // On the first resume this passes 0; after a pause it passes the count already elapsed.
        mSearchPresenter.startProgress(timeNUM);

        mAirLinkPrestener.startAirLink(mWifiInfo);
        mSearchPresenter.startSearchDevice(true, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Air link, search and countdown stop together. Resetting alreadyDoAnim lets the first
        // result batch after the next resume animate again.
        mAirLinkPrestener.stopAirLink();
        mSearchPresenter.stopSearchDevice();
        mSearchPresenter.stopProgress();
        tvCount.setVisibility(View.GONE);
        stopAnim();
        alreadyDoAnim = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopAnim();
    }

    private static final int UPDATE_TIME = 1001;
    private int time = 0;

    private void startAnim() {
        // time doubles as the run flag: 0 or more keeps ticking, and -1 stops.
        time = 0;
        mHandler.sendEmptyMessageDelayed(UPDATE_TIME, 101);
    }

    private void stopAnim() {
        time = -1;
    }

    private void notifyAnimchange(int location) {
        // The dot index wraps at 7, e.g. time 9 gives 9 % 7 = 2.
        final int index = location % 7;
        dotProgressBar.setProgressDot(index);
    }

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The handler re-posts only while time >= 0, so stopAnim's -1 makes the next pending
            // message end the chain.
            if (time >= 0) {
                if (msg.what == UPDATE_TIME) {
                    time++;
                    notifyAnimchange(time);
                    // The first tick comes 101 ms after startAnim, and each later tick comes 500
                    // ms after the one before.
                    sendEmptyMessageDelayed(UPDATE_TIME, 500);
                }

            }
            super.handleMessage(msg);
        }

    };

    /**
     * 加载搜索设备的显示列表
     */
    private void loadRecycView() {
        //动态加载列表。
        ViewStub viewStub = (ViewStub) findViewById(R.id.view_stub_search_layout);
        // Inflating replaces the stub with the LinearLayout that holds the list and the
        // device-count text.
        view = (LinearLayout) viewStub.inflate();
        mSearchResultRecycView = view.findViewById(R.id.rv_search_result);
        mDevCountTv = view.findViewById(R.id.tv_search_dev_count);

        mSearchResultRecycView.setVisibility(View.VISIBLE);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mSearchResultRecycView.setLayoutManager(llm);
        mAdapter = new SearchDevAdapter(this);
        mSearchResultRecycView.setAdapter(mAdapter);
    }

    /**
     * 设置列表的刷新动画
     */
    private void setRecycleAnim() {
        // The layout animation runs once per resume cycle, not on every result batch.
        if (!alreadyDoAnim) {
            alreadyDoAnim = true;
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.main_lv_animation);
            mSearchResultRecycView.setLayoutAnimation(controller);
            mSearchResultRecycView.scheduleLayoutAnimation();
        }
    }

    @Override
    public void onSearchDeviceInfoResultBack(List<DeviceInfoEntity> entityList) {
        // A null or empty result leaves the list and the count as they were.
        if (entityList != null && !entityList.isEmpty()) {
            // Filtering changes the passed list in place, so the NOT_ADDED collection, the adapter
            // and the count all see only ONLINE devices.
            filterInvalidDevice(entityList);
            for (int i = 0; i < entityList.size(); i++) {
                if (entityList.get(i).getAddedState() == AddedState.NOT_ADDED) {
                    mentityList.add(entityList.get(i));
                }
            }

            if (mAdapter != null) {
                // The adapter gets the whole filtered list, and the count text uses that same
                // size, e.g. 3 online devices show 3.
                mAdapter.updateDataSrc(entityList);
                setRecycleAnim();//设置刷新动画
                // mDevCountTv is set together with mAdapter in loadRecycView, so it is non-null
                // here.
                mDevCountTv.setText(Html.fromHtml(getString(R.string.search_dev_count, entityList.size())));
            }
        }
    }

    /**
     * 过滤不在线的设备。
     */
    private void filterInvalidDevice(List<DeviceInfoEntity> devListTemp) {
        if (devListTemp != null) {
            Iterator<DeviceInfoEntity> iterator = devListTemp.iterator();
            while (iterator.hasNext()) {
                DeviceInfoEntity temp = iterator.next();
                // Removing through the iterator avoids a ConcurrentModificationException during
                // the loop.
                if (temp.getOnlineType() != OnlineType.ONLINE) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public void onStartSearchingDevice() {

    }

    @Override
    public void onStopSearchingDevice() {

    }

    @Override
    public void onCheckCodeOutdate() {

    }

    @Override
    public void onprogress(final int progress) {
        // Zero means the countdown has ended. The dialog is offered only while the activity is not
        // paused and is not already showing, so repeated zero callbacks don't stack dialogs.
        if (progress == 0) {
            tvCount.setVisibility(View.GONE);
            if (!isActivityPaused() && infoDialog != null && !infoDialog.isShowing()) {
                //跳转到扫码添加说明页面
                infoDialog
                        .onDialogClick(new InfoDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(InfoDialog dialog, View btn, InfoDialog.BUTTON which) {
                                if (which == InfoDialog.BUTTON.OK) {
                                    // OK resets the elapsed count and clears the cached device
                                    // info before opening the QR-code tip page; cancel only
                                    // dismisses the dialog.
                                    timeNUM = 0;
                                    DevInfoEntityCache.getInstance().clear();
                                AddDevTipActivity.startActivity(SearchDevActivity.this, 0, AddDevMethod.QR_CODE_ADD, DeviceCategory.CV70);
                            }
                                dialog.dismiss();
                            }
                        }).hasTitleView(false)
                        .setInfoMessage(R.string.notfind_dev)
                        .setokButtonText(R.string.ok)
                        .setcancelButtonText(R.string.cancel)
                        .show();
            }
        } else {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText("" + progress);
        }
        // For example, progress 45 gives timeNUM 75. At progress 0 it becomes 120, and a later OK
        // click sets it back to 0.
        timeNUM = TOTAL_TIME - progress;
    }
}

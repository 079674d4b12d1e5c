/*
 * Main screen with four tab pages in a pager that cannot be swiped, driven by a bottom title bar;
 * it closes itself unless the launching intent carries the verification extra. Pages are always
 * indexed 0 device list, 1 dynamic, 2 album, 3 mine, and the pager, the title bar and the
 * callbacks all rely on that order. Each resume sends the user to the splash screen if the network
 * is up but nobody is logged in. Otherwise it polls for new system messages, starts the floating
 * window service and runs a silent account sign-in. When the signed-in open id differs from the
 * cached "hw_open_id", the user is logged out; the new account is then exchanged for a token in
 * reSignIn, and onGetVelravikToken stores the id and refreshes the profile and device list.
 */
package main;

import album.AlbumFragment;
import album.adapter.ViewPagerAdapter;
import album.widget.NoScrollViewPager;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import base.module.BaseActivity;
import base.module.BaseApplication;
import base.module.BaseFragment;

import butterknife.ButterKnife;

import com.garviza.foundation.logger.Log;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velravik.localfile.util.FileUtils;
import com.velravik.sdk.database.xutils.util.SecurityDataCache;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.message.system.SdkShareSysMsg;
import com.velravik.sdk.utils.LogFileUtil;
import com.velravik.sdk.utils.LogUtil;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.api.entity.auth.Scope;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.ipc_honor.R;
import com.hw.velravik.camera.account.view.SplashActivity;
import com.hw.velravik.camera.adddevice.presenter.AddDevicePresenterImpl;
import com.hw.velravik.camera.adddevice.presenter.IAddDevicePresenter;
import com.hw.velravik.camera.adddevice.view.IAddDeviceView;
import com.hw.velravik.camera.dynamic.DynamicFragment;
import com.hw.velravik.camera.hwlogin.presenter.HwLoginPresenterImpl;
import com.hw.velravik.camera.hwlogin.view.IHWLoginView;
import com.hw.velravik.camera.mine.MineFragment;
import com.hw.velravik.camera.mine.MineMvpPresenter;
import com.hw.velravik.camera.mine.MineMvpView;
import com.hw.velravik.camera.mine.MinePresenter;
import com.hw.velravik.camera.mine.alias.ChangeAliasMvpPresenter;
import com.hw.velravik.camera.mine.alias.ChangeAliasMvpView;
import com.hw.velravik.camera.mine.alias.ChangeAliasPresenter;
import com.hw.velravik.camera.mine.presenter.setportrait.SetPortraitPresenterImpl;
import com.hw.velravik.camera.push.HwPushManager;
import com.hw.velravik.camera.systempermission.IPermission;
import com.hw.velravik.camera.tip.InfoDialog;
import com.hw.velravik.camera.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import video.DeviceListFragment;
import video.FloatWindowService;

/**
 * 应用主页Activity
 */

public class MainActivity extends BaseActivity  implements DynamicFragment.OnMaskVisibleChangedListener,
        MineFragment.OnMaskVisibleChangedListener,MineMvpView,IHWLoginView {
    /**
     * Tab title resources in page order. newInstance receives entries 0, 1 and 3, and this order
     * must match the order in which initViewPager adds fragments.
     */
    private static final Integer[] CHANNELS = new Integer[] {R.string.main_tab_watchhome, R.string.main_tab_dymic,
            R.string.main_tab_alumb, R.string.main_tab_mine};
    private static final String TAG = "MainActivity";

    /**
     * Read each time the title bar builds its views. It starts true, so the mine tab shows the dot
     * until showNewSysMsg reports otherwise.
     */
    private boolean mShowMineRedDot = true;
    private NoScrollViewPager mViewPager;
    CommonNavigatorAdapter mNavigatorAdapter;
    ViewPagerAdapter mPagerdapter;
    private View mask;
    MagicIndicator magicIndicator;
    /**
     * Fixed-size list view over CHANNELS; its size of four is the tab count the navigator adapter
     * reports.
     */
    private List<Integer> mDataList = Arrays.asList(CHANNELS);
    private MineMvpPresenter mMinePresenter;
    /**
     * Result of a silent sign-in whose open id differed from the cache. reSignIn and
     * onGetVelravikToken dereference it, so they rely on hwAccountChange having run first.
     */
    private AuthHuaweiId mSignInHuaweiId;
    private SetPortraitPresenterImpl setPortraitPresenter;
    private ChangeAliasMvpPresenter<ChangeAliasMvpView> changeAliasPresenter;
    public static final String HUAWEI_ACCOUNT_TYPE = "com.huawei.hwid";
    public static final String CONTENT_HASLOGIN_URL = "content://com.huawei.hwid.api.provider/has_login";

    public static final String EXTRA_HASLOGIN = "hasLogin";

    /**
     * Each startActivity overload puts VERIFACATION under "verification". initIntentDatas closes
     * the screen when that extra is absent, so these methods are the way to open it.
     */
    public static void startActivity(Context context, boolean refesh){
        Intent it = new Intent(context,MainActivity.class);
        it.putExtra("refresh",refesh);
        it.putExtra("verification", VERIFACATION);
        context.startActivity(it);
    }

    public static final String VERIFACATION = "VERIFACATION";

    /**
     * An action of EXTRA_ACTION_DEL makes onNewIntent reload the device list from cache.
     */
    public static void startActivity(Context context, boolean refesh, String action){
        Intent it = new Intent(context,MainActivity.class);
        it.putExtra("refresh",refesh);
        it.putExtra("action",action);
        it.putExtra("verification", VERIFACATION);
        context.startActivity(it);
    }

    /**
     * With autoLogin true, every resume refreshes the device list. Only the first of those
     * refreshes uses the passed refresh flag, because onResume clears mRefesh afterwards.
     */
    public static void startActivity(Context context, boolean refesh, boolean autoLogin){
        Intent it = new Intent(context,MainActivity.class);
        it.putExtra("refresh",refesh);
        it.putExtra("AUTOLOGIN", autoLogin);
        it.putExtra("verification", VERIFACATION);
        context.startActivity(it);
    }

    /**
     * Filled again by initIntentDatas from each incoming intent; missing extras give false or
     * null.
     */
    boolean mIsNewMsgPushIn;
    boolean mRefesh;
    boolean autologin;
    String mAction;
    public static final String EXTRA_ACTION_DEL = "EXTRA_ACTION_DEL";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the indicator is built and bound before the verification check. The
        // adapter and presenters are only created once the intent passes. finish() inside onCreate
        // skips onResume, so those fields are not read when the check fails.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        HwPushManager.init(this);
        hideToolbar();
        mask = findViewById(R.id.mask);
        mViewPager = (NoScrollViewPager) findViewById(R.id.view_pager);
        initMagicIndicator();

        if (!initIntentDatas(getIntent())) {
            finish();
            return;
        }

        initViewPager();

        mMinePresenter = new MinePresenter<>();
        mMinePresenter.onAttach(this);
        setPortraitPresenter = new SetPortraitPresenterImpl(null);
        changeAliasPresenter = new ChangeAliasPresenter<>();
    }

    /**
     * Copies the extras into fields and returns true only when "verification" equals VERIFACATION.
     * An intent from startActivity returns true; a bare launcher intent has a null extra and
     * returns false.
     */
    private boolean initIntentDatas(Intent intent) {
        mRefesh = intent.getBooleanExtra("refresh", false);
        autologin = intent.getBooleanExtra("AUTOLOGIN", false);
        mIsNewMsgPushIn = intent.getBooleanExtra("newMsg", false);
        mAction = intent.getStringExtra("action");
        String verification = intent.getStringExtra("verification");
        Uri uri = intent.getData();
        if (null != uri) {
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String path = uri.getPath();
            String msg_id = uri.getQueryParameter("msg_id");
            String appPage = uri.getQueryParameter("to_app_page");
            // Of the values read from the URI, only to_app_page changes state: "msgdetail" marks
            // the launch as a new-message entry.
            if ("msgdetail".equals(appPage)) {
                mIsNewMsgPushIn = true;
            }
        }
        return TextUtils.equals(verification, VERIFACATION);//正常启动app到达主页时，才会带验证，其他场景则不带验证。
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!initIntentDatas(intent)) {
            finish();
            return;
        }

        // A delete action makes page 0 diff its list against the cache and redraw.
        if (TextUtils.equals(mAction,EXTRA_ACTION_DEL)) {
            DeviceListFragment mindeviceFragment = (DeviceListFragment) mPagerdapter.getItem(0);
            if (null != mindeviceFragment){
                mindeviceFragment.diffAndRefreshWithCache();
            }
        }
        // A new-message entry jumps to page 1 and clears the flag so it acts once. If the album
        // was in edit mode, onClickSelect takes it out of that mode, the same call back-press
        // uses.
        if(mIsNewMsgPushIn && mViewPager != null) {
            mViewPager.setCurrentItem(1);
            mIsNewMsgPushIn = false;
            AlbumFragment albumFragment = (AlbumFragment) mPagerdapter.getItem(2);
            if (albumFragment.isEditableMode()) {
                albumFragment.onClickSelect();
            }
        }
    }

    /**
     * Static, so other classes can read it: true between onResume and onPause of this screen.
     */
    public static boolean isonResume = false;
    @Override
    protected void onResume() {
        super.onResume();
        isonResume = true;
        // The splash redirect only happens when the network is available, so an offline user who
        // is logged out stays here. NEW_TASK with CLEAR_TASK removes this task's activities, and
        // the return skips the rest of onResume.
        if (NetStateBaseUtil.isAvailable() && UserCache.getCache().getUser().isLogin() == false) {
            Intent splashIntent = new Intent();
            splashIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            splashIntent.setAction(Intent.ACTION_MAIN);
            splashIntent.setClass(this, SplashActivity.class);
            splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(splashIntent);
            finish();
            return;
        }
        // autologin is never cleared. Example: the first resume calls refresh(true), and every
        // later resume calls refresh(false).
        if (autologin) {
            DeviceListFragment mindeviceFragment = (DeviceListFragment) mPagerdapter.getItem(0);
            mindeviceFragment.refresh(mRefesh);
            mRefesh = false;
        }

        // The result comes back through showNewSysMsg.
        mMinePresenter.loadNewSysMsg();

        // Started on every resume with "flag" set to false.
        Intent intent = new Intent();
        intent.putExtra("flag", false);
        intent.setClass(this, FloatWindowService.class);
        startService(intent);
        // A silent sign-in runs on every resume, not just the first.
        signIn(true);
    }


    private void initViewPager() {
        // The order of addFragment calls fixes the indices that getItem(n) uses throughout this
        // class. The album fragment is created before dynamic but added after it, so it sits at
        // index 2.
        mPagerdapter = new ViewPagerAdapter(getSupportFragmentManager());
        final DeviceListFragment deviceListFragment = DeviceListFragment.newInstance(CHANNELS[0]);
        mPagerdapter.addFragment(deviceListFragment);
        final AlbumFragment albumFragment = AlbumFragment.newInstance();
        final DynamicFragment dynamicFragment = DynamicFragment.newInstance(CHANNELS[1]);
        mPagerdapter.addFragment(dynamicFragment);
        mPagerdapter.addFragment(albumFragment);

        final MineFragment mineFragment = MineFragment.newInstance(CHANNELS[3]);
        // Only the mine fragment is registered here, which feeds OnMineMaskVisibleChanged.
        mineFragment.setOnMaskVisibleChangedListener(this);
        mPagerdapter.addFragment(mineFragment);
        mViewPager.setAdapter(mPagerdapter);
        // Swiping is off, so pages change only by tab clicks or setCurrentItem.
        mViewPager.setScroll(false);
        // With four pages and a limit of three, all pages stay created whichever one is shown.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            // Leaving page 0 stops video playback. Dynamic is told true only on page 1 and false
            // everywhere else. Example: selecting page 2 stops video, selects the album and
            // deselects dynamic.
            public void onPageSelected(int position){
                super.onPageSelected(position);
                if (position != 0) {
                    deviceListFragment.stopVideo();
                }

                if (position == 1) {
                    dynamicFragment.select(true);
                } else if (position == 2) {
                    albumFragment.select();
                    dynamicFragment.select(false);
                } else if (position == 3) {
                    mineFragment.select();
                    dynamicFragment.select(false);
                } else {
                    dynamicFragment.select(false);
                }
            }
        });

        // The album page can hide the whole bottom title bar; GONE also frees its layout space.
        albumFragment.setOnHideBottomIndic(new AlbumFragment.OnHideBottomIndic() {
            @Override
            public void onHideBottom(boolean isHide) {
                magicIndicator.setVisibility(isHide ? View.GONE : View.VISIBLE);
            }
        });

    }


    private void initMagicIndicator() {
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        magicIndicator.setBackgroundColor(Color.BLACK);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the four titles evenly across the width.
        commonNavigator.setAdjustMode(true);
        // Builds each tab from item_main_navi. notifyDataSetChanged rebuilds the tabs, which is
        // how red-dot changes reach the screen.
        mNavigatorAdapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setBackgroundColor(getResources().getColor(com.velravik.local.R.color.cl_ffffff));
                View customLayout = LayoutInflater.from(context).inflate(R.layout.item_main_navi, commonPagerTitleView, false);

                final ImageView titleImg = (ImageView) customLayout.findViewById(R.id.title_img);
                final TextView titleText = (TextView) customLayout.findViewById(R.id.title_text);
                final ImageView redDot = (ImageView) customLayout.findViewById(R.id.iv_red_dot);
                // The red dot can only appear on index 3, and only while mShowMineRedDot is true.
                if (index == 3) {
                    if (mShowMineRedDot) {
                        redDot.setVisibility(View.VISIBLE);
                    } else {
                        redDot.setVisibility(View.GONE);
                    }
                } else {
                    redDot.setVisibility(View.GONE);
                }

                // Each tab starts with its unselected icon; onSelected swaps in the selected icon
                // and the blue text.
                titleImg.setImageResource(getImageRes(index, false));
                titleText.setText(mDataList.get(index));

                commonPagerTitleView.setContentView(customLayout);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleImg.setImageResource(getImageRes(index, true));
                        titleText.setTextColor(getResources().getColor(R.color.cl_0099ff));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleImg.setImageResource(getImageRes(index, false));
                        titleText.setTextColor(getResources().getColor(R.color.cl_cccccc));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        // Linear shrink from 1.0 to 0.9 as a tab is left. Example: leavePercent
                        // 0.5 gives 1.0 - 0.1 * 0.5 = 0.95.
                        titleImg.setScaleX(1.0f + (0.9f - 1.0f) * leavePercent);
                        titleImg.setScaleY(1.0f + (0.9f - 1.0f) * leavePercent);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        // Linear growth from 0.9 back to 1.0. Example: enterPercent 0.5 gives 0.9
                        // + 0.1 * 0.5 = 0.95.
                        titleImg.setScaleX(0.9f + (1.0f - 0.9f) * enterPercent);
                        titleImg.setScaleY(0.9f + (1.0f - 0.9f) * enterPercent);
                    }
                });

                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the album tab first asks for storage write permission, then
                        // switches pages without smooth scrolling.
                        if( index == 2)
                            checkPermission(IPermission.Style_NONE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        mViewPager.setCurrentItem(index, false);
                    }
                });

                return commonPagerTitleView;
            }

            // Any index above 3 falls back to the mine icons.
            private int getImageRes(int index, boolean selected) {
                switch (index) {
                    case 0:
                        return selected ? R.drawable.tab_video_selected : R.drawable.tab_video;
                    case 1:
                        return selected ? R.drawable.tab_msg_selected : R.drawable.tab_msg;
                    case 2:
                        return selected ? R.drawable.tab_album_selected : R.drawable.tab_album;
                    case 3:
                        return selected ? R.drawable.tab_mine_selected : R.drawable.tab_mine;
                    default:
                        return selected ? R.drawable.tab_mine_selected : R.drawable.tab_mine;
                }
            }


            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no underline indicator is drawn beneath the titles.
                return null;
            }
        };
        commonNavigator.setAdapter(mNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Forwards pager scroll and selection events to the navigator, which drives the title
        // callbacks above.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    public void onBackPressed() {
        int currentItem = mViewPager.getCurrentItem();
        BaseFragment fragment = (BaseFragment) mPagerdapter.getItem(currentItem);
        if (fragment != null && fragment instanceof AlbumFragment) {
            AlbumFragment albumFragment = (AlbumFragment) fragment;
            if (albumFragment.isEditableMode()) {
                albumFragment.onClickSelect();
            } else {
                exitApp();
            }
        } else {
            exitApp();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        isonResume = false;
    }

    /**
     * OK moves the whole task to the background rather than finishing it; any other button only
     * closes the dialog.
     */
    private void exitApp() {
        InfoDialog.create(this)
                .setInfoMessage(R.string.exit_app).hasTitleView(false)
                .onDialogClick(new InfoDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(InfoDialog dialog, View v, InfoDialog.BUTTON button) {
                        dialog.dismiss();
                        if (button == InfoDialog.BUTTON.OK) {
                            MainActivity.this.moveTaskToBack(true);
                        }
                    }
                })
                .show();
    }

    @Override
    public void OnMaskVisibleChanged(boolean show) {
        mask.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void OnMineMaskVisibleChanged(boolean show) {
        // Mask requests from the mine page are ignored unless page 3 is showing.
        if (mViewPager.getCurrentItem() == 3) {
            mask.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void notifyAutoLoginResult(String result) {
    }

    @Override
    public void showNewSysMsg(boolean isNew) {
        mShowMineRedDot = isNew;
        if (null != mNavigatorAdapter) {
            mNavigatorAdapter.notifyDataSetChanged();
        }
        if (null != mPagerdapter && isNew) {
            Fragment fragment = mPagerdapter.getItem(3);
            if (fragment instanceof MineFragment) {
                ((MineFragment)fragment).showRedDot();
            }
        }
    }

    @Override
    public void showQRCode(Bitmap qrBitmap, String nickname, String photoId, Bitmap icon) {

    }

    @Override
    public void showUserIcon(Bitmap bitmap) {

    }

    @Override
    public void showUserAlias(String alias) {

    }

    @Override
    public void showUserAccount(String account) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            Executors.newSingleThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if (!hasLoginAccount(MainActivity.this)) {  // 清除缓存，重新返回到登陆页
                        mMinePresenter.logout();
                        HwPushManager.unregistToken(MainActivity.this);
                        SplashActivity.logoutToSplashActivity(MainActivity.this);
                    } else {
                        updateHuaweiInfo(); // 登陆后更新用户信息
                    }
                }
            });
        }
    }

    /**
     * 登陆后更新用户信息
     */
    private void updateHuaweiInfo() {
        // Reuses the silent sign-in, whose success path updates the profile.
        signIn(true);
    }
    /**
     * 处理登陆失败的逻辑
     */
    private void handleSignInFailure(int rtnCode) {
        // Maps sign-in return codes to toasts. Only 2002 retries, via the interactive sign-in;
        // 2012 also closes this screen; only the final catch-all branch hides loading.
        if (rtnCode == 2002) { // 静默登陆失败，转为正常登陆
            LogFileUtil.saveLog(this,"hwcode : -2002 华为登陆页面登陆返回");
            signIn(false);
        } else if(2003 == rtnCode || 2009 == rtnCode){
            ToastUtil.showToast(BaseApplication.mContext,getString(R.string.acc_error) + rtnCode);
        } else if(2005 == rtnCode){
            ToastUtil.showToast(BaseApplication.mContext, R.string.net_disconnected_alert);
            LogFileUtil.saveLog(this,"hwcode : 2005 网络不可用");
        } else if (2012 == rtnCode) {
            ToastUtil.showToast(BaseApplication.mContext, R.string.cancel_account);
            finish();
        }else if (2013 == rtnCode) {
            ToastUtil.showToast(BaseApplication.mContext, R.string.cancel_account_retry);
        } else{
            hideLoading();
            ToastUtil.showToast(BaseApplication.mContext,getString(R.string.acc_error_not) + rtnCode);
            LogFileUtil.saveLog(this,"hwcode : " + rtnCode);
        }
    }
    /**
     * 登陆
     */
    private void signIn(boolean isAutoLogin) {
        //请求用户的年龄段
        Scope scope =new Scope("https://www.huawei.com/auth/account/age.range");
        // Requests an authorization code and exactly one extra scope, added through this
        // single-entry list.
        List<Scope> scopeList=new ArrayList<>();
        scopeList.add(scope);
        HuaweiIdAuthService service = HuaweiIdAuthManager.getService(this, new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setAuthorizationCode().setScopeList(scopeList).createParams());
        // Silent mode reads the user's current account without UI. On success, an age flag of 2
        // logs the user out and returns to splash. Otherwise the open id is compared with the
        // cached "hw_open_id": a mismatch goes to hwAccountChange and a match to updateUserInfo.
        // Any failure falls back to the interactive sign-in.
        if (isAutoLogin) {
            Task<AuthHuaweiId> tasks = service.silentSignIn();
            tasks.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
                @Override
                public void onSuccess(AuthHuaweiId authHuaweiId) {
                    hideLoading();
                    Log.d(TAG, "onSuccess: authHuaweiId.getAgeRangeFlag()="+authHuaweiId.getAgeRangeFlag());
                    if (2 == authHuaweiId.getAgeRangeFlag()){//18岁以下
                        mMinePresenter.logout();
                        HwPushManager.unregistToken(MainActivity.this);
                        ToastUtil.showToast(BaseApplication.mContext, getString(R.string.err_child_account));
                        SplashActivity.logoutToSplashActivity(MainActivity.this);
                    }else{
                        if(!TextUtils.equals(SecurityDataCache.getInstance().get("hw_open_id"),authHuaweiId.getOpenId())){
                            hwAccountChange(authHuaweiId);
                        }else{
                            updateUserInfo(authHuaweiId);
                        }
                    }
                }
            });

            tasks.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    hideLoading();
                    signIn(false);
                }
            });
        } else {
            // Interactive sign-in screen, launched with request code 8888.
            startActivityForResult(service.getSignInIntent(), 8888);
        }
    }

    /**
     * 更新用户信息
     */
    private void updateUserInfo(@Nullable AuthHuaweiId signInResult) {
        // Null input does nothing. A non-empty avatar URL is loaded, with the default header as
        // the error image; otherwise the default header drawable is loaded. Either bitmap is sent
        // as Base64 to the portrait presenter. The nickname is saved with an empty first argument,
        // and the mine page receives the nickname and the URL, which may be empty.
        if (null == signInResult) {
            return;
        }
        String iconUrl = signInResult.getAvatarUriString();
        String nickName = signInResult.getDisplayName();
        if (!TextUtils.isEmpty(iconUrl)) {
            Glide.with(BaseApplication.mContext)
                    .asBitmap().load(signInResult.getAvatarUriString())
                    .apply(new RequestOptions().error(R.drawable.header_default))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            setPortraitPresenter.setPortrait(FileUtils.bitmapToBase64(bitmap));
                        }
                    });
        } else {
            Glide.with(BaseApplication.mContext)
                    .asBitmap().load(R.drawable.header_default)
                    .apply(new RequestOptions().error(R.drawable.header_default))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            setPortraitPresenter.setPortrait(FileUtils.bitmapToBase64(bitmap));
                        }
                    });
        }
        changeAliasPresenter.onClickSave("", nickName);
        MineFragment mineFragment = (MineFragment) mPagerdapter.getItem(3);
        mineFragment.updateUserInfo(nickName, iconUrl);
    }

    /**
     * Created lazily in onGetVelravikToken and reused afterwards.
     */
    private IAddDevicePresenter mPresenter;
    /**
     * Set by hwAccountChange and cleared by openLoginActivity or showMessage, each of which runs
     * reSignIn at most once per account change.
     */
    private boolean detectAccountChange = false;
    private void hwAccountChange(AuthHuaweiId signInResult) {
        // The new account is stored and flagged before logout. The actual re-login waits until
        // openLoginActivity or showMessage sees the flag.
        mSignInHuaweiId = signInResult;
        detectAccountChange = true;
        mMinePresenter.logout();
        Log.e("nel-log-velravik","logout");
        HwPushManager.unregistToken(this);
        Log.e("nel-log-velravik","unregistToken");
    }

    @Override
    public void openLoginActivity() {
        // super runs first. The extra re-login happens only when an account change is pending, and
        // the flag is cleared before reSignIn so it fires once.
        super.openLoginActivity();
        if (detectAccountChange) {
            detectAccountChange = false;
            reSignIn();
        }
    }

    private HwLoginPresenterImpl mLoginPresenterImpl;
    private void reSignIn(){
        // The login presenter is created once with this activity as its view. It is sent the
        // stored result's authorization code, display name, open id and avatar URL, with the
        // literal 1, 0 and 0 arguments as given.
        if (mLoginPresenterImpl == null) {
            mLoginPresenterImpl = new HwLoginPresenterImpl(this);
        }
        Log.e("nel-log-velravik","getVelravikToken");
        mLoginPresenterImpl.getVelravikToken(1, AccountType.HUAWEI, mSignInHuaweiId.getAuthorizationCode(), 0, 0,
                mSignInHuaweiId.getDisplayName(), mSignInHuaweiId.getOpenId(), mSignInHuaweiId.getAvatarUriString());
    }

    @Override
    public void showMessage(String message) {
        // Runs reSignIn only while an account change is pending, and clears the flag in every
        // case.
        Log.e("nel-log-velravik","message = " + message);
        if(detectAccountChange){
            reSignIn();
        }
        detectAccountChange = false;
    }

    @Override
    public void onGetVelravikToken(){
        // Caches the new open id so the next silent sign-in with this account takes the
        // updateUserInfo path.
        SecurityDataCache.getInstance().put("hw_open_id",mSignInHuaweiId.getOpenId());
        if(mPresenter == null){
            // The add-device view reacts only to device-list refresh results, hiding loading on
            // both success and failure; its other callbacks are empty.
            mPresenter = new AddDevicePresenterImpl(new IAddDeviceView() {
                @Override
                public void onDevNameIllegal(int rErrorMsg) {

                }

                @Override
                public void preRefreshDevListSuccess() {
                    hideLoading();
                }

                @Override
                public void preRefreshDevListFailed() {
                    hideLoading();
                }

                @Override
                public void onShowProgress() {

                }

                @Override
                public void onHideProgress() {

                }

                @Override
                public void onAddDevSuccess() {

                }

                @Override
                public void onAddDevFailed(String errorMsg) {

                }
            });
        }
        Log.e("nel-log-velravik","onGetVelravikToken");
        // The profile is updated before the device list refresh starts.
        updateUserInfo(mSignInHuaweiId);
        mPresenter.preRreshDeviceList();
    }

    @Override
    public void showloading() {
        showLoading();
    }

    @Override
    public void hideloading() {
    }

    @Override
    public void onError(String message) {
        super.onError(message);
        hideLoading();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void cancelSharePermission(SdkShareSysMsg sdkShareSysMsg, boolean originDeviceOnline) {
        super.cancelSharePermission(sdkShareSysMsg, originDeviceOnline);
        DynamicFragment dynamicFragment = (DynamicFragment) mPagerdapter.getItem(1);
        dynamicFragment.handleSharePermission(sdkShareSysMsg.deviceId);
        showNewSysMsg(true);
    }

    @Override
    protected void modifySharePermission(String deviceId) {
        super.modifySharePermission(deviceId);
        DynamicFragment dynamicFragment = (DynamicFragment) mPagerdapter.getItem(1);
        dynamicFragment.handleSharePermission(deviceId);
    }

    @Override
    protected void agreeSharePermission() {
        super.agreeSharePermission();
        showNewSysMsg(true);
    }

    /**
     * 获取华为账号华登陆状态
     */
    public static boolean hasLoginAccount(Context context) {
        // Checks the login state in two steps. First, the first row of the has_login provider
        // decides: 1 in hasLogin means true. If there is no row, or the query throws, the result
        // is true when AccountManager lists at least one account of HUAWEI_ACCOUNT_TYPE. Example:
        // a row holding 0 gives false even if an account exists; no row plus one account gives
        // true. The cursor is closed in finally on every path.
        boolean bRet = false;
        Cursor cursor = null;
        try {
            // 获取华为账号登陆状态方法一
            cursor = context.getContentResolver().query(Uri.parse(CONTENT_HASLOGIN_URL), null, null, null, null);
            boolean hasLogin = false;
            boolean dataExist = false;
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(EXTRA_HASLOGIN);
                hasLogin = (1 == cursor.getInt(index));
                LogUtil.i("nel-log", "Account has Login: " + hasLogin);
                dataExist = true;
            }
            // Fallback when the provider gave no cursor or an empty one.
            if (!dataExist) {
                LogUtil.i("nel-log", "There's no permission or APK is not supported");
                Account[] accounts = AccountManager.get(context).getAccountsByType(HUAWEI_ACCOUNT_TYPE);
                if (accounts != null && accounts.length > 0) {
                    bRet = true;
                }
            } else {
                bRet = hasLogin;
            }
        } catch (RuntimeException ex) {
            // 华为账号登陆状态方法二
            Account[] accounts = AccountManager.get(context).getAccountsByType(HUAWEI_ACCOUNT_TYPE);
            if (accounts != null && accounts.length > 0) {
                bRet = true;
            }
        } catch (Exception ex) {
            Account[] accounts = AccountManager.get(context).getAccountsByType(HUAWEI_ACCOUNT_TYPE);
            if (accounts != null && accounts.length > 0) {
                bRet = true;
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return bRet;
    }
}

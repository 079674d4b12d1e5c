/*
 * Lists the time zones a device offers, preselects the one passed in, records what the user picks
 * and returns it when the screen closes. onCreate reads the device id and current zone from the
 * intent, then builds a presenter with a model and this activity as its view and asks it to load
 * data for the device. onGetTimeZones fills the list; for SYLPH devices it also parses a number
 * from each entry so the chosen row's number can be returned. finish reports the zone text and
 * that number with RESULT_OK on every close.
 */
package com.hw.velravik.camera.devsetting.time.devicezone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ListView;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.devsetting.OnSingleCheckSelectCallback;
import com.hw.velravik.camera.devsetting.SingleCheckAdapter;
import com.hw.velravik.camera.devsetting.time.devicezone.model.DeviceTimeZoneModelImpl;
import com.hw.velravik.camera.devsetting.time.devicezone.presenter.DeviceTimeZonePresenter;
import com.hw.velravik.camera.devsetting.time.devicezone.presenter.DeviceTimeZonePresenterImpl;
import com.hw.velravik.camera.widgets.SimpleToolbar;

import java.util.List;

public class DeviceTimeZoneActivity extends BaseActivity implements DeviceTimeZoneView {

    private static final String KEY_DEVICE_ID = DeviceTimeZoneActivity.class.getName() + ".KEY_DEVICE_ID";
    private static final String KEY_DEVICE_ZONE = DeviceTimeZoneActivity.class.getName() + ".KEY_DEVICE_ZONE";
    DeviceTimeZonePresenter mPresenter;

    @BindView(R.id.velravik_setting_device_time_zone_lv)
    ListView timeZoneLv;
    String mDeviceId;
    String timeZone;

    /**
     * Filled only for SYLPH devices, in the same order as the zones list, so a list position
     * indexes straight into it.
     */
    private int[] mZoneNums;
    private SparseArray<String> mNumInfoMaps;
    /**
     * Stays 0 unless a SYLPH row is selected, and finish returns it as timeZoneNum either way.
     */
    private int mZoneNum;

    public static void startActivity(Activity activity, String deviceId, String deviceTimeZone) {
        Intent intent = new Intent(activity, DeviceTimeZoneActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        intent.putExtra(KEY_DEVICE_ZONE, deviceTimeZone);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        // Must run before loadData because it sets mDeviceId, which loadData receives.
        loadIntent();
        mPresenter = new DeviceTimeZonePresenterImpl(new DeviceTimeZoneModelImpl(), this);
        mPresenter.loadData(mDeviceId);
        initToolbar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_time_zone;
    }

    private void initToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setMiddleText(getString(R.string.iot_setting_device_time_zone), Color.parseColor("#000000"));
        mToolbar.setDividerVisible(true);
        mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
            @Override
            public void onToolbarActionsClick(int position, View view) {
                // position 0 is the left (back) action
                if (position == 0) {
                    finish();
                }
            }
        });
    }

    private void loadIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            timeZone = intent.getStringExtra(KEY_DEVICE_ZONE);
            mDeviceId = intent.getStringExtra(KEY_DEVICE_ID);
        } else {
            finish();
        }
    }

    @Override
    public void onGetTimeZones(List<String> zones) {
        // Matching uses the zone string passed in, before any selection replaces timeZone.
        int position = findZonePosition(zones, timeZone);
        final Device device = DeviceCache.getInstance().getDevice(mDeviceId);
        if(device.getProductTypes().contains(ProductType.SYLPH)){
            // SYLPH entries are "<number> <info>"
            mNumInfoMaps = new SparseArray<>();
            mZoneNums = new int[zones.size()];
            String[] infos = new String[zones.size()];
            for(int i = 0; i < zones.size(); i++){
                // The limit of 2 keeps inner spaces in the second part: "3 foo bar" splits into
                // "3" and "foo bar".
                String[] strZoneInfos = zones.get(i).split("\\s{1,}", 2);
                // An entry whose first token is not an integer throws NumberFormatException, and
                // one with no whitespace has no index 1.
                mZoneNums[i] = Integer.parseInt(strZoneInfos[0]);
                infos[i] = strZoneInfos[1];

                mNumInfoMaps.put(Integer.parseInt(strZoneInfos[0]),strZoneInfos[1]);
            }
        }
        // The adapter starts with the matched position checked; onSelect stores the text it
        // reports for the row.
        SingleCheckAdapter adapter = new SingleCheckAdapter(this, zones, position, new OnSingleCheckSelectCallback() {
            @Override
            public void onSelect(View view, String text, int position) {
                timeZone = text;
                if(device.getProductTypes().contains(ProductType.SYLPH)){
                    // Valid because mZoneNums was built from the same zones list in the same
                    // order.
                    mZoneNum = mZoneNums[position];
                }
            }
        });
        timeZoneLv.setAdapter(adapter);
        // Scrolls so that the preselected row is visible when the list opens.
        timeZoneLv.smoothScrollToPosition(position);
        timeZoneLv.postInvalidate();
    }

    private int findZonePosition(List<String> zones, String zoneId) {

        // A null or empty list falls back to position 0.
        if(zones == null || zones.isEmpty()){
            return 0;
        }

        for (int i = 0; i < zones.size(); i++) {
            // Only the first whitespace-separated token is compared; with entries "A x" and "B y"
            // and a zoneId of "B", the result is 1.
            String[] split = zones.get(i).split("\\s+");//id加几个空格，id
            String id = split[0];
            if (TextUtils.equals(id, zoneId)) {
                return i;
            }
        }

        // With no match, including a null zoneId, the first row is preselected.
        return 0;
    }


    @Override
    public void finish() {
        // Reports RESULT_OK even on back, carrying the last selected or initial zone text,
        // mZoneNum, and the class name in "from".
        Intent intent = new Intent();
        intent.putExtra("timeZone", timeZone);
        intent.putExtra("timeZoneNum",mZoneNum);
        intent.putExtra("from", DeviceTimeZoneActivity.class.getName());
        setResult(RESULT_OK, intent);
        super.finish();
    }

}

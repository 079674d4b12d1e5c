/*
 * Shows the album screen: a pager holding a single mixed-media file browser page, a title strip
 * above it, and a toggle between browsing and an edit mode for selecting files. Setup waits until
 * the view exists and the fragment is visible, because onCreateView and setUserVisibleHint both
 * call firstInit and only the later of the two passes its check. The isEditable flag is shared by
 * the click handlers, the title clicks and the scan callbacks. The browser page reports file
 * counts and selection sizes back through the listener methods. A host registered through
 * setOnHideBottomIndic is told whenever edit mode changes.
 */
package album;

import album.adapter.ViewPagerAdapter;
import album.widget.NoScrollViewPager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import base.module.BaseApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.localfile.FileExplore;
import com.velravik.localfile.LocalFile;
import com.velravik.localfile.OnFileScanResultListener;
import com.velravik.localfile.constant.MediaType;
import com.velravik.localfile.util.ContextUtils;
import com.velravik.sdk.platform.cache.UserCache;
import com.huawei.ipc_honor.R;

import java.util.Arrays;
import java.util.List;

import main.BaseMainFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 相册
 */

public class AlbumFragment extends BaseMainFragment implements OnFileScanResultListener {

    /**
     * Set on first init to the localized album title; its single entry gives the strip one title
     * and the pager one page.
     */
    private static String[] CHANNELS;

    /**
     * Titles for the strip; null until first init, so getCount returns 0 rather than failing
     * before then.
     */
    private List<String> mDataList  ;
    private boolean mHasShownToUser = false;
    private boolean mHasCreated     = false;
    private boolean mIsFirstIn      = true;
    private NoScrollViewPager mViewPager;
    private boolean     isEditable;
    @BindView(R.id.select) TextView selectTv;
    @BindView(R.id.select_all) TextView  selectAllTv;
    @BindView(R.id.edit) ImageView       edit;
    /**
     * Built once and kept across view recreation, so the same browser page is put back into a new
     * pager.
     */
    ViewPagerAdapter mViewPagerAdapter;
    /**
     * Updated by the page change listener and starts at 0, which matches the only page.
     */
    int mCurrentPosition;
    /**
     * Mirrors the select-all toggle; onFileSelectSize recomputes it and leaving edit mode resets
     * it to false.
     */
    private boolean    mSelectedAll;
    OnHideBottomIndic onHideBottomIndic;
    /**
     * Holds the title view most recently built by getTitleView; with one title this is the album
     * tab, which shows the selection count.
     */
    SimplePagerTitleView simplePagerTitleView;
    private View mRootView;

    public static AlbumFragment newInstance() {
        return new AlbumFragment();
    }


    /**
     * Fields are bound before firstInit because initViewPager changes selectTv's visibility.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View           view   = inflater.inflate(R.layout.fragment_album, container, false);
        ButterKnife.bind(this, view);
        mViewPager = view.findViewById(R.id.view_pager);
        mRootView = view;
        mHasCreated = true;
        firstInit();
        return view;
    }


    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mHasShownToUser = isVisibleToUser;
        firstInit();
    }

    /**
     * For example, if the visible hint arrives before the view exists, mHasCreated is false and
     * nothing happens; the later onCreateView call then does the setup. A null adapter after the
     * first setup means a new view needs the pager and strip wired again.
     */
    private void firstInit() {
        if (mHasCreated && mHasShownToUser) {
            if (mIsFirstIn) {
                // The local file store is set up for the current account before initViewPager
                // builds the browser page.
                LocalFile.init(BaseApplication.get(), UserCache.getCache().getUser().getAccountName());
                CHANNELS = new String[]{getString(R.string.choose_an_album)};
                mDataList = Arrays.asList(CHANNELS);
                initViewPager();
                initMagicIndicator(mRootView);
                mIsFirstIn = false;
            } else if (mViewPager.getAdapter() == null) {
                // The view was recreated, so the new pager and indicator need binding again.
                initViewPager();
                initMagicIndicator(mRootView);
            }
        }
    }


    /**
     * The browser page uses the HYBIRD media type and takes this fragment as its scan-result
     * listener.
     */
    private void initViewPager() {
        if (mViewPagerAdapter == null) {
            mViewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
            mViewPagerAdapter.addFragment(FileExplore.newInstance(new FileExplore.Selector.Builder().setMediaType(MediaType.HYBIRD).build(), this));
        }
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setScroll(true);
        selectTv.setVisibility(View.VISIBLE);
        // Leaving edit mode through a page change is not handled here; the listener only shows
        // both controls again.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override public void onPageSelected(int position) {
                super.onPageSelected(position);
                mCurrentPosition = position;
                selectTv.setVisibility(View.VISIBLE);
                edit.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override public void onPause() {
        super.onPause();
    }



    /**
     * Both the select text and the edit icon lead here, and each call flips edit mode on the
     * current page. Clicks are ignored while the page is not attached. Entering edit mode shows
     * select-all, relabels the control as cancel, hides the edit icon and locks paging. Leaving
     * clears the selection and restores the title.
     */
    @OnClick({R.id.select, R.id.edit})
    public void onClickSelect() {
        FileExplore item = (FileExplore) mViewPagerAdapter.getItem(mCurrentPosition);

        if (!item.isAdded()) {
            return;
        }

        // The flag flips before the page switches mode, so the UI branch below reflects the new
        // mode.
        isEditable = !isEditable;
        item.changeEditMode();

        if (isEditable) {
            selectAllTv.setVisibility(View.VISIBLE);
            selectAllTv.setText(com.velravik.local.R.string.select_all);
            selectTv.setText(R.string.cancel);
            edit.setVisibility(View.GONE);
            mViewPager.setScroll(false);
        } else {
            selectAllTv.setVisibility(View.GONE);
            selectTv.setText ("");
            edit.setVisibility(View.VISIBLE);
            mViewPager.setScroll(true);
            item.toggleSelectedAll(false);
            mSelectedAll = false;
            if (simplePagerTitleView != null) {
                // Puts back the title that onFileSelectSize replaced with a selection count.
                simplePagerTitleView.setText(mDataList.get(0));
            }
            // With no files left there is nothing to edit, so the icon stays hidden.
            if (item.getFileSize() == 0) {
                edit.setVisibility(View.GONE);
            }
        }


        if (onHideBottomIndic != null) {
            onHideBottomIndic.onHideBottom(isEditable);
        }

        // Registered again on every toggle; both callbacks call onClickSelect, and while editing
        // that flips the screen back to browse mode after a delete.
        item.setOnDeleteAllListener(new FileExplore.OnDeleteAllListener() {
            @Override public void onDeleteAll() {
                mViewPager.setScroll(true);
                onClickSelect();
                if (onHideBottomIndic != null) {
                    onHideBottomIndic.onHideBottom(isEditable);
                }
            }

            @Override public void onDelete() {
                onClickSelect();
            }
        });
    }

    /**
     * Flips the select-all state, pushes it to the page and swaps the label between select-all and
     * cancel.
     */
    @OnClick(R.id.select_all)
    public void onClickSelectAll() {
        FileExplore fileExplore = (FileExplore) mViewPagerAdapter.getItem(mCurrentPosition);
        mSelectedAll = !mSelectedAll;
        fileExplore.toggleSelectedAll(mSelectedAll);
        selectAllTv.setText(mSelectedAll?R.string.select_all_cancel:com.velravik.local.R.string.select_all);
    }

    @Override public void select() {
        super.select();

    }


    /**
     * Builds one title per mDataList entry, hides the indicator line and binds the strip to the
     * pager so the title tracks page changes.
     */
    private void initMagicIndicator(View view) {
        MagicIndicator     magicIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override public IPagerTitleView getTitleView(Context context, final int index) {
                // Overwritten for each index, so the field ends up holding the last title created.
                simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#a1a1a1"));
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // Title taps do not change pages in edit mode, matching the locked paging.
                        if (!isEditable) {
                            mViewPager.setCurrentItem(index);
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // A transparent color makes the line indicator invisible while it still follows
                // the pages.
                indicator.setColors(getResources().getColor(R.color.transparent));
                indicator.setXOffset(ContextUtils.dp2px(context, 5));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.simple_splitter));
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }



    public void setOnHideBottomIndic(OnHideBottomIndic onHideBottomIndic) {
        this.onHideBottomIndic = onHideBottomIndic;
    }

    public interface OnHideBottomIndic {
        void onHideBottom(boolean hide);
    }

    /**
     * Ignored in edit mode so a scan cannot bring back the hidden edit icon; otherwise the icon
     * shows only when fileSize is above 0.
     */
    @Override public void onFileScaneResult(final int fileSize) {
        if (isEditable) {
            return;
        }
        if (fileSize == 0) {
            edit.setVisibility(View.GONE);
        } else {
            edit.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Equal counts mean every file is selected. For example, size 3 of totalSize 5 gives the
     * select-all label and false, while 5 of 5 gives cancel and true. Note 0 of 0 also counts as
     * all selected.
     */
    @Override public void onFileSelectSize(int size, int totalSize) {
        if (totalSize != size) {
            selectAllTv.setText(com.velravik.local.R.string.select_all);
            mSelectedAll = false;
        }else {
            mSelectedAll = true;
            selectAllTv.setText(R.string.select_all_cancel);
        }


        // The count replaces the title only during edit mode; leaving edit mode restores it.
        if (simplePagerTitleView != null && isEditable) {
            simplePagerTitleView.setText(getString(R.string.album_select, size));
        }

    }


    public boolean isEditableMode() {
        return isEditable;
    }
}

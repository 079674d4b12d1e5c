/*
 * Builds four guide pages once, in the constructor, and hands them to a ViewPager: three full-size
 * images and a last page with a button over a fourth image. The pager calls instantiateItem and
 * destroyItem with page positions, and the adapter attaches or detaches the same prebuilt View
 * objects each time instead of creating new ones. A tap on the button goes to the listener that
 * was set last; if no listener is set, the tap does nothing.
 */
package com.hw.velravik.camera.account.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.hw.velravik.camera.R;

import java.util.ArrayList;
import java.util.List;

public class SplashGuideViewPagerAdapter extends PagerAdapter {
    public interface OnStartUsingListener {
        void onStartUsing();
    }

    /**
     * Optional callback that may stay null; the button's click handler checks it on every tap, so
     * it can be set or replaced after the adapter is built.
     */
    private OnStartUsingListener mListener;

    public void setOnStartUsingListener(OnStartUsingListener listener) {
        mListener = listener;
    }

    private Activity mContext;

	/**
	 * Pages in display order, so the list index equals the pager position; initViews fills it once
	 * with four views, so getCount returns 4.
	 */
	private List<View> mViewDatas;
	
	public SplashGuideViewPagerAdapter(Activity context) {
		mContext = context;
		initViews();
	}
	
	private void initViews() {
		mViewDatas = new ArrayList<>();
		ImageView ivSplash1 = new ImageView(mContext);
		ivSplash1.setBackgroundResource(R.drawable.splash_1);
		
		ImageView ivSplash2 = new ImageView(mContext);
		ivSplash2.setBackgroundResource(R.drawable.splash_2);
		
		ImageView ivSplash3 = new ImageView(mContext);
		ivSplash3.setBackgroundResource(R.drawable.splash_3);

        RelativeLayout rl = new RelativeLayout(mContext);
		
		ImageView ivSplash4 = new ImageView(mContext);
		ivSplash4.setBackgroundResource(R.drawable.splash_4);
        // The image fills the RelativeLayout so that the button added next is drawn on top of it.
        rl.addView(ivSplash4, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // init button
        Button btnStartUsing = new Button(mContext);
        btnStartUsing.setBackgroundResource(R.drawable.delete_button_sel);
        btnStartUsing.setTextColor(Color.parseColor("#007dff"));
        btnStartUsing.setTextSize(15);
        btnStartUsing.setText("开始使用");
        btnStartUsing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null) {
                    mListener.onStartUsing();
                }
            }
        });
        final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // setMargins takes pixels, so the button sits 200 px above the bottom edge whatever the
        // screen density.
        lp.setMargins(0, 0, 0, 200);
        
        rl.addView(btnStartUsing, lp);
		
		mViewDatas.add(ivSplash1);
		mViewDatas.add(ivSplash2);
		mViewDatas.add(ivSplash3);
        mViewDatas.add(rl);
	}

	@Override
	public int getCount() {
		return mViewDatas.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The View itself is returned as the page key, which is why isViewFromObject can compare
		// by identity.
		View view = mViewDatas.get(position);
		container.addView(view);
		return view;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the prebuilt view for this position; it stays in mViewDatas and can be attached
		// again by a later instantiateItem.
		container.removeView(mViewDatas.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}

/*
 * Screen listing past login devices in a vertical RecyclerView backed by a LoginDeviceAdapter,
 * with thin separator lines drawn by SpaceItemDecoration. getItemOffsets keeps the default, so no
 * space is reserved and the lines are painted over the rows. The first visible row gets a
 * full-width top line and an inset line below it, middle rows get an inset line below, and the
 * last row gets a full-width line at its bottom edge.
 */
package com.hw.velravik.camera.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.utils.DisplayUtil;

/**
 * 显示历次登陆设备的管理
 */

public class LoginDeviceManageActivity extends BaseActivity {

	@BindView(R.id.rv_login_device)
	RecyclerView rvLoginDevice;

	private LoginDeviceAdapter loginDeviceApdater;
	private LinearLayoutManager linearLayoutManager;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_login_device_manage;
	}

	public static void startActivity(Context mContext) {
		Intent intent = new Intent(mContext, LoginDeviceManageActivity.class);
		mContext.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);

		initToolbar();
		initRecyclerView();
	}

	private void initToolbar() {
		mToolbar.setVisibility(View.VISIBLE);
		mToolbar.setMiddleText("登录设备管理", Color.parseColor("#000000"));
		mToolbar.setDividerVisible(true);
	}

	private void initRecyclerView() {
		linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		rvLoginDevice.setLayoutManager(linearLayoutManager);
		// Sets a left inset of 15 dp for the inner lines and a line thickness of 0.5 dp, both
		// converted to pixels by DisplayUtil.
		rvLoginDevice.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dp2px(this, 15), DisplayUtil.dp2px(this, 0.5f)));

		loginDeviceApdater = new LoginDeviceAdapter();
		rvLoginDevice.setAdapter(loginDeviceApdater);
	}


	/**
	 * The field space holds the left inset and the field height holds the line thickness, both in
	 * pixels.
	 */
	private static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
		private final Paint paint;
		private final int space;
		private final int height;


		SpaceItemDecoration(int leftOffest, int height) {
			this.space = leftOffest;
			this.height = height;

			paint = new Paint();
			paint.setAntiAlias(true);
			// #1a000000 is black with alpha 0x1a, about 10 percent opacity, which gives a faint
			// grey line.
			paint.setColor(Color.parseColor("#1a000000"));
		}

		/**
		 * 获取条目偏移量，即间隙大小
		 *
		 * @param outRect Rect，记录条目的内容矩形边界
		 * @param childAt 子View
		 * @param parent  容器
		 * @param state   状态
		 */
		@Override
		public void getItemOffsets(Rect outRect, View childAt, RecyclerView parent, RecyclerView.State state) {
			super.getItemOffsets(outRect, childAt, parent, state);
		}

		/**
		 * 绘制间隙
		 *
		 * @param canvas Canvas，用于绘制间隙
		 * @param parent 容器
		 * @param state  状态
		 */
		@Override
		public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
			int childCount = parent.getChildCount();

			int left;
			int right;
			int top;
			int bottom;

			// Walks only the attached children, so i is the position among the visible rows, not
			// the adapter position.
			for (int i = 0; i < childCount; i++) {
				View childAt = parent.getChildAt(i);

				RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childAt.getLayoutParams();

				// Example with no padding, a width of 1080, space 30 and height 1: a first child
				// spanning y 0 to 100 with no margin gets a line from x 0 to 1080 at y 0 to 1,
				// then one from x 30 to 1080 at y 100 to 101.
				if (i == 0) {
					left = parent.getPaddingLeft();
					right = parent.getWidth() - parent.getPaddingRight();
					top = childAt.getTop();
					bottom = top + height;
					canvas.drawRect(left, top, right, bottom, paint);

					left = parent.getPaddingLeft() + space;
					right = parent.getWidth() - parent.getPaddingRight();
					top = childAt.getBottom() + layoutParams.bottomMargin;
					bottom = top + height;
					canvas.drawRect(left, top, right, bottom, paint);

				} else if (i == childCount - 1) {
					left = parent.getPaddingLeft();
					right = parent.getWidth() - parent.getPaddingRight();
					bottom = childAt.getBottom() + layoutParams.bottomMargin;
					top = bottom - height;
					canvas.drawRect(left, top, right, bottom, paint);

				} else {
					left = parent.getPaddingLeft() + space;
					right = parent.getWidth() - parent.getPaddingRight();
					top = childAt.getBottom() + layoutParams.bottomMargin;
					bottom = top + height;
					canvas.drawRect(left, top, right, bottom, paint);
				}
			}
		}
	}
}

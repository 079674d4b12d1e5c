/*
 * Builds a custom title bar entirely in code: a RelativeLayout holding left text and image, a
 * centered title with an optional arrow, right text and two right images, a busy indicator and a
 * bottom divider line. The constructor reads XML attributes into fields, builds every child view
 * from them and then applies the mode. After that, the setters change text, images, colors and
 * visibility directly on the children. Clicks on the side views become TitleBarView values for a
 * single OnTitleViewClickListener. In MODE_LIST, tapping the title toggles a PopupWindow with a
 * four-column grid fed by the adapter from setAdapterData, and item taps and show or hide changes
 * go to their own listeners.
 */
package com.velravik.cloud.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velravik.cloud.R;
import com.velravik.cloud.utils.DensityConverter;

/**
 * 客户自定义topbar 推荐使用DanaleCloudTitleBar 替换系统自带的ActionBar.
 */
public class VelravikCloudTitleBar extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener  {
	/** 普通模式. */
	public static final int MODE_NORMAL = 0;
	/** 下拉列表模式. */
	public static final int MODE_LIST = 1;
	/** 颜色值为空. */
	public static final int NONE_COLOR = 0;

	private TextView mTitleTextView;
	private TextView mLeftTextView;
	private TextView mRightTextView;

	private ImageView mWaitImageView;

	/**
	 * Id given to the right image in initView so the second right image can be laid out LEFT_OF
	 * it. It must differ from the middle layout's id of 100, or the LEFT_OF rules would resolve to
	 * the wrong view.
	 */
	public int RIGHT_IMAGEVIEW_ID = 10;
    private ImageView mLeftImageView;
    private ImageView mRightImageView;
	private ImageView mArrowImageView;
	private ImageView mSecondRightImageView;

	/**
	 * Holds the title and arrow side by side. This layout is the click target that opens and
	 * closes the drop-down, so tapping anywhere on the title or arrow counts.
	 */
	private LinearLayout mMiddleLayout;

	/**
	 * Title taps toggle the drop-down only while this equals MODE_LIST; in every other mode
	 * onClick ignores them.
	 */
	private int mMode = MODE_NORMAL;
	/**
	 * These attribute values are read by initFields and applied once by initView. The later
	 * setters change the child views but never write back to these strings, drawables or colors.
	 */
	private String mTitleStr, mLeftStr, mRightStr;
	private Drawable mLeftImageDrawable,mRightImageDrawable;
	private int mTitleColor, mLeftColor, mRightColor;
	private boolean mShowDivide;
	/**
	 * True from showTitleList until hideTitleList or the popup's dismiss callback clears it.
	 * onClick reads it to decide whether a title tap opens or closes the list.
	 */
	private boolean mIsDropDownListShowing;
    /**
     * Set only by showBackButton and never cleared in this class. Once it is set, every tap on the
     * left image is reported as BACK_BUTTON instead of LEFT_IMAGE_VIEW.
     */
    private boolean mIsBackButtonShowing;

	/**
	 * Read only when the popup is first built, so it must be set before the first title tap in
	 * list mode.
	 */
	private BaseAdapter mAdapter;
	private View mDivideView;

	private OnTitleViewClickListener mTitleBarListener;
	private OnDropDownItemClickListener mItemClickListener;
    private OnDropDownViewStatusChangedListener mDropDownViewStatusListener;

	public VelravikCloudTitleBar(Context context) {
		this(context, null);
	}

	public VelravikCloudTitleBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VelravikCloudTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mTitleColor = getResources().getColor(R.color.velravik_cloud_new_title_txt_color);
		mLeftColor =  getResources().getColor(R.color.velravik_cloud_new_title_txt_color);
		mRightColor =  getResources().getColor(R.color.velravik_cloud_new_title_txt_color);
		mShowDivide = false;
		// Order matters here: initFields fills the fields that initView turns into child views,
		// and setTitleBarMode needs the arrow view that initView creates.
		initFields(context, attrs);
		initView();
		setTitleBarMode(mMode);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	public void initFields(Context context, AttributeSet attrs) {

		// Any color attribute that is absent comes back as NONE_COLOR (0). initView then replaces
		// it with the resource title color. A color set in XML to exactly 0, which is fully
		// transparent, cannot be told apart from absent and gets the same fallback.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VelravikCloudTitleBar);
		mMode = ta.getInt(R.styleable.VelravikCloudTitleBar_velravik_cloud_mode, MODE_NORMAL);
		mLeftStr = ta.getString(R.styleable.VelravikCloudTitleBar_velravik_cloud_leftText);
		mTitleStr = ta.getString(R.styleable.VelravikCloudTitleBar_velravik_cloud_titleText);
		mRightStr = ta.getString(R.styleable.VelravikCloudTitleBar_velravik_cloud_rightText);

		mLeftColor = ta.getColor(R.styleable.VelravikCloudTitleBar_velravik_cloud_leftTextColor, NONE_COLOR);
		mTitleColor = ta.getColor(R.styleable.VelravikCloudTitleBar_velravik_cloud_titleTopTextColor, NONE_COLOR);
		mRightColor = ta.getColor(R.styleable.VelravikCloudTitleBar_velravik_cloud_rightTextColor, NONE_COLOR);

		mLeftImageDrawable = ta.getDrawable(R.styleable.VelravikCloudTitleBar_velravik_cloud_leftImageSrc);
		mRightImageDrawable = ta.getDrawable(R.styleable.VelravikCloudTitleBar_velravik_cloud_rightImageSrc);

		// The divider defaults to shown when the attribute is missing, including when the one- and
		// two-argument constructors pass no attributes.
		mShowDivide = ta.getBoolean(R.styleable.VelravikCloudTitleBar_velravik_cloud_showDivide, true);

		// The TypedArray must be recycled after use. Every value has already been copied into
		// fields, so nothing reads it after this line.
		ta.recycle();
	}

	public void initView() {
		// The title bar height is used as both the width of each image slot and the basis of its
		// height, which makes the left, right and second right icons square slots.
		int imageSize = getContext().getResources().getDimensionPixelSize(R.dimen.velravik_cloud_titlebar_height);
		// init leftText
		mLeftTextView = new TextView(getContext());
		RelativeLayout.LayoutParams leftTextLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		leftTextLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		leftTextLp.addRule(RelativeLayout.CENTER_VERTICAL);
		mLeftTextView.setPadding(DensityConverter.dp2px(getContext(), 10), 0, 0, 0);
		mLeftTextView.setLayoutParams(leftTextLp);
		mLeftTextView.setVisibility(View.GONE);
		mLeftTextView.setSingleLine(true);
		mLeftTextView.setTextColor(getContext().getResources().getColor(R.color.velravik_cloud_text_grey));
		mLeftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		addView(mLeftTextView);
		// init leftImage
	    mLeftImageView = new ImageView(getContext());
		LayoutParams leftImageLp = new LayoutParams(imageSize, LayoutParams.MATCH_PARENT);
		leftImageLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		leftImageLp.addRule(RelativeLayout.CENTER_VERTICAL);
        mLeftImageView.setPadding(DensityConverter.dp2px(getContext(), 8)
                , DensityConverter.dp2px(getContext(), 5)
                , DensityConverter.dp2px(getContext(), 10)
                , DensityConverter.dp2px(getContext(), 5));
        mLeftImageView.setLayoutParams(leftImageLp);
		mLeftImageView.setVisibility(View.GONE);
		mLeftImageView.setScaleType(ImageView.ScaleType.CENTER);
	    addView(mLeftImageView);
		// init layout has title and downImage
		mMiddleLayout = new LinearLayout(getContext());
		RelativeLayout.LayoutParams middleLayoutLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		middleLayoutLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		mMiddleLayout.setLayoutParams(middleLayoutLp);
		mMiddleLayout.setOrientation(LinearLayout.HORIZONTAL);
		// A fixed id lets the wait indicator use a LEFT_OF rule against this layout;
		// RelativeLayout rules refer to siblings only by id.
		mMiddleLayout.setId(100);
		// init waitImageView
		mWaitImageView = new ImageView(getContext());
		RelativeLayout.LayoutParams waitViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		waitViewParams.addRule(RelativeLayout.LEFT_OF,mMiddleLayout.getId());
		waitViewParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
		waitViewParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);

		mWaitImageView.setLayoutParams(waitViewParams);
		mWaitImageView.setImageResource(R.drawable.velravik_cloud_animation_list);
		addView(mWaitImageView);
		mWaitImageView.setVisibility(View.GONE);
		// init title
		mTitleTextView = new TextView(getContext());
		LinearLayout.LayoutParams titleTextViewLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		titleTextViewLp.gravity = Gravity.CENTER_VERTICAL;
		// Long titles are cut in the middle with an ellipsis once they reach the dimension used as
		// the maximum width just below.
		mTitleTextView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		mTitleTextView.setSingleLine();
		mTitleTextView.setLayoutParams(titleTextViewLp);
		mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
		mTitleTextView.setMaxWidth(getContext().getResources().getDimensionPixelSize(R.dimen.velravik_cloud_dp200));
		mTitleTextView.setTextColor(getContext().getResources().getColor(R.color.velravik_cloud_text_green));
		mMiddleLayout.addView(mTitleTextView);
		// init downImageView
		mArrowImageView = new ImageView(getContext());
		LinearLayout.LayoutParams arrowImageViewLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// Gap between the title and the arrow. Because the arrow starts as GONE, this margin takes
		// no space in normal mode.
		arrowImageViewLP.leftMargin = DensityConverter.dp2px(getContext(), 10);
		mArrowImageView.setLayoutParams(arrowImageViewLP);
		mArrowImageView.setVisibility(View.GONE);
		mArrowImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		mArrowImageView.setImageResource(R.drawable.velravik_cloud_ic_title_arrow_down);
		mMiddleLayout.addView(mArrowImageView);
		// The middle layout is attached only after both of its children are added, so it is
		// measured with its full content.
		addView(mMiddleLayout);
		// init rightTextView
		mRightTextView = new TextView(getContext());
		RelativeLayout.LayoutParams rightTextViewLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rightTextViewLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightTextViewLp.addRule(RelativeLayout.CENTER_VERTICAL);
		mRightTextView.setLayoutParams(rightTextViewLp);
		mRightTextView.setPadding(0, 0, DensityConverter.dp2px(getContext(), 15), 0);
		mRightTextView.setVisibility(View.GONE);
		mRightTextView.setSingleLine(true);
		mRightTextView.setTextColor(getContext().getResources().getColor(R.color.velravik_cloud_text_grey));
		mRightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		addView(mRightTextView);
		// init rightImageView
		mRightImageView = new ImageView(getContext());
		// The id must be assigned here, before the second right image's LEFT_OF rule below reads
		// mRightImageView.getId().
		mRightImageView.setId(RIGHT_IMAGEVIEW_ID);
		RelativeLayout.LayoutParams rightImageViewLp = new RelativeLayout.LayoutParams(imageSize, LayoutParams.MATCH_PARENT);
        rightImageViewLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightImageViewLp.addRule(RelativeLayout.CENTER_VERTICAL);

        mRightImageView.setPadding(DensityConverter.dp2px(getContext(), 8)
				, DensityConverter.dp2px(getContext(), 5)
				, DensityConverter.dp2px(getContext(), 8)
				, DensityConverter.dp2px(getContext(), 5));
        mRightImageView.setLayoutParams(rightImageViewLp);
		mRightImageView.setVisibility(View.GONE);
		mRightImageView.setScaleType(ImageView.ScaleType.CENTER);
		addView(mRightImageView);

		//init secondRightImageView
		mSecondRightImageView = new ImageView(getContext());
		RelativeLayout.LayoutParams rightSecondImageViewLp = new RelativeLayout.LayoutParams(imageSize, LayoutParams.MATCH_PARENT);
        rightSecondImageViewLp.addRule(RelativeLayout.CENTER_VERTICAL);
        // Places the second image directly left of the first right image, with a 10 dp margin
        // between the two.
        rightSecondImageViewLp.addRule(RelativeLayout.LEFT_OF, mRightImageView.getId());
        rightSecondImageViewLp.rightMargin = DensityConverter.dp2px(getContext(), 10);
        mSecondRightImageView.setLayoutParams(rightSecondImageViewLp);
		mSecondRightImageView.setVisibility(GONE);
		mSecondRightImageView.setScaleType(ImageView.ScaleType.CENTER);
		addView(mSecondRightImageView);
		// init divideLine
		mDivideView = new View(getContext());
        // A full-width strip one dp2px(1) tall, pinned to the bottom edge; showDivide only toggles
        // its visibility.
        RelativeLayout.LayoutParams divideViewLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
				, DensityConverter.dp2px(getContext(), 1));
        divideViewLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mDivideView.setLayoutParams(divideViewLp);
		mDivideView.setBackgroundResource(R.color.velravik_cloud_bg_gray_title_line);
        addView(mDivideView);

		// All six clickable children share this one listener; onClick tells them apart by
		// comparing the clicked view.
		mLeftTextView.setOnClickListener(this);
	    mLeftImageView.setOnClickListener(this);
		mMiddleLayout.setOnClickListener(this);
		mRightTextView.setOnClickListener(this);
		mRightImageView.setOnClickListener(this);
		mSecondRightImageView.setOnClickListener(this);
		// set leftText
		if (mLeftStr != null && !TextUtils.isEmpty(mLeftStr)) {
			mLeftTextView.setText(mLeftStr);
			mLeftTextView.setVisibility(View.VISIBLE);
		}
		// set title
		if (mTitleStr != null && !TextUtils.isEmpty(mTitleStr)) {
			mTitleTextView.setText(mTitleStr);
		}
		// set rightText
		if (mRightStr != null && !TextUtils.isEmpty(mRightStr)) {
			mRightTextView.setText(mRightStr);
			mRightTextView.setVisibility(View.VISIBLE);
		}
		// set leftTextColor
		if (mLeftColor != NONE_COLOR) {
			mLeftTextView.setTextColor(mLeftColor);
		} else {
			mLeftColor = getResources().getColor(R.color.velravik_cloud_new_title_txt_color);
			mLeftTextView.setTextColor(mLeftColor);
		}
		// set titleColor
		if (mTitleColor != NONE_COLOR) {
			mTitleTextView.setTextColor(mTitleColor);
		} else {
			mTitleColor = getResources().getColor(R.color.velravik_cloud_new_title_txt_color);
			mTitleTextView.setTextColor(mTitleColor);
		}
		// set rightTextColor
		if (mRightColor != NONE_COLOR) {
			mRightTextView.setTextColor(mRightColor);
		} else {
			mRightColor = getResources().getColor(R.color.velravik_cloud_new_title_txt_color);
			mRightTextView.setTextColor(mRightColor);
		}

	    // An image slot appears only when its drawable attribute is given; otherwise it stays GONE
	    // until a setter or showBackButton makes it visible.
	    if (mLeftImageDrawable != null){
	    	mLeftImageView.setImageDrawable(mLeftImageDrawable);
	    	mLeftImageView.setVisibility(View.VISIBLE);
	    }

		if (mRightImageDrawable != null){
	    	mRightImageView.setImageDrawable(mRightImageDrawable);
	    	mRightImageView.setVisibility(View.VISIBLE);
	    }
		// Applies the attribute value and keeps mShowDivide and the divider view in step.
		showDivide(mShowDivide);
	}

    /**
	 * 设置底部分割线颜色.
	 * @param color 分割线颜色
	 */
	public void setDivideViewColor(int color) {
		// Besides setting the color, this forces the divider visible, even if the XML attribute or
		// an earlier call turned it off.
		mDivideView.setBackgroundColor(color);
		showDivide(true);
	}

	/**
	 * 设置TitleBar模式.
	 * @param mode VelravikCloudTitleBar.MODE_NORMAL or VelravikCloudTitleBar.MODE_LIST.
	 */
	public void setTitleBarMode(int mode) {
		// Only the arrow's visibility follows the mode. A popup that is already open stays open
		// until it is dismissed.
		mMode = mode;
		if (mode == MODE_LIST) {
			mArrowImageView.setVisibility(View.VISIBLE);
		} else {
			mArrowImageView.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置TitileBar的Title值.
	 * @param titleStr 标题文字
	 */
	public void setTitle(CharSequence titleStr) {
		// Also makes the title visible again if it was hidden through setVisibility(TITLE_VIEW,
		// ...).
		mTitleTextView.setText(titleStr);
		if (mTitleTextView.getVisibility() != View.VISIBLE) {
			mTitleTextView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置TitileBar的Title值.
	 * @param titleRes 标题资源.
	 */
	public void setTitle(int titleRes) {
		mTitleTextView.setText(titleRes);
		if (mTitleTextView.getVisibility() != View.VISIBLE) {
			mTitleTextView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置title文字颜色.
	 * @param titleColor title字体颜色.
	 */
	public void setTitleColor(int titleColor) {
		mTitleTextView.setTextColor(titleColor);
	}

	/**
	 * 设置Title左边文字颜色.
	 * @param leftTextColor title左边文字颜色
	 */
	public void setLeftTextColor(int leftTextColor) {
		mLeftTextView.setTextColor(leftTextColor);
	}

	/**
	 * 设置Title右边文字颜色.
	 * @param rightTextColor title右边文字颜色
	 */
	public void setRightTextColor(int rightTextColor) {
		mRightTextView.setTextColor(rightTextColor);
	}

	/**
	 * 获取TitleBar的标题值
	 * @return 返回TitleBar的标题值
	 */
	public CharSequence getTitle() {
		if (mTitleTextView != null) {
			return mTitleTextView.getText();
		}
		return "";
	}

	/**
	 * 设置arrowImage的资源图标.
	 * @param showing 下拉列表是否正在显示
	 */
	private void setArrowImageRes(boolean showing) {
		// The up arrow marks an open list and the down arrow a closed one. showTitleList,
		// hideTitleList and the dismiss listener switch between them.
		if (showing) {
			mArrowImageView.setImageResource(R.drawable.velravik_cloud_ic_title_arrow_up);
		} else {
			mArrowImageView.setImageResource(R.drawable.velravik_cloud_ic_title_arrow_down);
		}
	}

	/**
	 * 设置左边文字标题.
	 * @param leftTextStr String
	 */
	public void setLeftText(CharSequence leftTextStr) {
		// Setting any text, even an empty one, makes the left text view visible and clickable.
		mLeftTextView.setText(leftTextStr);

		if (mLeftTextView.getVisibility() != View.VISIBLE) {
			mLeftTextView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置左边文字标题.
	 * @param leftTextRes 左边文字资源.
	 */
	public void setLeftText(int leftTextRes) {
		mLeftTextView.setText(leftTextRes);

		if (mLeftTextView.getVisibility() != View.VISIBLE) {
			mLeftTextView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置右边文字标题.
	 * @param rightTextStr String
	 */
	public void setRightText(CharSequence rightTextStr) {
		mRightTextView.setText(rightTextStr);
		if (mRightTextView.getVisibility() != View.VISIBLE) {
			mRightTextView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置右边文字标题.
	 * @param rightTextRes 右边文字资源.
	 */
	public void setRightText(int rightTextRes) {
		mRightTextView.setText(rightTextRes);
		if (mRightTextView.getVisibility() != View.VISIBLE) {
			mRightTextView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取右边文字.
	 */
	public String getRightText(){
	  return 	mRightTextView.getText().toString();
	}

	/**
	 * 设置左边图片.
	 * @param resId 资源图片id.
	 */
	public void setLeftImageResource(int resId) {
		mLeftImageView.setImageResource(resId);
		if (mLeftImageView.getVisibility() != View.VISIBLE) {
			mLeftImageView.setVisibility(View.VISIBLE);
		}
	}

    /**
     * 显示返回按钮.
     */
    public void showBackButton() {
        // Swaps in the back icon and sets the flag that makes onClick report BACK_BUTTON for the
        // left image from now on.
        mIsBackButtonShowing = true;
        mLeftImageView.setImageResource(R.drawable.velravik_cloud_back_black);
        if (mLeftImageView.getVisibility() != View.VISIBLE) {
            mLeftImageView.setVisibility(View.VISIBLE);
        }
    }

	/**
	 * 设置TitleBar标题的下拉箭头图标.
	 * @param resId int
	 */
	public void setArrowImageResource(int resId) {
		// Makes the arrow visible even in MODE_NORMAL, but a title tap still opens the list only
		// when mMode is MODE_LIST.
		mArrowImageView.setImageResource(resId);
		if (mArrowImageView.getVisibility() != View.VISIBLE) {
			mArrowImageView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置右边的图片.
	 * @param resId int
	 */
	public void setRightImageResource(int resId) {
		mRightImageView.setImageResource(resId);
		if (mRightImageView.getVisibility() != View.VISIBLE) {
			mRightImageView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置右边第二个的图片.
	 * @param resId int
	 */
	public void setSecondRightImageResource(int resId) {
		// The second image stays anchored left of the right image whatever that image's visibility
		// is.
		mSecondRightImageView.setImageResource(resId);
		if (mSecondRightImageView.getVisibility() != View.VISIBLE) {
			mSecondRightImageView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 是否显示底部ActionBar的底部分割线.
	 * @param showDivide boolean
	 */
	public void showDivide(boolean showDivide) {
		mShowDivide = showDivide;
		if (showDivide) {
			mDivideView.setVisibility(View.VISIBLE);
		} else {
			mDivideView.setVisibility(View.GONE);
		}
	}

	/**
	 * 当标题为下拉模式时，可通过此方法设置适配器.
	 * @param adapter BaseAdapter
	 */
	public void setAdapterData(BaseAdapter adapter) {
		// The grid receives this adapter only when the popup is built on the first show. An
		// adapter passed in later does not reach an existing popup.
		mAdapter = adapter;
	}

	/**
	 * 显示标题列表.
	 */
	private void showTitleList() {
        // The flag is set before the adapter check, so with no adapter the next title tap goes to
        // hideTitleList, which has no window to dismiss.
        mIsDropDownListShowing = true;
		if (mAdapter != null) {
            // The popup is built once and reused. Its width and height are fixed from the bar's
            // width and the adapter count at that first show.
            if (window == null) {
                int count = mAdapter.getCount();
                RelativeLayout layout = new RelativeLayout(getContext());
                layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
                int padding = DensityConverter.dp2px(getContext(), 10);
                layout.setPadding(padding, padding, padding, padding);
                layout.setBackgroundResource(R.color.velravik_cloud_main_bg);
                GridView view = new GridView(getContext());
                view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
                // Four columns, to match the row count used in the height below.
                view.setNumColumns(4);
                view.setAdapter(mAdapter);
                view.setBackgroundResource(android.R.color.transparent);

                layout.addView(view);
                view.setSelector(android.R.color.transparent);
                view.setOnItemClickListener(this);
                // Height is 52 dp per row of four plus 20 dp for the 10 dp top and bottom padding.
                // Example: 5 items give (5 + 3) / 4 = 2 rows, so 52 * 2 + 20 = 124 dp. 0 items
                // give 20 dp.
                window = new PopupWindow(layout, getWidth(), DensityConverter.dp2px(getContext()
                        , 52 * ((count + 3) / 4) + 20));
            }
            // 监听窗口的消失事件
            window.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    mIsDropDownListShowing = false;
                    setArrowImageRes(false);
                    if (mDropDownViewStatusListener != null) {
                        mDropDownViewStatusListener.onDropDownViewStatusChanged(false);
                    }
                }
            });

            window.setBackgroundDrawable(getContext().getResources().getDrawable(android.R.color.transparent));
            // A focusable popup with a background and outside touch enabled closes when the user
            // taps outside it, and that close runs the dismiss listener above.
            window.setFocusable(true);
            // 设置允许在外点击消失
            window.setOutsideTouchable(true);
            window.update();
            // Anchors the popup just below this title bar.
            window.showAsDropDown(this);
            window.setAnimationStyle(R.style.velravik_cloud_up_to_down);
            if (mDropDownViewStatusListener != null) {
                mDropDownViewStatusListener.onDropDownViewStatusChanged(true);
            }
		}
		// Runs whether or not an adapter was set, so the arrow points up even when no popup
		// appeared.
		setArrowImageRes(true);
	}

    private PopupWindow window;
	public interface OnTitleViewClickListener {
		/**
		 * Receives the TitleBarView value of the tapped child. Title taps are never reported here;
		 * they only toggle the drop-down.
		 */
		public void onTitleBarClick(TitleBarView view);
	}

	/**
	 * 隐藏标题列表.
	 */
	private void hideTitleList() {
        // dismiss() also fires the dismiss listener, so the status listener hears false even when
        // the list is closed in code.
        mIsDropDownListShowing = false;
        if (window != null) {
            window.dismiss();
        }
		setArrowImageRes(false);
	}

    /**
     * 关闭标题中的下拉页面
     */
    public void hideDropDownPage() {
        // Public entry for closing the drop-down from outside. The internal show and hide methods
        // stay private, so opening happens only through title taps.
        hideTitleList();
    }

	/**
	 * Names the tappable parts passed to OnTitleViewClickListener, and the keys for the
	 * setVisibility and getVisibility overloads.
	 */
	public enum TitleBarView {
		BACK_BUTTON,                    //返回按钮
		LEFT_TEXT_VIEW,                 //左边的文字按钮
		LEFT_IMAGE_VIEW,                //左边的图片按钮
		TITLE_VIEW,                     //标题栏
		RIGHT_TEXT_VIEW,                //右边的文字按钮
		RIGHT_IMAGE_VIEW,               //右边的图片按钮
		RIGHT_SECOND_IMAGE_VIEW         //右边的第二个图片按钮
	}

	/**
	 * An overload keyed by TitleBarView. It does not replace View.setVisibility(int), which still
	 * applies to the whole bar.
	 */
	public void setVisibility(TitleBarView titleBarView, int visibility) {
		switch (titleBarView) {
			case BACK_BUTTON:
			mArrowImageView.setVisibility(visibility);
		    break;

			case LEFT_TEXT_VIEW:
				mLeftTextView.setVisibility(visibility);
				break;
			case LEFT_IMAGE_VIEW:
				mLeftImageView.setVisibility(visibility);
				break;
			case TITLE_VIEW:
				mTitleTextView.setVisibility(visibility);
				break;
			case RIGHT_IMAGE_VIEW:
				mRightImageView.setVisibility(visibility);
				break;
			case RIGHT_TEXT_VIEW:
				mRightTextView.setVisibility(visibility);
				break;
			default:
				break;
		}
	}

	/**
	 * Returns the visibility of the child picked by the same mapping as the setter. Values with no
	 * case return View.INVISIBLE.
	 */
	public int getVisibility(TitleBarView titleBarView) {
		switch (titleBarView) {
			case BACK_BUTTON:
				return mArrowImageView.getVisibility();
			case LEFT_TEXT_VIEW:
				return mLeftTextView.getVisibility();
			case LEFT_IMAGE_VIEW:
				return mLeftImageView.getVisibility();
			case TITLE_VIEW:
				return mTitleTextView.getVisibility();
			case RIGHT_IMAGE_VIEW:
				return mRightImageView.getVisibility();
			case RIGHT_TEXT_VIEW:
				return mRightTextView.getVisibility();
			default:
				break;
		}
		return View.INVISIBLE;
	}

	public void setOnTitleViewClickListener(OnTitleViewClickListener titleBarListener) {
		mTitleBarListener = titleBarListener;
	}

	@Override
	public void onClick(View v) {
		// Views use identity equality, so each branch matches exactly one of the child views built
		// in initView.
		if (v.equals(mLeftTextView)) {
			if (mTitleBarListener != null) {
				mTitleBarListener.onTitleBarClick(TitleBarView.LEFT_TEXT_VIEW);
			}
	    }else if (v.equals(mLeftImageView)) {
		if (mTitleBarListener != null) {
            // The left image has two meanings: after showBackButton it reports BACK_BUTTON,
            // otherwise LEFT_IMAGE_VIEW.
            if (mIsBackButtonShowing) {
                mTitleBarListener.onTitleBarClick(TitleBarView.BACK_BUTTON);
            } else {
            mTitleBarListener.onTitleBarClick(TitleBarView.LEFT_IMAGE_VIEW);
            }
		   }
		} else if (v.equals(mMiddleLayout)) {
			// Outside MODE_LIST, a tap on the title area does nothing at all.
			if (mMode == MODE_LIST) {
				if (mIsDropDownListShowing) {
					hideTitleList();
				} else {
					showTitleList();
				}
			}
		} else if (v.equals(mRightTextView)) {
			if (mTitleBarListener != null) {
				mTitleBarListener.onTitleBarClick(TitleBarView.RIGHT_TEXT_VIEW);
			}

		} else if (v.equals(mRightImageView)) {
			if (mTitleBarListener != null) {
				mTitleBarListener.onTitleBarClick(TitleBarView.RIGHT_IMAGE_VIEW);
			}

		} else if (v.equals(mSecondRightImageView)) {
			if (mTitleBarListener != null) {
				mTitleBarListener.onTitleBarClick(TitleBarView.RIGHT_SECOND_IMAGE_VIEW);
			}

		}
	}

	public interface OnDropDownItemClickListener {
		public void onDropDownItemClick(AdapterView<?> parent, View view, int position, long id);
	}
	public void setOnDropDownItemClickListener(OnDropDownItemClickListener itemClickListener) {
		mItemClickListener = itemClickListener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The grid registers this bar as its item listener; the tap is passed on unchanged. The
		// popup stays open unless the listener calls hideDropDownPage.
		if (mItemClickListener != null) {
			   mItemClickListener.onDropDownItemClick(parent, view, position, id);
		}
	}

    /**
     * 监听标题下拉页面的显示状态变化
     */
    public interface OnDropDownViewStatusChangedListener {
        /**
         * 下拉页面的显示状态改变
         * @param isShow true:显示该页面
         */
        public void onDropDownViewStatusChanged(boolean isShow);
    }

    /**
     * Called with true right after the popup is shown, and with false from the popup's dismiss
     * listener.
     */
    public void setOnDropDownViewStatusChangedListener(OnDropDownViewStatusChangedListener dropDownViewStatusListener) {
        mDropDownViewStatusListener = dropDownViewStatusListener;
    }

	/**
	 * 显示加载指示器.
	 * @param isShow boolean
	 */
	public void toggleWaitView(boolean isShow) {
		// Only the visibility of the indicator changes; its drawable was set once in initView.
		if (isShow) {
			mWaitImageView.setVisibility(View.VISIBLE);
		} else {
			mWaitImageView.setVisibility(View.GONE);
		}
	}
}

/*
 * Builds one clickable text item per string from the styled attributes, flows them left to right
 * into rows that break when the width runs out, and tracks which item is picked. onMeasure sums
 * the row heights to size the group, and onLayout repeats the row walk to place the children,
 * shrinking any child wider than the group. Each item reports its clicks to onContentPicked, which
 * deselects the earlier pick and passes the picked text, or an empty string when the pick is
 * cleared, to the outer listener.
 */
package com.hw.velravik.camera.widgets.contentpickview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.velravik.sdk.utils.LogUtil;
import com.hw.velravik.camera.R;

public class ContentPickView extends ViewGroup implements OnContentTextViewPickedListener {
    private OnContentPickedListener listener;
    /**
     * The item treated as picked, or null when nothing is picked; only onContentPicked and
     * cancelPick change it.
     */
    private ContentTextView pickedView;


    public ContentPickView(Context context) {
        this(context, null);
    }

    public ContentPickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentPickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ContentPickView,defStyleAttr,0);
        // styleable indices: 0 contents, 1 item background, 2 normal color, 3 picked color
        CharSequence[] contents = ta.getTextArray(0);
        // A missing background gives 0, so setBackgroundResource leaves every item without a
        // background.
        int itemBgRes = ta.getResourceId(1,0);
        int normalColor = ta.getColor(2,getContext().getResources().getColor(android.R.color.black));
        int pickedColor = ta.getColor(3, getContext().getResources().getColor(android.R.color.white));
        ta.recycle();
        initChildViews(contents,itemBgRes,normalColor,pickedColor);
    }

    public void setOnContentPickedListener(OnContentPickedListener listener){
        this.listener = listener;
    }



    private void initChildViews(CharSequence[] contents,int itemBgRes,int normalColor,int pickedColor){
        // Without the contents attribute no items are created and the group stays empty.
        if(contents == null){
            return ;
        }

        for (CharSequence content : contents){
            ContentTextView child = new ContentTextView(getContext());
            child.setText(content);
            child.setBackgroundResource(itemBgRes);
            child.setPickedColor(pickedColor);
            child.setNormalColor(normalColor);
            // Margins are raw pixels: every item gets 30 horizontally and 20 vertically, and
            // onMeasure and onLayout read them back through this MarginLayoutParams.
            MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            lp.rightMargin = 30;
            lp.leftMargin = 30;
            lp.topMargin = 20;
            lp.bottomMargin = 20;
            child.setLayoutParams(lp);
            addView(child);
            child.setOnContentPickedListener(this);
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = getMeasuredWidth();
        int maxHeight = getMeasuredHeight();


        // cl and ct are the left and top of the next free slot; lineHeight is the tallest child
        // plus margins on the current row.
        int cl = 0;
        int ct = 0;
        int cr;
        int cb;
        int lineHeight = 0;

        int childCount = getChildCount();
        for (int i = 0;i<childCount;i++){
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // The child fits on the current row. cl moves to the child's right edge without its
            // right margin, so with 30 px margins and a 100 px child the first item spans 30..130
            // and the next starts at 160.
            if (cl + childWidth + lp.leftMargin + lp.rightMargin < maxWidth){
                cr = cl + lp.leftMargin + childWidth;
                cb = ct + lp.topMargin + childHeight;
                child.layout(cl + lp.leftMargin,ct + lp.topMargin,cr,cb);
                lineHeight = Math.max(lineHeight,lp.topMargin + childHeight + lp.bottomMargin);
                cl = cr;
            }else {
                // For the first child lineHeight is still 0, so a child that does not fit even on
                // an empty row is placed at the top, not one row down.
                ct += lineHeight ;
                int childLayoutWidth = childWidth;
                // A child too wide for any row is measured again at exactly the width left after
                // its margins, keeping its height; a 400 px group with 30 px margins turns a 500
                // px child into 340.
                if (lp.leftMargin + childWidth + lp.rightMargin > maxWidth){
                    childLayoutWidth = maxWidth - lp.leftMargin - lp.rightMargin;
                    int measureWidthSpec = MeasureSpec.makeMeasureSpec(childLayoutWidth,MeasureSpec.EXACTLY);
                    int measureHeightSpec = MeasureSpec.makeMeasureSpec(childHeight,MeasureSpec.EXACTLY);
                    child.measure(measureWidthSpec,measureHeightSpec);
                }
                cl = 0;
                cr =  cl + lp.leftMargin + childLayoutWidth;
                cb = ct + lp.topMargin + childHeight;
                child.layout(cl + lp.leftMargin,ct + lp.topMargin,cr,cb);
                lineHeight = lp.topMargin + childHeight + lp.bottomMargin;
                // cl advances by the width measured before any shrinking, not by childLayoutWidth.
                cl = cl + childWidth + lp.leftMargin;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Children are measured with this group's own specs, so each may ask for the full width;
        // the wrapping is decided below.
        measureChildren(widthMeasureSpec,heightMeasureSpec);

        //计算每一行的宽度和高度，累计宽度用于判断是不是需要最大宽度值，累计高度是累计每一行的高度
        int lineWidth = 0;
        int lineHeight = 0;
        int width = 0;
        int height =0;
        int childCount = getChildCount();
        for (int i = 0;i<childCount;i++){
            View child = getChildAt(i);
            //获取child的layout属性（其实是MarginLayoutParams）
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            //获取child计算后的宽和高
            int childWidth = child.getMeasuredWidth() + lp.leftMargin +lp.rightMargin;
            int childHeight = child.getMeasuredHeight() +lp.topMargin + lp.bottomMargin;
            LogUtil.d("totalHeight","childWidth = "+childWidth);
            //累计宽度和最大行高
            if (lineWidth + childWidth > maxWidth){
                //累计行宽比最大宽度大，就换行（累计高度，重设累计行宽和最大行高）
                width = Math.max(width,lineWidth);
                // lineHeight is 0 here only when the first child already overflows; its height
                // then counts for the row closed before it, and it also starts the next row.
                if (lineHeight == 0){
                    lineHeight = childHeight;
                }
                height += lineHeight;
                lineHeight = childHeight;
                lineWidth = childWidth;
            }else {
                //不换行（则累计宽度，计算最大行高）
                lineWidth = lineWidth + childWidth;
                lineHeight = Math.max(lineHeight,childHeight);
            }
        }

        // The last row is never closed inside the loop, so its height is added here. The width is
        // always the spec size, and the height is capped at the spec size: two 60 px rows under a
        // 100 px limit give 100.
        height =height + lineHeight;
        //判断高度所在范围
        setMeasuredDimension(maxWidth, Math.min(height,maxHeight));

    }

    /**
     * The casts to MarginLayoutParams in onMeasure and onLayout rely on these three hooks giving
     * margin-aware params to children inflated from XML or added without params.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(),attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT,MarginLayoutParams.WRAP_CONTENT);
    }

    /**
     * Deselects the picked item without telling the listener, since select does not go through
     * onClick.
     */
    public void cancelPick(){
        if (pickedView != null){
            pickedView.select(false);
            pickedView = null;
        }
    }

    @Override
    public void onContentPicked(ContentTextView tv,boolean isPick) {
        if (pickedView == null){
            if (isPick){
                pickedView = tv;
                if (listener != null){
                    listener.onContentPick(tv.getText().toString());
                }
            }
        }else {
            if (isPick){
                if (pickedView == tv){
                    return;
                }
                pickedView.select(false);
                pickedView = tv;
                if (listener != null){
                    listener.onContentPick(tv.getText().toString());
                }
            }else {
                if (pickedView == tv){
                    pickedView.select(false);
                    pickedView = null;
                    if (listener != null){
                        listener.onContentPick("");
                    }
                }
            }
        }
    }
}

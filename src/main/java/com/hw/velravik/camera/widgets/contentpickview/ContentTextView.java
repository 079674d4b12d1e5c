/*
 * A text item that flips its own selected state and text color on each click and then tells its
 * listener the new state; ContentPickView uses that callback to keep a single item picked.
 */
package com.hw.velravik.camera.widgets.contentpickview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class ContentTextView extends TextView implements View.OnClickListener {
    private OnContentTextViewPickedListener mListener;
    private static final int DEFAULT_NORMAL_COLOR = 0;
    private static final int DEFAULT_PICKED_COLOR = 0xFFFFFF;
    private int mNormalColor = DEFAULT_NORMAL_COLOR;
    private int mPickedColor = DEFAULT_PICKED_COLOR;

    public ContentTextView(Context context) {
        this(context,null);
    }

    public ContentTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ContentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        setClickable(true);
        setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        setPadding(30,10,30,10);
        setOnClickListener(this);
    }

    public void setOnContentPickedListener(OnContentTextViewPickedListener listener){
        this.mListener = listener;
    }

    /**
     * The stored color takes effect at the next select(false) and is shown now only if the item is
     * unselected; setPickedColor does the same for the selected state.
     */
    public void setNormalColor(int normalColor){
        this.mNormalColor = normalColor;
        if (!isSelected()){
            setTextColor(normalColor);
        }

    }

    public void setPickedColor(int pickedColor){
        this.mPickedColor = pickedColor;
        if (isSelected()){
            setTextColor(pickedColor);
        }
    }



    @Override
    public void onClick(View v) {
        if (isSelected()) {
            select(false);
        }else {
            select(true);
        }
        // isSelected() is read after the toggle, so the listener receives the new state.
        if (mListener != null){
            mListener.onContentPicked(this,isSelected());
        }
    }

    public void select(boolean isPick){
        // setSelected updates the drawable state, so a selector background can follow the pick,
        // while the text color is set directly from the stored colors.
        setSelected(isPick);
        if (isPick){
            setTextColor(mPickedColor);
        }else {
            setTextColor(mNormalColor);
        }
    }

}

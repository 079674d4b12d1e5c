// Stand-in for AndroidSwipeLayout's BaseSwipeAdapter (com.daimajia.swipe.adapters), which is not served here.
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A list adapter for rows holding a SwipeLayout: subclasses make a row in generateView and fill it
 * in fillValues. It keeps track of its rows' swipe layouts, the position each shows and whether it
 * is open or opening, to answer isOpen, close them all or, in Single mode, close the others when
 * one starts to open.
 */
public abstract class BaseSwipeAdapter extends BaseAdapter {
    private final Map<SwipeLayout, Integer> mPositions = new WeakHashMap<>();
    private final Map<SwipeLayout, Boolean> mOpen = new WeakHashMap<>();
    /**
     * Rows open independently until setMode is called; the library's swipe adapters start in
     * Single mode.
     */
    private Attributes.Mode mMode = Attributes.Mode.Multiple;

    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    public void setMode(Attributes.Mode mode) {
        mMode = mode;
    }

    public void closeAllItems() {
        for (SwipeLayout layout : mPositions.keySet().toArray(new SwipeLayout[0])) {
            layout.close();
        }
    }

    /** Whether the row shown at position is swiped open or opening. */
    public boolean isOpen(int position) {
        for (Map.Entry<SwipeLayout, Integer> entry : mPositions.entrySet()) {
            if (entry.getValue() == position && Boolean.TRUE.equals(mOpen.get(entry.getKey()))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = generateView(position, parent);
            View found = v.findViewById(getSwipeLayoutResourceId(position));
            if (found instanceof SwipeLayout) {
                track((SwipeLayout) found);
            }
        }
        View layout = v.findViewById(getSwipeLayoutResourceId(position));
        if (layout instanceof SwipeLayout) {
            mPositions.put((SwipeLayout) layout, position);
        }
        fillValues(position, v);
        return v;
    }

    private void track(SwipeLayout swipeLayout) {
        mPositions.put(swipeLayout, -1);
        swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                mOpen.put(layout, true);
                if (mMode == Attributes.Mode.Single) {
                    for (SwipeLayout other : mPositions.keySet().toArray(new SwipeLayout[0])) {
                        if (other != layout) {
                            other.close();
                        }
                    }
                }
            }

            @Override
            public void onClose(SwipeLayout layout) {
                mOpen.remove(layout);
            }
        });
    }
}

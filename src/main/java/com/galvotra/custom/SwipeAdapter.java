/*
 * Base for adapters whose rows can be swiped open: subclasses supply their backing list and the
 * hidden area's width, and call delete to hand a row's removal to the one registered listener.
 */
package com.galvotra.custom;

import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class SwipeAdapter extends BaseAdapter{
	
	protected NotifyDeleteListener mNotifyDeleteListener;
	public void setOnDeleteListener(NotifyDeleteListener listener){
		mNotifyDeleteListener = listener;
	}
	
	public NotifyDeleteListener getOnDeleteListener(){
		return mNotifyDeleteListener;
	}
	
	/**
	 * Does nothing when no listener is registered.
	 */
	protected void delete(View view,int postion,Object data){
		if(mNotifyDeleteListener != null){
			mNotifyDeleteListener.notifyDelete(view, postion,data);
		}
	}
	
	public interface NotifyDeleteListener{
		public void notifyDelete(View view,int postion,Object data);
	}

	public abstract List getDataList();
	public abstract int getHideLayoutWidth();
	
}

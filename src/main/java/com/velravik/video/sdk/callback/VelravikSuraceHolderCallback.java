/*
 * Keeps a thread-safe, duplicate-free list of window-size listeners for a SurfaceView holder,
 * created on the first add. All three surface callbacks are empty, so nothing in this class ever
 * notifies the listeners.
 */
package com.velravik.video.sdk.callback;

import android.view.SurfaceHolder;

import java.util.concurrent.CopyOnWriteArrayList;

public class VelravikSuraceHolderCallback implements SurfaceHolder.Callback
{
	private CopyOnWriteArrayList<OnWindowSizeChangeListener> listenerList;

	public void addOnWindowSizeChangeListener(
			OnWindowSizeChangeListener sizeChangeListener)
	{
		if (listenerList == null)
			listenerList = new CopyOnWriteArrayList<OnWindowSizeChangeListener>();
		// Duplicates are detected by equals, so a listener added twice needs only one remove.
		if (!listenerList.contains(sizeChangeListener))
			listenerList.add(sizeChangeListener);
	}

	public void removeOnWindowSizeChangeListener(
			OnWindowSizeChangeListener sizeChangeListener)
	{
		if (listenerList != null && listenerList.contains(sizeChangeListener))
			listenerList.remove(sizeChangeListener);
	}

	public void removeAll()
	{
		if (listenerList != null)
			listenerList.clear();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height)
	{
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{

	}

}

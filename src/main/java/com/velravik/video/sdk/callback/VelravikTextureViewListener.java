/*
 * Forwards TextureView surface events to registered window-size listeners while holding a lock
 * shared with the caller. When a surface becomes available, NormalRenderHelper listeners first
 * receive render(null), then every listener gets the new width and height; size changes only
 * notify. With a null shared lock, neither event reaches the listeners.
 */
package com.velravik.video.sdk.callback;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.velravik.video.sdk.helper.NormalRenderHelper;

import java.util.concurrent.CopyOnWriteArrayList;

public class VelravikTextureViewListener implements TextureView.SurfaceTextureListener
{

	private CopyOnWriteArrayList<OnWindowSizeChangeListener> listenerList;

	private Object    mSharedLock;

	public VelravikTextureViewListener(Object sharedLock)
	{
		mSharedLock = sharedLock;
	}

	public void addOnWindowSizeChangeListener(
			OnWindowSizeChangeListener sizeChangeListener)
	{
		if (listenerList == null)
			listenerList = new CopyOnWriteArrayList<OnWindowSizeChangeListener>();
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
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
			int height)
	{
		if (mSharedLock != null ) {
			synchronized (mSharedLock) {
				// Both steps run in the same lock hold, so render helpers get render(null) before
				// learning the new size and no other holder of the lock can interleave.
				resetOldBitmap();
				notifySizeChange(width, height);
			}
		}
	}

	private void resetOldBitmap(){
		if (listenerList!=null)
		{
			for (OnWindowSizeChangeListener listener : listenerList)
			{
				if (listener instanceof NormalRenderHelper) {
					((NormalRenderHelper)listener).render(null);
				}
			}
		}
	}

	public void notifySizeChange(int width,int height){
		if (listenerList!=null)
		{
			for (OnWindowSizeChangeListener listener : listenerList)
			{
				listener.onWindowSizeChange(width, height);
			}
		}
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
			int height)
	{
		if (mSharedLock != null ) {
			synchronized (mSharedLock) {
				notifySizeChange(width, height);
			}
		}
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface)
	{
		// Returning true lets TextureView release the SurfaceTexture itself; entering the lock
		// only waits for any current holder to finish.
		if (mSharedLock != null ) {
			synchronized (mSharedLock) {
				return true;
			}
		}
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface)
	{
	}

}

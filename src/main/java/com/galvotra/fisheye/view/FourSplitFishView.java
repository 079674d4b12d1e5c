/*
 * Shows one fisheye video feed as a 2x2 grid of GLSurfaceViews, each driven by its own
 * FishEyeRender whose starting Y rotation is 90 degrees apart from the next. The constructor only
 * builds the grid. initRender must then be called to create the four renders and the RenderProxy.
 * Callers work through that proxy: it fans frames, configuration and camera settings out to all
 * four renders, and it reads some settings back from render 1 only. It also stitches the four
 * renders' bitmaps into one JPEG for screenshots. getRenderProxy returns null until initRender has
 * run.
 */
package com.galvotra.fisheye.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.galvotra.fisheye.render.FishEyeRender;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;

public class FourSplitFishView extends LinearLayout{

    /**
     * Kept so initView can build the nested layouts and surface views with the same context the
     * view was created with.
     */
    private Context mContext;
    private GLSurfaceView mGlSurfaceView1, mGlSurfaceView2,mGlSurfaceView3,mGlSurfaceView4;
    /**
     * Indexes 1 to 4 match the surface views and the grid cells top-left, top-right, bottom-left
     * and bottom-right; every proxy method null-checks them except setCurrentAngleConfig.
     */
    private FishEyeRender mFisheyeRender1, mFisheyeRender2,mFisheyeRender3,mFisheyeRender4;

    /**
     * Stays null until initRender assigns it.
     */
    private RenderProxy mRenderProxy;

    public FourSplitFishView(Context context){
        this(context,null);
    }

    public FourSplitFishView(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }

    public FourSplitFishView(Context context, AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
        mContext = context;
        initView();
    }

    public RenderProxy getRenderProxy(){
        return mRenderProxy;
    }

    /**
     * Two horizontal rows of weight 1 are stacked in a vertical layout, and each surface view has
     * weight 1 inside its row, so the four cells share the space equally. The add order fixes the
     * grid positions that screenShot copies when it places bitmaps 1 to 4 into quadrants.
     */
    private void initView(){

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,1);
        LayoutParams layoutParams_gl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,1);
        setOrientation(VERTICAL);
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(HORIZONTAL);
        addView(linearLayout,layoutParams);
        mGlSurfaceView1 = new GLSurfaceView(mContext);
        mGlSurfaceView2 = new GLSurfaceView(mContext);
        linearLayout.addView(mGlSurfaceView1,layoutParams_gl);
        linearLayout.addView(mGlSurfaceView2,layoutParams_gl);


        LinearLayout linearLayout2 = new LinearLayout(mContext);
        linearLayout2.setOrientation(HORIZONTAL);
        addView(linearLayout2,layoutParams);
        mGlSurfaceView3 = new GLSurfaceView(mContext);
        mGlSurfaceView4 = new GLSurfaceView(mContext);
        linearLayout2.addView(mGlSurfaceView3,layoutParams_gl);
        linearLayout2.addView(mGlSurfaceView4,layoutParams_gl);
    }
    /**
     * Must run after construction and only once, because GLSurfaceView.setRenderer throws if a
     * view already has a renderer. The Y rotations 0, 90, 180 and 270 give each cell its own
     * starting direction. The proxy is created last, so its methods never see renders that were
     * not assigned.
     */
    public void initRender(){
        mFisheyeRender1 = setRender(mGlSurfaceView1,0);
        mFisheyeRender2 = setRender(mGlSurfaceView2,90);
        mFisheyeRender3 = setRender(mGlSurfaceView3,180);
        mFisheyeRender4 = setRender(mGlSurfaceView4,270);
        createRenderProxy();
    }

    /**
     * Applies the value to each child surface view as well as to this container, so the GL views
     * are hidden or shown together with it.
     */
    public void setFishViewVisibility(int visibility){
        if (mGlSurfaceView1 != null){
            mGlSurfaceView1.setVisibility(visibility);
        }
        if (mGlSurfaceView2 != null){
            mGlSurfaceView2.setVisibility(visibility);
        }
        if (mGlSurfaceView3 != null){
            mGlSurfaceView3.setVisibility(visibility);
        }
        if (mGlSurfaceView4 != null){
            mGlSurfaceView4.setVisibility(visibility);
        }
        setVisibility(visibility);
    }
    /**
     * The anonymous proxy holds the YUV plane arrays reused by update and the four screenshot
     * bitmaps filled by render callbacks; all of this state lives only in this one proxy instance.
     */
    private void createRenderProxy(){
        mRenderProxy = new RenderProxy() {

            byte y[] = null;
            byte u[] = null;
            byte v[] = null;
            Bitmap bitmap1 = null;
            Bitmap bitmap2 = null;
            Bitmap bitmap3 = null;
            Bitmap bitmap4 = null;

            @Override
            public String getCurrentAngleConfig(){
                String str = "1:"+(mFisheyeRender1 != null?mFisheyeRender1.getRotationY():0)
                        +"=2:"+(mFisheyeRender2 != null?mFisheyeRender2.getRotationY():0)
                        +"=3:"+(mFisheyeRender3 != null?mFisheyeRender3.getRotationY():0)
                        +"=4:"+(mFisheyeRender4 != null?mFisheyeRender4.getRotationY():0);
                Log.d("FourSplit","CurrentAngleConfig = "+str);
                return str;
            }

            @Override
            public void setCurrentAngleConfig(String str){
                if (!TextUtils.isEmpty(str)){
                    String[] strs = str.split("=");
                    Log.d("FourSplit","fisheye = "+str);
                    if (strs != null && strs.length>0){
                        for (String s : strs){
                            String[] fisheyestrs = s.split(":");
                            if (fisheyestrs != null && fisheyestrs.length == 2){
                                String render = fisheyestrs[0];
                                String angle = fisheyestrs[1];
                                int fisheyerender = Integer.parseInt(render);
                                float ag = Float.parseFloat(angle);
                                switch (fisheyerender){
                                    case 1:
                                        mFisheyeRender1.setRotationY(ag);
                                        Log.d("FourSplit","fisheye1 = "+ag);
                                        break;
                                    case 2:
                                        mFisheyeRender2.setRotationY(ag);
                                        Log.d("FourSplit","fisheye2 = "+ag);
                                        break;
                                    case 3:
                                        mFisheyeRender3.setRotationY(ag);
                                        Log.d("FourSplit","fisheye3 = "+ag);
                                        break;
                                    case 4:
                                        mFisheyeRender4.setRotationY(ag);
                                        Log.d("FourSplit","fisheye4 = "+ag);
                                        break;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void updateYUV(byte[] y, byte[] u, byte[] v, int width, int height){
                if (mFisheyeRender1 != null){
                    mFisheyeRender1.updateYUV(y,u,v,width,height);
                }
                if (mFisheyeRender2 != null){
                    mFisheyeRender2.updateYUV(y,u,v,width,height);
                }
                if (mFisheyeRender3 != null){
                    mFisheyeRender3.updateYUV(y,u,v,width,height);
                }
                if (mFisheyeRender4 != null){
                    mFisheyeRender4.updateYUV(y,u,v,width,height);
                }
            }

            @Override
            public void setFishEyeOrientation(FishEyeRender.DisplayScene pos){
                if (mFisheyeRender1 != null){
                    mFisheyeRender1.setDisplayScene(pos);
                }
                if (mFisheyeRender2 != null){
                    mFisheyeRender2.setDisplayScene(pos);
                }
                if (mFisheyeRender3 != null){
                    mFisheyeRender3.setDisplayScene(pos);
                }
                if (mFisheyeRender4 != null){
                    mFisheyeRender4.setDisplayScene(pos);
                }
            }

            @Override
            public FishEyeRender.DisplayScene getFishEyeOrientation(){
                if (mFisheyeRender1 != null){
                    return  mFisheyeRender1.getDisplayScene();
                }
                return FishEyeRender.DisplayScene.DOME_VERTICAL;
            }

            @Override
            public void setCutRadiusPx(int radius){
                if (mFisheyeRender1 != null){
                    mFisheyeRender1.setCutRadiusPx(radius);
                }
                if (mFisheyeRender2 != null){
                    mFisheyeRender2.setCutRadiusPx(radius);
                }
                if (mFisheyeRender3 != null){
                    mFisheyeRender3.setCutRadiusPx(radius);
                }
                if (mFisheyeRender4 != null){
                    mFisheyeRender4.setCutRadiusPx(radius);
                }
            }

            @Override
            public String getCurrConfigText(){
                if (mFisheyeRender1 != null){
                    return mFisheyeRender1.getCurrConfigText();
                }
                return null;
            }

            @Override
            public void setFishConfigure(FishEyeRender.DataSourceType dataSourceType, String configureText){
                if (mFisheyeRender1 != null){
                    mFisheyeRender1.setConfigureWithText(dataSourceType,configureText);
                }
                if (mFisheyeRender2 != null){
                    mFisheyeRender2.setConfigureWithText(dataSourceType,configureText);
                }
                if (mFisheyeRender3 != null){
                    mFisheyeRender3.setConfigureWithText(dataSourceType,configureText);
                }
                if (mFisheyeRender4 != null){
                    mFisheyeRender4.setConfigureWithText(dataSourceType,configureText);
                }
            }

            @Override
            public void setFishConfigure(FishEyeRender.DataSourceType dataSourceType, FishEyeRender.FishConfigure configure){
                if (mFisheyeRender1 != null){
                    mFisheyeRender1.setConfigure(dataSourceType,configure);
                }
                if (mFisheyeRender2 != null){
                    mFisheyeRender2.setConfigure(dataSourceType,configure);
                }
                if (mFisheyeRender3 != null){
                    mFisheyeRender3.setConfigure(dataSourceType,configure);
                }
                if (mFisheyeRender4 != null){
                    mFisheyeRender4.setConfigure(dataSourceType,configure);
                }
            }

            @Override
            public void setCameraType(FishEyeRender.CameraType cameraType) {
                if (mFisheyeRender1 != null) {
                    mFisheyeRender1.setCameraType(cameraType);
                }
                if (mFisheyeRender2 != null) {
                    mFisheyeRender2.setCameraType(cameraType);
                }
                if (mFisheyeRender3 != null) {
                    mFisheyeRender3.setCameraType(cameraType);
                }
                if (mFisheyeRender4 != null) {
                    mFisheyeRender4.setCameraType(cameraType);
                }
            }

            @Override
            public void update(ByteBuffer yuvbuffer, int width,int height){
                int ySize = width * height;
                if (y == null || y.length != ySize){
                    y = new byte[ySize];
                }
                if (u == null || u.length != ySize/4){
                    u = new byte[ySize/4];
                }
                if (v == null || v.length != ySize/4){
                    v =new byte[ySize/4];
                }
                yuvbuffer.get(y,0,y.length);
                yuvbuffer.get(u,0,u.length);
                yuvbuffer.get(v,0,v.length);
                if (mFisheyeRender1 != null){
                    mFisheyeRender1.updateYUV(y,u,v,width,height);
                }
                if (mFisheyeRender2 != null){
                    mFisheyeRender2.updateYUV(y,u,v,width,height);
                }
                if (mFisheyeRender3 != null){
                    mFisheyeRender3.updateYUV(y,u,v,width,height);
                }
                if (mFisheyeRender4 != null){
                    mFisheyeRender4.updateYUV(y,u,v,width,height);
                }
            }

            @Override
            public void destory(){
                destoryRender();
            }

            @Override
            public void screenShot(String path, boolean isBackground, boolean isMyCar, final OnScreenshotCallback onScreenshotCallback){
                if (mFisheyeRender1 == null || mFisheyeRender2 == null || mFisheyeRender3 == null || mFisheyeRender4 == null ){
                    return;
                }
                final CountDownLatch latch = new CountDownLatch(4);

                mFisheyeRender1.registerShotOnlyBitmapListener(new FishEyeRender.OnShotOnlyBitmap(){
                    public void onComplete(Bitmap bitmap) {
                        bitmap1 = bitmap;
                        latch.countDown();
                    }
                });
                mFisheyeRender1.shotOnlyBitmap();

                mFisheyeRender2.registerShotOnlyBitmapListener(new FishEyeRender.OnShotOnlyBitmap() {
                    public void onComplete(Bitmap bitmap) {
                        bitmap2 = bitmap;
                        latch.countDown();
                    }
                });
                mFisheyeRender2.shotOnlyBitmap();

                mFisheyeRender3.registerShotOnlyBitmapListener(new FishEyeRender.OnShotOnlyBitmap() {
                    public void onComplete(Bitmap bitmap) {
                        bitmap3 = bitmap;
                        latch.countDown();
                    }
                });
                mFisheyeRender3.shotOnlyBitmap();

                mFisheyeRender4.registerShotOnlyBitmapListener(new FishEyeRender.OnShotOnlyBitmap() {
                    public void onComplete(Bitmap bitmap) {
                        bitmap4 = bitmap;
                        latch.countDown();
                    }
                });
                mFisheyeRender4.shotOnlyBitmap();

                FileOutputStream fileOutputStream = null;
                Bitmap unionBitmap = null;
                try {
                    // wait until all four renders have delivered their bitmaps
                    latch.await();

                    // the four views are combined into one 2x2 image
                    Bitmap base = bitmap1 != null ? bitmap1 : bitmap2 != null ? bitmap2 : bitmap3 != null ? bitmap3 : bitmap4;
                    // Reached only when every render delivered null; the return still passes
                    // through finally, which closes and recycles what exists.
                    if (base == null) {
                        return;
                    }
                    // The output is twice the first available bitmap's size in each direction, and
                    // each bitmap is scaled into its quadrant. For a 640x480 base the result is
                    // 1280x960, and bitmap2 is drawn into the rectangle (640,0)-(1280,480). A
                    // missing bitmap leaves its quadrant blank.
                    int unionWidth = base.getWidth() * 2;
                    int unionHeight = base.getHeight() *2;
                    unionBitmap = Bitmap.createBitmap(unionWidth, unionHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(unionBitmap);
                    if (bitmap1 != null) {
                        Rect src = new Rect(0,0,bitmap1.getWidth(),bitmap1.getHeight());
                        Rect dst = new Rect(0,0,unionWidth/2,unionHeight/2);
                        canvas.drawBitmap(bitmap1, src, dst, null);
                    }
                    if (bitmap2 != null) {
                        Rect src = new Rect(0,0,bitmap2.getWidth(),bitmap2.getHeight());
                        Rect dst = new Rect(unionWidth/2,0,unionWidth,unionHeight/2);
                        canvas.drawBitmap(bitmap2, src, dst, null);
                    }
                    if (bitmap3 != null) {
                        Rect src = new Rect(0,0,bitmap3.getWidth(),bitmap3.getHeight());
                        Rect dst = new Rect(0,unionHeight/2,unionWidth/2,unionHeight);
                        canvas.drawBitmap(bitmap3, src, dst, null);
                    }
                    if (bitmap4 != null) {
                        Rect src = new Rect(0,0,bitmap4.getWidth(),bitmap4.getHeight());
                        Rect dst = new Rect(unionWidth/2,unionHeight/2,unionWidth,unionHeight);
                        canvas.drawBitmap(bitmap4, src, dst, null);
                    }
                    File file = new File(path);
                    // A failure to create the file is only logged; the FileOutputStream
                    // constructor then reports the real problem as FileNotFoundException.
                    if (!file.exists()) {
                        try {
                            file.createNewFile();
                        } catch(IOException ioe) {
                            ioe.printStackTrace();
                        }
                    }
                    fileOutputStream = new FileOutputStream(file);
                    // JPEG at quality 100; the callback receives the absolute path only after the
                    // compress and flush have succeeded.
                    unionBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    if (onScreenshotCallback != null) {
                        onScreenshotCallback.onScreenShot(file.getAbsolutePath());
                    }

                } catch(InterruptedException ie) {
                    ie.printStackTrace();
                } catch(FileNotFoundException fnfe) {
                    fnfe.printStackTrace();
                } catch(IOException ioe) {
                    ioe.printStackTrace();
                } finally {
                    // Recycles the composite and all captured bitmaps and clears the fields, so
                    // the next screenshot never composes bitmaps left over from an earlier one;
                    // callers must not keep the bitmaps delivered to the listeners.
                    if (unionBitmap != null) {
                        unionBitmap.recycle();
                    }
                    if (bitmap1 != null) {
                        bitmap1.recycle();
                        bitmap1 = null;
                    }
                    if (bitmap2 != null) {
                        bitmap2.recycle();
                        bitmap2 = null;
                    }
                    if (bitmap3 != null) {
                        bitmap3.recycle();
                        bitmap3 = null;
                    }
                    if (bitmap4 != null) {
                        bitmap4.recycle();
                        bitmap4 = null;
                    }
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch(IOException ioe) {
                            ioe.printStackTrace();
                        }
                    }
                }
            }
        };
    }

    /**
     * Calls clean on each render that was created; it is safe to call before initRender because
     * every field is null-checked.
     */
    private void destoryRender(){
        if (mFisheyeRender1 != null){
            mFisheyeRender1.clean();
        }
        if (mFisheyeRender2 != null){
            mFisheyeRender2.clean();
        }
        if (mFisheyeRender3 != null){
            mFisheyeRender3.clean();
        }
        if (mFisheyeRender4 != null){
            mFisheyeRender4.clean();
        }
    }
    /**
     * Creates a render bound to the view and gives it the four-split defaults: dome object mode,
     * partial view, vertical dome scene, the given Y rotation and the 130W camera type. It is
     * attached as the view's renderer, and touches are forwarded to it. The render's onTouch
     * result decides whether the view consumes the event.
     */
    private FishEyeRender setRender(GLSurfaceView surfaceView,int yValue){
        final FishEyeRender render = FishEyeRender.createRender(surfaceView);
        render.setIsFourSplit(true);
        render.setObjectMode(FishEyeRender.ObjectMode.DOME);
        render.setViewMode(FishEyeRender.ViewMode.PART_VIEW);
        render.setDisplayScene(FishEyeRender.DisplayScene.DOME_VERTICAL);
        render.setRotation(0,yValue,0);
        render.setCameraType(FishEyeRender.CameraType.TYPE_130W);
        surfaceView.setRenderer(render);
        surfaceView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return render.onTouch(motionEvent);
            }
        });
        return render;
    }

    /**
     * Control surface handed to callers by getRenderProxy. Setters and frame updates go to every
     * render, while getters read render 1.
     */
    public interface RenderProxy {
        void update(ByteBuffer yvbuffer,int width,int height);
        void updateYUV(byte[] y,byte[] u,byte[] v,int width,int height);
        void destory();
        void setFishEyeOrientation(FishEyeRender.DisplayScene pos);
        FishEyeRender.DisplayScene getFishEyeOrientation();
        void setCutRadiusPx(int radius);
        String getCurrConfigText();
        void setFishConfigure(FishEyeRender.DataSourceType dataSourceType, String configureText);
        void setFishConfigure(FishEyeRender.DataSourceType dataSourceType, FishEyeRender.FishConfigure configure);

        void setCameraType(FishEyeRender.CameraType cameraType);

        /**
         * filePath is written as a JPEG; the callback fires only on a successful write, so a
         * caller waiting on it gets no notice on failure.
         */
        void screenShot(String filePath, boolean isBackground, boolean isMyCar, OnScreenshotCallback onScreeShotCallback);
        public String getCurrentAngleConfig();
        public void setCurrentAngleConfig(String str);
    }
    /**
     * Receives the absolute path of the JPEG once screenShot has written it.
     */
    public interface OnScreenshotCallback{
        void onScreenShot(String filePath);
    }
}

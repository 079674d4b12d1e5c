/*
 * Screen-geometry helpers: dp/px conversion by display density, real screen size, and status bar
 * and landscape height adjusted for cutout displays through PhoneNotchUtil. multiGroup turns a
 * grid of channel numbers into one bounding box per channel. The file also holds small
 * device-identity helpers that read Build fields. Every method is static and keeps no state. The
 * methods that reflect on framework classes return 0 or -1 when reflection fails.
 */
package com.velravik.player;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.velravik.player.entity.MultiChannel;
import com.velravik.sdk.utils.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class Utils {

    /**
     * Adding 0.5 before the int cast rounds non-negative results to the nearest integer. For
     * example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28. Negative results truncate toward zero
     * instead.
     */
    public static int dp2px(Context context, float dpValue) {
        //获取设备密度
        final float scalc = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scalc + 0.5f);
    }

    /**
     * For example, 100 px at density 3 gives 33.33 + 0.5 = 33.83, which casts to 33.
     */
    public static int px2dp(Context context, float pxValue) {
        //获取设备密度
        final float scalc = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scalc + 0.5f);
    }

    public static int screenWidth(Context context) {
        int screenWidth;
        // From API 17, getRealMetrics reports the full display size. Earlier versions use the
        // resources' metrics. If no WindowManager is returned, the result is the fresh
        // DisplayMetrics value, 0.
        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics localDisplayMetrics = new DisplayMetrics();
            WindowManager localWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (localWindowManager != null)
                localWindowManager.getDefaultDisplay().getRealMetrics(localDisplayMetrics);
            screenWidth = localDisplayMetrics.widthPixels;
        } else
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        return screenWidth;
    }

    public static int screenHeight(Context context) {
        int screenHeight;
        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics localDisplayMetrics = new DisplayMetrics();
            WindowManager localWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (localWindowManager != null) {
                Display defaultDisplay = localWindowManager.getDefaultDisplay();
                defaultDisplay.getRealMetrics(localDisplayMetrics);
            }
            screenHeight = localDisplayMetrics.heightPixels;
        } else
            screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        return screenHeight;
    }

    /**
     * 获取泛型元素的实际类型
     *
     * @param collection 集合
     * @return T 返回实际类型的字节码
     */
    @SuppressWarnings("unchecked")
    public static Class getContentClass(Collection collection) {
        // Returns the runtime class of the first element in iteration order, not the declared
        // element type. A null or empty collection gives Object.class. A null first element makes
        // getClass() throw.
        if (collection != null) {
            if (!collection.isEmpty()) {
                Iterator iterator = collection.iterator();
                return iterator.next().getClass();
            } else {
                return Object.class;
            }
        } else {
            return Object.class;
        }
    }


    /**
     * 根据容器宽高初始化，按照分组后的点区域
     *
     * @param origin 矩阵数组
     * @param width  容器宽度
     * @param height 容器高度
     * @return list info
     */
    public static List<MultiChannel> multiGroup(int[][] origin, float width, float height) {
        // origin is a row-major grid of channel numbers whose column count is taken from the first
        // row. Every row must be at least that long. Cells sharing a channel merge into one entry.
        // The first cell met sets the min point, and later cells raise the max point.
        LogUtil.d("multGroup", "width:" + width + "\theight:" + height);
        List<MultiChannel> channels = new ArrayList<>();
        int row = origin.length;
        if (row > 0) {
            int col = origin[0].length;
            // Cell sizes truncate to int. For example, width 100 over 3 columns gives 33 per cell,
            // covering only 99 pixels.
            int paneWidth = (int) (width / col);
            int paneHeight = (int) (height / row);

            LogUtil.d("multGroup", "cellWidth:" + paneWidth + "\tcellHeight:" + paneHeight);
            // Example: {{1,1},{2,3}} in a 200x100 container gives 100x50 cells. Channel 1 starts
            // at min (0,0) and max (100,50), then cell (0,1) calls updateMaxPoint(200,50). Channel
            // 2 spans (0,50) to (100,100), and channel 3 spans (100,50) to (200,100).
            for (int i = 0; i < (row * col); i++) {
                int rowIndex = i / col;
                int colIndex = i % col;
                // c1  c1
                // c1  c2
                LogUtil.d("multGroup", "rowIndex:" + rowIndex + "\tcolIndex:" + colIndex
                        + "\t" + origin[rowIndex][colIndex] + "\t");
                MultiChannel channelInfo = null;
                // The loop does not break, but each channel is added only once, so at most one
                // entry matches.
                for (MultiChannel item : channels) {
                    if (item.getChannel() == origin[rowIndex][colIndex]) {
                        LogUtil.e("multGroup", "channel:" + item.getChannel());
                        int paneX = paneWidth * (colIndex + 1);
                        int paneY = paneHeight * (rowIndex + 1);
                        // The update happens when either coordinate of this cell's far corner
                        // exceeds the stored max, and the call passes both of the cell's
                        // coordinates.
                        if (item.getMaxPoint().x < paneX || item.getMaxPoint().y < paneY) {
                            item.updateMaxPoint(paneX, paneY);
                            LogUtil.e("multGroup", "x: " + paneX + "\ty: " + paneY);
                        }
                        channelInfo = item;
                    }
                }
                // Only the first cell of a channel sets the min point. Later cells of the same
                // channel never change it.
                if (channelInfo == null) {
                    channelInfo = new MultiChannel(origin[rowIndex][colIndex]);
                    channelInfo.updateMinPoint(colIndex * paneWidth, rowIndex * paneHeight);
                    channelInfo.updateMaxPoint((colIndex + 1) * paneWidth, (rowIndex + 1) * paneHeight);
                    channels.add(channelInfo);
                }
            }
            for (MultiChannel item : channels) {
                LogUtil.d("multGroup", item.toString());
            }
        }
        return channels;
    }

    /**
     * 手机底部虚拟按键高度，固定返回0
     */
    public static int getNavigationBarHeight(Context context) {
        int navigationBarHeight = 0;
        Resources resources = context.getResources();
        resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return navigationBarHeight;
    }

    /**
     * 获取横屏适配数据
     */
    public static int getTotalHeight(Context context) {
        // Calls getRealMetrics reflectively and stores dm.widthPixels as the result. If reflection
        // fails, the value stays 0.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        int screenHeight = 0;
        try {
            Class c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            screenHeight = dm.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The checks run left to right and stop at the first true one. The Emui reflective call
        // runs before the SDK test, and a true result only counts on API 28 and above. Example:
        // 2340 minus an 80-pixel status bar gives 2260. If the status bar lookup returned -1, this
        // adds 1.
        if (PhoneNotchUtil.hasNotchInScreenAtVoio(context)
                || PhoneNotchUtil.hasNotchInOppo(context)
                || (PhoneNotchUtil.hasNotchInScreenInEmui(context) && Build.VERSION.SDK_INT >= 28)) {
            screenHeight = screenHeight - getStatusBarHeight(context);
        }
        return screenHeight;
    }

    /*
     * 获取状态栏高度
     * */
    public static int getStatusBarHeight(Context context) {
        Class<?> c;
        Object obj;
        Field field;
        int x, statusBarHeight = -1;
        try {
            // Reads the framework's internal status_bar_height resource id by reflection and
            // resolves it to a pixel size. Field.get ignores the instance for a static field, but
            // newInstance must still succeed. Any failure leaves the result at -1.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * True only for the exact brand and model strings below. TextUtils.equals handles null values
     * without throwing.
     */
    public static boolean isMeiBlueNote6() {
        return TextUtils.equals("Meizu", getDeviceBrand()) && TextUtils.equals("M6 Note", getSystemModel());
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}

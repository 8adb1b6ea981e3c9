/*
 * A single shared helper, reached through a holder class, for adapting an Activity window to
 * system bars and cutouts and for reading the full physical display size. setTopFullScreen pads
 * the decor view from the system bar insets while leaving the top unpadded, setSuitHairScreen
 * returns the window to fitting inside the system bars, and the two size getters read real display
 * metrics with an API-level branch.
 */
package com.tordavia.android.activities.tordaviaBleDevice.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

public class ScreenUtils {
    private ScreenUtils(){}
    public static ScreenUtils getInstance(){
        return ScreenUtilsInstance.instance;
    }
    /**
     * The JVM creates the instance on first access to this nested class, which gives lazy,
     * thread-safe initialization without locking.
     */
    public static class ScreenUtilsInstance{
        public static final ScreenUtils instance = new ScreenUtils();
    }

    /**
     * 设置页面顶部适应刘海屏
     */
    public void setTopFullScreen(Activity activity) {
        // 绑定系统栏兼容性监听器
        ViewCompat.setOnApplyWindowInsetsListener(
                activity.getWindow().getDecorView(),
                (view, windowInsets) -> {
                    // 获取系统栏安全边距
                    Insets navigationBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                    windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout());
                    // 应用内边距（顶部不留边距，避免其余内容被遮挡）
                    view.setPadding(navigationBars.left,0, navigationBars.right,navigationBars.bottom);
                    // The insets are returned unchanged rather than consumed, so they continue to
                    // be dispatched past this listener.
                    return windowInsets;
                }
        );
    }
    public void setSuitHairScreen(Activity activity){
        // Passing true has the framework fit content inside the system bars again, which undoes
        // edge-to-edge layout.
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), true);
    }

    // 公共方法：获取真实高度（兼容刘海屏、伸缩屏）
    public int getScreenRealHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From API 30 on, Context.getDisplay needs a context tied to a display, such as an
            // Activity; other contexts make it throw.
            context.getDisplay().getRealMetrics(metrics);
        } else {
            // 其他情况使用标准API获取
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getRealMetrics(metrics);
        }

        // Real metrics cover the whole display, including areas taken by system bars, so this can
        // exceed the app's usable height.
        return metrics.heightPixels;
    }
    public int getScreenRealWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.getDisplay().getRealMetrics(metrics);
        } else {
            // 其他情况使用标准API获取
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getRealMetrics(metrics);
        }
        return metrics.widthPixels;
    }

}

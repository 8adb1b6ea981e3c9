/*
 * Shows Android toast messages through static methods, at the bottom, centre or top of the screen,
 * with an optional icon, custom layout, fixed width or click listener. init stores a weak
 * reference to a context and creates the first shared Toast. The String and resource-id showToast
 * methods reuse that shared toast in place, while the Context-taking methods replace it with a new
 * toast built on the application context, often with a custom layout. Most paths show only when
 * isRunningForeground finds the app's process at foreground importance. Top toasts with a listener
 * are passed to MyToast instead, and cancel acts on whichever shared toast was stored last.
 */
package com.jess.arms.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jess.arms.R;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DeviceUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;

/**
 * The lint check is suppressed because makeText results are stored and shown later, or not shown
 * at all when the app is in the background.
 */
@SuppressLint("ShowToast")
public final class TordaviaToast {

    /**
     * Holds the last toast built. init and the Context-taking show methods replace it, and the
     * String and resource-id paths change its text, duration and gravity in place.
     */
    private static Toast mToast;
    /**
     * Used only as the initial duration passed to makeText; the paths that show mToast then call
     * setDuration with their own value.
     */
    private static int mDuration = Toast.LENGTH_SHORT;

    /**
     * Set only by init. isRunningForeground and showToast(int) read this reference without a null
     * check, so init must run before them.
     */
    private static WeakReference<Context> mContextWeakReference;

    /**
     * Creating the toast here with an empty text gives it the standard view, which the reuse paths
     * need for setText.
     */
    public static void init(Context context) {
        mContextWeakReference = new WeakReference<>(context);
        mToast = Toast.makeText(context, "", mDuration);
    }

    /**
     * Passing 0 gives the same duration as Toast.LENGTH_SHORT.
     */
    public static void showToast(String msg) {
        showToast(msg, 0);
    }

    /**
     * A resource id of 0 or less is ignored, and nothing happens once the referenced context has
     * been collected.
     */
    public static void showToast(int resId) {
        if (mContextWeakReference.get() == null) return;
        if (resId > 0) {
            try {
                mToast.setText(resId);
                mToast.setDuration(Toast.LENGTH_SHORT);
                // Places the toast 60 dp above the bottom edge; at a density of 3.0 the offset is
                // 180 px.
                mToast.setGravity(Gravity.BOTTOM, 0, (int) DeviceUtils.dpToPixel(mContextWeakReference.get(), 60));
                // showToast(Context, ...) may have inserted an ImageView at index 0 of the
                // standard view, so the icon is removed before this text-only message reuses the
                // toast.
                if (mToast.getView() instanceof LinearLayout && ((LinearLayout) mToast.getView()).getChildAt(0) instanceof ImageView) {
                    ((LinearLayout) mToast.getView()).removeViewAt(0);
                }
                if (isRunningForeground()) {
                    mToast.show();
                }
            } catch (RuntimeException e) {
                // setText throws a RuntimeException when the toast's view was not made by
                // makeText. The fallback builds a separate LENGTH_LONG toast that is not stored in
                // mToast and is shown without the foreground check.
                if (mContextWeakReference.get() != null) {
                    Toast.makeText(mContextWeakReference.get(), resId, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * The overloads below all route to showToast(Context, String, int, int), with an imageId of 0
     * meaning no icon. The resource-id versions resolve the string first through
     * context.getString, which throws for an unknown id.
     */
    public static void showLongToast(Activity activity, String text) {
        showToast(activity, text, 0, Toast.LENGTH_LONG);
    }

    public static void showLongToast(Context context, String text, int imageId) {
        showToast(context, text, imageId, Toast.LENGTH_LONG);
    }

    public static void showLongToast(Context context, int resId) {
        showToast(context, context.getString(resId), 0, Toast.LENGTH_LONG);
    }

    public static void showShortToast(Context context, String text) {
        showToast(context, text, 0, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(Context context, String text, int imageId) {
        showToast(context, text, imageId, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(Context context, int resId) {
        showToast(context, context.getString(resId), 0, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(Context context, int resId, int imageId) {
        showToast(context, context.getString(resId), imageId, Toast.LENGTH_SHORT);
    }

    /**
     * Returns silently if init was never called or the context was collected; a null or empty
     * message shows nothing.
     */
    public static void showToast(String msg, int duration) {

        Context context = mContextWeakReference != null ? mContextWeakReference.get() : null;
        if (context == null) {
            return;
        }
        // The application context is taken before the try so the catch can rebuild the toast from
        // it.
        Context appContext = context.getApplicationContext();
        try {
            if (!TextUtils.isEmpty(msg)) {
                mToast.setText(msg);
                mToast.setDuration(duration);
                mToast.setGravity(Gravity.BOTTOM, 0, (int) DeviceUtils.dpToPixel(mContextWeakReference.get(), 60));
                // Removes an icon that an earlier showToast(Context, ...) call left at index 0 of
                // the shared view.
                if (mToast.getView() instanceof LinearLayout && ((LinearLayout) mToast.getView()).getChildAt(0) instanceof ImageView) {
                    ((LinearLayout) mToast.getView()).removeViewAt(0);
                }
                if (isRunningForeground()) {
                    mToast.show();
                }
            }
        } catch (RuntimeException e) {
            Log.e("TordaviaToast", "showToast error!");
            try {
                // Reached when the shared toast carries a custom layout, for example after a
                // text-only call to showToast(Context, ...), so setText fails. A fresh makeText
                // toast has the standard view again and needs no icon removal; if rebuilding also
                // fails, the error is only logged.
                mToast = Toast.makeText(appContext, "", mDuration);
                mToast.setText(msg);
                mToast.setDuration(duration);
                mToast.setGravity(Gravity.BOTTOM, 0,
                        (int) DeviceUtils.dpToPixel(appContext, 60));
                if (isRunningForeground()) {
                    mToast.show();
                }
            } catch (Exception ex) {
                Log.e("TordaviaToast", "Rebuild Toast failed", ex);
            }

        }
    }

    /**
     * A null or empty message does nothing and leaves mToast unchanged. With an icon the standard
     * view is centred and reused; without one, the bottom layout replaces it with no offset.
     */
    public static void showToast(Context context, String msg, int imageId, int duration) {
        if (!TextUtils.isEmpty(msg)) {
            // The shared static toast is built on the application context so it never holds an Activity.
            context = context.getApplicationContext();
            mToast = Toast.makeText(context, "", mDuration);
            mToast.setText(msg);
            mToast.setDuration(duration);
            if (imageId > 0) {
                mToast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);

                // The icon is added only when the standard view is a LinearLayout; otherwise the
                // text shows alone. An existing ImageView at index 0 is updated rather than
                // duplicated.
                if (mToast.getView() instanceof LinearLayout) {
                    LinearLayout ll = (LinearLayout) mToast.getView();
                    if (ll.getChildAt(0) instanceof ImageView) {
                        ((ImageView) ll.getChildAt(0)).setImageResource(imageId);
                    } else {
                        ImageView imageView = new ImageView(context);
                        // The padding is 20 raw pixels on each side, not dp, so it looks smaller
                        // on denser screens.
                        imageView.setPadding(20, 20, 20, 20);
                        imageView.setImageResource(imageId);
                        ll.addView(imageView, 0);
                    }
                }
            } else {
                // Text-only toasts get a custom view here, so a later setText on the shared toast
                // fails; showToast(String, int) rebuilds in its catch for that reason.
                View view = LayoutInflater.from(context).inflate(R.layout.toast_bottom_layout, null);
                TextView textView = view.findViewById(R.id.tv_message);
                textView.setText(msg);
                mToast.setView(view);
                mToast.setDuration(duration);
                mToast.setGravity(Gravity.BOTTOM, 0, 0);
            }
            if (isRunningForeground()) {
                mToast.show();
            }
        }
    }

    public static void showCenterToast(Context context, String msg, int imageId, int duration) {
        context = context.getApplicationContext();
        // The shared toast is replaced before the message check, so an empty message still
        // discards the previous toast and shows nothing.
        mToast = Toast.makeText(context, "", mDuration);
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        if (!TextUtils.isEmpty(msg)) {
            mToast.setText(msg);
            mToast.setDuration(duration);
            // Clears the horizontal margin while keeping the vertical margin that makeText gave
            // the toast.
            mToast.setMargin(0, mToast.getVerticalMargin());
            if (imageId > 0) {
                // Both branches inflate the same centre layout; only this one fills the icon view.
                View view = LayoutInflater.from(context).inflate(R.layout.toast_center_layout, null);
                ImageView ivIcon = view.findViewById(R.id.iv_toast_icon);
                TextView textView = view.findViewById(R.id.tv_message);
                textView.setText(msg);
                ivIcon.setImageResource(imageId);
                mToast.setView(view);
                mToast.setDuration(duration);
                mToast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.toast_center_layout, null);
                TextView textView = view.findViewById(R.id.tv_message);
                RelativeLayout frameLayout = view.findViewById(R.id.rl_root);
                textView.setText(msg);
                mToast.setView(view);
                mToast.setDuration(duration);
                mToast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
            if (isRunningForeground()) {
                Log.e("Toast debug", "showCenterToast isRunningForeground");
                mToast.show();
            }
        }
    }

    public static void showTopToast(Context context, String msg, int imageId, int duration) {
        // The landscape path casts the context to Activity, so callers in landscape must pass one.
        // The window height becomes the fixed width: on a 1080 by 2340 screen in landscape,
        // heightPixels is 1080, so the banner is 1080 px wide rather than 2340.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            showTopToastWithFixedWidth(context, msg, imageId, duration, dm.heightPixels, null);
            return;
        }
        // In portrait the banner spans the full display width read from the WindowManager service.
        context = context.getApplicationContext();
        mToast = Toast.makeText(context, "", mDuration);
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        if (!TextUtils.isEmpty(msg)) {
            mToast.setText(msg);
            mToast.setDuration(duration);
            mToast.setMargin(0, mToast.getVerticalMargin());
            if (imageId > 0) {
                View view = LayoutInflater.from(context).inflate(R.layout.toast_top_layout, null);
                RelativeLayout frameLayout = view.findViewById(R.id.rl_root);
                // The cast requires rl_root's parent in the top layout to be a LinearLayout;
                // otherwise it throws a ClassCastException.
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
                layoutParams1.width = dm.widthPixels;
                frameLayout.setLayoutParams(layoutParams1);
                ImageView ivIcon = view.findViewById(R.id.iv_toast_icon);
                TextView textView = view.findViewById(R.id.tv_message);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                // Leaves 8 dp, converted by ArmsUtils.dip2px, between the icon and the text.
                layoutParams.leftMargin = ArmsUtils.dip2px(context, 8);
                textView.setLayoutParams(layoutParams);
                textView.setText(msg);
                // The icon view is made visible explicitly here; the text-only branch leaves it as
                // inflated.
                ivIcon.setVisibility(View.VISIBLE);
                ivIcon.setImageResource(imageId);
                mToast.setView(view);
                mToast.setDuration(duration);
                mToast.setGravity(Gravity.TOP, 0, 0);
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.toast_top_layout, null);
                TextView textView = view.findViewById(R.id.tv_message);
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) textView.getLayoutParams();
                layoutParams2.leftMargin = 0;
                textView.setLayoutParams(layoutParams2);
                RelativeLayout frameLayout = view.findViewById(R.id.rl_root);
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
                layoutParams1.width = dm.widthPixels;
                frameLayout.setLayoutParams(layoutParams1);
                textView.setText(msg);
                mToast.setView(view);
                mToast.setDuration(duration);
                mToast.setGravity(Gravity.TOP, 0, 0);
            }
            try {
                if (isRunningForeground()) {
                    mToast.show();
                }
            } catch (Exception e) {
                // Reached when show() throws on this thread. The toast is shown again from the main
                // thread's looper, which is always running.
                new Handler(Looper.getMainLooper()).post(() -> {
                    // The foreground check is repeated inside the posted task because the app may
                    // leave the foreground before the task runs.
                    if (isRunningForeground()) {
                        mToast.show();
                    }
                });
            }
        }
    }

    public static void showTopToast(Context context, String msg, int imageId, int duration, View.OnClickListener listener) {
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            showTopToastWithFixedWidth(context, msg, imageId, duration, dm.heightPixels, listener);
            return;
        }
        // The shared toast is built even on the listener path, where only its vertical margin is
        // read.
        mToast = Toast.makeText(context.getApplicationContext(), "", mDuration);

        // With a listener, MyToast receives the Activity context, message, icon, window width and
        // listener, and is shown with the decor view, the toast's vertical margin cast to int, and
        // 2000. This path skips both the empty-message check and the foreground check, and the
        // shared toast is never shown.
        if (listener != null) {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            MyToast myToast = new MyToast(context, msg, imageId, dm.widthPixels, listener);
            myToast.show(((Activity) context).getWindow().getDecorView(), (int) mToast.getVerticalMargin(), 2000);
            return;
        }
        context = context.getApplicationContext();

        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        if (!TextUtils.isEmpty(msg)) {
            mToast.setText(msg);
            mToast.setDuration(duration);
            mToast.setMargin(0, mToast.getVerticalMargin());
            if (imageId > 0) {
                View view = LayoutInflater.from(context).inflate(R.layout.toast_top_layout, null);
                RelativeLayout frameLayout = view.findViewById(R.id.rl_root);
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
                layoutParams1.width = dm.widthPixels;
                frameLayout.setLayoutParams(layoutParams1);
                ImageView ivIcon = view.findViewById(R.id.iv_toast_icon);
                TextView textView = view.findViewById(R.id.tv_message);
                textView.setText(msg);
                ivIcon.setImageResource(imageId);
                view.setOnClickListener(listener);
                mToast.setView(view);
                mToast.setDuration(duration);
                mToast.setGravity(Gravity.TOP, 0, 0);
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.toast_top_layout, null);
                TextView textView = view.findViewById(R.id.tv_message);
                RelativeLayout frameLayout = view.findViewById(R.id.rl_root);
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
                layoutParams1.width = dm.widthPixels;
                frameLayout.setLayoutParams(layoutParams1);
                textView.setText(msg);
                view.setOnClickListener(listener);
                mToast.setView(view);
                mToast.setDuration(duration);
                mToast.setGravity(Gravity.TOP, 0, 0);
            }
            // Adjust the toast window flags through the hidden TN params
            try {
                // getField reads the private field through reflection. If it is missing or
                // inaccessible on the running platform, the stack trace is printed and the toast
                // still shows with its default window params.
                Object mTN;
                mTN = getField(mToast, "mTN");
                if (mTN != null) {
                    Object mParams = getField(mTN, "mParams");
                    if (mParams != null
                            && mParams instanceof WindowManager.LayoutParams) {
                        WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;
                        // Assigning rather than OR-ing drops every other flag the params held;
                        // because FLAG_NOT_TOUCHABLE is not in the new value, the window is not
                        // marked untouchable.
                        params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isRunningForeground()) {
                mToast.show();
            }
        }
    }

    /**
     * The width is in pixels and comes from the caller; the landscape branches of showTopToast
     * pass the window height. Here the listener goes on rl_root, whereas showTopToast attaches it
     * to the inflated root view.
     */
    public static void showTopToastWithFixedWidth(Context context, String msg, int imageId, int duration, int width, View.OnClickListener listener) {
        mToast = Toast.makeText(context.getApplicationContext(), "", mDuration);
        if (listener != null) {
            // The listener path casts the context to Activity to reach its decor view, so a plain
            // application context throws here.
            MyToast myToast = new MyToast(context, msg, imageId, width, listener);
            myToast.show(((Activity) context).getWindow().getDecorView(), (int) mToast.getVerticalMargin(), 2000);
            return;
        }
        context = context.getApplicationContext();
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        if (!TextUtils.isEmpty(msg)) {
            mToast.setText(msg);
            mToast.setDuration(duration);
            mToast.setMargin(0, mToast.getVerticalMargin());
            if (imageId > 0) {
                View view = LayoutInflater.from(context).inflate(R.layout.toast_top_layout, null);
                RelativeLayout frameLayout = view.findViewById(R.id.rl_root);
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
                // The caller's width replaces the display width that the portrait path of
                // showTopToast would use.
                layoutParams1.width = width;
                frameLayout.setLayoutParams(layoutParams1);
                ImageView ivIcon = view.findViewById(R.id.iv_toast_icon);
                TextView textView = view.findViewById(R.id.tv_message);
                textView.setText(msg);
                ivIcon.setImageResource(imageId);
                frameLayout.setOnClickListener(listener);
                mToast.setView(view);
                mToast.setDuration(duration);
                mToast.setGravity(Gravity.TOP, 0, 0);
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.toast_top_layout, null);
                TextView textView = view.findViewById(R.id.tv_message);
                RelativeLayout frameLayout = view.findViewById(R.id.rl_root);
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
                layoutParams1.width = width;
                frameLayout.setLayoutParams(layoutParams1);
                textView.setText(msg);
                frameLayout.setOnClickListener(listener);
                mToast.setView(view);
                mToast.setDuration(duration);
                mToast.setGravity(Gravity.TOP, 0, 0);
            }
            // Adjust the toast window flags through the hidden TN params
            try {
                Object mTN;
                // The same reflective flag change as in showTopToast, with the same fallback when
                // the field lookup fails.
                mTN = getField(mToast, "mTN");
                if (mTN != null) {
                    Object mParams = getField(mTN, "mParams");
                    if (mParams != null
                            && mParams instanceof WindowManager.LayoutParams) {
                        WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;
                        params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isRunningForeground()) {
                mToast.show();
            }
        }
    }

    /**
     * Returns false when the referenced context has been collected, when the process list is null,
     * or when no process matches.
     */
    public static boolean isRunningForeground() {
        if (mContextWeakReference.get() == null) return false;
        ActivityManager am = (ActivityManager) mContextWeakReference.get().getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only a process whose name equals the package name counts, so a secondary process
            // named like com.app:remote does not match com.app.
            if (process.processName.equals(mContextWeakReference.get().getPackageName())) {
                // The first match decides; a process at visible or service importance yields
                // false, so the toast is skipped.
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * Cancels only the most recently created shared toast. MyToast is not covered.
     */
    public static void cancel() {
        // The null check covers a call made before init or before any show method has created a
        // toast.
        if (mToast != null) {
            mToast.cancel();
        }
    }

    /**
     * Returns the value of a declared field, including a private one, read from the given object.
     */
    private static Object getField(Object object, String fieldName)
            throws NoSuchFieldException, IllegalAccessException {
        Field field;
        Class<?> tempClass;
        tempClass = object.getClass();
        // getDeclaredField searches only the runtime class itself, not its superclasses, and
        // throws NoSuchFieldException when the field is absent; the callers catch it.
        field = tempClass.getDeclaredField(fieldName);
        if (field != null) {
            // Private fields cannot be read through reflection without this call.
            field.setAccessible(true);
            return field.get(object);
        }
        return null;
    }
}

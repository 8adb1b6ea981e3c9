/*
 * Process-wide holder of a Context. init stores a strong fallback, and setCurrentActivity stores a
 * weakly held current one. getCurrentActivity returns the weak one while it is still reachable,
 * otherwise the fallback.
 */
package com.jess.arms.utils;

import android.content.Context;

import java.lang.ref.WeakReference;

public class MyActivityManger {
    public Context mActivity;
    private MyActivityManger() {
    }

    public static MyActivityManger getInstance() {
        return IconUtilsInstance.instance;
    }

    public void init(Context context){
        mActivity = context;
    }

    public WeakReference<Context> sCurrentActivityWeakRef;

    public Context getCurrentActivity() {
        Context currentActivity = null;
        if(sCurrentActivityWeakRef!=null){
            currentActivity = sCurrentActivityWeakRef.get();
        }
        if(currentActivity!=null){
           return currentActivity;
        }else {
           return mActivity;
        }
    }

    public void setCurrentActivity(Context activity) {
        sCurrentActivityWeakRef = new WeakReference<>(activity);
    }

    /**
     * The instance is created when this nested class is first initialized, which getInstance
     * triggers.
     */
    public static class IconUtilsInstance {
        public static final MyActivityManger instance = new MyActivityManger();
    }

}

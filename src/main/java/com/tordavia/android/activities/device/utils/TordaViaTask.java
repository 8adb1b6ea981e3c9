/*
 * Wraps AsyncTask so that a caller gets the task's UI-thread lifecycle callbacks through a
 * TordaViaTaskListener. Each callback is forwarded only when a listener is set. doInBackground
 * does no work and returns null, so onPostExecute passes null to the listener unless a subclass
 * overrides it.
 */
package com.tordavia.android.activities.device.utils;

import android.app.Activity;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public class TordaViaTask extends AsyncTask<String, Integer, Object> {

    /**
     * The Activity is held weakly so a pending task does not keep it from being garbage-collected.
     */
    public WeakReference<Activity> activity;

    public int type;

    public TordaViaTaskListener tordaViaTaskListener;

    public interface TordaViaTaskListener{
        void onPostExecute(Object result);

        void onCancelled();

        void onProgressUpdate(Integer[] values);

        void onPreExecute();
    }

    public TordaViaTask(Activity activity, int type, TordaViaTaskListener tordaViaTaskListener ){
        this.activity = new WeakReference<>(activity);
        this.type = type;
        this.tordaViaTaskListener = tordaViaTaskListener;
    }

    @Override
    public Object doInBackground(String... strings) {
        return null;
    }

    @Override
    public void onPostExecute(Object o) {
        if(tordaViaTaskListener != null){
            tordaViaTaskListener.onPostExecute(o);
        }

    }

    @Override
    public void onCancelled(Object o) {
        if(tordaViaTaskListener != null){
            tordaViaTaskListener.onCancelled();
        }
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        if(tordaViaTaskListener != null){
            tordaViaTaskListener.onProgressUpdate(values);
        }
    }

    @Override
    public void onPreExecute() {
        if(tordaViaTaskListener != null){
            tordaViaTaskListener.onPreExecute();
        }
    }
}

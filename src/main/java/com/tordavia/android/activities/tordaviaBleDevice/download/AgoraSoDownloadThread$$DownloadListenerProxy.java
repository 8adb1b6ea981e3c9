/*
 * Forwards each Aria download-task callback to the method of the same name on an
 * AgoraSoDownloadThread. The target is held in obj, set through setListener, which must happen
 * before any callback arrives, or the forwarding call would dereference null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

  public final class AgoraSoDownloadThread$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  
    public AgoraSoDownloadThread obj;
    @Override public void onTaskFail(DownloadTask task, Exception e) {
      obj.onTaskFail(task, e);
    }
  
    @Override public void onTaskCancel(DownloadTask task) {
      obj.onTaskCancel(task);
    }
  
    @Override public void onTaskStop(DownloadTask task) {
      obj.onTaskStop(task);
    }
  
    @Override public void onNoSupportBreakPoint(DownloadTask task) {
      obj.onNoSupportBreakPoint(task);
    }
  
    @Override public void onTaskStart(DownloadTask task) {
      obj.onTaskStart(task);
    }
  
    @Override public void onTaskComplete(DownloadTask task) {
      obj.onTaskComplete(task);
    }
  
    @Override public void onTaskRunning(DownloadTask task) {
      obj.onTaskRunning(task);
    }
  
    /**
     * The cast throws ClassCastException if the listener is anything but an AgoraSoDownloadThread.
     */
    @Override public void setListener(Object obj) {
      this.obj = (AgoraSoDownloadThread) obj;
    }
  }

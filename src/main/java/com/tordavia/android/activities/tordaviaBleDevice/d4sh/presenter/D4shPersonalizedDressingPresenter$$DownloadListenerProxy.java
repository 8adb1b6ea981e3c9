/*
 * Relays every download-task callback (fail, cancel, stop, complete, running) from the download
 * library's generated listener to the method of the same name on the presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

/**
 * apt 动态注册任务下载的状态回调
 */
public final class D4shPersonalizedDressingPresenter$$DownloadListenerProxy extends
    com.arialyy.aria.core.scheduler.AptNormalTaskListener<com.arialyy.aria.core.task.DownloadTask> {
  public D4shPersonalizedDressingPresenter obj;

  public void onTaskFail(com.arialyy.aria.core.task.DownloadTask task, java.lang.Exception e) {
    obj.onTaskFail(task, e);
  }

  public void onTaskCancel(com.arialyy.aria.core.task.DownloadTask task) {
    obj.onTaskCancel(task);
  }

  public void onTaskStop(com.arialyy.aria.core.task.DownloadTask task) {
    obj.onTaskStop(task);
  }

  public void onTaskComplete(com.arialyy.aria.core.task.DownloadTask task) {
    obj.onTaskComplete(task);
  }

  public void onTaskRunning(com.arialyy.aria.core.task.DownloadTask task) {
    obj.onTaskRunning(task);
  }

  /**
   * Casts without a check, so the argument must be a D4shPersonalizedDressingPresenter; this must
   * run before any callback arrives, because each forwarding method dereferences obj.
   */
  public void setListener(java.lang.Object obj) {
    this.obj = (D4shPersonalizedDressingPresenter) obj;
  }
}

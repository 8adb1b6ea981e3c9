/*
 * Downloads the Agora library zip through Aria on its own thread. run reads a JSON config, picks
 * the 64-bit or 32-bit URL by CPU ABI, and falls back to a built-in URL when none is found. It
 * resumes the unfinished task whose id is stored under AGORA_DOWNLOAD_ID, or otherwise creates a
 * new task and stores its id. The annotated callbacks log and post AgoraDownloadMsg codes on
 * EventBus: 1 start, 2 progress, 3 complete, 4 failure or cancel. Fail, cancel and complete
 * unregister from Aria.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download;

import android.os.Build;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.HttpOption;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.google.gson.Gson;
import com.tordavia.android.activities.home.mode.SoInfor;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.AgoraDownloadMsg;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class AgoraSoDownloadThread extends Thread {

    public String TAG = "AgoraOsDownloadThread";
    public long startTime;
    public long endTime;

    /**
     * Registering here, before run, lets Aria deliver the annotated callbacks through the listener
     * proxy.
     */
    public AgoraSoDownloadThread(){
        Aria.download(this).register();
    }

    @Override
    public void run() {

        SoInfor result;
        int isLoadSo = 0;
        String soV7Url = "";
        // A missing config parses to null and leaves the URL empty, which selects the fallback URL
        // below.
        result = new Gson().fromJson(CommonUtils.getSysMap("AGORA_SO_URL"), SoInfor.class);
        // An ABI such as "arm64-v8a" or "x86_64" takes the v8 URL, and "armeabi-v7a" takes the v7
        // URL; soV7Url holds whichever one was chosen.
        if(Build.CPU_ABI.contains("v8") || Build.CPU_ABI.contains("64")){
            if (null != result) {
                soV7Url = result.getSoV8Url();
            }
        }else{
            if (null != result) {
                soV7Url = result.getSoV7Url();
            }
        }
        final HttpOption option = new HttpOption();
        option.addHeader("X-Session", CommonUtils.getSysMap("SHARED_SESSION_ID"));
        List<DownloadEntity> list = Aria.download(this).getAllNotCompleteTask();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // Only an unfinished task whose id matches the stored id counts; a completed
                // earlier download is not in this list, so it leads to a fresh download.
                if (list.get(i).getId() == CommonUtils.getSysLongMap(CommonUtils.getAppContext(), "AGORA_DOWNLOAD_ID")) {
                    isLoadSo = 1;
                }
            }
        }

        String getSoV7Url = soV7Url.isEmpty() ? "https://firmware-us.vendor.example/android-fw/agora_4.6.2.zip" : soV7Url;
        if (isLoadSo == 0) {
            long id = Aria.download(this)
                    .load(getSoV7Url)
                    .setFilePath(FileUtils.getAppAgoraZipPath())
                    .option(option)
                    .create();
            // Persisting the id lets a later run find and resume this task instead of starting
            // over.
            CommonUtils.addSysLongMap(CommonUtils.getAppContext(), "AGORA_DOWNLOAD_ID", id);
        } else {
            Aria.download(this)
                    .load(CommonUtils.getSysLongMap(CommonUtils.getAppContext(), "AGORA_DOWNLOAD_ID"))
                    .resume(true);
        }

    }

    @Download.onNoSupportBreakPoint
    public void onNoSupportBreakPoint(DownloadTask task) {
        TordaviaLog.d(TAG, task.getKey() + "该下载链接不支持断点 ");
        LogcatStorageHelper.addLog(task.getKey() + "该下载链接不支持断点 ");
    }

    @Download.onTaskStart
    public void onTaskStart(DownloadTask task) {
        // Start time for the duration computed in onTaskComplete.
        startTime = TimeUtils.getInstance().getCurrentSeconds();
        TordaviaLog.d(TAG, task.getKey() + "开始下载 ");
        LogcatStorageHelper.addLog("Agora:"+task.getKey() + "开始下载 ");
        EventBus.getDefault().post(new AgoraDownloadMsg(1));
    }

    @Download.onTaskStop
    public void onTaskStop(DownloadTask task) {
        TordaviaLog.d(TAG, task.getKey() + "停止下载 ");
        LogcatStorageHelper.addLog(task.getKey() + "停止下载 ");
    }

    @Download.onTaskCancel
    public void onTaskCancel(DownloadTask task) {
        TordaviaLog.d(TAG,task.getKey() + "取消下载 " );
        LogcatStorageHelper.addLog(task.getKey() + "取消下载 ");
        // Dropping the stored task's record keeps the next run from finding it unfinished, so that
        // run creates a new download.
        Aria.download(this).load(CommonUtils.getSysLongMap(CommonUtils.getAppContext(), "AGORA_DOWNLOAD_ID")).removeRecord();
        EventBus.getDefault().post(new AgoraDownloadMsg(4));
        Aria.download(this).unRegister();
    }

    @Download.onTaskFail
    public void onTaskFail(DownloadTask task, Exception e) {
        // When e is null nothing is logged, but the record removal, the code 4 event and the
        // unregistration below still run.
        if (task!=null && e!=null){
            TordaviaLog.d(TAG, task.getKey() + "下载失败 "+e.getMessage());
            LogcatStorageHelper.addLog( task.getKey() + "下载失败 "+e.getMessage());
        }else if (task==null && e!=null){
            TordaviaLog.d(TAG, "task is null 下载失败 "+e.getMessage());
            LogcatStorageHelper.addLog("task is null  下载失败 "+e.getMessage());
        }
        Aria.download(this).load(CommonUtils.getSysLongMap(CommonUtils.getAppContext(), "AGORA_DOWNLOAD_ID")).removeRecord();
        EventBus.getDefault().post(new AgoraDownloadMsg(4));
        Aria.download(this).unRegister();
    }

    @Download.onTaskComplete
    public void onTaskComplete(DownloadTask task) {
        endTime = TimeUtils.getInstance().getCurrentSeconds();
        LogcatStorageHelper.addLog( "Agora zip 下载完成 ");
        EventBus.getDefault().post(new AgoraDownloadMsg(3));
        final Map<String, String> dataDownLoadBuriedPoint = new HashMap<>();
        // Duration is the difference of the two readings: a start of 100 and an end of 145 give
        // "45".
        dataDownLoadBuriedPoint.put("duration", String.valueOf(endTime - startTime));
        Aria.download(this).unRegister();
    }

    @Download.onTaskRunning
    public void onTaskRunning(DownloadTask task) {
        int state = task.getState();
        TordaviaLog.d(TAG,"percent:" + task.getPercent() + " state:" + state);
        // Code 2 carries the current percent alongside the state.
        EventBus.getDefault().post(new AgoraDownloadMsg(2, task.getPercent()));
    }

}

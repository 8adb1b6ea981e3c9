/*
 * Declares view and model roles for a screen built around attire: the Model fetches device detail
 * and attire lists, changes settings and opens the camera, each call as an Observable of
 * HttpResult in D4sh and D4h twins. The View receives the matching payloads, and its
 * refreshEarState and D4shRecord callbacks share signatures with D4shHomeContract.View.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.AttireListResult;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface D4shPersonalizedDressingContract {

  interface View extends IView{
    void refreshEarState(final File headEarModel, final File tailEarModel, final File neckModel, final AttireListResult attireListResult);

    /**
     * Takes the List of AttireListResult that d4shAttireList and d4hAttireList emit.
     */
    void refreshAttireList(List<AttireListResult> list);

    void refreshP2pType(D4shRecord d4shRecord);

    /**
     * 循环视频超时
     */
    void loadVideoTimeout();

    /**
     * 直播超时
     */
    void loadLiveTimeout();

    void setupView(D4shRecord record);
  }

  interface Model extends IModel {
    Observable<HttpResult<D4shRecord>> getD4shDeviceDetail(final Map<String, String> params);

    Observable<HttpResult<D4shRecord>> getD4hDeviceDetail(final Map<String, String> params);

    Observable<HttpResult<String>> temporaryOpenCamera(Map<String, String> params);

    Observable<HttpResult<String>> d4hTemporaryOpenCamera(Map<String, String> params);

    Observable<HttpResult<String>> updateSettings(final Map<String, String> params);

    Observable<HttpResult<String>> updateD4hSettings(final Map<String, String> params);

    /**
     * The parameter is named otaParams but is an ordinary String-to-String map, the same type as
     * the other calls.
     */
    Observable<HttpResult<List<AttireListResult>>> d4shAttireList(Map<String, String> otaParams);

    Observable<HttpResult<List<AttireListResult>>> d4hAttireList(Map<String, String> otaParams);
  }
}

/*
 * Declares view and model roles for a video screen: the Model removes records, video events and
 * feed records, updates pet records, uploads AI material, accepts or refuses privacy terms and
 * loads full video lists, each as an Observable of HttpResult. The remove calls come in plain and
 * D4h-named pairs with identical signatures.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.device.mode.MaterialSubRes;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.QueryMap;

public interface D4shVideoContract {

    interface View extends IView{

        void completeRemoveRecord();

        void saveAuditSuccess(String resultDataString);

        void getFullVideoList(List<TordaviaVideoSegment> fullVideoList);

        /**
         * Takes a boolean isShowVideo, unlike the no-argument agreePrivacy in
         * D4shHomeContract.View.
         */
        void agreePrivacy(boolean isShowVideo);

        void changePetAppear(final String sn, final String event_id, final String d4_record_id, final int vlogStyle);
    }

    interface Model extends IModel{

        Observable<HttpResult<String>> removeRecord(@QueryMap Map<String, String> params);

        Observable<HttpResult<String>> removeD4hRecord(@QueryMap Map<String, String> params);

        Observable<HttpResult<String>> removeVideoEvent(@QueryMap Map<String, String> params);

        Observable<HttpResult<String>> removeD4hVideoEvent(@QueryMap Map<String, String> params);

        Observable<HttpResult<String>> removeFeedRecord(@QueryMap Map<String, String> params);

        Observable<HttpResult<String>> removeD4hFeedRecord(@QueryMap Map<String, String> params);

        Observable<HttpResult<String>> petUpdateRecord(Map<String, String> params, int realTime);

        Observable<HttpResult<MaterialSubRes>> aiMaterialUpload(Map<String, String> params);

        Observable<HttpResult<Object>> privacyAccept();

        Observable<HttpResult<Object>> refusedAccept();

        /**
         * Instead of a D4h-named twin, this single method takes an int d4 argument beside the map;
         * its payload type matches the View's getFullVideoList.
         */
        Observable<HttpResult<List<TordaviaVideoSegment>>> getFullVideoList(Map<String, String> params, int d4);
    }
}

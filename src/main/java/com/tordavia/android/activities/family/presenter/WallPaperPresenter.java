/*
 * Fragment-scoped presenter that sends a chosen wallpaper to the server. diyBackground puts the
 * family id, picture value and mode into a map, runs the model call on an io thread and reports
 * the result to the view on the main thread. Unlike the theme setting presenter, it shows no
 * loading view, and failures call diyFail instead of showing a message.
 */
package com.tordavia.android.activities.family.presenter;

import android.app.Application;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.family.contract.WallPaperContract;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@FragmentScope
public class WallPaperPresenter extends BasePresenter<WallPaperContract.Model, WallPaperContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    AppManager mAppManager;

    @Inject
    public WallPaperPresenter(WallPaperContract.Model model, WallPaperContract.View rootView) {
        super(model, rootView);
    }

    /**
     * pic goes into the map as given, while familyId and mode become strings; for example, mode 1
     * is sent as "1".
     */
    public void diyBackground(long familyId, String pic, int mode) {

        Map map = new HashMap();
        map.put("familyId", String.valueOf(familyId));
        map.put("pic", pic);
        map.put("mode", String.valueOf(mode));
        mModel.diyBackground(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onSuccess(Object response) {

                        if(mRootView != null){
                            // Passes back the same pic and mode that were sent.
                            mRootView.diySuccess(pic, mode);
                        }
                    }
                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView != null){
                            // The error details are not passed on; the view is only told that the
                            // change failed.
                            mRootView.diyFail();
                        }

                    }
                });
    }

    /**
     * Injected references are cleared after the base cleanup.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}

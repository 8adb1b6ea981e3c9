/*
 * Drives the screen that adds sources to a family, either by updating an existing family or by
 * creating a new one. modifyFamily sends groupId and the JSON-encoded source list, then shows a
 * toast and closes the screen on success. createFamily chains three requests: on a non-zero new id
 * it broadcasts a family-list refresh and fetches wallpaper data. Then, whether that fetch
 * succeeds or fails, it loads the family's details, caches them, opens the detail screen and posts
 * FinishCreateFamilyMsg on the event bus. initParams must run first, because the success paths of
 * modifyFamily, createFamily and getFamilyDetail use mContext.
 */
package com.tordavia.android.activities.family.presenter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.family.FamilyDetailActivity;
import com.tordavia.android.activities.family.contract.FamilyAddPetContract;
import com.tordavia.android.activities.family.mode.FamilyFromParam;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.family.mode.FinishCreateFamilyMsg;
import com.tordavia.android.activities.family.mode.WallPagerInfo;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.oversea.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class FamilyAddPetPresenter extends BasePresenter<FamilyAddPetContract.Model, FamilyAddPetContract.View> {

    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    public Context mContext;

    @Inject
    public FamilyAddPetPresenter(FamilyAddPetContract.Model model, FamilyAddPetContract.View rootView) {
        super(model, rootView);
    }

    public void initParams(Context context) {
        mContext = context;
    }

    /**
     * Builds the same two-key form as the device screen: for familyId 7, groupId is "7" and from
     * is the Gson JSON array of the list.
     */
    public void modifyFamily(long familyId, List<FamilyFromParam> from) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("groupId", String.valueOf(familyId));
        Gson gson = new Gson();
        String fromJson = gson.toJson(from);
        paramMap.put("from", fromJson);

        mModel.modifyFamily(paramMap)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        TordaviaToast.showTopToast(mContext, mContext.getResources().getString(R.string.Add_success), R.drawable.top_toast_success_icon,0);
                        mRootView.killMyself();
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * The form carries name and from but no groupId. The Long the server replies with is used as
     * the new family's id in the later wallpaper and detail calls.
     */
    public void createFamily(String name, List<FamilyFromParam> from) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("name", name);
        Gson gson = new Gson();
        String fromJson = gson.toJson(from);
        paramMap.put("from", fromJson);

        mModel.createFamily(paramMap)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<Long>(mErrorHandler) {
                    @Override
                    public void onSuccess(Long result) {
                        // An id of 0 ends the flow without any output: loading is hidden, but no
                        // broadcast, navigation or message follows.
                        if (result != 0) {
                            // The broadcast goes out before the wallpaper and detail requests
                            // start, so listeners refresh even if those later calls fail.
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.tordavia.android.refreshFamilyList"));
                            getWallPager(result);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Also reached from getWallPager with the id of a newly created family. It shows its own
     * loading indicator, separate from the one in createFamily.
     */
    public void getFamilyDetail(long familyId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("groupId", String.valueOf(familyId));
        mModel.getFamilyInfor(paramMap)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<FamilyInfor>(mErrorHandler) {
                    @Override
                    public void onSuccess(FamilyInfor result) {
                        // The details are cached under familyId before the detail screen opens,
                        // and the finish message is posted last.
                        FamilyUtils.getInstance().saveFamilyInfor(mContext, familyId, result);
                        mRootView.launchActivity(FamilyDetailActivity.newIntent(mContext, result, true));
                        EventBus.getDefault().post(new FinishCreateFamilyMsg());
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Unlike the other requests, this one shows no loading indicator and binds to the view
     * lifecycle through RxLifecycleUtils instead of RxUtils. The parameter is the new family id,
     * which is passed on to getFamilyDetail.
     */
    public void getWallPager(Long result) {
        mModel.getWallPager()
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<WallPagerInfo>(mErrorHandler) {
                    @Override
                    public void onSuccess(WallPagerInfo info) {
                        // getFamilyDetail starts before the view receives the wallpaper data. The
                        // error branch starts it too, so a wallpaper failure still leads to the
                        // detail screen, with the error message shown as well.
                        getFamilyDetail(result);
                        if (mRootView != null) {
                            mRootView.getWallPager(info);
                        }

                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        getFamilyDetail(result);
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Nulls the injected helpers after the base teardown. Subscribers already created keep the
     * error handler they were constructed with.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}

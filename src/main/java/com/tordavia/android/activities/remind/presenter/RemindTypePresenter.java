/*
 * Manages the user's reminder types: it fetches the type list, creates or renames a custom type,
 * and removes one. After each successful change it fetches the list again so the view shows the
 * new state. Every request runs on an io thread, shows the loader on subscribe, is bound to the
 * view's lifecycle, and reports on the main thread. A doAfterTerminate step there hides the
 * loader. On failure the view gets the error message and its onError callback. Only removal also
 * posts a RemindUpdatedEvent, which the home and history presenters handle with onRemindUpdated to
 * reload their own lists.
 */
package com.tordavia.android.activities.remind.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.remind.RemindUpdatedEvent;
import com.tordavia.android.activities.remind.contract.RemindTypeContract;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.model.RemindType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class RemindTypePresenter extends BasePresenter<RemindTypeContract.Model, RemindTypeContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public RemindTypePresenter(final RemindTypeContract.Model model, final RemindTypeContract.View rootView
            , final RxErrorHandler handler, final Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Also serves as the refresh step after each successful create, modify or remove, so a change
     * always ends with a fresh list in the view.
     */
    public void getRemindTypeList() {
        mModel.getRemindTypeList()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new TordaviaErrorHandleSubscriber<List<RemindType>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<RemindType> result) {
                        if (mRootView != null) {
                            mRootView.setupView(result);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Both calls go to the view: the message text first, then onError.
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                            mRootView.onError();
                        }
                    }
                });
    }

    /**
     * Passing -1 keeps userCustomId out of the request, so only id and name are sent.
     */
    public void createUserCustomType(final String id, final String customName) {
        modifyUserCustomType(id, customName, -1);
    }

    /**
     * Example: ("3", "Gym", 7) sends {id=3, name=Gym, userCustomId=7}, while ("3", "Gym", 0) or
     * ("3", "Gym", -1) sends only id and name. Both the create and the modify paths use the
     * model's createUserCustomType.
     */
    public void modifyUserCustomType(final String id, final String customName, final int userCustomId) {
        final Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("name", customName);
        // Only positive ids are added, so 0 and every negative value send the same request as a
        // create.
        if (userCustomId > 0) {
            params.put("userCustomId", String.valueOf(userCustomId));
        }
        mModel.createUserCustomType(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // The returned string is ignored; success only triggers a fresh fetch of
                        // the type list.
                        getRemindTypeList();
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                            mRootView.onError();
                        }
                    }
                });
    }

    /**
     * The id is always sent as given, with no check that it is positive, unlike
     * modifyUserCustomType.
     */
    public void removeUserCustomType(final int userCustomId) {
        final Map<String, String> params = new HashMap<>();
        params.put("userCustomId", String.valueOf(userCustomId));
        mModel.removeUserCustomType(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // The event is posted before the refetch, so other screens that handle
                        // RemindUpdatedEvent reload as well. Creating or modifying a type posts no
                        // event.
                        EventBus.getDefault().post(new RemindUpdatedEvent(false));
                        getRemindTypeList();
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                            mRootView.onError();
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy, so the presenter keeps no reference to the handler or the
        // Application after teardown.
        this.mErrorHandler = null;
        this.mApplication = null;
    }

}

/*
 * Loads, saves and resets the feeding schedule of one pet. initParams stores the pet id, then
 * initDogs resolves the pet and closes the screen when that fails, and then getHealthyFeed fetches
 * the schedule for the stored id. getHealthyFeed reads the petId field, so initParams has to set
 * it first. saveFeed turns a list of items into a JSON array string, and restoreDefault asks the
 * model to reset the schedule; both are keyed by their petId argument, not by the field. Every
 * request runs on the IO scheduler with callbacks on the main thread.
 */
package com.tordavia.android.activities.feed.presenter;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.feed.contract.HealthyFeedContract;
import com.tordavia.android.activities.feed.mode.ResetFeedData;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.model.HealthFeedBean;
import com.tordavia.android.model.ItemsBean;
import com.tordavia.android.model.ItemsParamBean;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class HealthyFeedPresenter extends BasePresenter<HealthyFeedContract.Model, HealthyFeedContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    /**
     * Set by initParams and read by initDogs and getHealthyFeed. It is null until initParams runs.
     */
    public String petId;
    /**
     * Pet that initDogs found for petId. It stays null if no user is logged in or no pet matches.
     */
    public Pet curPet;

    @Inject
    public HealthyFeedPresenter(HealthyFeedContract.Model model, HealthyFeedContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    public void initParams(String petId) {
        this.petId = petId;
        initDogs();
        getHealthyFeed();
    }

    public final void getHealthyFeed() {
        HashMap<String, String> map = new HashMap<>();
        // String.valueOf turns a null petId into the text "null" instead of leaving the entry out.
        map.put("petId", String.valueOf(petId));

        // The loading indicator appears on subscribe. doAfterTerminate hides it after either
        // success or failure.
        mModel.getHealthyFeed(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
    .subscribe(new TordaviaErrorHandleSubscriber<HealthFeedBean>(mErrorHandler) {
        @Override
        public void onSuccess(HealthFeedBean healthFeedBean) {
            // Skips the view update when the view reference is null at delivery time.
            if(mRootView != null) {
                mRootView.refreshHealthyFeed(healthFeedBean);
            }
        }

        @Override
        public void _onError(ErrorInfor error) {
            if(mRootView != null) {
                mRootView.showMessage(error.getMsg());
            }
        }
    });
}

    /**
     * 读取当前宠物并显示，未登录或找不到宠物时关闭页面
     */
    public final void initDogs() {
        // Without a login the lookup is skipped and curPet keeps its earlier value, which is null
        // on the first call. In that case the check below closes the screen as well.
        if(UserInforUtils.getCurrentLoginResult() != null) {

            curPet = UserInforUtils.getPetById(petId);
            mRootView.initPetView(curPet);
        } else {
            mRootView.killMyself();
        }
        // This check runs on both branches, so a logged-in user whose pet id has no match reaches
        // killMyself after initPetView has been given null.
        if(curPet == null) {
            mRootView.killMyself();
        }
    }

    public void saveFeed(String petId, List<ItemsBean> itemsBeanList) {
        // A list of more than ten items is refused with a toast and nothing is sent; exactly ten
        // is allowed.
        if(itemsBeanList.size() > 10) {
            TordaviaToast.showShortToast(mApplication, mApplication.getString(R.string.Feed_max_tip));
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        Gson gson = new Gson();
        StringBuilder itemsBuilder = new StringBuilder();
        for (ItemsBean itemsBean : itemsBeanList) {
            // Items with device type 0 and device id 0 are reduced to id, time, amount and name
            // through ItemsParamBean. Every other item is serialised whole.
            if(itemsBean.getDeviceType() == 0 && itemsBean.getDeviceId() == 0) {
                String strItem = gson.toJson(new ItemsParamBean(itemsBean.getId(), itemsBean.getTime(), itemsBean.getAmount(), itemsBean.getName()), ItemsParamBean.class);
                itemsBuilder.append(strItem + ",");
            } else {
                String strItem = gson.toJson(itemsBean, ItemsBean.class);
                itemsBuilder.append(strItem + ",");
            }
        }

        // Removes the trailing comma, so two items give "[a,b]". An empty list leaves the builder
        // empty, and items becomes "[]".
        if(itemsBuilder.length() > 0) {
            itemsBuilder.deleteCharAt(itemsBuilder.length() - 1);
        }

        String items = "[" + itemsBuilder.toString() + "]";

        // Uses the petId argument here, not the field set by initParams.
        map.put("petId", petId);
        map.put("items", items);

        mModel.saveFeed(map).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String feedCalculatorData) {
                        mRootView.saveFeedSuccess();
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    /**
     * Sends the pet id to the model's reset request and hands the returned ResetFeedData to the
     * view on success.
     */
    public void restoreDefault(String petId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("petId", petId);

        mModel.resetFeed(map).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<ResetFeedData>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResetFeedData resetFeedData) {
                        mRootView.restoreDefaultSuccess(resetFeedData);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}

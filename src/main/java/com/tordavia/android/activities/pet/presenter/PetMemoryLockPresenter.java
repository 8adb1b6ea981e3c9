/*
 * Presenter for the memory lock screen. initParam keeps the pet and starts getPetMessageInfo,
 * which caches the reply in PetMessageInfoUtils and tells the view whether a wish exists. blockPet
 * sends the seal or lift request, shows loading around it, and on success updates mPet in place,
 * the stored pet data and the other screens before redrawing the view. Both requests run on the io
 * scheduler, deliver on the main thread and are bound to the view's lifecycle.
 */
package com.tordavia.android.activities.pet.presenter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.tordavia.android.activities.pet.contract.PetMemoryLockContract;
import com.tordavia.android.activities.pet.mode.PetMessage;
import com.tordavia.android.activities.pet.utils.PetMessageInfoUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.UserInforUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Seals a pet up (memory lock) or lifts it, and loads the message left for it.
 */
@ActivityScope
public class PetMemoryLockPresenter extends BasePresenter<PetMemoryLockContract.Model, PetMemoryLockContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    public Context mContext;
    /**
     * The pet on screen; blockPet changes its blocke in place, and when it is null a successful
     * blockPet updates nothing.
     */
    public Pet mPet;

    @Inject
    public PetMemoryLockPresenter(PetMemoryLockContract.Model model, PetMemoryLockContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Keeps the context and the pet, and loads the pet's message right away.
     */
    public void initParam(Context context, Pet pet) {
        mContext = context;
        mPet = pet;
        // A null pet skips the load, leaving the view's message state unset.
        if (pet != null) {
            getPetMessageInfo(pet.getId());
        }
    }

    /**
     * The reply is cached in PetMessageInfoUtils; the view only learns whether a wish was left.
     */
    public void getPetMessageInfo(String petId) {
        Map<String, String> params = new HashMap<>();
        params.put("petId", petId);
        mModel.getPetMessage(params).subscribeOn(Schedulers.io()).compose(RxLifecycleUtils.bindToLifecycle(mRootView)).observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<PetMessage>(mErrorHandler) {
            @Override
            public void onSuccess(PetMessage petMessage) {
                // The reply is cached even when it is null, replacing any earlier message.
                PetMessageInfoUtils.getInstance().setPetMessage(petMessage);
                if (mRootView != null) {
                    // A null reply or a wish of "" gives false.
                    mRootView.getPetMessageInfo(petMessage != null && !TextUtils.isEmpty(petMessage.getWish()));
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
     * blocke 1 seals the pet up, 0 lifts it. On success the cached pet is updated and the other
     * screens are told through the updateDog broadcast; sealing up also shows the prompt to leave
     * a message.
     */
    public void blockPet(String petId, int blocke) {
        Map<String, String> params = new HashMap<>();
        params.put("petId", petId);
        params.put("blocke", String.valueOf(blocke));
        // Loading is shown on subscribe and hidden by doAfterTerminate after either success or
        // error.
        mModel.petBlock(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        if (mPet == null) {
                            return;
                        }
                        // Only the local copy changes here; the next two steps spread it to the
                        // stored pet data and to listening screens.
                        mPet.setBlocke(blocke);
                        UserInforUtils.updateDogInformation(mPet, 3);
                        Intent intent = new Intent("com.tordavia.android.updateDog");
                        intent.putExtra("com.tordavia.android.EXTRA_DOG", mPet);
                        // The pet travels in the broadcast as a Serializable extra.
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                        if (mRootView != null) {
                            mRootView.setupView(mPet, false);
                            // Only sealing up (1) shows the window; lifting (0) just redraws.
                            if (blocke == 1) {
                                mRootView.showPetBlockWindow(mPet);
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            // The switch goes back to the state the pet still has.
                            mRootView.setupView(mPet, true);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // mPet is kept here; only the injected fields and the context are cleared.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
        this.mContext = null;
    }
}

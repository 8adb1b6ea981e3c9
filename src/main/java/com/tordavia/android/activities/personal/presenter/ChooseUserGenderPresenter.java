/*
 * Presenter for the gender-choice screen, built by injection with the model, the view, an RxJava
 * error handler and the Application. Beyond what the base class does, it only keeps those two
 * extra references and drops them on destroy.
 */
package com.tordavia.android.activities.personal.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.personal.contract.ChooseUserGenderContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class ChooseUserGenderPresenter extends BasePresenter<ChooseUserGenderContract.Model, ChooseUserGenderContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public ChooseUserGenderPresenter(ChooseUserGenderContract.Model model, ChooseUserGenderContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first, and clearing the fields afterwards means this presenter no
        // longer holds the handler or the Application once the screen is gone.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}

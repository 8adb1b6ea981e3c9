/*
 * Builds PetDailyLifePresenter instances for injection from four providers: model, view, error
 * handler and application. Each get call reads every provider once and passes the values to the
 * presenter's constructor. That constructor also registers a broadcast receiver, so every call
 * yields a new presenter with its own registered receiver.
 */
package com.tordavia.android.activities.home.presenter;

import android.app.Application;

import com.tordavia.android.activities.home.contract.PetDailyLifeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PetDailyLifePresenter_Factory implements Factory<PetDailyLifePresenter> {
    public final Provider<PetDailyLifeContract.Model> modelProvider;

    public final Provider<PetDailyLifeContract.View> rootViewProvider;

    public final Provider<RxErrorHandler> handlerProvider;

    public final Provider<Application> applicationProvider;

    public PetDailyLifePresenter_Factory(
            Provider<PetDailyLifeContract.Model> modelProvider1,
            Provider<PetDailyLifeContract.View> rootViewProvider1,
            Provider<RxErrorHandler> handlerProvider1,
            Provider<Application> applicationProvider1) {
        modelProvider = modelProvider1;
        rootViewProvider = rootViewProvider1;
        handlerProvider = handlerProvider1;
        applicationProvider = applicationProvider1;
    }

    @Override
    public PetDailyLifePresenter get() {
        return newInstance(
                modelProvider.get(),
                rootViewProvider.get(),
                handlerProvider.get(),
                applicationProvider.get());
    }

    /**
     * Only stores the providers; no values are read from them until get is called.
     */
    public static PetDailyLifePresenter_Factory create(
            Provider<PetDailyLifeContract.Model> modelProvider1,
            Provider<PetDailyLifeContract.View> rootViewProvider1,
            Provider<RxErrorHandler> handlerProvider1,
            Provider<Application> applicationProvider1) {
        return new PetDailyLifePresenter_Factory(
                modelProvider1,
                rootViewProvider1,
                handlerProvider1,
                applicationProvider1);
    }

    /**
     * Builds a presenter directly from ready values without touching any provider. get also goes
     * through this method.
     */
    public static PetDailyLifePresenter newInstance(
            PetDailyLifeContract.Model model,
            PetDailyLifeContract.View rootView,
            RxErrorHandler handler,
            Application application) {
        return new PetDailyLifePresenter(model, rootView, handler, application);
    }
}

/*
 * Supplies CardMangePresenter instances for Dagger. It keeps providers for the model, view,
 * RxErrorHandler and Application and, each time get() is called, resolves all four and hands them
 * to the presenter's constructor. The presenter receives everything through that constructor, so
 * no field injection follows construction.
 */
package com.tordavia.android.activities.home.presenter;

import android.app.Application;

import com.tordavia.android.activities.home.contract.CardMangeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The providers themselves are held rather than their values, so each get() resolves the
 * dependencies again.
 */
public final class CardMangePresenter_Factory implements Factory<CardMangePresenter> {
    public final Provider<CardMangeContract.Model> modelProvider;
    public final Provider<CardMangeContract.View> rootViewProvider;
    public final Provider<RxErrorHandler> handlerProvider;
    public final Provider<Application> applicationProvider;

    public CardMangePresenter_Factory(Provider<CardMangeContract.Model> modelProvider,
                                      Provider<CardMangeContract.View> rootViewProvider,
                                      Provider<RxErrorHandler> handlerProvider,
                                      Provider<Application> applicationProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.handlerProvider = handlerProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public CardMangePresenter get() {
        return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
    }

    /**
     * Static entry point equivalent to the constructor: it stores the providers and resolves
     * nothing.
     */
    public static CardMangePresenter_Factory create(Provider<CardMangeContract.Model> modelProvider,
                                                    Provider<CardMangeContract.View> rootViewProvider,
                                                    Provider<RxErrorHandler> handlerProvider,
                                                    Provider<Application> applicationProvider) {
        return new CardMangePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
    }

    /**
     * Builds a presenter from values that are already resolved, bypassing the providers.
     */
    public static CardMangePresenter newInstance(CardMangeContract.Model model, CardMangeContract.View rootView, RxErrorHandler handler, Application application) {
        return new CardMangePresenter(model, rootView, handler, application);
    }
}

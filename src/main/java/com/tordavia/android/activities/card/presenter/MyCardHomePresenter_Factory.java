/*
 * Creates MyCardHomePresenter for dependency injection. The model and view go through the
 * constructor, and the error handler, application and app manager are then written into the new
 * instance through the members injector. Every call to get builds a new presenter and asks each
 * provider once.
 */
package com.tordavia.android.activities.card.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.card.contract.MyCardHomeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MyCardHomePresenter_Factory implements Factory<MyCardHomePresenter> {
    /**
     * The five providers are held rather than their values, so each get reads fresh values from
     * them.
     */
    public final Provider<MyCardHomeContract.Model> modelProvider;
    public final Provider<MyCardHomeContract.View> rootViewProvider;
    public final Provider<RxErrorHandler> mErrorHandlerProvider;
    public final Provider<Application> mApplicationProvider;
    public final Provider<AppManager> mAppManagerProvider;
    public MyCardHomePresenter_Factory(Provider<MyCardHomeContract.Model> modelProvider, Provider<MyCardHomeContract.View> rootViewProvider, Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.mErrorHandlerProvider = mErrorHandlerProvider;
        this.mApplicationProvider = mApplicationProvider;
        this.mAppManagerProvider = mAppManagerProvider;
    }
    /**
     * Constructs the presenter first and then injects the fields, so the returned instance already
     * has all three fields set.
     */
    @Override
    public MyCardHomePresenter get() {
        MyCardHomePresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
        MyCardHomePresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
        MyCardHomePresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
        MyCardHomePresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
        return instance;  
    }
    /**
     * Static entry point that only wraps the given providers; nothing is resolved until get is
     * called.
     */
    public static MyCardHomePresenter_Factory create(Provider<MyCardHomeContract.Model> modelProvider, Provider<MyCardHomeContract.View> rootViewProvider, Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {  
    return new MyCardHomePresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);  
  }
  /**
   * Calls the constructor only, without field injection, so the three injected fields are still
   * null on the result.
   */
  public static MyCardHomePresenter newInstance(MyCardHomeContract.Model model,MyCardHomeContract.View rootView){
    return new MyCardHomePresenter(model, rootView);  
    }
}

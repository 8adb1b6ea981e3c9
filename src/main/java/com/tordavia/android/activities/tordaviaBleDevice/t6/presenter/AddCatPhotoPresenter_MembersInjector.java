/*
 * Sets the three injected fields of an existing AddCatPhotoPresenter. It holds one provider per
 * field. injectMembers pulls a fresh value from each provider and writes the error handler, the
 * application and the app manager, in that order. The static inject methods write a single field
 * from a value the caller gives them. The factory reuses those methods right after construction,
 * so both paths leave the fields set the same way.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AddCatPhotoPresenter_MembersInjector implements MembersInjector<AddCatPhotoPresenter> {
    public final Provider<RxErrorHandler> mErrorHandlerProvider;
    public final Provider<Application> mApplicationProvider;
    public final Provider<AppManager> mAppManagerProvider;

    public AddCatPhotoPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
        this.mErrorHandlerProvider = mErrorHandlerProvider;
        this.mApplicationProvider = mApplicationProvider;
        this.mAppManagerProvider = mAppManagerProvider;
    }

    public static MembersInjector<AddCatPhotoPresenter> create(Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
        return new AddCatPhotoPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
    }

    @Override
    public void injectMembers(AddCatPhotoPresenter instance) {
        // A new value is fetched from each provider on every call, so injecting twice may replace
        // the earlier objects.
        injectMErrorHandler(instance, this.mErrorHandlerProvider.get());
        injectMApplication(instance, this.mApplicationProvider.get());
        injectMAppManager(instance, this.mAppManagerProvider.get());
    }

    /**
     * The annotation names the exact field this method writes.
     */
    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.AddCatPhotoPresenter.mErrorHandler")
    public static void injectMErrorHandler(AddCatPhotoPresenter instance, RxErrorHandler mErrorHandler) {
        // Plain field assignment works because the presenter's field is public.
        instance.mErrorHandler = mErrorHandler;
    }

    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.AddCatPhotoPresenter.mApplication")
    public static void injectMApplication(AddCatPhotoPresenter instance, Application mApplication) {
        instance.mApplication = mApplication;
    }

    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.AddCatPhotoPresenter.mAppManager")
    public static void injectMAppManager(AddCatPhotoPresenter instance, AppManager mAppManager) {
        instance.mAppManager = mAppManager;
    }
}

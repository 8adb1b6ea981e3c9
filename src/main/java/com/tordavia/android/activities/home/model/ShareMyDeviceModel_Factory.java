/*
 * Builds ShareMyDeviceModel objects for Dagger in two stages: the repository manager goes into the
 * constructor, then Gson and the Application are written into public fields through the static
 * helpers of ShareMyDeviceModel_MembersInjector. Every get() call asks all three providers for a
 * value, so whether callers share one model depends on how those providers are scoped.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShareMyDeviceModel_Factory implements Factory<ShareMyDeviceModel> {
    public final Provider<Application> mApplicationProvider;

    public final Provider<Gson> mGsonProvider;

    public final Provider<IRepositoryManager> repositoryManagerProvider;

    public ShareMyDeviceModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> mGsonProvider,
            Provider<Application> mApplicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.mGsonProvider = mGsonProvider;
        this.mApplicationProvider = mApplicationProvider;
    }

    @Override
    public ShareMyDeviceModel get() {
        // The object must be constructed before field injection can run, so the constructor call
        // comes first and the two injector helpers follow.
        ShareMyDeviceModel instance = newInstance(repositoryManagerProvider.get());
        ShareMyDeviceModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
        ShareMyDeviceModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
        return instance;
    }

    public static ShareMyDeviceModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> mGsonProvider,
            Provider<Application> mApplicationProvider) {
        return new ShareMyDeviceModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
    }

    /**
     * Runs only the constructor stage; a model made here directly keeps mGson and mApplication
     * unset until something injects them.
     */
    public static ShareMyDeviceModel newInstance(IRepositoryManager repositoryManager) {
        return new ShareMyDeviceModel(repositoryManager);
    }
}

/*
 * Creates Aq1sLocationModel by calling its constructor with the repository manager, then setting
 * mGson and mApplication through the static methods of Aq1sLocationModel_MembersInjector. The
 * three providers are kept in final fields and read only when get() runs, so their values are
 * fetched once per model created.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Aq1sLocationModel_Factory implements Factory<Aq1sLocationModel> {
    public final Provider<IRepositoryManager> repositoryManagerProvider;

    public final Provider<Gson> mGsonProvider;

    public final Provider<Application> mApplicationProvider;

    public Aq1sLocationModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
                                     Provider<Gson> mGsonProvider,
                                     Provider<Application> mApplicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.mGsonProvider = mGsonProvider;
        this.mApplicationProvider = mApplicationProvider;
    }

    /**
     * Returns a new model on every call. The constructor must run before the fields are written,
     * because field injection needs an existing object.
     */
    @Override
    public Aq1sLocationModel get() {
        Aq1sLocationModel instance = newInstance(repositoryManagerProvider.get());
        Aq1sLocationModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
        Aq1sLocationModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
        return instance;
    }

    /**
     * Static entry point that only wraps the three providers, and no provider is read at this
     * stage.
     */
    public static Aq1sLocationModel_Factory create(
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> mGsonProvider,
            Provider<Application> mApplicationProvider) {
        return new Aq1sLocationModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
    }

    /**
     * Builds the model from the repository manager alone, leaving both injected fields null.
     */
    public static Aq1sLocationModel newInstance(IRepositoryManager repositoryManager) {
        return new Aq1sLocationModel(repositoryManager);
    }
}

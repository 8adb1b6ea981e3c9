/*
 * Builds K2ReplaceGuideModel objects for Dagger. It reads the repository manager, Gson and
 * Application providers and passes all three to the constructor in one step. Unlike the
 * field-injecting factories, get() makes no setter calls afterwards. newInstance lets a caller
 * build the model from values it already has, without any provider.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class K2ReplaceGuideModel_Factory implements Factory<K2ReplaceGuideModel> {
    public final Provider<IRepositoryManager> repositoryManagerProvider;

    public final Provider<Gson> gsonProvider;

    public final Provider<Application> applicationProvider;

    public K2ReplaceGuideModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
                                   Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public K2ReplaceGuideModel get() {
        // Providers are read in argument order, starting with the repository manager. Each get()
        // asks all three again.
        return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    public static K2ReplaceGuideModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider,
                                                 Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new K2ReplaceGuideModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    public static K2ReplaceGuideModel newInstance(IRepositoryManager repositoryManager, Gson gson, Application application) {
        return new K2ReplaceGuideModel(repositoryManager, gson, application);
    }
}

/*
 * Builds ServiceManagementModel instances from three providers. get takes a repository manager, a
 * Gson and an Application, in constructor order, and passes them to newInstance, which calls the
 * constructor. create only keeps the providers, so nothing is resolved until get is called.
 */
package com.tordavia.android.activities.cloudservice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceManagementModel_Factory implements Factory<ServiceManagementModel> {
    public final Provider<IRepositoryManager> repositoryManagerProvider;
    public final Provider<Gson> gsonProvider;
    public final Provider<Application> applicationProvider;

    public ServiceManagementModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public ServiceManagementModel get() {
        // Every get call asks each provider again and constructs a fresh model. This factory
        // caches nothing, so any reuse of one model is decided by whoever keeps the returned
        // instance.
        return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    public static ServiceManagementModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new ServiceManagementModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    public static ServiceManagementModel newInstance(IRepositoryManager repositoryManager, Gson gson, Application application) {
        return new ServiceManagementModel(repositoryManager, gson, application);
    }
}

/*
 * Builds ServiceDeviceBindModel instances from three providers. get takes a repository manager, a
 * Gson and an Application, in constructor order, and passes them to newInstance, which calls the
 * constructor. create only stores the providers, so nothing is resolved until get runs.
 */
package com.tordavia.android.activities.cloudservice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceDeviceBindModel_Factory implements Factory<ServiceDeviceBindModel> {
    public final Provider<IRepositoryManager> repositoryManagerProvider;
    public final Provider<Gson> gsonProvider;
    public final Provider<Application> applicationProvider;

    public ServiceDeviceBindModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public ServiceDeviceBindModel get() {
        // Each call asks all three providers again and returns a new model. Nothing is cached
        // here, so sharing one instance depends on whoever holds the result.
        return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    public static ServiceDeviceBindModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new ServiceDeviceBindModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    public static ServiceDeviceBindModel newInstance(IRepositoryManager repositoryManager, Gson gson, Application application) {
        return new ServiceDeviceBindModel(repositoryManager, gson, application);
    }
}

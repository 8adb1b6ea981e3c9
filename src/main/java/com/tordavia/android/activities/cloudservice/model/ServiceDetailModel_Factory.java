/*
 * Builds ServiceDetailModel instances from three providers. get takes a repository manager, a Gson
 * and an Application, in constructor order, and passes them to newInstance, which calls the
 * constructor. create only wraps the providers and builds nothing until get is called.
 */
package com.tordavia.android.activities.cloudservice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceDetailModel_Factory implements Factory<ServiceDetailModel> {
    public final Provider<IRepositoryManager> repositoryManagerProvider;
    public final Provider<Gson> gsonProvider;
    public final Provider<Application> applicationProvider;

    public ServiceDetailModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public ServiceDetailModel get() {
        // No caching happens here. Each get asks every provider again and returns a new model, so
        // any sharing of one model must come from outside this factory.
        return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    public static ServiceDetailModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new ServiceDetailModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    public static ServiceDetailModel newInstance(IRepositoryManager repositoryManager, Gson gson, Application application) {
        return new ServiceDetailModel(repositoryManager, gson, application);
    }
}

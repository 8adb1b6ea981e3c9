package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TodoModel_Factory implements Factory<TodoModel> {
    public final Provider<Application> applicationProvider;
    public final Provider<Gson> gsonProvider;
    public final Provider<IRepositoryManager> repositoryManagerProvider;

    public TodoModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> gsonProvider,
            Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public TodoModel get() {
        // Provider order matches the constructor's parameter order: repository manager, Gson,
        // Application.
        return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    public static TodoModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new TodoModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Static entry point that builds a model without providers; all three arguments go straight to
     * the constructor.
     */
    public static TodoModel newInstance(IRepositoryManager repositoryManager, Gson gson, Application application) {
        return new TodoModel(repositoryManager, gson, application);
    }
}

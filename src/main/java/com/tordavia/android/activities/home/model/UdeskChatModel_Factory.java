/*
 * Builds UdeskChatModel objects for Dagger in two stages: the constructor takes the repository
 * manager, then UdeskChatModel_MembersInjector's static helpers set Gson and the Application. Each
 * get() asks every provider for a value, so the scoping of the providers decides whether instances
 * are shared.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UdeskChatModel_Factory implements Factory<UdeskChatModel> {
    public final Provider<Application> mApplicationProvider;

    public final Provider<Gson> mGsonProvider;

    public final Provider<IRepositoryManager> repositoryManagerProvider;

    public UdeskChatModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> mGsonProvider,
            Provider<Application> mApplicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.mGsonProvider = mGsonProvider;
        this.mApplicationProvider = mApplicationProvider;
    }

    @Override
    public UdeskChatModel get() {
        // Construction has to come before the two field writes, because the helpers assign to
        // fields on this instance.
        UdeskChatModel instance = newInstance(repositoryManagerProvider.get());
        UdeskChatModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
        UdeskChatModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
        return instance;
    }

    public static UdeskChatModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> mGsonProvider,
            Provider<Application> mApplicationProvider) {
        return new UdeskChatModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
    }

    /**
     * Runs only the constructor, so a model made here directly has null mGson and mApplication
     * until it is injected.
     */
    public static UdeskChatModel newInstance(IRepositoryManager repositoryManager) {
        return new UdeskChatModel(repositoryManager);
    }
}

/*
 * Sets the Gson and Application fields on a UdeskChatModel after it has been constructed. The
 * factory calls the static setters directly, and injectMembers applies both setters to an instance
 * created elsewhere.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class UdeskChatModel_MembersInjector implements MembersInjector<UdeskChatModel> {
    public final Provider<Application> mApplicationProvider;

    public final Provider<Gson> mGsonProvider;

    public UdeskChatModel_MembersInjector(Provider<Gson> mGsonProvider,
            Provider<Application> mApplicationProvider) {
        this.mGsonProvider = mGsonProvider;
        this.mApplicationProvider = mApplicationProvider;
    }

    public static MembersInjector<UdeskChatModel> create(Provider<Gson> mGsonProvider,
            Provider<Application> mApplicationProvider) {
        return new UdeskChatModel_MembersInjector(mGsonProvider, mApplicationProvider);
    }

    /**
     * Calls each provider once, sets Gson and then the Application, and leaves the constructor
     * stage to the caller.
     */
    @Override
    public void injectMembers(UdeskChatModel instance) {
        injectMGson(instance, mGsonProvider.get());
        injectMApplication(instance, mApplicationProvider.get());
    }

    /**
     * The annotation string names the field being written; the method is static so it can be used
     * without an injector instance.
     */
    @InjectedFieldSignature("com.tordavia.android.activities.home.model.UdeskChatModel.mGson")
    public static void injectMGson(UdeskChatModel instance, Gson mGson) {
        instance.mGson = mGson;
    }

    @InjectedFieldSignature("com.tordavia.android.activities.home.model.UdeskChatModel.mApplication")
    public static void injectMApplication(UdeskChatModel instance, Application mApplication) {
        instance.mApplication = mApplication;
    }
}

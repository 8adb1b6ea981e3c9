/*
 * Injects the two fields of an existing Aq1sLocationModel from its Gson and Application providers.
 * The static setters can be used alone, as the factory does, or through injectMembers, which calls
 * both of them in turn.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class Aq1sLocationModel_MembersInjector implements MembersInjector<Aq1sLocationModel> {
    public final Provider<Gson> mGsonProvider;

    public final Provider<Application> mApplicationProvider;

    public Aq1sLocationModel_MembersInjector(Provider<Gson> mGsonProvider,
                                             Provider<Application> mApplicationProvider) {
        this.mGsonProvider = mGsonProvider;
        this.mApplicationProvider = mApplicationProvider;
    }

    public static MembersInjector<Aq1sLocationModel> create(Provider<Gson> mGsonProvider,
                                                            Provider<Application> mApplicationProvider) {
        return new Aq1sLocationModel_MembersInjector(mGsonProvider, mApplicationProvider);
    }

    /**
     * Gson is written before Application. Each call reads both providers again rather than reusing
     * earlier values.
     */
    @Override
    public void injectMembers(Aq1sLocationModel instance) {
        injectMGson(instance, mGsonProvider.get());
        injectMApplication(instance, mApplicationProvider.get());
    }

    /**
     * The string names the field this method assigns. Keep it in step with the field's package,
     * class and name.
     */
    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.aq1s.model.Aq1sLocationModel.mGson")
    public static void injectMGson(Aq1sLocationModel instance, Gson mGson) {
        instance.mGson = mGson;
    }

    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.aq1s.model.Aq1sLocationModel.mApplication")
    public static void injectMApplication(Aq1sLocationModel instance, Application mApplication) {
        instance.mApplication = mApplication;
    }
}

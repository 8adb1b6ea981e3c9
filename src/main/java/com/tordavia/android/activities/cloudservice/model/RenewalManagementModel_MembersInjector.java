/*
 * Sets the mGson and mApplication fields of an already constructed RenewalManagementModel from two
 * providers, for a model that does not receive those values through its constructor. injectMembers
 * takes one value from each provider and hands it to the matching static setter. Callers can also
 * use the static setters directly.
 */
package com.tordavia.android.activities.cloudservice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class RenewalManagementModel_MembersInjector implements MembersInjector<RenewalManagementModel> {
    public final Provider<Gson> mGsonProvider;
    public final Provider<Application> mApplicationProvider;

    public RenewalManagementModel_MembersInjector(Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
        this.mGsonProvider = mGsonProvider;
        this.mApplicationProvider = mApplicationProvider;
    }

    public static MembersInjector<RenewalManagementModel> create(Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
        return new RenewalManagementModel_MembersInjector(mGsonProvider, mApplicationProvider);
    }

    @Override
    public void injectMembers(RenewalManagementModel instance) {
        // Each injection asks both providers again, so whether two models share one Gson depends
        // on how the provider is bound. Gson is set first, then Application.
        injectMGson(instance, mGsonProvider.get());
        injectMApplication(instance, mApplicationProvider.get());
    }

    @InjectedFieldSignature("com.tordavia.android.activities.cloudservice.model.RenewalManagementModel.mGson")
    public static void injectMGson(RenewalManagementModel instance, Gson mGson) {
        instance.mGson = mGson;
    }

    @InjectedFieldSignature("com.tordavia.android.activities.cloudservice.model.RenewalManagementModel.mApplication")
    public static void injectMApplication(RenewalManagementModel instance, Application mApplication) {
        instance.mApplication = mApplication;
    }
}

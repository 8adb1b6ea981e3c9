/*
 * Assigns Gson and Application into the public fields of a constructed ExchangeSuccessModel.
 * injectMembers reads each provider once and hands the value to a static setter; the same setters
 * are what ExchangeSuccessModel_Factory uses after construction, keeping field assignment in one
 * place. Calling injectMembers again replaces both fields with fresh provider values.
 */
package com.tordavia.android.activities.card.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ExchangeSuccessModel_MembersInjector implements MembersInjector<ExchangeSuccessModel> {
    public final Provider<Gson> mGsonProvider;

    public final Provider<Application> mApplicationProvider;

    public ExchangeSuccessModel_MembersInjector(
            Provider<Gson> mGsonProvider,
            Provider<Application> mApplicationProvider) {
        this.mGsonProvider = mGsonProvider;
        this.mApplicationProvider = mApplicationProvider;
    }

    public static MembersInjector<ExchangeSuccessModel> create(
            Provider<Gson> mGsonProvider,
            Provider<Application> mApplicationProvider) {
        return new ExchangeSuccessModel_MembersInjector(mGsonProvider, mApplicationProvider);
    }

    @Override
    public void injectMembers(ExchangeSuccessModel instance) {
        // Provider order here matches the factory: Gson first, then Application.
        injectMGson(instance, mGsonProvider.get());
        injectMApplication(instance, mApplicationProvider.get());
    }

    /**
     * The annotation records the fully qualified field that this method writes.
     */
    @InjectedFieldSignature("com.tordavia.android.activities.card.model.ExchangeSuccessModel.mGson")
    public static void injectMGson(ExchangeSuccessModel instance, Gson mGson) {
        instance.mGson = mGson;
    }

    @InjectedFieldSignature("com.tordavia.android.activities.card.model.ExchangeSuccessModel.mApplication")
    public static void injectMApplication(ExchangeSuccessModel instance, Application mApplication) {
        instance.mApplication = mApplication;
    }
}

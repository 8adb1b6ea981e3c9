/*
 * Writes the Gson and Application dependencies into the public fields of an already constructed
 * CardCenterModel. injectMembers pulls one value from each provider and delegates to the two
 * static setters, which CardCenterModel_Factory also calls directly, so both paths assign the
 * fields the same way. The setters do plain assignment with no null check, so a provider returning
 * null leaves the field null.
 */
package com.tordavia.android.activities.card.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CardCenterModel_MembersInjector implements MembersInjector<CardCenterModel> {
    public final Provider<Gson> mGsonProvider;

    public final Provider<Application> mApplicationProvider;

    public CardCenterModel_MembersInjector(
            Provider<Gson> mGsonProvider,
            Provider<Application> mApplicationProvider) {
        this.mGsonProvider = mGsonProvider;
        this.mApplicationProvider = mApplicationProvider;
    }

    public static MembersInjector<CardCenterModel> create(
            Provider<Gson> mGsonProvider,
            Provider<Application> mApplicationProvider) {
        return new CardCenterModel_MembersInjector(mGsonProvider, mApplicationProvider);
    }

    @Override
    public void injectMembers(CardCenterModel instance) {
        injectMGson(instance, mGsonProvider.get());
        injectMApplication(instance, mApplicationProvider.get());
    }

    /**
     * The annotation string names the exact field that this setter fills.
     */
    @InjectedFieldSignature("com.tordavia.android.activities.card.model.CardCenterModel.mGson")
    public static void injectMGson(CardCenterModel instance, Gson mGson) {
        instance.mGson = mGson;
    }

    @InjectedFieldSignature("com.tordavia.android.activities.card.model.CardCenterModel.mApplication")
    public static void injectMApplication(CardCenterModel instance, Application mApplication) {
        instance.mApplication = mApplication;
    }
}

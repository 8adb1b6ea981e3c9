/*
 * Copies a Gson instance and an Application from two providers into the matching fields of a
 * FeederNewSettingShareModel after the model has been built. The constructor and create both take
 * the Gson provider first and the Application provider second. injectMembers calls get on each
 * provider and passes the results to the two static setters, which can also be called on their
 * own.
 */
package com.tordavia.android.activities.feeder.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class FeederNewSettingShareModel_MembersInjector implements MembersInjector<FeederNewSettingShareModel> {
    public final Provider<Application> mApplicationProvider;

    public final Provider<Gson> mGsonProvider;

    public FeederNewSettingShareModel_MembersInjector(Provider<Gson> provider, Provider<Application> provider2) {
        this.mGsonProvider = provider;
        this.mApplicationProvider = provider2;
    }

    public static MembersInjector<FeederNewSettingShareModel> create(Provider<Gson> provider, Provider<Application> provider2) {
        return new FeederNewSettingShareModel_MembersInjector(provider, provider2);
    }

    @Override
    public void injectMembers(FeederNewSettingShareModel feederNewSettingShareModel) {
        // Gson is set before Application, and each call asks both providers again.
        injectMGson(feederNewSettingShareModel, this.mGsonProvider.get());
        injectMApplication(feederNewSettingShareModel, this.mApplicationProvider.get());
    }

    @InjectedFieldSignature("com.tordavia.android.activities.feeder.model.FeederNewSettingShareModel.mApplication")
    public static void injectMApplication(FeederNewSettingShareModel feederNewSettingShareModel, Application application) {
        feederNewSettingShareModel.mApplication = application;
    }

    @InjectedFieldSignature("com.tordavia.android.activities.feeder.model.FeederNewSettingShareModel.mGson")
    public static void injectMGson(FeederNewSettingShareModel feederNewSettingShareModel, Gson gson) {
        feederNewSettingShareModel.mGson = gson;
    }
}

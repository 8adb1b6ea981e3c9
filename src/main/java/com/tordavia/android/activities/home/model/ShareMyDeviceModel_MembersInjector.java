/*
 * Writes Gson and the Application into the public fields of a ShareMyDeviceModel that already
 * exists. The factory calls the static helpers directly after construction, while injectMembers
 * serves callers that hold an instance built elsewhere. Both paths go through the same two
 * setters.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ShareMyDeviceModel_MembersInjector implements MembersInjector<ShareMyDeviceModel> {
    public final Provider<Application> mApplicationProvider;

    public final Provider<Gson> mGsonProvider;

    public ShareMyDeviceModel_MembersInjector(Provider<Gson> mGsonProvider,
            Provider<Application> mApplicationProvider) {
        this.mGsonProvider = mGsonProvider;
        this.mApplicationProvider = mApplicationProvider;
    }

    public static MembersInjector<ShareMyDeviceModel> create(Provider<Gson> mGsonProvider,
            Provider<Application> mApplicationProvider) {
        return new ShareMyDeviceModel_MembersInjector(mGsonProvider, mApplicationProvider);
    }

    /**
     * Takes one value from each provider per call and sets Gson before the Application; the
     * constructor stage is never run here.
     */
    @Override
    public void injectMembers(ShareMyDeviceModel instance) {
        injectMGson(instance, mGsonProvider.get());
        injectMApplication(instance, mApplicationProvider.get());
    }

    /**
     * Static so the factory can set the field without creating an injector; the annotation string
     * names the exact field being written.
     */
    @InjectedFieldSignature("com.tordavia.android.activities.home.model.ShareMyDeviceModel.mGson")
    public static void injectMGson(ShareMyDeviceModel instance, Gson mGson) {
        instance.mGson = mGson;
    }

    /**
     * Same pattern as the Gson setter; it replaces whatever the field held before.
     */
    @InjectedFieldSignature("com.tordavia.android.activities.home.model.ShareMyDeviceModel.mApplication")
    public static void injectMApplication(ShareMyDeviceModel instance, Application mApplication) {
        instance.mApplication = mApplication;
    }
}

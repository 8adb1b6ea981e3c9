/*
 * Sets the public mGson and mApplication fields on an AutoGetFreePackageModel that has already
 * been constructed. injectMembers reads both providers and fills both fields. The static
 * injectMGson and injectMApplication each write one given value, so the model factory can use them
 * without an injector instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AutoGetFreePackageModel_MembersInjector implements MembersInjector<AutoGetFreePackageModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public AutoGetFreePackageModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<AutoGetFreePackageModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new AutoGetFreePackageModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(AutoGetFreePackageModel instance) {
    // Each provider is read on every call, so injecting the same model twice overwrites both
    // fields with whatever the providers return at that time.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation names the exact field this method writes.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.AutoGetFreePackageModel.mGson")
  public static void injectMGson(AutoGetFreePackageModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.AutoGetFreePackageModel.mApplication")
  public static void injectMApplication(AutoGetFreePackageModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

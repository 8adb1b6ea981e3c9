/*
 * Dagger members injector that writes a Gson and an Application into the mGson and mApplication
 * fields of a D4SkinSelectModel that already exists. injectMembers pulls one value from each
 * provider per call, Gson first and then Application. The static injectX methods each do a single
 * field write and can be called on their own with a ready value.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the two public injected fields of an already constructed D4SkinSelectModel.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class D4SkinSelectModel_MembersInjector implements MembersInjector<D4SkinSelectModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4SkinSelectModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<D4SkinSelectModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4SkinSelectModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  // Calls get on both providers on every call, so whether the instance receives shared or fresh
  // objects depends on how those providers are scoped.
  @Override
  public void injectMembers(D4SkinSelectModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4.model.D4SkinSelectModel.mGson")
  public static void injectMGson(D4SkinSelectModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4.model.D4SkinSelectModel.mApplication")
  public static void injectMApplication(D4SkinSelectModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

/*
 * MembersInjector for D3HomeModel. It writes the two @Inject fields on an instance that already
 * exists, and each injectMembers call takes a new value from both providers. The static setters
 * assign the public fields directly, which lets the factory use them without an injector instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class D3HomeModel_MembersInjector implements MembersInjector<D3HomeModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D3HomeModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<D3HomeModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D3HomeModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(D3HomeModel instance) {
    // The two assignments are independent, so swapping their order changes nothing.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The string must match the real field path in D3HomeModel and has to be changed together with
   * any rename of that field.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d3.model.D3HomeModel.mGson")
  public static void injectMGson(D3HomeModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d3.model.D3HomeModel.mApplication")
  public static void injectMApplication(D3HomeModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

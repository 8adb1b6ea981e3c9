/*
 * Sets D4shHomeModel's two injected fields on an instance that already exists. injectMembers takes
 * a Gson and an Application from its providers and hands them to the static setters, which
 * D4shHomeModel_Factory also calls directly after construction. The setters write the public
 * fields without checks, so a null from a provider is stored as null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class D4shHomeModel_MembersInjector implements MembersInjector<D4shHomeModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shHomeModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<D4shHomeModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new D4shHomeModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Asks both providers on every call, so injecting the same instance twice replaces both fields.
   */
  @Override
  public void injectMembers(D4shHomeModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shHomeModel.mGson")
  public static void injectMGson(D4shHomeModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shHomeModel.mApplication")
  public static void injectMApplication(D4shHomeModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

/*
 * Sets the two injected fields of a T6LiveFullscreenModel, mGson and mApplication, from a pair of
 * Dagger providers. A caller can build the injector with create and then call injectMembers, which
 * takes one value from each provider. It can also call a static inject method directly to set one
 * field from a value it already holds.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class T6LiveFullscreenModel_MembersInjector implements MembersInjector<T6LiveFullscreenModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6LiveFullscreenModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T6LiveFullscreenModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6LiveFullscreenModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(T6LiveFullscreenModel instance) {
    // Each injection calls get on both providers again. The provider's own binding decides whether
    // every model shares one Gson or receives a new one.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Assigns the field directly and does no null check, so a null argument leaves the field null.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6LiveFullscreenModel.mGson")
  public static void injectMGson(T6LiveFullscreenModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6LiveFullscreenModel.mApplication")
  public static void injectMApplication(T6LiveFullscreenModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

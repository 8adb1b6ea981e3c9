/*
 * Injects mGson and mApplication into a D4shWorkTimeRepeatModel that is already constructed.
 * Provider values are fetched on each injectMembers call, and the static setters assign the public
 * fields directly. The factory for the same model calls these setters itself instead of going
 * through injectMembers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class D4shWorkTimeRepeatModel_MembersInjector implements MembersInjector<D4shWorkTimeRepeatModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shWorkTimeRepeatModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<D4shWorkTimeRepeatModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4shWorkTimeRepeatModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(D4shWorkTimeRepeatModel instance) {
    // Each call gets fresh values from the providers, so injecting the same instance twice
    // overwrites both fields.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shWorkTimeRepeatModel.mGson")
  public static void injectMGson(D4shWorkTimeRepeatModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * The string must match the declaring class and field name of mApplication, so a rename there
   * needs the same change here.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shWorkTimeRepeatModel.mApplication")
  public static void injectMApplication(D4shWorkTimeRepeatModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

/*
 * Fills the two injected fields of a D4shSettingModel that already exists. injectMembers reads one
 * value from each provider and passes it to a static setter that writes the public field directly.
 * The factory calls the same static setters, so the fields are set the same way whether the model
 * is built here or injected after being built elsewhere.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class D4shSettingModel_MembersInjector implements MembersInjector<D4shSettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shSettingModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<D4shSettingModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4shSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(D4shSettingModel instance) {
    // Each call asks the providers again, so injecting the same instance twice can replace both
    // fields with new values.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation records the fully qualified field that this setter writes.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shSettingModel.mGson")
  public static void injectMGson(D4shSettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shSettingModel.mApplication")
  public static void injectMApplication(D4shSettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

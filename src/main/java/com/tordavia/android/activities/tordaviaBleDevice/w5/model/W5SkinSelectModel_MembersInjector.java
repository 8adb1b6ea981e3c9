/*
 * Sets W5SkinSelectModel's injected fields on an instance that is already built. injectMembers
 * reads the Gson and Application providers and writes the values through the static injectMGson
 * and injectMApplication helpers. W5SkinSelectModel_Factory also calls these helpers directly with
 * values it has already obtained.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class W5SkinSelectModel_MembersInjector implements MembersInjector<W5SkinSelectModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public W5SkinSelectModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<W5SkinSelectModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new W5SkinSelectModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(W5SkinSelectModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Writes the value straight into the field, replacing whatever was there; the annotation string
   * names that field in full.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.w5.model.W5SkinSelectModel.mGson")
  public static void injectMGson(W5SkinSelectModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * Same pattern for mApplication; injectMembers calls this after injectMGson.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.w5.model.W5SkinSelectModel.mApplication")
  public static void injectMApplication(W5SkinSelectModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

/*
 * Injects Gson and Application into an OverseaToiletLitterSettingModel that has already been
 * constructed. injectMembers takes one value from each provider and passes it to the matching
 * static setter. The factory calls those setters itself after construction, so both routes write
 * the same public fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class OverseaToiletLitterSettingModel_MembersInjector implements MembersInjector<OverseaToiletLitterSettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public OverseaToiletLitterSettingModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<OverseaToiletLitterSettingModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new OverseaToiletLitterSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Each call reads both providers again and overwrites any earlier values.
   */
  @Override
  public void injectMembers(OverseaToiletLitterSettingModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation identifies the target field by name; the assignment has no null check.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.OverseaToiletLitterSettingModel.mGson")
  public static void injectMGson(OverseaToiletLitterSettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * Assigns the field directly; passing null clears the reference.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.OverseaToiletLitterSettingModel.mApplication")
  public static void injectMApplication(OverseaToiletLitterSettingModel instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }
}

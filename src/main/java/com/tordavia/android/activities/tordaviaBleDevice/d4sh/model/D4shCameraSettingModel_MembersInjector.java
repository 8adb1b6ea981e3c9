/*
 * Fills the two injectable fields of an already built D4shCameraSettingModel, mGson and
 * mApplication, from the Providers it holds. injectMembers takes one value from each Provider and
 * hands it to the static setters, which assign the field directly. The setters can also be called
 * on their own with a ready value.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class D4shCameraSettingModel_MembersInjector implements MembersInjector<D4shCameraSettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shCameraSettingModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<D4shCameraSettingModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4shCameraSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Asks each Provider for a value on every call, Gson first and then Application, and overwrites
   * whatever the fields held before.
   */
  @Override
  public void injectMembers(D4shCameraSettingModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation string names the exact field this setter writes.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shCameraSettingModel.mGson")
  public static void injectMGson(D4shCameraSettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shCameraSettingModel.mApplication")
  public static void injectMApplication(D4shCameraSettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

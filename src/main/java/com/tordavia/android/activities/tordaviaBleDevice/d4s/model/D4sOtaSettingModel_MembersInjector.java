/*
 * Assigns Gson and Application to an existing D4sOtaSettingModel, either from stored providers via
 * injectMembers or from given values via the static inject methods.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class D4sOtaSettingModel_MembersInjector implements MembersInjector<D4sOtaSettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4sOtaSettingModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<D4sOtaSettingModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new D4sOtaSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Resolves both providers on each call and writes the fields, overwriting any values set
   * earlier.
   */
  @Override
  public void injectMembers(D4sOtaSettingModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Writes the public field directly; the annotation names the exact field, so renaming mGson
   * means changing this string too.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4s.model.D4sOtaSettingModel.mGson")
  public static void injectMGson(D4sOtaSettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * Same direct field write for mApplication; null is stored as given, with no check.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4s.model.D4sOtaSettingModel.mApplication")
  public static void injectMApplication(D4sOtaSettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

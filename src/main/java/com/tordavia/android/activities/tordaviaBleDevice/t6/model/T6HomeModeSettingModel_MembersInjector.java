/*
 * Writes Gson and Application values into a T6HomeModeSettingModel's fields. injectMembers pulls
 * one value from each stored provider and hands it to the two static setters. The model's factory
 * calls those same setters right after construction, so both paths set the fields the same way:
 * Gson first, then Application.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class T6HomeModeSettingModel_MembersInjector implements MembersInjector<T6HomeModeSettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6HomeModeSettingModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T6HomeModeSettingModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new T6HomeModeSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(T6HomeModeSettingModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation records which field this setter fills. The assignment is a direct field write,
   * so the field must stay visible to this class for it to compile.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6HomeModeSettingModel.mGson")
  public static void injectMGson(T6HomeModeSettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6HomeModeSettingModel.mApplication")
  public static void injectMApplication(T6HomeModeSettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

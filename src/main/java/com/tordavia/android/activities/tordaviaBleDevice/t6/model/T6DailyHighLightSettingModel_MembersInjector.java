/*
 * Fills the Gson and Application fields of an existing T6DailyHighLightSettingModel. injectMembers
 * takes both values from the stored providers. The two static setters assign one field each and
 * are shared with T6DailyHighLightSettingModel_Factory, so both creation paths write the fields
 * the same way.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class T6DailyHighLightSettingModel_MembersInjector implements MembersInjector<T6DailyHighLightSettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6DailyHighLightSettingModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T6DailyHighLightSettingModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new T6DailyHighLightSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Assigns Gson first, then Application, pulling a fresh value from each provider on every call.
   */
  @Override
  public void injectMembers(T6DailyHighLightSettingModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation string names the written field by class and field name and must match
   * T6DailyHighLightSettingModel.mGson.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6DailyHighLightSettingModel.mGson")
  public static void injectMGson(T6DailyHighLightSettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * Direct assignment to the public field with no check, so whatever the provider supplies,
   * including null, is stored.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6DailyHighLightSettingModel.mApplication")
  public static void injectMApplication(T6DailyHighLightSettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

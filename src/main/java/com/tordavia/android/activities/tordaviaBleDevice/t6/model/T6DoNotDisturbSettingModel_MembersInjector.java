/*
 * Fills mGson and mApplication on a T6DoNotDisturbSettingModel. injectMembers pulls one value from
 * each stored provider and passes it to the static setters, which the factory also calls directly
 * after construction, so either route leaves the same two public fields assigned.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class T6DoNotDisturbSettingModel_MembersInjector implements MembersInjector<T6DoNotDisturbSettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6DoNotDisturbSettingModel_MembersInjector(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Wraps the two providers without reading them; values are taken only when injectMembers runs.
   */
  public static MembersInjector<T6DoNotDisturbSettingModel> create(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6DoNotDisturbSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Gson is set before Application, though the two setters do not depend on each other.
   */
  @Override
  public void injectMembers(T6DoNotDisturbSettingModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6DoNotDisturbSettingModel.mGson")
  public static void injectMGson(T6DoNotDisturbSettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * Assigns whatever it receives, null included, replacing any earlier value.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6DoNotDisturbSettingModel.mApplication")
  public static void injectMApplication(T6DoNotDisturbSettingModel instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }
}

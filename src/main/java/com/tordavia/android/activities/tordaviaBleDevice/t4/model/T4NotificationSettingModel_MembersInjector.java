/*
 * Assigns the two field-injected dependencies of a T4NotificationSettingModel that has already
 * been built. injectMembers reads the Gson provider, then the Application provider, and writes
 * each value into the model. The static injectMGson and injectMApplication each do one assignment
 * from a value in hand. T4NotificationSettingModel_Factory also calls these static helpers during
 * get().
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class T4NotificationSettingModel_MembersInjector implements MembersInjector<T4NotificationSettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T4NotificationSettingModel_MembersInjector(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T4NotificationSettingModel> create(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T4NotificationSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(T4NotificationSettingModel instance) {
    // Gson is set before Application. The two fields are independent, so the order only decides
    // which provider is asked first.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation records the fully qualified field this helper writes,
   * T4NotificationSettingModel.mGson.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4NotificationSettingModel.mGson")
  public static void injectMGson(T4NotificationSettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * Same single direct assignment, for the mApplication field; a null argument leaves the field
   * null.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4NotificationSettingModel.mApplication")
  public static void injectMApplication(T4NotificationSettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

/*
 * Fills mGson and mApplication on an existing DeviceAbnormalListModel. The object form holds a
 * Provider for each field and applies both in injectMembers. The static setters are also called
 * directly by DeviceAbnormalListModel_Factory right after construction, so this injector and the
 * factory write the fields through the same two methods.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class DeviceAbnormalListModel_MembersInjector implements MembersInjector<DeviceAbnormalListModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public DeviceAbnormalListModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<DeviceAbnormalListModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new DeviceAbnormalListModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(DeviceAbnormalListModel instance) {
    // Pulls a fresh value from each provider on every call; Gson is assigned before Application.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation records the fully qualified field that this setter writes.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.DeviceAbnormalListModel.mGson")
  public static void injectMGson(DeviceAbnormalListModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.DeviceAbnormalListModel.mApplication")
  public static void injectMApplication(DeviceAbnormalListModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

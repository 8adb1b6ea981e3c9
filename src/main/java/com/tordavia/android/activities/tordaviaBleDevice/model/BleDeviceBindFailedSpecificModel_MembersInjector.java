/*
 * Fills the two @Inject fields of an already constructed BleDeviceBindFailedSpecificModel.
 * injectMembers pulls fresh values from the stored providers. The static setters take ready values
 * and are what the factory calls right after construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BleDeviceBindFailedSpecificModel_MembersInjector implements MembersInjector<BleDeviceBindFailedSpecificModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public BleDeviceBindFailedSpecificModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<BleDeviceBindFailedSpecificModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new BleDeviceBindFailedSpecificModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(BleDeviceBindFailedSpecificModel instance) {
    // Gson is assigned before Application, and each provider is queried once per call. Whatever
    // the provider returns, including null, is stored as is.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * A plain field write on the instance. Renaming or making the model's field final or private
   * would break this setter.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.BleDeviceBindFailedSpecificModel.mGson")
  public static void injectMGson(BleDeviceBindFailedSpecificModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.BleDeviceBindFailedSpecificModel.mApplication")
  public static void injectMApplication(BleDeviceBindFailedSpecificModel instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }
}

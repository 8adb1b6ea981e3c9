/*
 * Fills the two @Inject fields of CTW3BatteryGuideModel. injectMembers pulls one value from each
 * stored provider and passes it to the matching static setter. Those setters assign the public
 * field directly, and the model's factory also calls them after construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CTW3BatteryGuideModel_MembersInjector implements MembersInjector<CTW3BatteryGuideModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public CTW3BatteryGuideModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CTW3BatteryGuideModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CTW3BatteryGuideModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(CTW3BatteryGuideModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Records the full name of the field this setter writes.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.model.CTW3BatteryGuideModel.mGson")
  public static void injectMGson(CTW3BatteryGuideModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.model.CTW3BatteryGuideModel.mApplication")
  public static void injectMApplication(CTW3BatteryGuideModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

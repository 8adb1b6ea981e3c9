/*
 * Sets the Gson and Application fields of an Aq1sTimingSettingModel that already exists.
 * injectMembers takes one value from each provider stored at construction and forwards it to the
 * matching static setter. Aq1sTimingSettingModel_Factory calls the same setters directly after it
 * constructs the model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class Aq1sTimingSettingModel_MembersInjector implements MembersInjector<Aq1sTimingSettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public Aq1sTimingSettingModel_MembersInjector(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<Aq1sTimingSettingModel> create(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new Aq1sTimingSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(Aq1sTimingSettingModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Writes the field directly from this class, so mGson in Aq1sTimingSettingModel cannot be
   * private. The annotation names the target field.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.aq1s.model.Aq1sTimingSettingModel.mGson")
  public static void injectMGson(Aq1sTimingSettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * Same direct assignment as for mGson; the value is whatever the Application provider returned.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.aq1s.model.Aq1sTimingSettingModel.mApplication")
  public static void injectMApplication(Aq1sTimingSettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

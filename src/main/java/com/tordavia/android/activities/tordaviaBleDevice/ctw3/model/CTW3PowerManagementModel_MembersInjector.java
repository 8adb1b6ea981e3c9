/*
 * Fills in the mGson and mApplication fields of a CTW3PowerManagementModel that is already
 * constructed. injectMembers() takes one value from each stored provider and passes it to the
 * static setters. The factory calls those same setters directly after construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CTW3PowerManagementModel_MembersInjector implements MembersInjector<CTW3PowerManagementModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public CTW3PowerManagementModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CTW3PowerManagementModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CTW3PowerManagementModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(CTW3PowerManagementModel instance) {
    // Gson is written before Application, and neither value is checked for null.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation records the full path of the field this setter targets, and the setter assigns
   * that public field directly.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.model.CTW3PowerManagementModel.mGson")
  public static void injectMGson(CTW3PowerManagementModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.model.CTW3PowerManagementModel.mApplication")
  public static void injectMApplication(CTW3PowerManagementModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

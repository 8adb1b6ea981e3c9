/*
 * Fills the Gson and Application fields of a UseInstructionModel that has already been
 * constructed. injectMembers reads both providers and hands the values to the two static setters.
 * The matching factory calls those setters directly after construction. Both setters assign the
 * fields directly, so the fields must stay visible to this package.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class UseInstructionModel_MembersInjector implements MembersInjector<UseInstructionModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public UseInstructionModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<UseInstructionModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new UseInstructionModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(UseInstructionModel instance) {
    // Gson is written before Application, but neither setter reads the other field, so this order
    // carries no dependency.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation names the exact field this setter writes, in fully qualified form.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.UseInstructionModel.mGson")
  public static void injectMGson(UseInstructionModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.UseInstructionModel.mApplication")
  public static void injectMApplication(UseInstructionModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

/*
 * Fills the two field-injected dependencies of an AiModel that already exists. injectMembers pulls
 * a value from each provider and hands it to the static setters. AiModel_Factory calls those
 * setters directly with its own provider values, so both paths write the same two fields.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AiModel_MembersInjector implements MembersInjector<AiModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public AiModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<AiModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new AiModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(AiModel instance) {
    // Gson is set before Application. Neither setter reads the other field, so this order does not
    // change the result.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Assigns the field directly, so mGson must stay accessible from this package for this line to
   * compile.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.device.model.AiModel.mGson")
  public static void injectMGson(AiModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.device.model.AiModel.mApplication")
  public static void injectMApplication(AiModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

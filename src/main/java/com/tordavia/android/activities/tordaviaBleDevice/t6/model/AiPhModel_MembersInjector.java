/*
 * Sets the two injected fields of an existing AiPhModel in one of two ways: through injectMembers,
 * which reads both providers, or through the static inject methods, which take ready values and
 * are also used by the factory.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AiPhModel_MembersInjector implements MembersInjector<AiPhModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public AiPhModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<AiPhModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new AiPhModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(AiPhModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.AiPhModel.mGson")
  public static void injectMGson(AiPhModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * Assigns the public field directly, so no reflection is needed; the annotation string must keep
   * naming that same field.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.AiPhModel.mApplication")
  public static void injectMApplication(AiPhModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

/*
 * Fills the two injectable fields of an AiVoiceModel that has already been built. Each
 * injectMembers call reads one value from each provider and writes it straight into the model's
 * public field.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AiVoiceModel_MembersInjector implements MembersInjector<AiVoiceModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public AiVoiceModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<AiVoiceModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new AiVoiceModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(AiVoiceModel instance) {
    // Gson is written before Application, but neither setter reads the other field, so the order
    // carries no dependency.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation names the exact field this setter fills. The Factory calls these static setters
   * directly rather than going through an injector instance.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.AiVoiceModel.mGson")
  public static void injectMGson(AiVoiceModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.AiVoiceModel.mApplication")
  public static void injectMApplication(AiVoiceModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

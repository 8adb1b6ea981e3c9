package com.tordavia.android.activities.tordaviaBleDevice.d3.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AddD3VoiceModel_MembersInjector implements MembersInjector<AddD3VoiceModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public AddD3VoiceModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<AddD3VoiceModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new AddD3VoiceModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(AddD3VoiceModel instance) {
    // Gson is set before Application; neither setter depends on the other, so the order carries no
    // meaning.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation string names the exact field written, so renaming the field in AddD3VoiceModel
   * requires this string to change as well.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d3.model.AddD3VoiceModel.mGson")
  public static void injectMGson(AddD3VoiceModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d3.model.AddD3VoiceModel.mApplication")
  public static void injectMApplication(AddD3VoiceModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

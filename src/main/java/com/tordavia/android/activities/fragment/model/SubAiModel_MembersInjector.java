/*
 * Sets the field-injected members of an existing SubAiModel. It can set them all at once through
 * injectMembers or one at a time through the static helpers that the factory also uses.
 */
package com.tordavia.android.activities.fragment.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SubAiModel_MembersInjector implements MembersInjector<SubAiModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public SubAiModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<SubAiModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new SubAiModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Reads both providers on every call and overwrites any values already present, so injecting
   * twice replaces mGson and mApplication.
   */
  @Override
  public void injectMembers(SubAiModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation records which field this helper writes; the helper assigns the public field
   * directly with no null check.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.fragment.model.SubAiModel.mGson")
  public static void injectMGson(SubAiModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.fragment.model.SubAiModel.mApplication")
  public static void injectMApplication(SubAiModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

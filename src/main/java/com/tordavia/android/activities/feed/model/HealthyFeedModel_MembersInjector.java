/*
 * Fills the two injectable fields of an existing HealthyFeedModel. injectMembers reads a fresh
 * value from each provider and sets mGson before mApplication. The static injectMGson and
 * injectMApplication helpers assign a given value directly and are also called by
 * HealthyFeedModel_Factory. Each InjectedFieldSignature annotation names its target field by its
 * full path. A null passed to a helper is stored as is.
 */
package com.tordavia.android.activities.feed.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class HealthyFeedModel_MembersInjector implements MembersInjector<HealthyFeedModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public HealthyFeedModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<HealthyFeedModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new HealthyFeedModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(HealthyFeedModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.feed.model.HealthyFeedModel.mGson")
  public static void injectMGson(HealthyFeedModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.feed.model.HealthyFeedModel.mApplication")
  public static void injectMApplication(HealthyFeedModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

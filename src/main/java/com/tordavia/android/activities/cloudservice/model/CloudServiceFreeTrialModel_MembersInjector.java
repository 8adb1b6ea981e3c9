/*
 * Writes the two field-injected dependencies of CloudServiceFreeTrialModel onto an instance that
 * has already been built. injectMembers pulls one value from each provider and delegates to the
 * static setters. The model factory also calls those setters directly, so both paths assign the
 * fields the same way.
 */
package com.tordavia.android.activities.cloudservice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CloudServiceFreeTrialModel_MembersInjector implements MembersInjector<CloudServiceFreeTrialModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public CloudServiceFreeTrialModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CloudServiceFreeTrialModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new CloudServiceFreeTrialModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(CloudServiceFreeTrialModel instance) {
    // Gson is set before Application. Neither setter checks for null, so a provider that returns
    // null leaves the matching field null.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * This is a plain assignment to the public field, so a second call simply overwrites the earlier
   * value.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.cloudservice.model.CloudServiceFreeTrialModel.mGson")
  public static void injectMGson(CloudServiceFreeTrialModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.cloudservice.model.CloudServiceFreeTrialModel.mApplication")
  public static void injectMApplication(CloudServiceFreeTrialModel instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }
}

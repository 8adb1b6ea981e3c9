/*
 * Sets the Gson and Application fields on an existing BucketAddWeightModel. This happens either
 * all at once through injectMembers, which reads each provider once per call, or one field at a
 * time through the static setters that the Factory also uses.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BucketAddWeightModel_MembersInjector implements MembersInjector<BucketAddWeightModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public BucketAddWeightModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<BucketAddWeightModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new BucketAddWeightModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(BucketAddWeightModel instance) {
    // Calling injectMembers again on the same model reads the providers again and overwrites both
    // fields.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation records which model field this setter writes. The value passed here replaces
   * whatever the field held, including the null left by onDestroy.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.BucketAddWeightModel.mGson")
  public static void injectMGson(BucketAddWeightModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.BucketAddWeightModel.mApplication")
  public static void injectMApplication(BucketAddWeightModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

/*
 * Sets the two injected fields of a HgFinishOzoneModel from a Gson provider and an Application
 * provider. injectMembers reads each provider once and delegates to the static injectMGson and
 * injectMApplication methods. The factory also calls these static methods directly, right after
 * construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class HgFinishOzoneModel_MembersInjector implements MembersInjector<HgFinishOzoneModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public HgFinishOzoneModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<HgFinishOzoneModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new HgFinishOzoneModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(HgFinishOzoneModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation names the exact field this method writes. The assignment has no check, so a
   * null argument leaves the field null.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.hg.model.HgFinishOzoneModel.mGson")
  public static void injectMGson(HgFinishOzoneModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.hg.model.HgFinishOzoneModel.mApplication")
  public static void injectMApplication(HgFinishOzoneModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

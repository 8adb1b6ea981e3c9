/*
 * Injects the Gson and Application fields of a CatBodyPhotoModel after it has been constructed.
 * injectMembers fetches one value from each stored provider and hands it to the matching static
 * setter, which assigns the model's public field directly.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CatBodyPhotoModel_MembersInjector implements MembersInjector<CatBodyPhotoModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public CatBodyPhotoModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CatBodyPhotoModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CatBodyPhotoModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(CatBodyPhotoModel instance) {
    // Both fields are set on every call, so this also refills them on a model whose onDestroy has
    // already nulled them.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation names the target field, so the setter and the field stay linked by name.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.CatBodyPhotoModel.mGson")
  public static void injectMGson(CatBodyPhotoModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.CatBodyPhotoModel.mApplication")
  public static void injectMApplication(CatBodyPhotoModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

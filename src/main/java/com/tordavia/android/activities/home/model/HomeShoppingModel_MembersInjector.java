/*
 * Writes the Gson and Application values into the public injectable fields of an existing
 * HomeShoppingModel. injectMembers takes one value from each provider and passes it to the
 * matching static setter. The factory calls the same setters right after construction. Each
 * InjectedFieldSignature annotation names the field its setter targets.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class HomeShoppingModel_MembersInjector implements MembersInjector<HomeShoppingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public HomeShoppingModel_MembersInjector(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<HomeShoppingModel> create(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new HomeShoppingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Gson is assigned before Application. Calling this again overwrites both fields with new
   * provider values.
   */
  @Override
  public void injectMembers(HomeShoppingModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * No null check is made, so a null argument is stored as it is.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.home.model.HomeShoppingModel.mGson")
  public static void injectMGson(HomeShoppingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.home.model.HomeShoppingModel.mApplication")
  public static void injectMApplication(HomeShoppingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

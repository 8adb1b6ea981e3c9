/*
 * Sets the Gson and Application fields of a PetsListModel that has already been built.
 * injectMembers draws one value from each provider and routes it through the static setters. The
 * factory calls those setters directly too, so both paths perform the same public-field
 * assignments.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PetsListModel_MembersInjector implements MembersInjector<PetsListModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public PetsListModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<PetsListModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new PetsListModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(PetsListModel instance) {
    // Order is Gson then Application, and calling injectMembers again replaces both fields with
    // fresh provider results.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation names the exact field that this setter writes.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.home.model.PetsListModel.mGson")
  public static void injectMGson(PetsListModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.home.model.PetsListModel.mApplication")
  public static void injectMApplication(PetsListModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

/*
 * Fills the field-injected mGson and mApplication of an InviteJoinFamilyModel once it exists.
 * injectMembers resolves both providers and calls the static setters, which
 * InviteJoinFamilyModel_Factory.get() also calls directly.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class InviteJoinFamilyModel_MembersInjector
    implements MembersInjector<InviteJoinFamilyModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public InviteJoinFamilyModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<InviteJoinFamilyModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new InviteJoinFamilyModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(InviteJoinFamilyModel instance) {
    // Gson is set before Application, and each call resolves the providers again rather than
    // reusing earlier values.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.InviteJoinFamilyModel.mGson")
  public static void injectMGson(InviteJoinFamilyModel instance, Gson mGson) {
    // A direct field write, so InviteJoinFamilyModel must keep mGson non-private.
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.InviteJoinFamilyModel.mApplication")
  public static void injectMApplication(
      InviteJoinFamilyModel instance, Application mApplication) {
    // The same applies to mApplication: the field must stay visible to this class.
    instance.mApplication = mApplication;
  }
}

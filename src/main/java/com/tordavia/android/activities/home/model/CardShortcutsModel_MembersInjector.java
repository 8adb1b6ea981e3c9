/*
 * Writes CardShortcutsModel's injectable mGson and mApplication fields onto an instance that
 * already exists. injectMembers reads one value from each stored provider. The static setters take
 * a ready value, and CardShortcutsModel_Factory calls them directly after it constructs the model.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CardShortcutsModel_MembersInjector implements MembersInjector<CardShortcutsModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public CardShortcutsModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CardShortcutsModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new CardShortcutsModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(CardShortcutsModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation names the exact field this setter targets. If the field in CardShortcutsModel
   * is renamed, this string and the assignment have to change with it.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.home.model.CardShortcutsModel.mGson")
  public static void injectMGson(CardShortcutsModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.home.model.CardShortcutsModel.mApplication")
  public static void injectMApplication(CardShortcutsModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

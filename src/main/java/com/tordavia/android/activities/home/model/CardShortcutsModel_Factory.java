/*
 * Supplies CardShortcutsModel instances to Dagger in two stages. The constructor receives only the
 * IRepositoryManager, and the Gson and Application fields are then set through the static setters
 * of CardShortcutsModel_MembersInjector. create wraps the three providers, and newInstance
 * performs only the construction stage.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardShortcutsModel_Factory implements Factory<CardShortcutsModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public CardShortcutsModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public CardShortcutsModel get() {
    // The fields are written after construction, so CardShortcutsModel's constructor cannot use
    // mGson or mApplication. A model built with newInstance alone keeps both null until it is
    // injected.
    CardShortcutsModel instance = newInstance(repositoryManagerProvider.get());
    CardShortcutsModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CardShortcutsModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static CardShortcutsModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CardShortcutsModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static CardShortcutsModel newInstance(IRepositoryManager repositoryManager) {
    return new CardShortcutsModel(repositoryManager);
  }
}

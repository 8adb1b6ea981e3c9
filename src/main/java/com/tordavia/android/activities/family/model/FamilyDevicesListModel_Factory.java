/*
 * Builds FamilyDevicesListModel for Dagger: the constructor gets the repository manager, then the
 * Gson and Application fields are filled through FamilyDevicesListModel_MembersInjector's static
 * setters. The three providers are stored at creation and each is read again on every get, so
 * every call hands back a separate model.
 */
package com.tordavia.android.activities.family.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FamilyDevicesListModel_Factory implements Factory<FamilyDevicesListModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public FamilyDevicesListModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public FamilyDevicesListModel get() {
    // Construction must precede field assignment; until the next two lines run, mGson and
    // mApplication are null.
    FamilyDevicesListModel instance = newInstance(repositoryManagerProvider.get());
    FamilyDevicesListModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    FamilyDevicesListModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static FamilyDevicesListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new FamilyDevicesListModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Bypasses field injection, so mGson and mApplication remain null on the returned object.
   */
  public static FamilyDevicesListModel newInstance(IRepositoryManager repositoryManager) {
    return new FamilyDevicesListModel(repositoryManager);
  }
}

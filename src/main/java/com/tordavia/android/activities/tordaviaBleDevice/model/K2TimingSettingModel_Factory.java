/*
 * Supplies K2TimingSettingModel instances to Dagger. Each get builds the model with a repository
 * manager from its provider, then sets mGson and mApplication via
 * K2TimingSettingModel_MembersInjector. create and the constructor only store the three providers,
 * and newInstance gives a bare model without injected fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class K2TimingSettingModel_Factory implements Factory<K2TimingSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public K2TimingSettingModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public K2TimingSettingModel get() {
    K2TimingSettingModel instance = newInstance(repositoryManagerProvider.get());
    K2TimingSettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    K2TimingSettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static K2TimingSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new K2TimingSettingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Only calls the constructor, so mGson and mApplication remain null here.
   */
  public static K2TimingSettingModel newInstance(IRepositoryManager repositoryManager) {
    return new K2TimingSettingModel(repositoryManager);
  }
}

/*
 * Builds a CTW3SettingModel for Dagger in two steps: it constructs the model with a repository
 * manager, then writes the Gson and Application fields through the members injector's static
 * methods. The three providers are kept as given. Each get() asks them for values again and
 * returns a new model, because nothing is cached here.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CTW3SettingModel_Factory implements Factory<CTW3SettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public CTW3SettingModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public CTW3SettingModel get() {
    // Construction must come first because the field writes below need an instance. Gson is
    // written before Application, the same order the members injector uses.
    CTW3SettingModel instance = newInstance(repositoryManagerProvider.get());
    CTW3SettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CTW3SettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static CTW3SettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CTW3SettingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static CTW3SettingModel newInstance(IRepositoryManager repositoryManager) {
    return new CTW3SettingModel(repositoryManager);
  }
}

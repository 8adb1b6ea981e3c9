/*
 * Builds OtherSettingModel objects for Dagger. Each get call reads the repository manager from its
 * provider and passes it to the constructor. It then sets the Gson and Application fields through
 * the static methods of OtherSettingModel_MembersInjector. The three providers are kept from
 * construction and queried again on every get, so each call returns a new model whose fields are
 * filled only after its constructor has finished.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OtherSettingModel_Factory implements Factory<OtherSettingModel> {
  /**
   * Supplies the only constructor argument; Gson and Application arrive by field assignment
   * instead.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public OtherSettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public OtherSettingModel get() {
    // Construction must come first because the setters need an instance, so nothing the
    // constructor runs can rely on the Gson or Application value.
    OtherSettingModel instance = newInstance(repositoryManagerProvider.get());
    OtherSettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    OtherSettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static OtherSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new OtherSettingModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Runs the constructor alone, so a model made here has no Gson or Application until the
   * injector's setters are applied.
   */
  public static OtherSettingModel newInstance(IRepositoryManager repositoryManager) {
    return new OtherSettingModel(repositoryManager);
  }
}

/*
 * Builds CozyNotificationSettingModel for Dagger in two steps. First it constructs the model with
 * only the repository manager, then it sets the Gson and Application fields through the members
 * injector. Each get repeats both steps with fresh values from the three providers. The static
 * create wraps the providers, and newInstance gives a model whose two fields are still unset.
 */
package com.tordavia.android.activities.cozy.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CozyNotificationSettingModel_Factory implements Factory<CozyNotificationSettingModel> {
  /**
   * Feeds the constructor. The next two providers feed the injected fields instead.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public CozyNotificationSettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * The order matters: the object must exist before its fields can be assigned. A caller using
   * newInstance alone gets a model with null Gson and Application.
   */
  @Override
  public CozyNotificationSettingModel get() {
    CozyNotificationSettingModel instance = newInstance(repositoryManagerProvider.get());
    // Assigns the field directly through the injector's static helper, with no MembersInjector
    // instance needed.
    CozyNotificationSettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CozyNotificationSettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Takes the same three providers as the constructor, in the same order.
   */
  public static CozyNotificationSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CozyNotificationSettingModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Constructs the model only. Field injection is left to the caller.
   */
  public static CozyNotificationSettingModel newInstance(IRepositoryManager repositoryManager) {
    return new CozyNotificationSettingModel(repositoryManager);
  }
}

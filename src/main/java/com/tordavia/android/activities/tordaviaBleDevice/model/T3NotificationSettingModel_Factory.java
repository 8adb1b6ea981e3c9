/*
 * Builds a T3NotificationSettingModel in two steps. It constructs the model with the repository
 * manager, then sets its Gson and Application fields through the static setters of
 * T3NotificationSettingModel_MembersInjector. Each get() returns a new instance with values
 * freshly taken from the providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T3NotificationSettingModel_Factory
    implements Factory<T3NotificationSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T3NotificationSettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T3NotificationSettingModel get() {
    // Construction must come first because the injected fields belong to the instance; both fields
    // stay null until the next two lines run.
    T3NotificationSettingModel instance = newInstance(repositoryManagerProvider.get());
    T3NotificationSettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T3NotificationSettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Static entry that wraps the three providers in a new factory.
   */
  public static T3NotificationSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T3NotificationSettingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Produces an instance whose injected fields are still unset.
   */
  public static T3NotificationSettingModel newInstance(IRepositoryManager repositoryManager) {
    return new T3NotificationSettingModel(repositoryManager);
  }
}

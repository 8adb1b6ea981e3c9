/*
 * Builds Aq1sHomeModel for Dagger in two steps. First the constructor receives the repository
 * manager, then Gson and Application are written through the members injector's static setters.
 * Each get() makes a fresh instance and reads every provider again.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public  final class Aq1sHomeModel_Factory implements Factory<Aq1sHomeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public Aq1sHomeModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * The model must exist before its fields can be set, so the constructor runs first and the
   * fields are written afterwards, Gson before Application.
   */
  @Override
  public Aq1sHomeModel get() {
    Aq1sHomeModel instance = newInstance(repositoryManagerProvider.get());
    Aq1sHomeModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    Aq1sHomeModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static Aq1sHomeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new Aq1sHomeModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Static so the model can be built from the repository manager alone. Its injected fields stay
   * null until a setter runs.
   */
  public static Aq1sHomeModel newInstance(IRepositoryManager repositoryManager) {
    return new Aq1sHomeModel(repositoryManager);
  }
}

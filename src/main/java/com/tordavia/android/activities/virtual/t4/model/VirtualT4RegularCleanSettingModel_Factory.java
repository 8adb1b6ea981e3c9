/*
 * Dagger factory for VirtualT4RegularCleanSettingModel. It holds providers for the repository
 * manager, Gson and Application; get() draws one value from each and constructs a new model
 * through newInstance.
 */
package com.tordavia.android.activities.virtual.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VirtualT4RegularCleanSettingModel_Factory implements Factory<VirtualT4RegularCleanSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public VirtualT4RegularCleanSettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public VirtualT4RegularCleanSettingModel get() {
    // Each get() reads every provider and returns a newly built model.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());}

  public static VirtualT4RegularCleanSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Only wraps the providers; construction waits until get() is called.
    return new VirtualT4RegularCleanSettingModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);}

  public static VirtualT4RegularCleanSettingModel newInstance(IRepositoryManager repositoryManager,
      Gson gson, Application application) {
    // Calls the @Inject constructor directly, with the arguments in the order repository manager,
    // Gson, Application.
    return new VirtualT4RegularCleanSettingModel(repositoryManager, gson, application);}
}

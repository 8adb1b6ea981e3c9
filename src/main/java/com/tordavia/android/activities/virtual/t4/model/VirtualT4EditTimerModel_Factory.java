/*
 * Dagger factory for VirtualT4EditTimerModel that keeps three providers. get() pulls one value
 * from each provider and hands them to newInstance, so each get() call returns a newly constructed
 * model.
 */
package com.tordavia.android.activities.virtual.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VirtualT4EditTimerModel_Factory implements Factory<VirtualT4EditTimerModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public VirtualT4EditTimerModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public VirtualT4EditTimerModel get() {
    // Providers are read in constructor order: repository manager, then Gson, then Application.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());}

  public static VirtualT4EditTimerModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Only wraps the providers; nothing is built until get() is called.
    return new VirtualT4EditTimerModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);}

  public static VirtualT4EditTimerModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    // Skips the providers and calls the @Inject constructor directly with values already in hand.
    return new VirtualT4EditTimerModel(repositoryManager, gson, application);}
}

/*
 * Builds UseInstructionModel instances for Dagger in two steps. The repository manager goes
 * through the constructor. The Gson and Application values are then written to fields through
 * UseInstructionModel_MembersInjector. Each get() call reads all three providers again, so whether
 * the same values come back depends on those providers, not on this factory.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseInstructionModel_Factory implements Factory<UseInstructionModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public UseInstructionModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public UseInstructionModel get() {
    // Construction must come first, because the two field setters below need an existing instance
    // to write into.
    UseInstructionModel instance = newInstance(repositoryManagerProvider.get());
    UseInstructionModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    UseInstructionModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static UseInstructionModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new UseInstructionModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Calls only the constructor, so a model made here has its Gson and Application fields unset
   * until the caller fills them.
   */
  public static UseInstructionModel newInstance(IRepositoryManager repositoryManager) {
    return new UseInstructionModel(repositoryManager);
  }
}

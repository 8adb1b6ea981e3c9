/*
 * Supplies MessageModel objects by taking the repository manager, Gson and Application from their
 * providers and handing all three to MessageModel's injected constructor. Nothing is
 * field-injected afterwards. create() wraps the providers in a factory, and newInstance() builds a
 * model from ready values without providers.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageModel_Factory implements Factory<MessageModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public MessageModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MessageModel get() {
    // Every call queries all three providers again, so reuse between calls depends on how the
    // providers are scoped.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static MessageModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new MessageModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static MessageModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new MessageModel(repositoryManager, gson, application);
  }
}

/*
 * Supplies K3BindT4Model to Dagger from providers of a repository manager, Gson and Application.
 * create builds the factory, get asks each provider for a value and builds a model, and
 * newInstance holds the constructor call that get uses.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class K3BindT4Model_Factory implements Factory<K3BindT4Model> {
  /**
   * The stored providers are only resolved inside get, never at construction time.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public K3BindT4Model_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * All three providers are read on each call, in constructor-argument order, and a new model is
   * returned every time. How the providers are scoped decides whether dependencies are shared.
   */
  @Override
  public K3BindT4Model get() {
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Only stores the providers; the first model is built on the first get call.
   */
  public static K3BindT4Model_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new K3BindT4Model_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Bypasses the providers and constructs the model from values the caller already holds.
   */
  public static K3BindT4Model newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new K3BindT4Model(repositoryManager, gson, application);
  }
}

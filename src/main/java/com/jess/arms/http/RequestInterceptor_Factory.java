/*
 * Dagger factory that builds a RequestInterceptor from a provided GlobalHttpHandler. get() pulls a
 * handler from the provider and passes it to newInstance, so each call yields a new interceptor
 * and nothing is cached here.
 */
package com.jess.arms.http;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestInterceptor_Factory implements Factory<RequestInterceptor> {
  public final Provider<GlobalHttpHandler> handlerProvider;

  public RequestInterceptor_Factory(Provider<GlobalHttpHandler> handlerProvider) {
    this.handlerProvider = handlerProvider;
  }

  @Override
  public RequestInterceptor get() {
    return newInstance(handlerProvider.get());
  }

  public static RequestInterceptor_Factory create(
      Provider<GlobalHttpHandler> handlerProvider) {
    return new RequestInterceptor_Factory(handlerProvider);
  }

  public static RequestInterceptor newInstance(GlobalHttpHandler handler) {
    return new RequestInterceptor(handler);
  }
}

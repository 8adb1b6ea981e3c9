/*
 * Provides MessageContract.Model to Dagger by taking a MessageModel from modelProvider and
 * returning MessageModule.provideMessageModel's result, which must be non-null.
 */
package com.tordavia.android.activities.home.module;

import com.tordavia.android.activities.home.contract.MessageContract;
import com.tordavia.android.activities.home.model.MessageModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MessageModule_ProvideMessageModelFactory
    implements Factory<MessageContract.Model> {
  public final MessageModule module;

  public final Provider<MessageModel> modelProvider;

  public MessageModule_ProvideMessageModelFactory(
      MessageModule module, Provider<MessageModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  /**
   * Fetches from modelProvider on every call and keeps nothing, so single-instance scoping, if
   * any, happens outside this class.
   */
  @Override
  public MessageContract.Model get() {
    return provideMessageModel(module, modelProvider.get());
  }

  public static MessageModule_ProvideMessageModelFactory create(
      MessageModule module, Provider<MessageModel> modelProvider) {
    return new MessageModule_ProvideMessageModelFactory(module, modelProvider);
  }

  /**
   * Static form usable without a factory; throws NullPointerException with the message below when
   * the module returns null.
   */
  public static MessageContract.Model provideMessageModel(
      MessageModule instance, MessageModel model) {
    return Preconditions.checkNotNull(
        instance.provideMessageModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

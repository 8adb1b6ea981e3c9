/*
 * Hands Dagger the MessageContract.View held by a MessageModule, checked for null each time.
 */
package com.tordavia.android.activities.home.module;

import com.tordavia.android.activities.home.contract.MessageContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessageModule_ProvideMessageViewFactory
    implements Factory<MessageContract.View> {
  public final MessageModule module;

  /**
   * Stores the module only; the view is looked up from its public field when get() runs.
   */
  public MessageModule_ProvideMessageViewFactory(MessageModule module) {
    this.module = module;
  }

  @Override
  public MessageContract.View get() {
    return provideMessageView(module);
  }

  public static MessageModule_ProvideMessageViewFactory create(MessageModule module) {
    return new MessageModule_ProvideMessageViewFactory(module);
  }

  /**
   * A null view in the module causes NullPointerException here.
   */
  public static MessageContract.View provideMessageView(MessageModule instance) {
    return Preconditions.checkNotNull(
        instance.provideMessageView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

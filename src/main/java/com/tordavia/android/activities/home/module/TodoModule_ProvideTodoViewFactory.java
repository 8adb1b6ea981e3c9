package com.tordavia.android.activities.home.module;

import com.tordavia.android.activities.home.contract.TodoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TodoModule_ProvideTodoViewFactory implements Factory<TodoContract.View> {
  public final TodoModule module;

  public TodoModule_ProvideTodoViewFactory(TodoModule module) {
    this.module = module;
  }

  @Override
  public TodoContract.View get() {
    return provideTodoView(module);
  }

  public static TodoModule_ProvideTodoViewFactory create(TodoModule module) {
    // create only forwards to the constructor; it offers a static way to build the factory from a
    // module.
    return new TodoModule_ProvideTodoViewFactory(module);
  }

  public static TodoContract.View provideTodoView(TodoModule instance) {
    return Preconditions.checkNotNull(instance.provideTodoView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

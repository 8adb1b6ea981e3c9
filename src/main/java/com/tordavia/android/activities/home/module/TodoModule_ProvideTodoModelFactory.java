package com.tordavia.android.activities.home.module;

import com.tordavia.android.activities.home.contract.TodoContract;
import com.tordavia.android.activities.home.model.TodoModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TodoModule_ProvideTodoModelFactory implements Factory<TodoContract.Model> {
  public final TodoModule module;

  public final Provider<TodoModel> modelProvider;

  public TodoModule_ProvideTodoModelFactory(TodoModule module, Provider<TodoModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public TodoContract.Model get() {
    return provideTodoModel(module, modelProvider.get());
  }

  public static TodoModule_ProvideTodoModelFactory create(TodoModule module,
      Provider<TodoModel> modelProvider) {
    return new TodoModule_ProvideTodoModelFactory(module, modelProvider);
  }

  public static TodoContract.Model provideTodoModel(TodoModule instance, TodoModel model) {
    // A null from the module method raises a NullPointerException with this message instead of
    // being returned.
    return Preconditions.checkNotNull(instance.provideTodoModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}

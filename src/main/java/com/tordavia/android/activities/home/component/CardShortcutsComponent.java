/*
 * Dagger graph for CardShortcutsActivity, combining CardShortcutsModule with AppComponent. Its
 * builder takes the screen's CardShortcutsContract.View as a bound instance, so any binding in the
 * graph can ask for that view.
 */
package com.tordavia.android.activities.home.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.home.CardShortcutsActivity;
import com.tordavia.android.activities.home.contract.CardShortcutsContract;
import com.tordavia.android.activities.home.module.CardShortcutsModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = CardShortcutsModule.class, dependencies = AppComponent.class)
public interface CardShortcutsComponent {
    void inject(CardShortcutsActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(CardShortcutsContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * build() throws if either setter above was skipped.
         */
        CardShortcutsComponent build();
    }
}

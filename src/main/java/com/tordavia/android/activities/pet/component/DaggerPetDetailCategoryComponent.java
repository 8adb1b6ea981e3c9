/*
 * Builds a component for PetDetailCategoryFragment through a static builder that needs an
 * AppComponent before build(). The module setter only null-checks its argument and keeps nothing.
 * The constructor stores nothing from the AppComponent it is given, and inject assigns nothing on
 * the fragment.
 */
package com.tordavia.android.activities.pet.component;

import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.pet.PetDetailCategoryFragment;
import com.tordavia.android.activities.pet.module.PetDetailCategoryModule;

import dagger.internal.Preconditions;

public final class DaggerPetDetailCategoryComponent implements PetDetailCategoryComponent {
    @Override
    public void inject(PetDetailCategoryFragment fragment) {
    }

    public static final class Builder {
        public AppComponent appComponent;

        private Builder() {
        }

        public PetDetailCategoryComponent build() {
            // Throws if appComponent(...) was never called, so builder().build() on its own fails
            // even though the component it returns holds no state.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerPetDetailCategoryComponent(appComponent);
        }

        @Deprecated
        public Builder petDetailCategoryModule(PetDetailCategoryModule module) {
            Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    private DaggerPetDetailCategoryComponent(AppComponent appComponent) {
    }

    public static Builder builder() {
        return new Builder();
    }
}

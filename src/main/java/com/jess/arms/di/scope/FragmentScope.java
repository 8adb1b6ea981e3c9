package com.jess.arms.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;

import javax.inject.Scope;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * One instance per Fragment component: models and presenters of a fragment live as long as it.
 */
@Scope
@Documented
@Retention(RUNTIME)
public @interface FragmentScope {
}

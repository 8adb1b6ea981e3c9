/*
 * Tells Dagger to use a CardShortcutsModel wherever a CardShortcutsContract.Model is injected; the
 * model must itself be obtainable from the graph.
 */
package com.tordavia.android.activities.home.module;

import com.tordavia.android.activities.home.contract.CardShortcutsContract;
import com.tordavia.android.activities.home.model.CardShortcutsModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CardShortcutsModule {

    @Binds
    public abstract CardShortcutsContract.Model bindCardShortcutsModel(CardShortcutsModel model);
}

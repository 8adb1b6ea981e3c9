/*
 * Message screen that hosts a single ChatListFragment in R.id.content_fragment. It takes a flag
 * saying whether it was opened from the "myself" fragment, reads it from saved state or the
 * launching intent, passes it to the fragment, and saves it again so recreation keeps it. Dagger
 * supplies its presenter through setupActivityComponent.
 */
package com.tordavia.android.activities.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.home.component.DaggerMessageComponent;
import com.tordavia.android.activities.home.contract.MessageContract;
import com.tordavia.android.activities.home.module.MessageModule;
import com.tordavia.android.activities.home.presenter.MessagePresenter;
import com.tordavia.oversea.R;

public class MessageActivity extends BaseActivity<MessagePresenter> implements MessageContract.View {

    private boolean isFromMyselfFragment;

    /**
     * Builds the launch intent; the extra key must match the one read in initData and written in
     * onSaveInstanceState.
     */
    public static Intent newIntent(Context context, boolean isFromMyselfFragment) {
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_IS_FROM_MYSELFFRAGMENT", isFromMyselfFragment);
        return intent;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the generated component from the app component and a MessageModule that wraps
        // this activity as the view, then injects the presenter field.
        DaggerMessageComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .messageModule(new MessageModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_message; //这个View由父类设置给Window
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.Homepage_message);

        // Saved state wins over the intent, so the flag survives recreation; a missing extra
        // defaults to false.
        isFromMyselfFragment = savedInstanceState!=null ? savedInstanceState.getBoolean("com.tordavia.android.EXTRA_IS_FROM_MYSELFFRAGMENT") : getIntent().getBooleanExtra("com.tordavia.android.EXTRA_IS_FROM_MYSELFFRAGMENT", false);

        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager has already restored the fragment, so adding
        // another would stack a duplicate.
        if (fm.findFragmentById(R.id.content_fragment) != null) return;
        ChatListFragment fragment = ChatListFragment.newInstance(isFromMyselfFragment);
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out);
        fragmentTransaction.add(R.id.content_fragment, fragment);
        fragmentTransaction.commit();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("com.tordavia.android.EXTRA_IS_FROM_MYSELFFRAGMENT", isFromMyselfFragment);
    }
}

/*
 * Hosts a PetWeightMainFragment for one device and sets the header from the device type. The
 * device id and type come from the intent built by newIntent or, after recreation, from saved
 * state, and onSaveInstanceState writes them back under the same keys. When both values are
 * non-zero the fragment is built with them through newInstance; otherwise a fragment without
 * arguments is used, as happens with the newIntent overload that sets no extras.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerPetWeightComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.PetWeightContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.PetWeightModule;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.PetWeightPresenter;
import com.tordavia.oversea.R;

public class PetWeightActivity extends BaseActivity<PetWeightPresenter> implements PetWeightContract.View {

    /**
     * A zero in either deviceId or deviceType means no device was given, and initData then falls
     * back to the argument-less fragment.
     */
    private long deviceId;
    private int deviceType;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerPetWeightComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .petWeightModule(new PetWeightModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_pet_weight;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        } else {
            // Defaults of 0 match the no-device check below, so an intent from the one-argument
            // newIntent ends up with the bare fragment.
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0l);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        }

        TextView tv_title = findViewById(R.id.tv_title);
        ImageView iv_beta = findViewById(R.id.iv_beta);
        // device types that show the cat identification title and beta badge
        if(deviceType == 21 || deviceType == 29 || deviceType == 27 || deviceType == 25 || deviceType == 26){
            tv_title.setText(R.string.T6_cat_identification_title);
            iv_beta.setVisibility(View.VISIBLE);
        }else{
            // For all other types, the title text is left as it is and only the badge is hidden.
            iv_beta.setVisibility(View.GONE);
        }

        FragmentManager fm = getSupportFragmentManager();
        PetWeightMainFragment fragment;
        // Both values must be non-zero; for example, id 42 with type 0 still gets the bare
        // fragment.
        if (deviceId != 0l && deviceType != 0) {
            fragment = PetWeightMainFragment.newInstance(deviceType, deviceId, false);
        } else {
            fragment = new PetWeightMainFragment();
        }
        // After recreation the fragment manager has already restored the earlier fragment.
        if (fm.findFragmentById(R.id.content_fragment) == null) {
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            // These animations apply to the add in this transaction only.
            fragmentTransaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out);
            fragmentTransaction.add(R.id.content_fragment, fragment);
            // commit() schedules the add rather than running it at once.
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, PetWeightActivity.class);
        return intent;
    }

    /**
     * Uses the same extra keys that initData and onSaveInstanceState read and write.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType) {
        Intent intent = new Intent(context, PetWeightActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }
}

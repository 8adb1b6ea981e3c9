/*
 * Asks whether the user already has a device: the yes button tries to start nearby-device binding
 * and then closes the screen, while no and back simply close it. Opening the screen also sets the
 * current user's first-login flag to true.
 */
package com.tordavia.android.activities.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.bind.NearByDeviceActivity;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.ble.StopDeviceScanMsg;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import org.simple.eventbus.EventBus;

public class CheckDeviceActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_device);
        findViewById(R.id.tv_has).setOnClickListener(v ->{
            jumpToAddDevice();
            finish();
        });

        findViewById(R.id.tv_not_has).setOnClickListener(v -> finish());

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // Written on every open, keyed by user id; for example, user 42 gets APP_FIRST_LOGIN_42.
        DataHelper.setBooleanSF(this,"APP_FIRST_LOGIN_"+ UserInforUtils.getCurrentUserId(this), true);
    }

    /**
     * Does nothing without a current family, and a user who is not its owner only gets a warning
     * toast. The owner first stops any running device scan, then the nearby-device screen opens
     * for all devices.
     */
    private void jumpToAddDevice(){
        if(FamilyUtils.getInstance().getCurrentFamilyInfo(this)!=null) {
            if (Long.parseLong(UserInforUtils.getCurrentUserId(this)) != FamilyUtils.getInstance().getCurrentFamilyInfo(this).getOwner()) {
                String text = getResources().getString(R.string.Bind_device_family_check_prompt);
                TordaviaToast.showTopToast(this, text,
                        R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
            } else {
                EventBus.getDefault().post(new StopDeviceScanMsg());

                Intent intentNearby = new Intent(this, NearByDeviceActivity.class);
                intentNearby.putExtra("com.tordavia.android.EXTRA_PET_ID", "ALL_DEVICE");
                startActivity(intentNearby);
            }
        }
    }
}

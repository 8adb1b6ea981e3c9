/*
 * A fragment step that shows the food configured for a feeder's pet and lets the user either
 * continue or change it. The feeder id comes from the arguments, or from saved state after
 * recreation, and is resolved to a FeederRecord whose pet supplies the food data. Tapping reset
 * needs camera and audio permission before it opens the pet editor. If either permission is
 * missing, a permission dialog activity is launched and a local broadcast later reports the
 * result. A second local broadcast reloads the record and redraws the food views. The next tap
 * goes to the host activity when it implements IFeederPromptListener.
 */
package com.tordavia.android.activities.feeder;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.base.BaseFragment;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.feeder.model.FeederRecord;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.pet.PetCreateActivity;
import com.tordavia.android.model.Food;
import com.tordavia.android.model.PrivateFood;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class FeederFoodPromptFragment extends BaseFragment {

    private TextView nextTextView;
    private TextView resetTextView;
    private FeederRecord mFeederRecord;
    private IFeederPromptListener mFeederPromptListener;
    private BroadcastReceiver mBroadcastReceiver;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long id;
        if (savedInstanceState == null) {
            // A missing argument falls back to id 0.
            id = getArguments().getLong("EXTRA_FEEDER_ID", 0);
        } else {
            id = savedInstanceState.getLong("EXTRA_FEEDER_ID");
        }
        // Later methods dereference mFeederRecord and its pet directly, so this lookup must find a
        // record.
        mFeederRecord = FeederUtils.getFeederRecordByDeviceId(id);
        // The receiver is registered in onCreate and unregistered in onDestroy, so it listens for
        // the fragment's whole lifetime, including while its views are gone.
        registerBoradcastReceiver();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreate reads, so a recreated fragment reloads the same feeder.
        outState.putLong("EXTRA_FEEDER_ID", mFeederRecord.getDeviceId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
    }

    @Override
    public void setupViews(LayoutInflater inflater) {
        setNoTitle();
        setContentView(inflater, R.layout.layout_feeder_food_prompt);
        nextTextView = contentView.findViewById(R.id.food_next);
        resetTextView = contentView.findViewById(R.id.food_reset);
        nextTextView.setOnClickListener(this);
        resetTextView.setOnClickListener(this);
        initFoodView();
        // setActionText runs after setOnClickListener, which turns clickable on. Its
        // setClickable(false) is therefore not undone.
        setActionText();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.food_reset:
                // Both permissions must be held. Otherwise PermissionDialogActivity is given this
                // class's name, and the broadcast receiver compares it before calling foodReset.
                if (CommonUtils.checkPermission(getActivity(), "android.permission.CAMERA")
                        && CommonUtils.checkPermission(getActivity(), "android.permission.RECORD_AUDIO")) {
                    foodReset();
                } else {
                    startActivity(PermissionDialogActivity.newIntent(getActivity(), FeederFoodPromptFragment.class.getName(),
                            "android.permission.CAMERA", "android.permission.RECORD_AUDIO"));
                }
                break;
            case R.id.food_next:
                // Only forwarded when the host activity implements IFeederPromptListener.
                if (mFeederPromptListener != null) {
                    mFeederPromptListener.onNext();
                }
                break;
        }
    }

    @NeedsPermission({"android.permission.CAMERA", "android.permission.RECORD_AUDIO"})
    public void foodReset() {
        Intent intent = new Intent(getContext(), PetCreateActivity.class);
        // Opens the pet editor with the value 10 under MODIFY_PET_PROPS and the feeder's pet as
        // the extra.
        intent.putExtra("com.tordavia.android.MODIFY_PET_PROPS", 10);
        intent.putExtra("com.tordavia.android.EXTRA_DOG", mFeederRecord.getPet());
        startActivity(intent);
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are handed to the dispatcher, which calls foodReset only when every requested
        // permission was granted.
        FeederFoodPromptFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IFeederPromptListener) {
            // The listener is taken from the host only when it implements the interface. onDetach
            // clears it so the fragment stops referring to the old activity.
            mFeederPromptListener = (IFeederPromptListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mFeederPromptListener = null;
    }

    private void setActionText() {
        // The next button is enabled when either a catalog food or a private food is set.
        // Otherwise it is gray and not clickable.
        if (mFeederRecord.getPet().getFood() != null ||
                mFeederRecord.getPet().getPrivateFood() != null) {
            nextTextView.setBackgroundResource(R.drawable.selector_solid_feeder_main_color_with_radius);
            nextTextView.setClickable(true);
        } else {
            nextTextView.setBackgroundResource(R.drawable.solid_gray_radius_normal);
            nextTextView.setClickable(false);
        }
    }

    private void initFoodView() {
        Food food = mFeederRecord.getPet().getFood();
        PrivateFood privateFood = mFeederRecord.getPet().getPrivateFood();
        TextView food_brand_name = contentView.findViewById(R.id.food_brand_name);
        // The brand line shows the catalog food's brand, else the private food's name, else
        // nothing. The name line is filled only for a catalog food.
        if (food != null) {
            food_brand_name.setText(food.getBrand().getName());
        } else if (privateFood != null) {
            food_brand_name.setText(privateFood.getName());
        } else {
            food_brand_name.setText("");
        }
        TextView food_name = contentView.findViewById(R.id.food_name);
        if (food != null) {
            food_name.setText(food.getName());
        } else {
            food_name.setText("");
        }
        TextView food_prompt = contentView.findViewById(R.id.food_prompt);
        ImageView food_sku_icon = contentView.findViewById(R.id.food_sku_icon);
        // Image priority for a catalog food is the first SKU image, then the first food image,
        // then the default icon. errorPic covers failed loads.
        if (food != null) {
            if (food.getSku() != null && food.getSku().getSkuImages() != null && food.getSku().getSkuImages().size() > 0) {
                BaseApplication mApplication = (BaseApplication) getActivity().getApplication();
                mApplication.getAppComponent().imageLoader().loadImage(getContext(),
                        GlideImageConfig.builder()
                                .url(food.getSku().getSkuImages().get(0))
                                .imageView(food_sku_icon)
                                .errorPic(R.drawable.default_food_sku_icon)
                                .build());
            } else if (food.getImages() != null && food.getImages().length > 0) {
                BaseApplication mApplication = (BaseApplication) getActivity().getApplication();
                mApplication.getAppComponent().imageLoader().loadImage(getContext(),
                        GlideImageConfig.builder()
                                .url(food.getImages()[0])
                                .imageView(food_sku_icon)
                                .errorPic(R.drawable.default_food_sku_icon)
                                .build());
            } else {
                food_sku_icon.setImageResource(R.drawable.default_food_sku_icon);
            }
            food_prompt.setVisibility(View.VISIBLE);
        } else if (privateFood != null) {
            food_sku_icon.setImageResource(R.drawable.default_food_sku_icon);
            food_prompt.setVisibility(View.VISIBLE);
        } else {
            food_sku_icon.setImageResource(R.drawable.feeder_food_empty_icon);
            // INVISIBLE rather than GONE keeps the prompt's space, so the layout does not shift
            // when no food is set.
            food_prompt.setVisibility(View.INVISIBLE);
        }
    }

    private void registerBoradcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "com.tordavia.android.BROADCAST_PERMISSION_FINISHED":
                        boolean granted = intent.getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
                        String permissionClassName = intent.getStringExtra("com.tordavia.android.EXTRA_PERMISSION_CLASSNAME");
                        // Only a granted result tagged with this class's name triggers foodReset.
                        // Results meant for other screens are ignored.
                        if (granted && FeederFoodPromptFragment.class.getName().equals(permissionClassName)) {
                            foodReset();
                        }
                        break;
                    case "com.tordavia.android.updateDog":
                        // Reloads by the same device id because the pet may have been edited
                        // elsewhere, then redraws the food views and the button state.
                        mFeederRecord = FeederUtils.getFeederRecordByDeviceId(mFeederRecord.getDeviceId());
                        initFoodView();
                        setActionText();
                        break;
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tordavia.android.updateDog");
        filter.addAction("com.tordavia.android.BROADCAST_PERMISSION_FINISHED");
        // LocalBroadcastManager only delivers broadcasts sent inside this app process.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mBroadcastReceiver, filter);
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mBroadcastReceiver);
    }
}

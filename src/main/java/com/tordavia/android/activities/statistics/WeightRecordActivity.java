/*
 * Shows one pet's weight entries in a list, lets the user delete an entry, and decides whether to
 * show a panel that sends the user to device binding. setupActivityComponent injects the
 * presenter, and initData depends on that because it hands the pet id to mPresenter before it
 * builds the adapter. The presenter answers through refreshWeightRecord, which swaps in the list,
 * and deleteWeightRecordSuccess, which drops one entry. A tap on an entry arrives through onClick
 * and is passed on to the presenter. The list changes only when the presenter reports success.
 */
package com.tordavia.android.activities.statistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.bind.NearByDeviceActivity;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.statistics.adapter.WeightRecordDetailAdapter;
import com.tordavia.android.activities.statistics.component.DaggerWeightRecordComponent;
import com.tordavia.android.activities.statistics.contract.WeightRecordContract;
import com.tordavia.android.activities.statistics.mode.RefreshWeightRecord;
import com.tordavia.android.activities.statistics.mode.WeightRecordResult;
import com.tordavia.android.activities.statistics.module.WeightRecordModule;
import com.tordavia.android.activities.statistics.presenter.WeightRecordPresenter;
import com.tordavia.android.activities.statistics.widget.VerticalScrollView;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 体重录入详细记录
 */
public class WeightRecordActivity extends BaseActivity<WeightRecordPresenter> implements WeightRecordContract.View, WeightRecordDetailAdapter.OnClickListener {

    /**
     * Pet whose records are shown; taken from saved state or the launch intent, then used for the
     * presenter and for the pet-type lookup.
     */
    private String petId;
    /**
     * Empty list given to the first adapter. After refreshWeightRecord calls setDataList, this may
     * no longer be the list the adapter shows.
     */
    private ArrayList<WeightRecordResult> dataList = new ArrayList<>();
    private RecyclerView rvWeight;
    private LinearLayout llShoppingRecord;
    private TextView tvGoToBind;
    private TextView tvBindPrompt;
    private RelativeLayout rlBindPanel;
    private ImageView ivLoading;
    /**
     * Also receives the record taps through this activity as its OnClickListener.
     */
    private WeightRecordDetailAdapter weightRecordDetailAdapter;
    private VerticalScrollView scrollview;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // The module gets this activity as the contract's View, which lets the presenter call back
        // into refreshWeightRecord and deleteWeightRecordSuccess.
        DaggerWeightRecordComponent
                .builder()
                .appComponent(appComponent)
                .weightRecordModule(new WeightRecordModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Returns the layout resource for this screen; initViews looks up its views by id.
        return R.layout.activity_weight_record;
    }

    /**
     * Must run before any view field is used, so initData calls it first.
     */
    private void initViews() {
        rvWeight = (RecyclerView) findViewById(R.id.rv_weight);
        tvGoToBind = (TextView) findViewById(R.id.tv_go_to_bind);
        tvBindPrompt = (TextView) findViewById(R.id.tv_bind_prompt);
        rlBindPanel = (RelativeLayout) findViewById(R.id.rl_bind_panel);
        ivLoading = (ImageView) findViewById(R.id.iv_loading);
        llShoppingRecord = (LinearLayout) findViewById(R.id.ll_shopping_record);
        scrollview = (VerticalScrollView) findViewById(R.id.scrollview);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // After recreation the saved bundle's value wins, and the intent extra is the default when
        // the bundle lacks the key.
        if(savedInstanceState != null){
            petId = savedInstanceState.getString("com.tordavia.android.EXTRA_PET_ID", getIntent().getStringExtra("com.tordavia.android.EXTRA_PET_ID"));
        }else{
            petId = getIntent().getStringExtra("com.tordavia.android.EXTRA_PET_ID");
        }

        setTitle(R.string.Weight_record);
        mPresenter.initParams(petId);
        rvWeight.setLayoutManager(new LinearLayoutManager(this));
        // This activity is both the context and the tap listener. The list stays empty until the
        // presenter calls refreshWeightRecord.
        weightRecordDetailAdapter = new WeightRecordDetailAdapter(this,this,dataList);
        rvWeight.setAdapter(weightRecordDetailAdapter);
        tvGoToBind.setOnClickListener(v->{
            launchActivity(new Intent(this, NearByDeviceActivity.class));
        });
        // The three device kinds are checked the same way, and any one kind with an owned device
        // is enough to set hasDevice.
        List<T3Record> allT3Device = BleDeviceUtils.getAllT3Device();
        List<T4Record> allT4Device = T4Utils.getAllT4Device();
        List<T6Record> allT5AndT6Device = T6Utils.getAllT5AndT6Device();
        // only devices owned by the user (not shared) count
        boolean hasDevice = false;
        if(allT3Device != null && allT3Device.size() > 0){
            // Walks from the end so that removing index i does not shift entries still to be
            // checked. With three entries, removing index 2 and then 1 leaves index 0 where it
            // was.
            for(int i = allT3Device.size() - 1;i >= 0;i--){
                if(allT3Device.get(i).getDeviceShared() != null){
                    allT3Device.remove(i);
                }
            }
            // True only when at least one device of this kind is left after the shared ones are
            // removed.
            if(allT3Device.size() > 0){
                hasDevice = true;
            }

        }
        if(allT4Device != null && allT4Device.size() > 0){
            for(int i = allT4Device.size() - 1;i >= 0;i--){
                if(allT4Device.get(i).getDeviceShared() != null){
                    allT4Device.remove(i);
                }
            }
            if(allT4Device.size() > 0){
                hasDevice = true;
            }

        }
        if(allT5AndT6Device != null && allT5AndT6Device.size() > 0){
            for(int i = allT5AndT6Device.size() - 1;i >= 0;i--){
                if(allT5AndT6Device.get(i).getDeviceShared() != null){
                    allT5AndT6Device.remove(i);
                }
            }
            if(allT5AndT6Device.size() > 0){
                hasDevice = true;
            }
        }
        // May return null for an unknown id, which the next check guards.
        Pet petById = UserInforUtils.getPetById(petId);
        // pets of type 1 never show the bind panel
        if(petById != null && petById.getType().getId() == 1){
            hasDevice = true;
        }
        // The panel is visible only when none of the three kinds has an owned device and the pet
        // is not type 1.
        if(hasDevice){
            rlBindPanel.setVisibility(View.GONE);
        }else{
            rlBindPanel.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Puts the pet id under the same extra key that initData reads.
     */
    public static Intent newIntent(Context context, String petId) {
        Intent intent = new Intent(context, WeightRecordActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_PET_ID", petId);
        return intent;
    }

    /**
     * Called by the adapter with the record to delete. Deletion is left to the presenter, and the
     * list changes only in deleteWeightRecordSuccess.
     */
    @Override
    public void onClick(WeightRecordResult weightRecordResult) {
        mPresenter.deleteWeightRecord(weightRecordResult);
    }

    @Override
    public void deleteWeightRecordSuccess(WeightRecordResult weightRecordResult) {
        // Posts on the default EventBus so that subscribers to RefreshWeightRecord reload. The
        // post happens even before the local list is updated.
        EventBus.getDefault().post(new RefreshWeightRecord());
        if(weightRecordDetailAdapter != null){
            // Removes by equals. If the record is no longer in the list, nothing is removed, and
            // the redraw still runs.
            weightRecordDetailAdapter.getDataList().remove(weightRecordResult);
            weightRecordDetailAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Replaces the whole list and redraws it. If no adapter exists yet, one is created over the
     * given list.
     */
    @Override
    public void refreshWeightRecord(List<WeightRecordResult> dataList) {
        if(weightRecordDetailAdapter != null){
            weightRecordDetailAdapter.setDataList(dataList);
            weightRecordDetailAdapter.notifyDataSetChanged();
        }else{
            weightRecordDetailAdapter = new WeightRecordDetailAdapter(this,this,dataList);
            rvWeight.setAdapter(weightRecordDetailAdapter);
        }

    }
}

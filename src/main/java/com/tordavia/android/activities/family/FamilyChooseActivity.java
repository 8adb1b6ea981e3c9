/*
 * Lets the user pick another family as the target for moving the devices or pets described in a
 * JSON list, then confirms and asks the presenter to modify that family. initData reads the source
 * family, the JSON and editType from saved state or the launch intent, parses the JSON into
 * familyFromParamList, and loads candidate families into the list adapter. A row click through
 * onclickListener records toFamilyId, and the confirm button then goes through modifyFamilyInfor
 * to one of four confirmation windows. Two of those windows first expand the entries with related
 * pets or devices via handleFamilyFromParamList. With no candidate families the confirm button
 * opens family creation instead, and a FinishCreateFamilyMsg event closes the screen.
 */
package com.tordavia.android.activities.family;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.github.sunnysuperman.commons.utils.JSONUtil;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.family.adapter.FamilyChooseListAdapter;
import com.tordavia.android.activities.family.component.DaggerFamilyChooseComponent;
import com.tordavia.android.activities.family.contract.FamilyChooseContract;
import com.tordavia.android.activities.family.mode.FamilyDeviceInfor;
import com.tordavia.android.activities.family.mode.FamilyFromParam;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.family.mode.FamilyPetInfor;
import com.tordavia.android.activities.family.mode.FinishCreateFamilyMsg;
import com.tordavia.android.activities.family.presenter.FamilyChoosePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.activities.statistics.widget.VerticalScrollView;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * Serves as the contract view for its presenter, as the listener for list row choices from the
 * adapter, and as the click listener for the back and confirm buttons.
 */
public class FamilyChooseActivity extends BaseActivity<FamilyChoosePresenter> implements FamilyChooseContract.View, FamilyChooseListAdapter.OnClickListener, View.OnClickListener {
    /**
     * Source family whose devices or pets are being moved; its group id selects the candidate
     * list, and its device and pet lists feed the relation expansion.
     */
    private FamilyInfor familyInfor;
    /**
     * Raw JSON array passed in by the launcher, kept unparsed so onSaveInstanceState can store it
     * as is.
     */
    private String familyFromParamListString;
    /**
     * 1 selects the device path and 2 the pet path; any other value, including the default 0,
     * makes the confirm step do nothing.
     */
    private int editType;
    /**
     * Candidate target families shown in the list; a null or empty list switches the confirm
     * button to family creation.
     */
    List<FamilyInfor> familyInforList = new ArrayList<>();
    /**
     * Parsed form of familyFromParamListString; stays empty when the string is null. The relation
     * helpers add to its entries in place.
     */
    List<FamilyFromParam> familyFromParamList = new ArrayList<>();
    /**
     * Group id of the chosen target; 0 means nothing is selected, so the confirm button stays gray
     * and ignores taps.
     */
    private long toFamilyId;
    private FamilyInfor toFamilyInfor;
    /**
     * Reassigned each time a confirmation window opens; each OK callback dismisses the window held
     * here.
     */
    private NormalCenterTipWindow normalCenterTipWindow;
    /**
     * Created on the first non-empty refresh and reused afterwards, receiving new data through
     * setDataList.
     */
    private FamilyChooseListAdapter familyListAdapter;
    
    //视图控件
    private AutoToolbar toolbar;
    private ImageButton ibBack;
    private ImageButton ibSetting;
    private TextView tvSetting;
    private TextView toolbarTitle;
    private InterceptRecyclerView rvFamilyList;
    private VerticalScrollView scrollview;
    private TextView tvSure;
    private TextView tvToWhichFamilyEmpty;
    private TextView tvEmpty;
    private LinearLayout rlEmptyView;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component from the shared AppComponent with this activity as the view, then
        // injects this activity's members, including the presenter the confirmation windows call.
        DaggerFamilyChooseComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Packs the source family as a Serializable, the JSON string and editType under the same keys
     * that onSaveInstanceState and initData use.
     */
    public static Intent newIntent(Context context, FamilyInfor familyInfor, String familyFromParamList, int editType) {
        Intent intent = new Intent(context, FamilyChooseActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_FAMILY_INFOR", familyInfor);
        intent.putExtra("com.tordavia.android.EXTRA_FAMILY_FROM_PARAM", familyFromParamList);
        intent.putExtra("com.tordavia.android.EXTRA_FAMILY_EDIT_TYPE", editType);
        return intent;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_family_choose;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reuses the intent extra keys so initData can read either source with the same names.
        outState.putSerializable("com.tordavia.android.EXTRA_FAMILY_INFOR", familyInfor);
        outState.putString("com.tordavia.android.EXTRA_FAMILY_FROM_PARAM", familyFromParamListString);
        outState.putInt("com.tordavia.android.EXTRA_FAMILY_EDIT_TYPE", editType);
    }

    private void initViews() {
        this.ibBack = findViewById(R.id.ib_back);
        this.ibSetting = findViewById(R.id.ib_setting);
        this.tvSetting = findViewById(R.id.tv_setting);
        this.toolbarTitle = findViewById(R.id.toolbar_title);
        this.toolbar = findViewById(R.id.toolbar);

        this.rvFamilyList = findViewById(R.id.rv_family_list);
        this.scrollview = findViewById(R.id.scrollview);
        this.tvSure = findViewById(R.id.tv_sure);
        this.tvToWhichFamilyEmpty = findViewById(R.id.tv_to_which_family_empty);
        this.tvEmpty = findViewById(R.id.tv_empty);
        this.rlEmptyView = findViewById(R.id.rl_empty_view);

        // Only back and confirm are wired here; list rows report through the adapter's
        // onclickListener callback.
        ibBack.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Saved state takes precedence over the intent, so a recreated activity keeps the values
        // it had.
        if (savedInstanceState != null) {
            familyInfor = (FamilyInfor) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_FAMILY_INFOR");
            familyFromParamListString = savedInstanceState.getString("com.tordavia.android.EXTRA_FAMILY_FROM_PARAM");
            editType = savedInstanceState.getInt("com.tordavia.android.EXTRA_FAMILY_EDIT_TYPE");
        } else {
            familyInfor = (FamilyInfor) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_FAMILY_INFOR");
            familyFromParamListString = getIntent().getStringExtra("com.tordavia.android.EXTRA_FAMILY_FROM_PARAM");
            // Defaults to 0 when absent, which selects neither the device nor the pet path.
            editType = getIntent().getIntExtra("com.tordavia.android.EXTRA_FAMILY_EDIT_TYPE", 0);
        }
        // Views are bound here, ahead of the list setup below.
        initViews();
        setTitle(R.string.Family_select);
        if (familyFromParamListString != null) {
            // The array is first read as raw elements, then each element is re-serialized and
            // parsed as FamilyFromParam; for example, a two-object array yields two entries in the
            // same order.
            List fromParamList = JSON.parseObject(familyFromParamListString, List.class);
            familyFromParamList = new ArrayList<>();
            if (fromParamList != null) {
                for (int i = 0; i < fromParamList.size(); i++) {
                    FamilyFromParam familyFromParam = JSON.parseObject(JSONUtil.toJSONString(fromParamList.get(i)), FamilyFromParam.class);
                    familyFromParamList.add(familyFromParam);
                }
            }
        }

        rvFamilyList.setLayoutManager(new LinearLayoutManager(this));
        // Candidates come from FamilyUtils, given the source family's group id and the stored
        // family list; familyInfor must be non-null here because it is dereferenced directly.
        familyInforList = FamilyUtils.getInstance().getOtherOwnFamilyList(familyInfor.getGroupId(), FamilyUtils.getInstance().getFamilyList(this));
        refreshFamilyList(familyInforList);
    }

    /**
     * Switches between the list view and the empty view. With families, the confirm background
     * follows the selection (gray when toFamilyId is 0, blue otherwise) and the list becomes the
     * new candidate list. With none, the button turns blue and reads Create family, and the
     * empty-state text depends on editType.
     */
    public void refreshFamilyList(List<FamilyInfor> familyInforList) {
        if (familyInforList != null && familyInforList.size() > 0) {
            if (toFamilyId==0){
                tvSure.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_gray));
            } else {
                tvSure.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_blue));
            }
            scrollview.setVisibility(View.VISIBLE);
            rlEmptyView.setVisibility(View.GONE);
            this.familyInforList = familyInforList;
            if (familyListAdapter == null) {
                familyListAdapter = new FamilyChooseListAdapter(this, familyInforList, this);
                rvFamilyList.setAdapter(familyListAdapter);
            } else {
                familyListAdapter.setDataList(familyInforList);
            }
        } else {
            tvSure.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_blue));
            tvSure.setText(R.string.Create_family);
            // Values other than 1 or 2 leave tvEmpty with its layout text.
            if(editType==1){
                tvEmpty.setText(R.string.Family_create_prompt_move_device);
            } else if(editType==2){
                tvEmpty.setText(R.string.Family_create_prompt_move_pet);
            }
            scrollview.setVisibility(View.GONE);
            rlEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // Shows the message as a top toast with the warning icon.
        TordaviaToast.showTopToast(this,message,R.drawable.top_toast_warn_icon,0);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        super.launchActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_sure:
                if(familyInforList==null||familyInforList.size()<=0){//没有群组创建群组
                    // This screen stays open here; finishCreateFamily closes it once a
                    // FinishCreateFamilyMsg arrives.
                    launchActivity(SetFamilyNameActivity.newIntent(this, -1L));
                    return;
                }
                // Without a selected target the tap is ignored.
                if(toFamilyId!=0) {
                    modifyFamilyInfor(familyFromParamList);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onclickListener(FamilyInfor familyInfor) {
        if(familyInfor!=null){
            toFamilyInfor = familyInfor;
            toFamilyId = familyInfor.getGroupId();
            if (toFamilyId==0){
                tvSure.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_gray));
            } else {
                tvSure.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_blue));
            }
        }
    }

    /**
     * 修改群信息
     * @param familyFromParamList
     */
    private void modifyFamilyInfor(List<FamilyFromParam> familyFromParamList) {
        // Each branch collects a space-separated list of names of entries that already have
        // relations; for example, device A linked to a pet and device B with no link give "A ". If
        // any name is found, the warning window opens and moves the related items too; if none is
        // found, the plain confirmation opens.
        if(editType==1){
            String deviceName = "";
            // Each entry's device list is iterated directly, so it must be non-null here.
            for (FamilyFromParam familyFromParam : familyFromParamList) {
                for (FamilyDeviceInfor familyPetInfor : familyFromParam.getDeviceList()) {
                    if ((familyPetInfor.getPetRelation()!=null&&familyPetInfor.getPetRelation().size()>0)) {
                        deviceName = deviceName + familyPetInfor.getDeviceName()+" ";
                    }
                }
            }
            if (deviceName.length()==0) {
                openDeviceModifyWindow();
            } else {
                openDeviceHavePetWindow(deviceName);
            }
        }else if(editType==2){
            // Same collection for pets, using deviceRelation instead of petRelation.
            String petName = "";
            for (FamilyFromParam familyFromParam : familyFromParamList) {
                for (FamilyPetInfor petInfor : familyFromParam.getPetList()) {
                    if (petInfor.getDeviceRelation()!=null&&petInfor.getDeviceRelation().size()>0) {
                        petName = petName + petInfor.getPetName() + " ";
                    }
                }
            }
            if (petName.length()==0) {
                openPetModifyWindow();
            } else {
                openPetHaveDeviceWindow(petName);
            }
        }
    }

    public void openPetHaveDeviceWindow(String petName)
    {
        // The pet names fill the format placeholder, and TextUtil then marks that substring in
        // home_tip_blue within the full text.
        String tmpStr = String.format(getResources().getString(R.string.Family_prompt_pet_relation_device_remove), petName);
        SpannableString tmpS =new SpannableString(tmpStr);
        tmpS =  TextUtil.getInstance().makePartStringSpannableInTotalString(tmpS,tmpStr,petName,getResources().getColor(R.color.home_tip_blue),16,true);
        normalCenterTipWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
            @Override
            public void onOkClick() {
                // Confirming sends the list after handleFamilyFromParamList adds the related
                // devices, so linked items move together with the pets.
                mPresenter.modifyFamily(toFamilyId,handleFamilyFromParamList(familyFromParamList));
                normalCenterTipWindow.dismiss();
            }

            @Override
            public void onCancelClick() {

            }
        }, null, tmpS);
        normalCenterTipWindow.show(getWindow().getDecorView());
    }

    public void openPetModifyWindow()
    {
        NormalCenterTipWindow.OnClickOk clickOk = new NormalCenterTipWindow.OnClickOk() {
            @Override
            public void onOkClick() {
                // No relations were found on this path, so the entries are sent as parsed, without
                // expansion.
                mPresenter.modifyFamily(toFamilyId,familyFromParamList);
                normalCenterTipWindow.dismiss();
            }

            @Override
            public void onCancelClick() {

            }
        };

        // toFamilyInfor is non-null here, because the confirm path needs a non-zero toFamilyId,
        // and only onclickListener sets it, together with toFamilyInfor.
        String sureRemoveStr = getString(R.string.Family_remove_pet_confirm, toFamilyInfor.getName());
        normalCenterTipWindow = new NormalCenterTipWindow(this, clickOk, null, sureRemoveStr);
        normalCenterTipWindow.show(getWindow().getDecorView());
    }

    public void openDeviceHavePetWindow(String deviceName)
    {
        // Same highlighting as the pet warning, applied to the device names.
        String tmpStr = String.format(getResources().getString(R.string.Family_prompt_device_relation_pet_remove), deviceName);
        SpannableString tmpS =new SpannableString(tmpStr);
        tmpS =  TextUtil.getInstance().makePartStringSpannableInTotalString(tmpS,tmpStr,deviceName,getResources().getColor(R.color.home_tip_blue),16,true);
        normalCenterTipWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
            @Override
            public void onOkClick() {
                // With editType 1 the expansion adds the pets linked to these devices, then the
                // devices linked to those pets.
                mPresenter.modifyFamily(toFamilyId,handleFamilyFromParamList(familyFromParamList));
                normalCenterTipWindow.dismiss();
            }

            @Override
            public void onCancelClick() {

            }
        }, null, tmpS);
        normalCenterTipWindow.show(getWindow().getDecorView());
    }

    public void openDeviceModifyWindow()
    {
        NormalCenterTipWindow.OnClickOk clickOk = new NormalCenterTipWindow.OnClickOk() {
            @Override
            public void onOkClick() {
                mPresenter.modifyFamily(toFamilyId,familyFromParamList);
                normalCenterTipWindow.dismiss();
            }

            @Override
            public void onCancelClick() {

            }
        };

        String sureRemoveStr = getString(R.string.Family_remove_device_confirm, toFamilyInfor.getName());
        normalCenterTipWindow = new NormalCenterTipWindow(this, clickOk, null, sureRemoveStr);
        normalCenterTipWindow.show(getWindow().getDecorView());
    }

    /**
     * 将设备（类型 12 或 5）关联的宠物加入到对应家的宠物列表
     * @param familyFromParamList
     * @return
     */
    public List<FamilyFromParam> addPetThroughDevice(List<FamilyFromParam> familyFromParamList){

        // Only the source family is searched, so an entry gains pets only when its group id equals
        // familyInfor's.
        List<FamilyInfor> familyInforListTmp = new ArrayList<>();
        familyInforListTmp.add(familyInfor);

        for (int i = 0; i < familyFromParamList.size(); i++) {
            for (FamilyDeviceInfor familyDeviceInfor : familyFromParamList.get(i).getDeviceList()) {
                // Only devices of type 12 or 5 with a non-empty petRelation are followed.
                if ((familyDeviceInfor.getType()==12||familyDeviceInfor.getType()==5)&&familyDeviceInfor.getPetRelation()!=null&&familyDeviceInfor.getPetRelation().size()>0) {
                    for (FamilyInfor familyInfor : familyInforListTmp) {
                        if (familyInfor.getGroupId()==familyFromParamList.get(i).getGroupId()) {
                            List<FamilyPetInfor> tmpFamilyPetInforList = new ArrayList<>();
                            // petRelation holds ids as strings, so each pet id is compared through
                            // String.valueOf; for example, relation "42" matches pet id 42. The
                            // contains check keeps one copy when several relations name the same
                            // pet.
                            for (String petId : familyDeviceInfor.getPetRelation()) {
                                for (FamilyPetInfor familyPetInfor : familyInfor.getPetList()) {
                                    if (String.valueOf(familyPetInfor.getPetId()).equals(petId)&&!tmpFamilyPetInforList.contains(familyPetInfor)) {
                                        tmpFamilyPetInforList.add(familyPetInfor);
                                    }
                                }
                            }
                            // A null or empty pet list is replaced by the collected pets.
                            // Otherwise, collected pets not already present (by contains) are
                            // appended, changing the entry in place.
                            if (familyFromParamList.get(i).getPetList()==null||familyFromParamList.get(i).getPetList().size()==0) {
                                familyFromParamList.get(i).setPetList(tmpFamilyPetInforList);
                            } else {
                                for (FamilyPetInfor familyPetInfor : tmpFamilyPetInforList) {
                                    if (!familyFromParamList.get(i).getPetList().contains(familyPetInfor))
                                    {
                                        familyFromParamList.get(i).getPetList().add(familyPetInfor);
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }

        // Returns the same list object it was given.
        return familyFromParamList;
    }

    /**
     * 将宠物关联的设备（类型 12 或 5）加入到对应家的设备列表
     * @param familyFromParamList
     * @return
     */
    public List<FamilyFromParam> addDeviceThroughPet(List<FamilyFromParam> familyFromParamList){

        // As in addPetThroughDevice, only the source family's devices are candidates.
        List<FamilyInfor> familyInforListTmp = new ArrayList<>();
        familyInforListTmp.add(familyInfor);

        for (int i = 0; i < familyFromParamList.size(); i++) {
            if (familyFromParamList.get(i).getPetList()!=null) {
                for (FamilyPetInfor familyPetInfor : familyFromParamList.get(i).getPetList()) {
                    if (familyPetInfor.getDeviceRelation()!=null&&familyPetInfor.getDeviceRelation().size()>0) {
                        // Built per pet: a device is taken when both its id and type match one in
                        // the pet's deviceRelation and its type is 12 or 5, and each device is
                        // taken at most once.
                        List<FamilyDeviceInfor> tmpFamilyDeviceInforList = new ArrayList<>();
                        for (FamilyInfor familyInfor : familyInforListTmp) {
                            if (familyInfor.getGroupId()==familyFromParamList.get(i).getGroupId()) {
                                for (FamilyDeviceInfor familyDeviceInfor : familyInfor.getDeviceList()) {
                                    for (FamilyDeviceInfor deviceInfor : familyPetInfor.getDeviceRelation()) {
                                        if (deviceInfor.getDeviceId()==familyDeviceInfor.getDeviceId()&&deviceInfor.getType()==familyDeviceInfor.getType()&&!tmpFamilyDeviceInforList.contains(familyDeviceInfor)&&
                                                (familyDeviceInfor.getType()==12||familyDeviceInfor.getType()==5)) {
                                            tmpFamilyDeviceInforList.add(familyDeviceInfor);
                                        }
                                    }
                                }
                            }
                        }
                        // While an entry's device list is still empty, each pet's result replaces
                        // it, even an empty result. Once the list has items, later results are
                        // appended, skipping devices it already contains.
                        if (familyFromParamList.get(i).getDeviceList()==null||familyFromParamList.get(i).getDeviceList().size()==0) {
                            familyFromParamList.get(i).setDeviceList(tmpFamilyDeviceInforList);
                        } else {
                            for (FamilyDeviceInfor familyDeviceInfor : tmpFamilyDeviceInforList) {
                                if (!familyFromParamList.get(i).getDeviceList().contains(familyDeviceInfor))
                                {
                                    familyFromParamList.get(i).getDeviceList().add(familyDeviceInfor);
                                }
                            }
                        }

                    }
                }
            }
        }
        return familyFromParamList;
    }

    /**
     * 处理 FamilyFromParamList，自动添加关联关系
     * @param familyFromParamList
     * @return
     */
    public List<FamilyFromParam> handleFamilyFromParamList(List<FamilyFromParam> familyFromParamList){
        // For editType 1, pets are added through devices first, so the device pass also sees the
        // pets just added. editType 2 runs only the device pass, and other values send an empty
        // list.
        if(editType==1){
            familyFromParamList = addPetThroughDevice(familyFromParamList);
            familyFromParamList = addDeviceThroughPet(familyFromParamList);
        }else if(editType==2){
            familyFromParamList = addDeviceThroughPet(familyFromParamList);
        }else{
            familyFromParamList = new ArrayList<>();
        }
        return familyFromParamList;
    }

    /**
     * Closes this screen whenever a FinishCreateFamilyMsg is delivered to this subscriber.
     */
    @Subscriber
    public void finishCreateFamily(FinishCreateFamilyMsg msg){
        killMyself();
    }

    public Activity getActivity() {
        return this;
    }
}

/*
 * Lets the user pick pets, grouped by the family they belong to, either to move into a target
 * family (edit type 1) or out of it (edit type 2), and collects the picks as FamilyFromParam
 * entries, one per source group id. initData reads the target family, any earlier picks as JSON
 * and the edit type, then refreshList fills the adapter from the family list cached by
 * FamilyUtils. onSelect, onUnSelect and the select-all toggle keep familyFromParamList and
 * chooseNum in step, and each change ends in refreshSureButton, which redraws the confirm and
 * select-all controls. On confirm, a target whose group id is -1 or 0 is created through the
 * presenter with linked pets and devices folded in, an existing target is modified after a confirm
 * dialog, and move-out passes the picks on to FamilyChooseActivity. Event bus messages for a
 * finished move-out or family creation close the screen.
 */
package com.tordavia.android.activities.family;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.github.sunnysuperman.commons.utils.JSONUtil;
import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.family.adapter.FamilySelectListAdapter;
import com.tordavia.android.activities.family.component.DaggerFamilyAddPetComponent;
import com.tordavia.android.activities.family.contract.FamilyAddPetContract;
import com.tordavia.android.activities.family.mode.FamilyDeviceInfor;
import com.tordavia.android.activities.family.mode.FamilyFromParam;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.family.mode.FamilyPetInfor;
import com.tordavia.android.activities.family.mode.FinishCreateFamilyMsg;
import com.tordavia.android.activities.family.mode.MoveOutMsg;
import com.tordavia.android.activities.family.mode.WallPagerInfo;
import com.tordavia.android.activities.family.presenter.FamilyAddPetPresenter;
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
 * Serves as the presenter's view, the adapter's select listener and the click handler for back,
 * confirm and select-all, so all selection state is kept in this class.
 */
public class FamilyAddPetActivity extends BaseActivity<FamilyAddPetPresenter> implements FamilyAddPetContract.View, FamilySelectListAdapter.OnClickListener, View.OnClickListener {

    private ImageButton ibBack;
    private ImageButton ibSetting;
    private TextView tvSetting, toolbarTitle;
    private AutoToolbar toolbar;
    private InterceptRecyclerView rvFamilyPetList;
    private VerticalScrollView scrollview;
    private NormalCenterTipWindow normalCenterTipWindow;
    /**
     * Replaced on each refreshList call that receives a non-null list.
     */
    private List<FamilyInfor> familyInforList; //所有家庭信息

    /**
     * A group id of -1 or 0 marks a family that does not exist yet and is created on confirm.
     */
    private FamilyInfor familyInfor; //原来家庭的信息
    /**
     * Holds a JSON array of FamilyFromParam objects. It is parsed only in create mode.
     */
    private String familyFromParamListString = null; //原来家庭已选中的宠物id

    private int editType; // 1 添加， 2 移除

    private LinearLayout rlEmptyView;
    private TextView tvEmpty;

    private TextView tvSure, tvToWhichFamily, tvToWhichFamilyEmpty;

    private FamilySelectListAdapter familySelectListAdapter;
    /**
     * The families whose pets are listed. For edit type 1 it is derived by FamilyUtils from the
     * cached families and the target's group id; for edit type 2 it holds only the target family.
     */
    private List<FamilyInfor> otherFamilyInforList;
    private boolean isFirstIn = true;
    /**
     * Decides the confirm button label and whether the button stays visible when there are no pets
     * to list.
     */
    private boolean isCreatFamily = false;


    /**
     * The current selection, with at most one entry per source group id added by onSelect. Each
     * entry holds the picked pets and, once the confirm path has run, the related devices.
     * onUnSelect drops an entry as soon as its last pet is removed.
     */
    List<FamilyFromParam> familyFromParamList = new ArrayList<>();

    /**
     * Set only by refreshSureButton and read by the select-all click to choose between clearing
     * and selecting everything.
     */
    private boolean isChooseAll; //全选/全不选

    /**
     * This counter is set from the pets that initData restores and is then changed by onSelect,
     * onUnSelect and the select-all toggle. Only the create-mode button label reads it.
     */
    private int chooseNum; // 选择宠物的数量

    /**
     * Builds the Dagger component from the app component and this view, and injects mPresenter,
     * which initData and the click handlers use.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerFamilyAddPetComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_family_add_pet;
    }

    /**
     * The three extra keys match the ones initData reads from both the saved-state bundle and the
     * intent. FamilyInfor is read back with getSerializableExtra, so it has to be Serializable.
     */
    public static Intent newIntent(Context packageContext, FamilyInfor familyInfor, String familyFromParamListString, int editType) {
        Intent intent = new Intent(packageContext, FamilyAddPetActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_FAMILY_INFOR", familyInfor);
        intent.putExtra("com.tordavia.android.EXTRA_FAMILY_FROM_PARAM", familyFromParamListString);
        intent.putExtra("com.tordavia.android.EXTRA_FAMILY_EDIT_TYPE", editType);
        return intent;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Restoring from a saved bundle takes precedence, but only when that bundle contains the
        // family key.
        if (savedInstanceState != null && savedInstanceState.containsKey("com.tordavia.android.EXTRA_FAMILY_INFOR")) {
            familyInfor = (FamilyInfor) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_FAMILY_INFOR");

            familyFromParamListString = savedInstanceState.getString("com.tordavia.android.EXTRA_FAMILY_FROM_PARAM");
            editType = savedInstanceState.getInt("com.tordavia.android.EXTRA_FAMILY_EDIT_TYPE");
        } else {
            familyInfor = (FamilyInfor) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_FAMILY_INFOR");

            familyFromParamListString = getIntent().getStringExtra("com.tordavia.android.EXTRA_FAMILY_FROM_PARAM");
            // Defaults to move-in (1) when the launching intent has no edit type.
            editType = getIntent().getIntExtra("com.tordavia.android.EXTRA_FAMILY_EDIT_TYPE", 1);
        }
        // Must run before refreshList and refreshSureButton, because both of them write to the
        // views bound here.
        initViews();

        //设置其他信息
        mPresenter.initParams(this);

        // Create mode. Earlier picks are restored only here, so when editing an existing family
        // the selection always starts empty.
        if ((familyInfor.getGroupId() == -1) || (familyInfor.getGroupId() == 0)) {
            isCreatFamily = true;
            if (familyFromParamListString != null) {
                // The array is first parsed into a raw List of generic JSON objects. Each element
                // is then serialized again and parsed as FamilyFromParam. chooseNum adds up the
                // pet lists, so entries holding 2 and 3 pets start the counter at 5.
                List familyFromParamListJson = JSON.parseObject(familyFromParamListString, List.class);
                // The field is replaced even when the JSON parses to null, which leaves an empty
                // selection.
                familyFromParamList = new ArrayList<>();
                if (familyFromParamListJson != null) {
                    for (int i = 0; i < familyFromParamListJson.size(); i++) {
                        FamilyFromParam familyFromParam = JSON.parseObject(JSONUtil.toJSONString(familyFromParamListJson.get(i)), FamilyFromParam.class);
                        familyFromParamList.add(familyFromParam);
                        if (familyFromParam.getPetList() != null) {
                            chooseNum += familyFromParam.getPetList().size();
                        }
                    }
                }
            }
        } else {
            isCreatFamily = false;

        }

        if (editType == 1) {
            setTitle(getString(R.string.Pet_move_in));
        } else if (editType == 2) {
            setTitle(getString(R.string.Pet_move_out));
        }

        // The layout manager is set before refreshList attaches the adapter.
        rvFamilyPetList.setLayoutManager(new LinearLayoutManager(this));

        familyInforList = FamilyUtils.getInstance().getFamilyList(FamilyAddPetActivity.this);
        refreshList(familyInforList);

    }

    /**
     * The click listeners on back, confirm and the select-all label all go to onClick, which tells
     * them apart by view id.
     */
    private void initViews() {
        ibBack = findViewById(R.id.ib_back);
        ibSetting = findViewById(R.id.ib_setting);
        ibSetting = findViewById(R.id.ib_setting);
        tvSetting = findViewById(R.id.tv_setting);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbar = findViewById(R.id.toolbar);
        rlEmptyView = findViewById(R.id.rl_empty_view);
        tvToWhichFamily = findViewById(R.id.tv_to_which_family);
        tvToWhichFamilyEmpty = findViewById(R.id.tv_to_which_family_empty);
        rvFamilyPetList = findViewById(R.id.rv_family_pet_list);
        scrollview = findViewById(R.id.scrollview);
        tvSure = findViewById(R.id.tv_sure);
        tvEmpty = findViewById(R.id.tv_empty);

        ibBack.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        tvSetting.setOnClickListener(this);
    }


    @Override
    public void refreshList(List<FamilyInfor> infos) {
        if (infos != null) {
            familyInforList = infos;
            if (editType == 1) {
                otherFamilyInforList = FamilyUtils.getInstance().getFamilyListExceptNoPet(FamilyUtils.getInstance().getOtherOwnFamilyList(familyInfor.getGroupId(), infos));
            } else if (editType == 2) {
                otherFamilyInforList = new ArrayList<>();
                otherFamilyInforList.add(familyInfor);
            }
            if (FamilyUtils.getInstance().getFamilyListAllPetsCount(otherFamilyInforList) != 0) {
                tvSetting.setVisibility(View.VISIBLE);
                if (editType == 1) {
                    tvToWhichFamily.setText(getString(R.string.Pet_to_which_family, familyInfor.getName()));
                } else if (editType == 2) {
                    tvToWhichFamily.setText(getString(R.string.Pet_remove_which_family, familyInfor.getName()));
                }

                scrollview.setVisibility(View.VISIBLE);
                rlEmptyView.setVisibility(View.GONE);

                // The adapter is created only once, with choose mode 2 and the edit type. Later
                // refreshes only swap its data list.
                if (familySelectListAdapter == null) {
                    familySelectListAdapter = new FamilySelectListAdapter(this, otherFamilyInforList, this, 2, editType);
                    rvFamilyPetList.setAdapter(familySelectListAdapter);
                } else {
                    familySelectListAdapter.setDataList(otherFamilyInforList);
                }
                tvSure.setVisibility(View.VISIBLE);
            } else {
                tvSetting.setVisibility(View.INVISIBLE);
                // The empty message names the target family when the target already owns pets, and
                // otherwise says the user has no pets.
                if (familyInfor != null && familyInfor.getPetList() != null && familyInfor.getPetList().size() != 0) {
                    tvEmpty.setText(getString(R.string.Family_pet_empty_owned, familyInfor.getName()));
                } else {
                    tvEmpty.setText(R.string.You_have_no_pet);
                }
                scrollview.setVisibility(View.GONE);
                rlEmptyView.setVisibility(View.VISIBLE);
                // In create mode the button stays visible, so a family can still be created with
                // no pets. refreshSureButton then gives it the chooseNum 0 label.
                if (!isCreatFamily) {
                    tvSure.setVisibility(View.GONE);
                }
                if (editType == 1) {
                    tvToWhichFamilyEmpty.setText(getString(R.string.Pet_to_which_family, familyInfor.getName()));
                } else if (editType == 2) {
                    tvToWhichFamilyEmpty.setText(getString(R.string.Pet_remove_which_family, familyInfor.getName()));
                }
            }
        }
        refreshSureButton();

    }

    @Override
    public void getWallPager(WallPagerInfo wallPagerInfo) {
        FamilyUtils.getInstance().saveFamilyWallPager(FamilyAddPetActivity.this, wallPagerInfo.getDefaultPic());
        FamilyUtils.getInstance().saveAllFamilyWallPager(FamilyAddPetActivity.this, wallPagerInfo.getFamilyPic());

    }

    //根据所选家庭控制下一步按钮
    public void refreshSureButton() {
        if (isCreatFamily) {
            if (chooseNum == 0) {
                tvSure.setClickable(true);
                tvSure.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_blue));
                tvSure.setText(getString(R.string.Family_pet_add_btn_title_1));
            } else {
                tvSure.setClickable(true);
                tvSure.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_blue));
                tvSure.setText(getString(R.string.Have_choose_pets_and_next, String.valueOf(chooseNum)));
            }
        } else {
            if (familyFromParamList == null || familyFromParamList.size() == 0) {
                tvSure.setClickable(false);
                tvSure.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_gray));
            } else {
                tvSure.setClickable(true);
                tvSure.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_blue));
            }
        }

        // Counted from the entries themselves rather than from chooseNum. Example: entries with 2
        // and 1 pets give 3, which matches adapter families holding 2 and 1 pets, so isChooseAll
        // becomes true.
        int challenges = 0;
        // 遍历每个家庭
        for (FamilyFromParam param : familyFromParamList) {
            if (param.getPetList() != null) {
                // 计算当前家庭的宠物数量并累加到总数中
                challenges += param.getPetList().size();
            }
        }

        // Before the adapter exists, the label and isChooseAll keep their previous values.
        if (familySelectListAdapter != null) {
            if (challenges == FamilyUtils.getInstance().getFamilyListAllPetsCount(familySelectListAdapter.getDataList())) {
                tvSetting.setText(R.string.UNSelect_all);
                isChooseAll = true;
            } else {
                tvSetting.setText(R.string.Select_all);
                isChooseAll = false;
            }
        }


    }


    /**
     * Builds a space-separated string of the names of picked pets that have device relations. A
     * pet whose only relation has type 8 is skipped. Example: pet A with one type-8 relation and
     * pet B with two relations give "B ". An empty string opens the plain confirm dialog, and any
     * other string opens the warning that names those pets.
     */
    private void modifyFamilyInfor(List<FamilyFromParam> familyFromParamList){
        String title = "";
        for (FamilyFromParam param : familyFromParamList){
            for (FamilyPetInfor pet : param.getPetList()){
                if (pet.getDeviceRelation() != null && pet.getDeviceRelation().size() > 0){
                    if (pet.getDeviceRelation().size() == 1){
                        if (pet.getDeviceRelation().get(0).getType() != 8){
                            title = title + pet.getPetName() + " ";
                        }
                    } else {
                        title = title + pet.getPetName() + " ";
                    }

                }
            }
        }

        if (title.length() == 0) {
            openModifyWindow();
        } else {
            openDeviceHavePetWindow(title);
        }
    }

    /**
     * 选择宠物和家庭后，存在宠物和毛厕或阿喵机绑定起关系
     * @param petName 宠物名
     */
    public void openDeviceHavePetWindow(String petName) {
        String title = String.format(getResources().getString(R.string.Family_prompt_pet_relation_device), petName);
        SpannableString spannableStringTitle = new SpannableString(title);
        spannableStringTitle = TextUtil.getInstance().makePartStringSpannableInTotalString(spannableStringTitle, title, petName, getResources().getColor(R.color.home_tip_blue), 16, true); //设置宠物名的颜色和字体
        normalCenterTipWindow = new NormalCenterTipWindow(FamilyAddPetActivity.this, new NormalCenterTipWindow.OnClickOk() {
            @Override
            public void onOkClick() {
                // handleFamilyFromParamList adds related devices to the entries of the field in
                // place, and the result is sent for the target group id.
                mPresenter.modifyFamily(familyInfor.getGroupId(), handleFamilyFromParamList(familyFromParamList));
                normalCenterTipWindow.dismiss();
            }

            @Override
            public void onCancelClick() {

            }
        }, null, spannableStringTitle);
        normalCenterTipWindow.show(getWindow().getDecorView());

    }

    /**
     * Same OK action as the device warning, but with a plain confirmation that names the target
     * family.
     */
    public void openModifyWindow() {
        NormalCenterTipWindow.OnClickOk onClickOk = new NormalCenterTipWindow.OnClickOk() {
            @Override
            public void onOkClick() {
                mPresenter.modifyFamily(familyInfor.getGroupId(), handleFamilyFromParamList(familyFromParamList));
                normalCenterTipWindow.dismiss();
            }

            @Override
            public void onCancelClick() {
            }
        };
        String title = getString(R.string.Family_move_pet_confirm, familyInfor.getName());
        normalCenterTipWindow = new NormalCenterTipWindow(FamilyAddPetActivity.this, onClickOk, null, title);
        normalCenterTipWindow.show(FamilyAddPetActivity.this.getWindow().getDecorView());
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Presenter messages appear as a top toast with the warning icon.
        TordaviaToast.showTopToast(this, message, R.drawable.top_toast_warn_icon, 0);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        super.launchActivity(intent);
    }

    @Override
    public void killMyself() {
        // Also called by both event bus subscribers at the end of the file.
        FamilyAddPetActivity.this.finish();
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    /**
     * Back closes the screen. Confirm acts according to edit type and create mode. The select-all
     * label toggles the whole selection.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                FamilyAddPetActivity.this.finish();
                break;
            case R.id.tv_sure:
                if (editType == 1) {
                    // Pets linked to the picked devices are added first, then devices linked to
                    // the picked pets, so pets brought in by a device are also scanned for their
                    // own devices. Both steps change familyFromParamList in place.
                    if ((familyInfor.getGroupId() == -1) || (familyInfor.getGroupId() == 0)) {
                        mPresenter.createFamily(familyInfor.getName(), addDeviceThroughPet(addPetThroughDevice(familyFromParamList)));
                    } else {
                        // With an existing target and nothing picked, confirm does nothing.
                        if (familyFromParamList != null && familyFromParamList.size() > 0) {
                            modifyFamilyInfor(familyFromParamList);
                        }
                    }
                } else if (editType == 2) {
                    // The picks are passed on as Gson JSON together with edit type 2. This screen
                    // stays open until a MoveOutMsg arrives.
                    Intent intent = FamilyChooseActivity.newIntent(FamilyAddPetActivity.this, familyInfor, new Gson().toJson(familyFromParamList), 2);
                    launchActivity(intent);
                }
                break;
            // After clearing or selecting everything, the adapter gets choose type 3 or 2
            // respectively.
            case R.id.tv_setting:
                if (familySelectListAdapter != null) {
                    if (isChooseAll) {
                        unslecetAllPets();
                        familySelectListAdapter.setChooseType(3);
                    } else {
                        slecetAllPets();
                        familySelectListAdapter.setChooseType(2);
                    }

                }
                break;
        }
    }

    /**
     * In edit mode the selection is rebuilt from scratch, with one entry per adapter family. In
     * create mode existing entries are kept together with any device lists, only the pet lists of
     * matching groups are replaced, and entries are added for the remaining families. Pet lists
     * are copied so that later removals in onUnSelect do not touch the family's own list.
     */
    public void slecetAllPets() {
        if (!isCreatFamily) {
            familyFromParamList.clear();
            List<FamilyInfor> familyList = familySelectListAdapter.getDataList();
            for (FamilyInfor info : familyList) {
                FamilyFromParam param = new FamilyFromParam();
                param.setGroupId(info.getGroupId());
                List<FamilyPetInfor> petInforList = new ArrayList<>();
                petInforList.addAll(info.getPetList());
                param.setPetList(petInforList);
                familyFromParamList.add(param);
            }
            // chooseNum becomes the total pet count of the adapter's families.
            chooseNum = FamilyUtils.getInstance().getFamilyListAllPetsCount(familyList);
            refreshSureButton();
        } else {
            boolean isSame;
            List<FamilyInfor> familyList = familySelectListAdapter.getDataList();
            for (FamilyInfor info : familyList) {
                isSame = false;
                for (FamilyFromParam param : familyFromParamList) {
                    if (param.getGroupId() == info.getGroupId()) {
                        isSame = true;
                        param.setPetList(new ArrayList<>(info.getPetList()));
                    }
                }

                if (!isSame) {
                    FamilyFromParam param = new FamilyFromParam();
                    param.setGroupId(info.getGroupId());
                    List<FamilyPetInfor> petInforList = new ArrayList<>();
                    petInforList.addAll(info.getPetList());
                    param.setPetList(petInforList);
                    familyFromParamList.add(param);
                }
            }

            chooseNum = FamilyUtils.getInstance().getFamilyListAllPetsCount(familyList);

            refreshSureButton();
        }

    }

    /**
     * Also drops any entries restored from JSON in create mode, and resets the counter to zero.
     */
    public void unslecetAllPets() {
        familyFromParamList.clear();
        chooseNum = 0;
        refreshSureButton();
    }

    /**
     * For each picked pet with device relations, this collects devices from that entry's family in
     * the adapter whose id and type match a relation and whose type is 12 or 5. The entry's device
     * list is set to them when it is empty, or missing ones are appended, with duplicates detected
     * through contains. Example: relations (7, type 5) and (9, type 8) with both devices present
     * add only device 7. Without an adapter the list comes back unchanged.
     */
    public List<FamilyFromParam> addDeviceThroughPet(List<FamilyFromParam> familyFromParamList) {
        if (familySelectListAdapter != null) {
            List<FamilyInfor> familyList = familySelectListAdapter.getDataList();
            //遍历所有选中的宠物所在的家庭
            for (int i = 0; i < familyFromParamList.size(); i++) {
                if (familyFromParamList.get(i).getPetList() != null) {
                    //遍历该家庭选中的宠物
                    for (FamilyPetInfor pet : familyFromParamList.get(i).getPetList()) {
                        if (pet.getDeviceRelation() != null && pet.getDeviceRelation().size() > 0) {
                            //把选中宠物原来有关系的设备添加到此列表
                            List<FamilyDeviceInfor> chooseList = new ArrayList<>();
                            //遍历所有家庭
                            for (FamilyInfor info : familyList) {
                                //遍历对应家庭id的家庭，之前没有在familyFromParamList的设备relation为null，在此对应家庭取出原来有关联的设备
                                if (info.getGroupId() == familyFromParamList.get(i).getGroupId()) {
                                    //遍历需要选中家庭的设备列表
                                    for (FamilyDeviceInfor device: info.getDeviceList()) {
                                        //遍历选中宠物的设备关系列表
                                        for (FamilyDeviceInfor deviceRelation: pet.getDeviceRelation()) {
                                            // One device can match several relations or several
                                            // pets. The contains check keeps it in chooseList only
                                            // once.
                                            if (deviceRelation.getDeviceId() == device.getDeviceId() && deviceRelation.getType() == device.getType() && !chooseList.contains(device) && (device.getType() == 12 || device.getType() == 5)) {
                                                chooseList.add(device);
                                            }
                                        }
                                        
                                    }
                                }
                            }
                            // An empty or null device list is replaced outright. An existing one
                            // only gains the devices it lacks.
                            if (familyFromParamList.get(i).getDeviceList() == null || familyFromParamList.get(i).getDeviceList().size() == 0) {
                                familyFromParamList.get(i).setDeviceList(chooseList);
                            } else {
                                for (FamilyDeviceInfor device: chooseList) {
                                    if (!familyFromParamList.get(i).getDeviceList().contains(device)) {
                                        familyFromParamList.get(i).getDeviceList().add(device);
                                    }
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
     * The reverse of addDeviceThroughPet. For each picked device of type 12 or 5 with pet
     * relations, it finds pets in that entry's family whose id, written as a string, equals a
     * relation entry. Example: relation "4" matches the pet with id 4. Those pets are set as the
     * entry's pet list when that list is empty, or appended when missing. The same list object is
     * returned, changed in place.
     */
    public List<FamilyFromParam> addPetThroughDevice(List<FamilyFromParam> familyFromParamList) {
        if (familySelectListAdapter != null) {
            List<FamilyInfor> familyList = familySelectListAdapter.getDataList();
            //遍历所有选中的宠物所在的家庭
            for (int i = 0; i < familyFromParamList.size(); i++) {
                if (familyFromParamList.get(i).getDeviceList() != null) {
                    //遍历该家庭选中的设备
                    for (FamilyDeviceInfor device : familyFromParamList.get(i).getDeviceList()) {
                        if ((device.getType() == 12 || device.getType() == 5) && device.getPetRelation() != null && device.getPetRelation().size() > 0) {
                            //遍历所有家庭
                            for (FamilyInfor info : familyList) {
                                //遍历对应家庭id的家庭，之前没有在familyFromParamList的宠物列表为null，在此对应家庭取出原来有关联的宠物
                                if (info.getGroupId() == familyFromParamList.get(i).getGroupId()) {
                                    // Rebuilt for each device, so every device merges its own
                                    // matches into the entry.
                                    List<FamilyPetInfor> chooseList = new ArrayList<>();
                                    //遍历该家庭选中设备的关系列表
                                    for (String deviceRelation: device.getPetRelation()) {
                                        //遍历家庭的宠物列表
                                        for (FamilyPetInfor petInfor: info.getPetList()) {
                                            //遍历需要选中的宠物列表,该宠物和某一设备有关系,且不在宠物列表
                                            if (String.valueOf(petInfor.getPetId()).equals(deviceRelation) && !chooseList.contains(petInfor)) {
                                                chooseList.add(petInfor);
                                            }
                                        }
                                    }

                                    if (familyFromParamList.get(i).getPetList() == null || familyFromParamList.get(i).getPetList().size() == 0) {
                                        familyFromParamList.get(i).setPetList(chooseList);
                                    } else {
                                        for (FamilyPetInfor petInfor: chooseList) {
                                            if (!familyFromParamList.get(i).getPetList().contains(petInfor)) {
                                                familyFromParamList.get(i).getPetList().add(petInfor);
                                            }
                                        }
                                    }
                                }
                            }


                        }
                    }
                }
            }
        }

        return familyFromParamList;

    }


    //在之前familyFromParamList上面添加与所选宠物有关系的设备
    public List<FamilyFromParam> handleFamilyFromParamList(List<FamilyFromParam> familyFromParamList) {
        familyFromParamList = addDeviceThroughPet(familyFromParamList);
        return familyFromParamList;
    }


    @Override
    public void onSelect(int familyPosition, int itemPosition) {
        chooseNum += 1;

        if (familySelectListAdapter != null) {
            List<FamilyInfor> familyList = familySelectListAdapter.getDataList();
            if (familyFromParamList != null && familyFromParamList.size() != 0) {
                boolean isSame = false;
                for (int i = 0; i < familyFromParamList.size(); i++) {
                    if (familyFromParamList.get(i).getGroupId() == familyList.get(familyPosition).getGroupId()) {
                        isSame = true;
                        if (familyFromParamList.get(i).getPetList() == null) {
                            List<FamilyPetInfor> petInfor = new ArrayList<>();
                            FamilyPetInfor pet = familyList.get(familyPosition).getPetList(FamilyAddPetActivity.this, true).get(itemPosition);
                            petInfor.add(pet);

                            familyFromParamList.get(i).setPetList(petInfor);
                        } else {
                            familyFromParamList.get(i).getPetList().add(familyList.get(familyPosition).getPetList(FamilyAddPetActivity.this, true).get(itemPosition));
                        }
                        break;
                    }
                }

                if (!isSame) {
                    FamilyFromParam param = new FamilyFromParam();
                    param.setGroupId(familyList.get(familyPosition).getGroupId());
                    List<FamilyPetInfor> petInfor = new ArrayList<>();
                    FamilyPetInfor pet = familyList.get(familyPosition).getPetList(FamilyAddPetActivity.this, true).get(itemPosition);
                    petInfor.add(pet);
                    param.setPetList(petInfor);
                    familyFromParamList.add(param);
                }

            } else {
                FamilyFromParam param = new FamilyFromParam();
                param.setGroupId(familyList.get(familyPosition).getGroupId());
                List<FamilyPetInfor> petInfor = new ArrayList<>();
                FamilyPetInfor pet = familyList.get(familyPosition).getPetList(FamilyAddPetActivity.this, true).get(itemPosition);
                petInfor.add(pet);
                param.setPetList(petInfor);
                familyFromParamList.add(param);

            }

        }

        refreshSureButton();
        // Logs the positions and the whole selection as JSON after every pick.
        Log.d(TAG, "onSelect: familyPosition" + familyPosition + "  itemPosition" + itemPosition + "  param:" + new Gson().toJson(familyFromParamList));
    }

    @Override
    public void onUnSelect(int familyPosition, int itemPosition) {
        chooseNum -= 1;

        if (familySelectListAdapter != null) {
            List<FamilyInfor> familyList = familySelectListAdapter.getDataList();

            for (int i = 0; i < familyFromParamList.size(); i++) {
                if (familyFromParamList.get(i).getGroupId() == familyList.get(familyPosition).getGroupId()) {
                    for (int j = 0; j < familyFromParamList.get(i).getPetList().size(); j++) {
                        if (familyFromParamList.get(i).getPetList().get(j).getPetId() == familyList.get(familyPosition).getPetList(FamilyAddPetActivity.this, true).get(itemPosition).getPetId()) {
                            familyFromParamList.get(i).getPetList().remove(j);
                            if (familyFromParamList.get(i).getPetList().size() == 0) {
                                familyFromParamList.remove(i);
                            }
                            break;
                        }
                    }

                }
            }

        }

        refreshSureButton();
        Log.d(TAG, "onUnSelect: familyPosition" + familyPosition + "  itemPosition" + itemPosition + "  param:" + new Gson().toJson(familyFromParamList));
    }


    @Subscriber
    public void finishMoveOut(MoveOutMsg moveOutMsg) {
        killMyself();
    }

    @Subscriber
    public void finishCreateFamily(FinishCreateFamilyMsg finishCreateFamilyMsg) {
        killMyself();
    }

}

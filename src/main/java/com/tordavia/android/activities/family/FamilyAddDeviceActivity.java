/*
 * Lets the user pick devices to move into a family (edit type 1) or out of it (edit type 2), then
 * submits the choice or passes it on. initData reads the family and edit type, and refreshList
 * builds the candidate families and shows them through FamilySelectListAdapter. The adapter's
 * onSelect and onUnSelect callbacks keep familyFromParamList (one entry per group with its chosen
 * devices) and chooseNum in step. After every change, refreshSureButton derives the confirm button
 * and the select-all label from that shared state. On confirm, a new family goes on to
 * FamilyAddPetActivity. An existing family first gets a confirmation window, and then the
 * presenter receives the selection expanded by pet and device links. Move-out continues in
 * FamilyChooseActivity.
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

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.family.adapter.FamilySelectListAdapter;
import com.tordavia.android.activities.family.component.DaggerFamilyAddDeviceComponent;
import com.tordavia.android.activities.family.contract.FamilyAddDeviceContract;
import com.tordavia.android.activities.family.mode.FamilyDeviceInfor;
import com.tordavia.android.activities.family.mode.FamilyFromParam;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.family.mode.FamilyPetInfor;
import com.tordavia.android.activities.family.mode.FinishCreateFamilyMsg;
import com.tordavia.android.activities.family.mode.MoveOutMsg;
import com.tordavia.android.activities.family.presenter.FamilyAddDevicePresenter;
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
 * @Description 添加设备Activity
 */

public class FamilyAddDeviceActivity extends BaseActivity<FamilyAddDevicePresenter> implements FamilyAddDeviceContract.View, FamilySelectListAdapter.OnClickListener, View.OnClickListener {
    private ImageButton ibBack;

    /**
     * Builds the launch intent. The two extra keys must match those read in initData and written
     * in onSaveInstanceState. Edit type 1 gets the move-in title in initData, and any other value
     * gets the move-out title.
     */
    public static Intent newIntent(Context context, FamilyInfor infor, int editType) {
        Intent intent = new Intent(context, FamilyAddDeviceActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_FAMILY_INFOR", infor);
        intent.putExtra("com.tordavia.android.EXTRA_FAMILY_EDIT_TYPE", editType);
        return intent;
    }

    private ImageButton ibSetting;
    private TextView tvSetting;
    private TextView toolbarTitle;
    private AutoToolbar toolbar;
    private LinearLayout rlEmptyView;
    private TextView tvToWhichFamily;
    private TextView tvToWhichFamilyEmpty;
    private InterceptRecyclerView rvFamilyDeviceList;
    private VerticalScrollView scrollview;
    private TextView tvSure;
    private TextView tvEmpty;
    private boolean isFirstIn = true;
    private NormalCenterTipWindow normalCenterTipWindow;
    /**
     * True when the family is null or its group id is -1 or 0. While it is true, the confirm
     * button stays clickable with zero selections, and it stays visible when no candidate devices
     * exist.
     */
    private boolean isCreatFamily = false;
    /**
     * Created by the first refreshList that finds devices and reused after that. It stays null
     * while no candidate has devices, and the select-all code checks for that.
     */
    private FamilySelectListAdapter familySelectListAdapter;

    private FamilyInfor familyInfor;
    private int editType;
    private List<FamilyInfor> otherFamilyInforList;//可供选择设备的family信息
    private List<FamilyInfor> familyInforList;//所有的family信息
    /**
     * The current selection, as one FamilyFromParam per group id holding the chosen devices. This
     * list is what gets serialized to JSON or sent to the presenter. For an existing family, its
     * being empty is what disables the confirm button.
     */
    List<FamilyFromParam> familyFromParamList = new ArrayList<>();

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerFamilyAddDeviceComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_family_add_device;
    }

    /**
     * Binds the views and click listeners. initData must call this before refreshList, because
     * refreshList writes to these views.
     */
    private void initViews() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        ibSetting = (ImageButton) findViewById(R.id.ib_setting);
        tvSetting = (TextView) findViewById(R.id.tv_setting);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        rlEmptyView = (LinearLayout) findViewById(R.id.rl_empty_view);
        tvToWhichFamily = (TextView) findViewById(R.id.tv_to_which_family);
        tvToWhichFamilyEmpty = (TextView) findViewById(R.id.tv_to_which_family_empty);
        rvFamilyDeviceList = (InterceptRecyclerView) findViewById(R.id.rv_family_device_list);
        scrollview = (VerticalScrollView) findViewById(R.id.scrollview);
        tvSure = (TextView) findViewById(R.id.tv_sure);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);

        ibBack.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        tvSetting.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Saved state takes precedence over the intent, so a recreated activity keeps its family
        // and mode. Without saved state, a missing edit type defaults to 1, which is move in.
        if (savedInstanceState != null) {
            familyInfor = (FamilyInfor) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_FAMILY_INFOR");
            editType = savedInstanceState.getInt("com.tordavia.android.EXTRA_FAMILY_EDIT_TYPE");
        } else {
            familyInfor = (FamilyInfor) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_FAMILY_INFOR");
            editType = getIntent().getIntExtra("com.tordavia.android.EXTRA_FAMILY_EDIT_TYPE", 1);
        }

        initViews();
        mPresenter.initParams(this);
        // Group id -1 or 0 marks a family that does not exist yet. For example, a FamilyInfor with
        // group id 0 sets isCreatFamily to true, so the button later reads Next and confirm leads
        // to the pet step.
        if (familyInfor != null && familyInfor.getGroupId() != -1 && familyInfor.getGroupId() != 0) {
            isCreatFamily = false;
        } else {
            isCreatFamily = true;
        }
        if (editType == 1) {
            setTitle(getString(R.string.Device_move_in));
        } else {
            setTitle(getString(R.string.Device_move_out));
        }

        rvFamilyDeviceList.setLayoutManager(new LinearLayoutManager(this));

        // The first fill uses the family list that FamilyUtils returns. refreshList is also part
        // of the view contract, so it can run again with a newer list, and the adapter is then
        // reused.
        familyInforList = FamilyUtils.getInstance().getFamilyList(this);
        refreshList(familyInforList);

    }

    /**
     * Recomputes the candidate families and switches between the list and the empty view. A null
     * list leaves the views as they were, apart from the button refresh at the end.
     */
    @Override
    public void refreshList(List<FamilyInfor> familyInforList) {
        if (familyInforList != null) {
            this.familyInforList = familyInforList;
            if (editType == 1) {
                // Move in: the candidates come from the other families, as FamilyUtils selects
                // them by this family's group id and then passes them through
                // getFamilyListExceptNoDevice.
                otherFamilyInforList = FamilyUtils.getInstance().getFamilyListExceptNoDevice(FamilyUtils.getInstance().getOtherOwnFamilyList(familyInfor.getGroupId(), familyInforList));

            } else if (editType == 2) {
                // Move out: the only candidate is this family, so the devices offered are its own.
                otherFamilyInforList = new ArrayList<>();
                otherFamilyInforList.add(familyInfor);
            }

            // The device total across the candidates decides between the list and the empty view.
            // A total of zero also hides the select-all control, since there is nothing to select.
            int deviceCount = FamilyUtils.getInstance().getFamilyListAllDevicesCount(otherFamilyInforList);
            if (deviceCount != 0) {
                tvSetting.setVisibility(View.VISIBLE);
                if (editType == 1) {
                    tvToWhichFamily.setText(getString(R.string.Device_to_which_family, familyInfor.getName()));
                } else if (editType == 2) {
                    tvToWhichFamily.setText(getString(R.string.Device_remove_which_family, familyInfor.getName()));
                }
                scrollview.setVisibility(View.VISIBLE);
                rlEmptyView.setVisibility(View.GONE);

                // Later refreshes only swap the data list, so the RecyclerView keeps one adapter,
                // and the selection callbacks keep pointing at this activity.
                if (familySelectListAdapter == null) {
                    familySelectListAdapter = new FamilySelectListAdapter(this, otherFamilyInforList, this, 1, editType);
                    rvFamilyDeviceList.setAdapter(familySelectListAdapter);
                } else {
                    familySelectListAdapter.setDataList(otherFamilyInforList);
                }
            } else {
                tvSetting.setVisibility(View.GONE);
                // An existing family has nothing to confirm without devices, so its button is
                // hidden. A family being created keeps the button, so the user can still go on to
                // the next step.
                if (!isCreatFamily) {
                    tvSure.setVisibility(View.GONE);
                }
                // The empty message depends on whether this family owns devices itself. If it
                // does, the text names the family; otherwise it says the user has no device.
                if (familyInfor != null && familyInfor.getDeviceList() != null && familyInfor.getDeviceList().size() != 0) {

                    tvEmpty.setText(getString(R.string.Family_device_empty_owned, familyInfor.getName()));
                    scrollview.setVisibility(View.GONE);
                    rlEmptyView.setVisibility(View.VISIBLE);
                } else {
                    tvEmpty.setText(R.string.You_have_no_device);
                    scrollview.setVisibility(View.GONE);
                    rlEmptyView.setVisibility(View.VISIBLE);
                }

                if (editType == 1) {
                    tvToWhichFamilyEmpty.setText(getString(R.string.Device_to_which_family, familyInfor.getName()));
                } else if (editType == 2) {
                    tvToWhichFamilyEmpty.setText(getString(R.string.Device_remove_which_family, familyInfor.getName()));
                }
            }
        }
        // Runs even for a null list, so the button always reflects the current selection.
        refreshSureButton();
    }

    /**
     * Warns that some chosen devices are linked to pets, with their names highlighted in
     * home_tip_blue through TextUtil. OK calls presenter.modifyFamily with this family's group id
     * and the selection after handleFamilyFromParamList has expanded it in place. Cancel leaves
     * both the selection and the window's state as they are.
     */
    public void openDeviceHavePetWindow(String spareString) {
        String totalString = String.format(getResources().getString(R.string.Family_prompt_device_relation_pet), spareString);
        SpannableString content = new SpannableString(totalString);
        SpannableString spannableString = TextUtil.getInstance().makePartStringSpannableInTotalString(content, totalString, spareString, this.getResources().getColor(R.color.home_tip_blue), 16, true);

        normalCenterTipWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
            @Override
            public void onOkClick() {
                mPresenter.modifyFamily(familyInfor.getGroupId(), handleFamilyFromParamList(familyFromParamList));
                normalCenterTipWindow.dismiss();

            }

            @Override
            public void onCancelClick() {
                // do nothing
            }
        }, null, spannableString);
        normalCenterTipWindow.show(getWindow().getDecorView());
    }

    /**
     * A plain confirmation that names the target family. Its OK button makes the same modifyFamily
     * call as the pet warning, with the selection expanded by pet and device links.
     */
    public void openModifyWindow() {
        normalCenterTipWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
            @Override
            public void onOkClick() {
                mPresenter.modifyFamily(familyInfor.getGroupId(), handleFamilyFromParamList(familyFromParamList));
                normalCenterTipWindow.dismiss();

            }

            @Override
            public void onCancelClick() {
                // do nothing
            }
        }, null, getString(R.string.Family_move_device_confirm, familyInfor.getName()));
        normalCenterTipWindow.show(getWindow().getDecorView());
    }


    /**
     * Creating a family: the button is always clickable and blue, and reads Next at zero chosen or
     * shows the count otherwise. Existing family: the button is clickable and blue only when at
     * least one entry exists, and grey and unclickable otherwise.
     */
    public void refreshSureButton() {
        if (isCreatFamily) {
            if (chooseNum == 0) {
                tvSure.setClickable(true);
                tvSure.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_blue));
                tvSure.setText(getString(R.string.Next));
            } else {
                tvSure.setClickable(true);
                tvSure.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_blue));
                tvSure.setText(getString(R.string.Have_choose_devices_and_next, String.valueOf(chooseNum)));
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


        // The select-all label flips once the chosen count equals the count FamilyUtils gives for
        // the adapter's families. For example, if FamilyUtils counts 5 and the entries hold 2 + 3
        // devices, then 5 == 5, the label turns to unselect-all and isChooseAll becomes true. With
        // 4 chosen, it reads select-all.
        int currentDeviceCount = 0;
        for (FamilyFromParam familyFromParam : familyFromParamList) {
            currentDeviceCount += familyFromParam.getDeviceList().size();
        }

        // Skipped while no adapter exists, so isChooseAll keeps its previous value.
        if (familySelectListAdapter != null) {
            if (currentDeviceCount == FamilyUtils.getInstance().getFamilyListAllDevicesCount(familySelectListAdapter.getDataList())) {
                tvSetting.setText(R.string.UNSelect_all);
                isChooseAll = true;
            } else {
                tvSetting.setText(R.string.Select_all);
                isChooseAll = false;
            }
        }

    }

    /**
     * Joins the names of chosen devices that have pet relations, skipping type 8, with a space
     * after each name. For example, two such devices named Feeder and Bowl give "Feeder Bowl "
     * with a trailing space. An empty result opens the plain confirmation; anything else opens the
     * pet warning with those names.
     */
    private void modifyFamilyInfor(List<FamilyFromParam> familyFromParamList) {
        String spareString = "";
        for (FamilyFromParam familyFromParam : familyFromParamList) {
            for (FamilyDeviceInfor deviceInfor : familyFromParam.getDeviceList()) {
                if (deviceInfor.getPetRelation() != null && deviceInfor.getPetRelation().size() > 0 && deviceInfor.getType() != 8) {
                    spareString += deviceInfor.getDeviceName() + " ";
                }
            }
        }
        if (spareString.length() == 0) {
            openModifyWindow();
        } else {
            openDeviceHavePetWindow(spareString);
        }

    }


    @Override
    public void showMessage(@NonNull String message) {
        TordaviaToast.showTopToast(this, message, R.drawable.top_toast_warn_icon, 0);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        super.launchActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys match those read in initData, so a recreated screen restores its family and
        // edit type.
        outState.putSerializable("com.tordavia.android.EXTRA_FAMILY_INFOR", familyInfor);
        outState.putInt("com.tordavia.android.EXTRA_FAMILY_EDIT_TYPE", editType);
    }

    @Override
    public void killMyself() {
        finish();
    }



    public Activity getActivity() {
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            finish();
        } else if (id == R.id.tv_sure) {
            // Move in for a new family passes the selection as JSON to the pet step. For an
            // existing family, the confirmation opens only when something is chosen, which matches
            // the unclickable button.
            if (editType == 1) {
                if (familyInfor.getGroupId() == -1 || familyInfor.getGroupId() == 0) {
                    launchActivity(FamilyAddPetActivity.newIntent(FamilyAddDeviceActivity.this, familyInfor, new Gson().toJson(familyFromParamList), 1));

                } else {
                    if (familyFromParamList != null && familyFromParamList.size() > 0) {
                        modifyFamilyInfor(familyFromParamList);
                    }
                }
            } else if (editType == 2) {
                // Move out always continues to FamilyChooseActivity, with the selection as JSON.
                launchActivity(FamilyChooseActivity.newIntent(FamilyAddDeviceActivity.this, familyInfor, new Gson().toJson(familyFromParamList), 1));
            }
        } else if (id == R.id.tv_setting) {
            // isChooseAll, kept by refreshSureButton, decides which way the toggle goes. The
            // selection is changed first, then the adapter gets choose type 3 after a clear or 2
            // after select-all.
            if (familySelectListAdapter != null) {
                if (isChooseAll) {//取消选择全部设备
                    unslecetAllDevices();
                    familySelectListAdapter.setChooseType(3);
                } else {//选择全部设备
                    slecetAllDevices();
                    familySelectListAdapter.setChooseType(2);
                }
            }
        }

    }

    /**
     * Replaces the selection with one entry per adapter family, each holding a new list that
     * contains all of that family's devices. Because the lists are new, later adds and removals on
     * the entries do not change the adapter's own device lists. chooseNum becomes the FamilyUtils
     * total.
     */
    public void slecetAllDevices() {
        familyFromParamList.clear();
        List<FamilyInfor> familyInforList = familySelectListAdapter.getDataList();
        for (int i = 0; i < familyInforList.size(); i++) {
            FamilyFromParam familyFromParam = new FamilyFromParam();
            familyFromParam.setGroupId(familyInforList.get(i).getGroupId());
            List<FamilyDeviceInfor> familyDeviceInforList = new ArrayList<>();
            familyDeviceInforList.addAll(familyInforList.get(i).getDeviceList());
            familyFromParam.setDeviceList(familyDeviceInforList);
            familyFromParamList.add(familyFromParam);
        }
        chooseNum = FamilyUtils.getInstance().getFamilyListAllDevicesCount(familyInforList);
        refreshSureButton();
    }

    /**
     * Clears the selection and the count together, so refreshSureButton sees them in agreement.
     */
    public void unslecetAllDevices() {
        chooseNum = 0;
        familyFromParamList.clear();
        refreshSureButton();
    }


    /**
     * For each chosen device of type 12 or 5 that has pet relations, finds the device's family in
     * the adapter data by group id and collects the pets whose id is in the relation list. The
     * collected pets are appended to the entry's pet list when missing, or they become the list
     * when it is null or empty. The entries change in place, and the same list is returned.
     */
    public List<FamilyFromParam> addPetThroughDevice(List<FamilyFromParam> familyFromParamList) {
        if (familySelectListAdapter != null) {
            List<FamilyInfor> dataList = familySelectListAdapter.getDataList();
            for (int i = 0; i < familyFromParamList.size(); i++) {
                for (FamilyDeviceInfor deviceInfor : familyFromParamList.get(i).getDeviceList()) {
                    if (deviceInfor.getType() != 12 && deviceInfor.getType() != 5) {
                        continue;
                    }
                    if (deviceInfor.getPetRelation() != null && deviceInfor.getPetRelation().size() > 0) {
                        for (FamilyInfor familyInfor : dataList) {
                            if (familyInfor.getGroupId() == familyFromParamList.get(i).getGroupId()) {
                                List<FamilyPetInfor> familyPetInforList = new ArrayList<>();
                                for (String petId : deviceInfor.getPetRelation()) {
                                    for (FamilyPetInfor familyPetInfor : familyInfor.getPetList()) {
                                        // The pet id is compared as text because the relation list
                                        // holds strings. The contains check keeps a pet named by
                                        // two relation ids from being added twice.
                                        if (String.valueOf(familyPetInfor.getPetId()).equals(petId) && !familyPetInforList.contains(familyPetInfor)) {
                                            familyPetInforList.add(familyPetInfor);
                                        }
                                    }
                                }

                                if (familyFromParamList.get(i).getPetList() != null && familyFromParamList.get(i).getPetList().size() != 0) {
                                    for (FamilyPetInfor familyPetInfor : familyPetInforList) {
                                        if (!familyFromParamList.get(i).getPetList().contains(familyPetInfor)) {
                                            familyFromParamList.get(i).getPetList().add(familyPetInfor);
                                        }
                                    }

                                } else {
                                    familyFromParamList.get(i).setPetList(familyPetInforList);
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
     * Works the other way round. For each entry pet that has device relations, collects from the
     * matching family the devices that match a related device on both id and type and are of type
     * 12 or 5. These are merged into the entry's device list without duplicates. The entries
     * change in place, and the same list is returned.
     */
    public List<FamilyFromParam> addDeviceThroughPet(List<FamilyFromParam> familyFromParamList) {
        if (familySelectListAdapter != null) {
            List<FamilyInfor> dataList = familySelectListAdapter.getDataList();
            for (int i = 0; i < familyFromParamList.size(); i++) {
                if (familyFromParamList.get(i).getPetList() != null) {
                    for (FamilyPetInfor familyPetInfor : familyFromParamList.get(i).getPetList()) {
                        if (familyPetInfor.getDeviceRelation() != null && familyPetInfor.getDeviceRelation().size() > 0) {
                            List<FamilyDeviceInfor> familyDeviceInforList = new ArrayList<>();
                            for (FamilyInfor familyInfor : dataList) {
                                if (familyInfor.getGroupId() == familyFromParamList.get(i).getGroupId()) {
                                    for (FamilyDeviceInfor deviceInfor : familyInfor.getDeviceList()) {
                                        for (FamilyDeviceInfor deviceInfor1 : familyPetInfor.getDeviceRelation()) {
                                            //设备id和类型都相同才视为同一设备
                                            if (deviceInfor1.getDeviceId() == deviceInfor.getDeviceId() && deviceInfor1.getType() == deviceInfor.getType() && !familyDeviceInforList.contains(deviceInfor) && (deviceInfor.getType() == 12 || deviceInfor.getType() == 5)) {
                                                familyDeviceInforList.add(deviceInfor);
                                            }

                                        }
                                    }
                                }
                            }
                            //去除同一设备
                            if (familyFromParamList.get(i).getDeviceList() != null && familyFromParamList.get(i).getDeviceList().size() != 0) {
                                for (FamilyDeviceInfor familyDeviceInfor : familyDeviceInforList) {
                                    if (!familyFromParamList.get(i).getDeviceList().contains(familyDeviceInfor)) {
                                        familyFromParamList.get(i).getDeviceList().add(familyDeviceInfor);
                                    }
                                }
                            } else {
                                familyFromParamList.get(i).setDeviceList(familyDeviceInforList);
                            }

                        }
                    }
                }
            }
        }
        return familyFromParamList;
    }

    //处理宠物和设备的关联
    public List<FamilyFromParam> handleFamilyFromParamList(List<FamilyFromParam> familyFromParamList) {
        // Pets are added from devices first, so the device pass also sees those pets. For example,
        // a chosen type 12 device linked to pet P adds P, and P's link to a type 5 device then
        // adds that device. Each pass runs once, so devices added in the second pass do not bring
        // in more pets.
        return addDeviceThroughPet(addPetThroughDevice(familyFromParamList));
    }


    /**
     * Set only in refreshSureButton and read only by the select-all click.
     */
    private boolean isChooseAll; //是否选在全部的标识

    /**
     * Changes with the selection: +1 per select, -1 per unselect, the FamilyUtils total on
     * select-all and 0 on clear. Only the button label for a family being created displays it.
     */
    private int chooseNum;//已选择的设备数量

    /**
     * Adds the tapped device, located by family and device position in the adapter data, to the
     * entry for that family's group id, and creates the entry when none exists. For example, with
     * no entries, tapping device 0 of a family with group id 7 gives one entry, {7, [that
     * device]}.
     */
    @Override
    public void onSelect(int listPosition, int deviceListPosition) {
        chooseNum += 1;
        if (familySelectListAdapter != null) {
            List<FamilyInfor> familyForUpdateList = familySelectListAdapter.getDataList();
            if (familyFromParamList.size() != 0) {
                boolean isContains = false;
                for (int i = 0; i < familyFromParamList.size(); i++) {
                    if (familyFromParamList.get(i).getGroupId() == familyForUpdateList.get(listPosition).getGroupId()) {
                        familyFromParamList.get(i).getDeviceList().add(familyForUpdateList.get(listPosition).getDeviceList().get(deviceListPosition));
                        isContains = true;
                        break;
                    }
                }

                if (!isContains) {
                    FamilyFromParam familyFromParam = new FamilyFromParam();
                    familyFromParam.setGroupId(familyForUpdateList.get(listPosition).getGroupId());
                    List<FamilyDeviceInfor> familyDeviceInforList = new ArrayList<>();
                    familyDeviceInforList.add(familyForUpdateList.get(listPosition).getDeviceList().get(deviceListPosition));
                    familyFromParam.setDeviceList(familyDeviceInforList);
                    familyFromParamList.add(familyFromParam);
                }
            } else {
                FamilyFromParam familyFromParam = new FamilyFromParam();
                familyFromParam.setGroupId(familyForUpdateList.get(listPosition).getGroupId());
                List<FamilyDeviceInfor> familyDeviceInforList = new ArrayList<>();
                familyDeviceInforList.add(familyForUpdateList.get(listPosition).getDeviceList().get(deviceListPosition));
                familyFromParam.setDeviceList(familyDeviceInforList);
                familyFromParamList.add(familyFromParam);
            }
        }
        refreshSureButton();
        Log.d(TAG, "onSelect: familyPosition" + listPosition + "  itemPosition" + deviceListPosition + "  param:" + new Gson().toJson(familyFromParamList));

    }

    /**
     * Removes the first device in the group's entry that matches on both device id and type. The entry is
     * removed once its device list is empty, so an empty entry never keeps the sure button
     * enabled.
     */
    @Override
    public void onUnSelect(int listPosition, int deviceListPosition) {
        // Mirrors the increment in onSelect.
        chooseNum -= 1;
        if (familySelectListAdapter != null) {
            List<FamilyInfor> familyForUpdateList = familySelectListAdapter.getDataList();
            for (int i = 0; i < familyFromParamList.size(); i++) {
                // The device is matched by id and type rather than by reference, so it is also
                // found in the copied lists built by slecetAllDevices.
                if (familyFromParamList.get(i).getGroupId() == familyForUpdateList.get(listPosition).getGroupId()) {
                    for (int j = 0; j < familyFromParamList.get(i).getDeviceList().size(); j++) {
                        if (familyFromParamList.get(i).getDeviceList().get(j).getDeviceId() == familyForUpdateList.get(listPosition).getDeviceList().get(deviceListPosition).getDeviceId()
                                && familyFromParamList.get(i).getDeviceList().get(j).getType() == familyForUpdateList.get(listPosition).getDeviceList().get(deviceListPosition).getType()) {
                            familyFromParamList.get(i).getDeviceList().remove(j);
                            //如果移除此设备后家庭为空，则同时移除FamilyFromParam
                            if (familyFromParamList.get(i).getDeviceList().size() == 0) {
                                familyFromParamList.remove(i);
                            }
                            break;
                        }
                    }
                }
            }
        }
        refreshSureButton();
        Log.d(TAG, "onUnSelect: familyPosition" + listPosition + "  itemPosition" + deviceListPosition + "  param:" + new Gson().toJson(familyFromParamList));


    }

    /**
     * Closes this screen when a FinishCreateFamilyMsg is delivered through the event bus.
     */
    @Subscriber
    public void finishCreateFamily(FinishCreateFamilyMsg finishCreateFamilyMsg) {
        killMyself();
    }

    /**
     * Closes this screen when a MoveOutMsg is delivered through the event bus.
     */
    @Subscriber
    public void finishMoveOut(MoveOutMsg moveOutMsg) {
        killMyself();
    }

    /**
     * This screen shows no loading indicator, so both loading callbacks do nothing.
     */
    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }
}

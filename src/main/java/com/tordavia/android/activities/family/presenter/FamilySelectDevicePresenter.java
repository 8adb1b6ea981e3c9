/*
 * Builds a grouped device list for a device-picking screen from family data stored on the device.
 * initParams stores a device-type filter, builds the list and hands it to the view. The result
 * alternates entries: a FamilySelectFamily header followed by one FamilySelectDevice holding that
 * family's matching devices, and families with no match are skipped. The model is not used here;
 * data comes from FamilyUtils through mApplication, so injection must finish before initParams is
 * called.
 */
package com.tordavia.android.activities.family.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.family.contract.FamilySelectDeviceContract;
import com.tordavia.android.activities.family.mode.FamilyDeviceInfor;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.family.mode.FamilySelectDevice;
import com.tordavia.android.activities.family.mode.FamilySelectDeviceMode;
import com.tordavia.android.activities.family.mode.FamilySelectFamily;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.utils.UserInforUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class FamilySelectDevicePresenter extends BasePresenter<FamilySelectDeviceContract.Model, FamilySelectDeviceContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;
    /**
     * Filter text: "-1" selects nothing, "0" selects every device, anything else is a
     * comma-separated list of integer type codes.
     */
    public String supportDeviceType;

    @Inject
    public FamilySelectDevicePresenter(FamilySelectDeviceContract.Model model, FamilySelectDeviceContract.View rootView) {
        super(model, rootView);
    }

    /**
     * The view receives the result synchronously, on the calling thread.
     */
    public void initParams(String deviceType) {
        this.supportDeviceType = deviceType;
        List<FamilySelectDeviceMode> deviceList = queryAndCombineFamilyDeviceData();
        if (mRootView != null) {
            mRootView.refreshFamilyDevicesData(deviceList);
        }
    }

    /**
     * supportDeviceType must be set before this runs; a null value fails both checks and reaches
     * split below.
     */
    public final List<FamilySelectDeviceMode> queryAndCombineFamilyDeviceData() {
        List<FamilySelectDeviceMode> list = new ArrayList<>();
        // For "-1" the empty list is returned, so the view is refreshed with no entries.
        if (!"-1".equals(supportDeviceType)) {
            if ("0".equals(supportDeviceType)) {// "0": every device of each family; otherwise a comma-separated list of device types
                List<FamilyInfor> localFamilyList = FamilyUtils.getInstance().getFamilyList(mApplication);
                for (int i = 0; i < localFamilyList.size(); i++) {
                    FamilyInfor currentFamily = localFamilyList.get(i);
                    List<FamilyDeviceInfor> currentFamilyDevicesList = currentFamily.getDeviceList();
                    List<FamilyDeviceInfor> resultDevicesList = new ArrayList<>();
                    // Copies every device, so the header count equals the family's full device
                    // count.
                    for (int j = 0; j < currentFamilyDevicesList.size(); j++) {
                        resultDevicesList.add(currentFamilyDevicesList.get(j));
                    }
                    if (resultDevicesList.size() > 0) {
                        // The last argument is true when the signed-in user's id differs from the
                        // owner id as a string, e.g. owner 7 with user id "7" gives false.
                        list.add(new FamilySelectFamily(resultDevicesList.size(), currentFamily.getName(), currentFamily.getGroupId(), !UserInforUtils.getUser().getId().equals(String.valueOf(currentFamily.getOwner()))));
                        list.add(new FamilySelectDevice(resultDevicesList));
                    }
                }
            } else {
                // "1,3" becomes ["1","3"]; any piece that is not a plain integer, such as " 3"
                // with a space, makes parseInt throw NumberFormatException.
                String[] supportDeviceTypes = supportDeviceType.split(",");
                List<FamilyInfor> localFamilyList = FamilyUtils.getInstance().getFamilyList(mApplication);
                for (int i = 0; i < localFamilyList.size(); i++) {
                    FamilyInfor currentFamily = localFamilyList.get(i);
                    List<FamilyDeviceInfor> currentFamilyDevicesList = currentFamily.getDeviceList();
                    List<FamilyDeviceInfor> resultDevicesList = new ArrayList<>();
                    // Devices are gathered type by type, so the output follows filter order: "3,1"
                    // lists type-3 devices before type-1, and a repeated type such as "1,1" adds
                    // each match twice.
                    for (int p = 0; p < supportDeviceTypes.length; p++) {
                        int currentDeviceType = Integer.parseInt(supportDeviceTypes[p]);
                        for (int j = 0; j < currentFamilyDevicesList.size(); j++) {
                            if (currentDeviceType == currentFamilyDevicesList.get(j).getType()) {
                                resultDevicesList.add(currentFamilyDevicesList.get(j));
                            }
                        }
                    }
                    // The header count is the number of matched devices, not the family's total.
                    if (resultDevicesList.size() > 0) {
                        list.add(new FamilySelectFamily(resultDevicesList.size(), currentFamily.getName(), currentFamily.getGroupId(), !UserInforUtils.getUser().getId().equals(String.valueOf(currentFamily.getOwner()))));
                        list.add(new FamilySelectDevice(resultDevicesList));
                    }
                }
            }
        }
        return list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown; queryAndCombineFamilyDeviceData must not run
        // afterwards, since it reads mApplication.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}

/*
 * Removes locally stored per-device SugarRecord entries for devices that are no longer in the
 * user's families. deleteDeviceRecord maps a numeric device type code to the helper that finds
 * that type's record by device id, and deletes the record when one exists.
 * checkAndDeleteRecordThroughFamilyList compares the previous family list with a new one on a pool
 * thread. It calls deleteDeviceRecord for every device that disappeared, either because its whole
 * family is gone or because it left a family that is still present. A holder class provides the
 * single shared instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.utils;

import android.content.Context;

import com.orm.SugarRecord;
import com.tordavia.android.activities.cozy.utils.CozyUtils;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.family.mode.FamilyDeviceInfor;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.tordaviaBleDevice.aq.utils.AqUtils;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.utils.AqrUtils;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.hg.utils.HgUtils;
import com.tordavia.android.activities.tordaviaBleDevice.k3.utils.K3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.p3.utils.P3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.r2.utils.R2Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t7.utils.T7DataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.utils.W7hDataUtils;
import com.tordavia.android.utils.ThreadPoolManager;

import java.util.List;

/**
 * 处理设备移除后本地的一些记录删除
 */

public class RecordHandleUtils {

    /**
     * The holder builds the single instance when it is first initialised, normally through
     * getInstance.
     */
    public static class IconUtilsInstance {
        public static final RecordHandleUtils instance = new RecordHandleUtils();
    }

    private RecordHandleUtils() {
    }

    public static RecordHandleUtils getInstance() {
        return RecordHandleUtils.IconUtilsInstance.instance;
    }

    /**
     * Each type code is tested with its own if, and the codes are distinct, so at most one branch
     * runs. Codes not listed, such as 13, 23 or anything below 4, delete nothing. A lookup that
     * returns null is skipped quietly. Some codes share a helper with a variant argument: 25 and
     * 26 both use getD4shRecordByDeviceId with 0 and 1, and 27 and 21 both use
     * getT6RecordByDeviceId with 0 and 1.
     */
    public void deleteDeviceRecord(long deviceId, int deviceType) {
        if(deviceType == 4){
            SugarRecord feederRecord = FeederUtils.getFeederRecordByDeviceId(deviceId);
            if(feederRecord != null){
                feederRecord.delete();
            }

        }
        if(deviceType == 5){
            SugarRecord cozyRecord = CozyUtils.getCozyRecordByDeviceId(deviceId);
            if(cozyRecord != null){
                cozyRecord.delete();
            }
        }
        if(deviceType == 6){
            SugarRecord d2Record = D2Utils.getD2RecordByDeviceId(deviceId);
            if(d2Record != null){
                d2Record.delete();
            }
        }
        if(deviceType == 7){
            // Types 7 and 8 are looked up through the shared BleDeviceUtils rather than a helper
            // of their own.
            SugarRecord t3Record = BleDeviceUtils.getT3RecordByDeviceId(deviceId);
            if(t3Record != null){
                t3Record.delete();
            }
        }
        if(deviceType == 8){
            SugarRecord k2Record = BleDeviceUtils.getK2RecordByDeviceId(deviceId);
            if(k2Record != null){
                k2Record.delete();
            }
        }
        if(deviceType == 9){
            SugarRecord d3Record = D3Utils.getD3RecordByDeviceId(deviceId);
            if(d3Record != null){
                d3Record.delete();
            }
        }
        if(deviceType == 10){
            SugarRecord aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
            if(aqRecord != null){
                aqRecord.delete();
            }
        }
        if(deviceType == 11){
            SugarRecord d4Record = D4Utils.getD4RecordByDeviceId(deviceId);
            if(d4Record != null){
                d4Record.delete();
            }
        }
        if(deviceType == 20){
            SugarRecord d4sRecord = D4sUtils.getD4sRecordByDeviceId(deviceId);
            if(d4sRecord != null){
                d4sRecord.delete();
            }
        }
        if(deviceType == 12){
            SugarRecord p3Record = P3Utils.getP3RecordByDeviceId(deviceId);
            if(p3Record != null){
                p3Record.delete();
            }
        }
        if(deviceType == 14){
            SugarRecord w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
            if(w5Record != null){
                w5Record.delete();
            }
        }
        if(deviceType == 15){
            SugarRecord t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
            if(t4Record != null){
                t4Record.delete();
            }
        }
        if(deviceType == 16){
            SugarRecord k3Record = K3Utils.getK3RecordByDeviceId(deviceId);
            if(k3Record != null){
                k3Record.delete();
            }
        }
        if(deviceType == 17){
            SugarRecord aqrRecord = AqrUtils.getAqrRecordByDeviceId(deviceId);
            if(aqrRecord != null){
                aqrRecord.delete();
            }
        }
        if(deviceType == 18){
            SugarRecord r2Record = R2Utils.getR2RecordByDeviceId(deviceId);
            if(r2Record != null){
                r2Record.delete();
            }
        }
        if(deviceType == 19){
            SugarRecord aqh1Record = Aqh1Utils.getAqh1RecordByDeviceId(deviceId);
            if(aqh1Record != null){
                aqh1Record.delete();
            }
        }
        if(deviceType == 22){
            SugarRecord hgRecord = HgUtils.getHgRecordByDeviceId(deviceId);
            if(hgRecord != null){
                hgRecord.delete();
            }
        }
        if(deviceType == 25){
            SugarRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, 0);
            if(d4shRecord != null){
                d4shRecord.delete();
            }
        }
        if(deviceType == 26){
            SugarRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, 1);
            if(d4shRecord != null){
                d4shRecord.delete();
            }
        }
        if(deviceType == 24){
            SugarRecord ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
            if(ctw3Record != null){
                ctw3Record.delete();
            }
        }
        if(deviceType == 27){
            SugarRecord t6Record = T6Utils.getT6RecordByDeviceId(deviceId, 0);
            if(t6Record != null){
                t6Record.delete();
            }
        }
        if(deviceType == 21){
            SugarRecord t6Record = T6Utils.getT6RecordByDeviceId(deviceId, 1);
            if(t6Record != null){
                t6Record.delete();
            }
        }
        if(deviceType == 28){
            // Types 28 and 29 go through singleton data helpers; type 28 uses a method named
            // getT7RecordById instead of the ByDeviceId form.
            SugarRecord t7Record = T7DataUtils.getInstance().getT7RecordById(deviceId);
            if(t7Record != null){
                t7Record.delete();
            }
        }
        if (deviceType == 29){
            SugarRecord record = W7hDataUtils.getInstance().getW7hRecordByDeviceId(deviceId);
            if (record != null){
                record.delete();
            }
        }
    }

    /**
     * The work runs on ThreadPoolManager's pool, so this call returns at once and deletions happen
     * later. Both lists are read from that background task, so callers should not change them
     * afterwards.
     */
    public void checkAndDeleteRecordThroughFamilyList(Context context, List<FamilyInfor> result, List<FamilyInfor> oldList){
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // A null or empty list on either side ends the task with nothing deleted. In
                // particular, an empty new list deletes no records at all.
                if(oldList == null || oldList.size() == 0 || result == null || result.size() == 0){
                    return;
                }
                for(FamilyInfor f: oldList){
                    // List.contains compares with FamilyInfor.equals. The else branch, however,
                    // pairs families by getGroupId.
                    if(!result.contains(f)){
                        // A family that is gone but had no devices leaves nothing to delete.
                        if(f.getDeviceList() == null || f.getDeviceList().size() == 0){
                            continue;
                        }
                        for(FamilyDeviceInfor deviceInfor: f.getDeviceList()){
                            deleteDeviceRecord(deviceInfor.getDeviceId(), deviceInfor.getType());
                        }
                    } else {
                        // Every new family with the same groupId is checked. Old devices missing
                        // from that family's device list are deleted, and a matching family with a
                        // null device list loses all of them. For example, if old group 1 held
                        // devices A and B and new group 1 holds only A, B's record is deleted.
                        for(FamilyInfor familyInfors: result){
                            if(familyInfors.getGroupId() != f.getGroupId() || f.getDeviceList() == null || f.getDeviceList().size() <= 0){
                                continue;
                            }
                            for(FamilyDeviceInfor deviceInfor: f.getDeviceList()){
                                // Device membership also relies on equals, here
                                // FamilyDeviceInfor.equals.
                                if(familyInfors.getDeviceList() == null || !familyInfors.getDeviceList().contains(deviceInfor)){
                                    deleteDeviceRecord(deviceInfor.getDeviceId(), deviceInfor.getType());
                                }
                            }
                        }
                    }
                }
            }
        });
    }
}

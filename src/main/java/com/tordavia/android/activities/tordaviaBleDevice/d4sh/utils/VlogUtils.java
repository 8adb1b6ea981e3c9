/*
 * Stores per-user vlog mark records in the local SugarRecord database, keyed by user id and vlog
 * id. Saving replaces any record for that pair with a new one stamped with the current time.
 * Lookups find a record by pair, by status 1, or as the newest with status 4, and each returns
 * null when nothing matches. Numeric ids and statuses are passed to the queries as strings.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils;

import com.orm.SugarRecord;
import com.tordavia.android.activities.tordaviaBleDevice.vlog.VlogMarkRecord;

import java.util.List;

public class VlogUtils {


    public static void saveVlogMarkRecord(String userId, int vlogId, int status, int progress) {
        VlogMarkRecord exsistRecord = getVlogMarkRecord(userId, vlogId);
        if (exsistRecord != null) {
            // Deletes by the user and vlog pair rather than by the found record, so every
            // duplicate row for that pair is removed before the new one is saved.
            deleteVlogMarkRecord(userId, vlogId);
        }
        VlogMarkRecord record = new VlogMarkRecord(userId, vlogId, status, System.currentTimeMillis());
        record.setProgress(progress);
        record.save();
    }


    public static VlogMarkRecord getVlogMarkRecord(String userId, int vlogId) {
        // When several rows match, only the first one returned is given back. A null or empty list
        // gives null.
        List<VlogMarkRecord> recordList = SugarRecord.find(VlogMarkRecord.class, "userId= ? and vlogId = ?", userId, String.valueOf(vlogId));
        if (recordList != null && recordList.size() != 0) {
            return recordList.get(0);
        }
        return null;
    }


    public static VlogMarkRecord getMarkingRecord(String userId) {
        // No ordering is given, so when several status 1 rows exist, the result is whichever row
        // the query lists first.
        List<VlogMarkRecord> recordList = SugarRecord.find(VlogMarkRecord.class, "userId= ? and status = ?", userId, String.valueOf(1));
        if (recordList != null && recordList.size() != 0) {
            return recordList.get(0);
        }
        return null;
    }


    public static VlogMarkRecord getWaitingRecord(String userId) {
        // Sorting by createdAt descending with a limit of one returns the most recently created
        // row with status 4.
        List<VlogMarkRecord> recordList = SugarRecord.find(VlogMarkRecord.class, "userId= ? and status = ? order by createdAt desc limit 1", userId, String.valueOf(4));
        if (recordList != null && recordList.size() != 0) {
            return recordList.get(0);
        }
        return null;
    }


    public static void deleteVlogMarkRecord(String userId, int vlogId) {
        SugarRecord.deleteAll(VlogMarkRecord.class, "userId= ? and vlogId = ?", userId, String.valueOf(vlogId));
    }


    /**
     * Empties the whole table for every user, not only one.
     */
    public static void deleteAllVlogMarkRecord() {
        SugarRecord.deleteAll(VlogMarkRecord.class);
    }

}

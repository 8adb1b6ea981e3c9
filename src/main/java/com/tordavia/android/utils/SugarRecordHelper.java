/*
 * Runs Sugar ORM saves, deletes and any other task off the calling thread, on one shared
 * single-thread executor. Tasks therefore run one at a time in the order submitted, and callers
 * get no result or completion signal.
 */
package com.tordavia.android.utils;

import com.orm.SugarRecord;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SugarRecordHelper {

    /**
     * With a single worker, a save queued before a delete of the same record always runs first.
     */
    public static final ExecutorService executorService = Executors.newSingleThreadExecutor();

    public static void saveRecord(final SugarRecord record) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                record.save();
            }
        });
    }

    public static void deleteRecord(final SugarRecord record) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                record.delete();
            }
        });
    }

    public static void run(Runnable runnable) {
        executorService.execute(runnable);
    }

}

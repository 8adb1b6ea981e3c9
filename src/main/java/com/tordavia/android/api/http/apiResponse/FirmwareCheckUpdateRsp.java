/*
 * Response for a firmware update check. The result groups two versions, an Extra, a File, a note
 * and a hardware id.
 */
package com.tordavia.android.api.http.apiResponse;

import com.tordavia.android.model.Extra;
import com.tordavia.android.model.File;

public class FirmwareCheckUpdateRsp extends BaseRsp{
    private FirmwareCheckUpdateResult result;

    public FirmwareCheckUpdateResult getResult() {
        return result;
    }

    public void setResult(FirmwareCheckUpdateResult result) {
        this.result = result;
    }
    public class FirmwareCheckUpdateResult{
        /**
         * miniVersion is a String while version is an int. Nothing here compares them, so callers
         * must convert one before any ordering.
         */
        private String miniVersion;
        private Extra extra;
        private File file;
        /**
         * The type is the lowercase nested class hardware declared below, which the accessors name
         * as FirmwareCheckUpdateRsp.hardware.
         */
        private hardware hardware;
        private String note;
        private int version;

        public String getMiniVersion() {
            return miniVersion;
        }

        public void setMiniVersion(String miniVersion) {
            this.miniVersion = miniVersion;
        }

        public Extra getExtra() {
            return extra;
        }

        public void setExtra(Extra extra) {
            this.extra = extra;
        }

        public File getFile() {
            return file;
        }

        public void setFile(File file) {
            this.file = file;
        }

        public FirmwareCheckUpdateRsp.hardware getHardware() {
            return hardware;
        }

        public void setHardware(FirmwareCheckUpdateRsp.hardware hardware) {
            this.hardware = hardware;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }
    /**
     * An inner class holding a single int id, which is 0 when absent.
     */
    public class hardware{
        private int id;
        public int getId() {
            return id;
        }
        public void setId(int id) {
            this.id = id;
        }
    }
}

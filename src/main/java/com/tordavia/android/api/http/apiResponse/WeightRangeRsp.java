/*
 * Decodes a result with two float arrays, criticalWeight and idealWeight.
 */
package com.tordavia.android.api.http.apiResponse;

public class WeightRangeRsp extends BaseRsp {
    private WeightRangeRsp.WeightRangeResult result;

    public WeightRangeRsp.WeightRangeResult getResult() {
        return result;
    }

    public static class WeightRangeResult {
        /**
         * No array length is fixed or checked here, so callers must check the length before
         * indexing either array.
         */
        private float[] criticalWeight;
        private float[] idealWeight;

        public float[] getCriticalWeight() {
            return criticalWeight;
        }

        public float[] getIdealWeight() {
            return idealWeight;
        }
    }
}

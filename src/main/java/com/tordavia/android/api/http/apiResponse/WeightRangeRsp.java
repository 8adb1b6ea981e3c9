package com.tordavia.android.api.http.apiResponse;

public class WeightRangeRsp extends BaseRsp {
    private WeightRangeRsp.WeightRangeResult result;

    public WeightRangeRsp.WeightRangeResult getResult() {
        return result;
    }

    public static class WeightRangeResult {
        private String criticalWeight;
        private float[] idealWeight;

        public String getCriticalWeight() {
            return criticalWeight;
        }

        public float[] getIdealWeight() {
            return idealWeight;
        }
    }
}

/*
 * Reply whose result holds three int flags named for blocking and visibility between the user and
 * another user.
 */
package com.tordavia.android.api.http.apiResponse;

public class BlockInfoRsp extends BaseRsp {
    private BlockInfoRsp.BlockInfoResult result;

    public BlockInfoRsp.BlockInfoResult getResult() {
        return result;
    }

    /**
     * Each flag is a plain int that stays 0 when its key is missing from the reply.
     */
    public static class BlockInfoResult {
        private int blacked;
        private int heNoAuthoritySeeMe;
        private int meNotSeeHe;

        public int getBlacked() {
            return blacked;
        }

        public int getHeNoAuthoritySeeMe() {
            return heNoAuthoritySeeMe;
        }

        public int getMeNotSeeHe() {
            return meNotSeeHe;
        }
    }
}

/*
 * Carries a contract detail made of one FeederContractPackage and a list of FeederContractOrder,
 * reached through result. Nothing is filled by default, so result, contractPackage and orders may
 * each be null.
 */
package com.tordavia.android.activities.feeder.api;

import com.tordavia.android.activities.feeder.model.FeederContractOrder;
import com.tordavia.android.activities.feeder.model.FeederContractPackage;
import com.tordavia.android.api.http.apiResponse.BaseRsp;

import java.util.List;

public class FeederContractDetailRsp extends BaseRsp {
    public void setResult(FeederContractDetailResult result) {
        this.result = result;
    }

    public FeederContractDetailResult getResult() {
        return result;
    }

    public FeederContractDetailResult result;


    /**
     * Non-static inner class: creating one with new needs an existing FeederContractDetailRsp
     * instance, as in rsp.new FeederContractDetailResult().
     */
    public class FeederContractDetailResult {

        public FeederContractPackage contractPackage;

        public void setContractPackage(FeederContractPackage contractPackage) {
            this.contractPackage = contractPackage;
        }

        public FeederContractPackage getContractPackage() {
            return contractPackage;
        }

        public List<FeederContractOrder> orders;

        public void setOrders(List<FeederContractOrder> orders) {
            this.orders = orders;
        }

        public List<FeederContractOrder> getOrders() {
            return orders;
        }
    }
}

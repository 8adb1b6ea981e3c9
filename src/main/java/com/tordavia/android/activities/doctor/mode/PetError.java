package com.tordavia.android.activities.doctor.mode;

import java.util.List;

/**
 * The pet health alerts of the current family (answer of the pet error query).
 */
public class PetError {

    public List<PetErrorInfo> list;

    public List<PetErrorInfo> getList() {
        return list;
    }
}

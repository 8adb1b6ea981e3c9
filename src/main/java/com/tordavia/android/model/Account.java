/*
 * Serializable account details: email, mobile, region and a list of linked third-party accounts.
 * Only email and mobile have setters.
 */
package com.tordavia.android.model;

import java.io.Serializable;
import java.util.List;

public class Account implements Serializable {
    private String email;
    private String mobile;
    private String region;
    private List<Account.Thirdpartie> thirdparties;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRegion() {
        return region;
    }

    public List<Account.Thirdpartie> getThirdparties() {
        return thirdparties;
    }

    public static class Thirdpartie implements Serializable {
        /**
         * The only field a linked third-party account keeps here.
         */
        private int type;

        public int getType() {
            return type;
        }
    }
}

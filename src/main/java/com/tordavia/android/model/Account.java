package com.tordavia.android.model;

import java.util.List;

// GENERATED
public class Account {
    private String email;
    private String region;
    private List<Account.Thirdpartie> thirdparties;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRegion() {
        return region;
    }

    public List<Account.Thirdpartie> getThirdparties() {
        return thirdparties;
    }

    public static class Thirdpartie {
    }
}

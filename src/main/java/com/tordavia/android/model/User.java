package com.tordavia.android.model;

import java.io.Serializable;
import java.util.List;

// GENERATED
public class User implements Serializable {
    private String account;
    private String avatar;
    private int birth;
    private String birthLabel;
    private String coin;
    private List<Pet> dogs;
    private int gender;
    private String id;
    private String locality;
    private String nick;
    private String point;
    private String roles;

    public String getAccount() {
        return account;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getBirth() {
        return birth;
    }

    public String getBirthLabel() {
        return birthLabel;
    }

    public String getCoin() {
        return coin;
    }

    public List<Pet> getDogs() {
        return dogs;
    }

    public void setDogs(List<Pet> dogs) {
        this.dogs = dogs;
    }

    public int getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getLocality() {
        return locality;
    }

    public String getNick() {
        return nick;
    }

    public String getPoint() {
        return point;
    }

    public String getRoles() {
        return roles;
    }

    // TODO getCats(boolean) static
    // TODO getDogs(boolean)
}

/*
 * A user profile: account, nick, avatar, birth data, gender, locality, coins, points, roles, and
 * the user's pets in dogs. getDogs(copy) never returns null, and getCats builds a new list by
 * filtering dogs on the id of each pet's type.
 */
package com.tordavia.android.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class User implements Serializable {
    private Account account;
    private String avatar;
    private int birth;
    private String birthLabel;
    private String coin;
    private List<Pet> dogs;
    private int gender;
    private String id;
    private String locality;
    private String nick;
    private UserPoint point;
    /**
     * getRoles returns this array itself, so a caller writing into it changes the user.
     */
    private int[] roles;

    public Account getAccount() {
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

    public void setBirth(int birth) {
        this.birth = birth;
    }

    public String getBirthLabel() {
        return birthLabel;
    }

    public void setBirthLabel(String birthLabel) {
        this.birthLabel = birthLabel;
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

    public UserPoint getPoint() {
        return point;
    }

    public int[] getRoles() {
        return roles;
    }

    /**
     * All pets of the user (the server's "dogs" list holds dogs and cats); with copy, a new list
     * the caller may change.
     */
    public List<Pet> getDogs(boolean copy) {
        // With no pets this returns a fresh empty list instead of null, so callers can iterate
        // without a check.
        if (dogs == null) {
            return new ArrayList<>();
        }
        // Without copy the caller gets the live field, and changes to it change this user's pets.
        return copy ? new ArrayList<>(dogs) : dogs;
    }

    /**
     * Pets of the user with type id 2 (cats); with copy, a new list the caller may change.
     */
    public List<Pet> getCats(boolean copy) {
        return byType(2, copy);
    }

    /**
     * Builds a new list on every call, filled in the order the pets appear in dogs.
     */
    private List<Pet> byType(int typeId, boolean copy) {
        List<Pet> out = new ArrayList<>();
        if (dogs != null) {
            for (Pet pet : dogs) {
                // Pets without a type are skipped; e.g. dogs with types 1, 2, null and 2 and a
                // typeId of 2 yield the second and fourth pets.
                if (pet.getType() != null && pet.getType().getId() == typeId) {
                    out.add(pet);
                }
            }
        }
        return out;
    }
}

/*
 * Describes one pet: profile values such as name, birth, gender and weight, links to its category,
 * type, size, owner, device and foods, and a list of int state codes. Most fields are only read
 * here; avatar, blocke, body info, device, food, id, name and weight have setters. Identity rests
 * on the id alone, because equals and hashCode both use getId().
 */
package com.tordavia.android.model;

import com.tordavia.android.activities.family.mode.BodyInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Serializable, so every non-transient field's type must be serializable too for a pet to be
 * written out; PetCategory, PetSize, PrivateFood and User are.
 */
public class Pet implements Serializable {
    private int activeDegree;
    private String avatar;
    private String birth;
    private int blockTime;
    private int blocke;
    private BodyInfo bodyInfo;
    private PetCategory category;
    private String createdAt;
    private Device device;
    private int emotion;
    private int familyId;
    private String femaleState;
    private Food food;
    private int gender;
    private String id;
    private int isRoyalCaninPet;
    private String lactationStart;
    private String maleState;
    private String name;
    private User owner;
    private String pregnantStart;
    private PrivateFood privateFood;
    private PetSize size;
    /**
     * getStates returns this list itself, so a caller's changes alter the pet; it is null when
     * never set.
     */
    private List<Integer> states;
    /**
     * Same class as category; User.byType matches pets on this field's id, not on category's.
     */
    private PetCategory type;
    /**
     * Kept as text; nothing here parses or checks it.
     */
    private String weight;
    private int weightControl;

    public int getActiveDegree() {
        return activeDegree;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirth() {
        return birth;
    }

    public int getBlockTime() {
        return blockTime;
    }

    public int getBlocke() {
        return blocke;
    }

    public void setBlocke(int blocke) {
        this.blocke = blocke;
    }

    public BodyInfo getBodyInfo() {
        return bodyInfo;
    }

    public void setBodyInfo(BodyInfo bodyInfo) {
        this.bodyInfo = bodyInfo;
    }

    public PetCategory getCategory() {
        return category;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public int getEmotion() {
        return emotion;
    }

    public int getFamilyId() {
        return familyId;
    }

    public String getFemaleState() {
        return femaleState;
    }

    public Food getFood() {
        return food;
    }

    public void setFood(Food food) {
        this.food = food;
    }

    public int getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    /**
     * The id drives equals and hashCode, so a pet held in a HashSet or as a HashMap key must be
     * taken out before setId and put back after, or lookups will miss it.
     */
    public void setId(String id) {
        this.id = id;
    }

    public int getIsRoyalCaninPet() {
        return isRoyalCaninPet;
    }

    public String getLactationStart() {
        return lactationStart;
    }

    public String getMaleState() {
        return maleState;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public User getOwner() {
        return owner;
    }

    public String getPregnantStart() {
        return pregnantStart;
    }

    public PrivateFood getPrivateFood() {
        return privateFood;
    }

    public PetSize getSize() {
        return size;
    }

    public List<Integer> getStates() {
        return states;
    }

    public PetCategory getType() {
        return type;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getWeightControl() {
        return weightControl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Two pets are the same pet when their ids are, as a pet of the user's list and the same
        // pet in a device's relation are separate objects.
        if (!(o instanceof Pet)) return false;
        Pet that = (Pet) o;
        // Two pets whose ids are both null count as equal, since Objects.equals(null, null) is
        // true.
        return Objects.equals(getId(), that.getId());
    }

    @Override
    public int hashCode() {
        // Hashes only the id, the one field that equals compares.
        return Objects.hash(getId());
    }
}

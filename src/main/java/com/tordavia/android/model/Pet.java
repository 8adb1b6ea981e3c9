package com.tordavia.android.model;

import java.io.Serializable;

// GENERATED
public class Pet implements Serializable {
    private int activeDegree;
    private String avatar;
    private String birth;
    private int blockTime;
    private int blocke;
    private BodyInfo bodyInfo;
    private String category;
    private String createdAt;
    private String device;
    private String emotion;
    private int familyId;
    private String femaleState;
    private Food food;
    private int gender;
    private String id;
    private int isRoyalCaninPet;
    private String lactationStart;
    private String maleState;
    private String name;
    private String owner;
    private String pregnantStart;
    private String privateFood;
    private String size;
    private String states;
    private String type;
    private String weight;
    private String weightControl;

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

    public String getCategory() {
        return category;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getEmotion() {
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

    public String getOwner() {
        return owner;
    }

    public String getPregnantStart() {
        return pregnantStart;
    }

    public String getPrivateFood() {
        return privateFood;
    }

    public String getSize() {
        return size;
    }

    public String getStates() {
        return states;
    }

    public String getType() {
        return type;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeightControl() {
        return weightControl;
    }
}

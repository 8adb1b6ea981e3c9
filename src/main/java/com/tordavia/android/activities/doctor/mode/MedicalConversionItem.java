package com.tordavia.android.activities.doctor.mode;

/**
 * A question to the pet doctor: what to ask about and the pet it concerns.
 */
public class MedicalConversionItem {
    public String content;
    public String petId;
    public String petName;

    public void setContent(String content) {
        this.content = content;
    }

    public void setPetId(String petId) {
        this.petId = petId;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }
}

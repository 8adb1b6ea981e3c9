package com.tordavia.android.activities.doctor.mode;

/**
 * Answer of listing the user's pet-doctor conversations (medicalConversionList); none of its
 * fields is read yet.
 */
public class MedicalConversionList {
}

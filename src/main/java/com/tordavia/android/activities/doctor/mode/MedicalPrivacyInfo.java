package com.tordavia.android.activities.doctor.mode;

/**
 * Answer of the medical privacy query (whether the user agreed to the vet consultation terms);
 * none of its fields is read yet.
 */
public class MedicalPrivacyInfo {
}

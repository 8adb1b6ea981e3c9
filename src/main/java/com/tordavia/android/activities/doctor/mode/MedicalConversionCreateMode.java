package com.tordavia.android.activities.doctor.mode;

/**
 * Answer of creating a pet-doctor conversation (medicalConversionCreate); none of its fields is
 * read yet.
 */
public class MedicalConversionCreateMode {
}

package com.tordavia.android.activities.family.mode;

/**
 * An item of the device-selection list: either a family header (FamilySelectFamily) or the
 * devices of that family (FamilySelectDevice).
 */
public interface FamilySelectDeviceMode {
}

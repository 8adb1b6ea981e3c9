package com.tordavia.android.activities.family.mode;

/**
 * Posted on the event bus once a new family has been created and its detail screen opened; the
 * screens of the create flow close on it.
 */
public class FinishCreateFamilyMsg {
}

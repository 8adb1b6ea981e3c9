package com.tordavia.android.activities.family.mode;

/**
 * Posted on the event bus once pets or devices have been moved out to another family; the screens
 * of the move flow close on it.
 */
public class MoveOutMsg {
}

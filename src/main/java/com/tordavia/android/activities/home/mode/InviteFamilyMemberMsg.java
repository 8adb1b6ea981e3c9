package com.tordavia.android.activities.home.mode;

/**
 * Posted when an invitation to join a family was sent.
 */
public class InviteFamilyMemberMsg {
}

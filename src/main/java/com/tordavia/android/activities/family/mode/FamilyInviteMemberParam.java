/*
 * Wraps only the list of users to invite. The getter returns it as stored, which is null when
 * unset.
 */
package com.tordavia.android.activities.family.mode;

import java.util.List;

public class FamilyInviteMemberParam {
    public List<FamilyUserInfor> userList;

    public List<FamilyUserInfor> getUserList() {
        return userList;
    }

    public void setUserList(List<FamilyUserInfor> userList) {
        this.userList = userList;
    }
}

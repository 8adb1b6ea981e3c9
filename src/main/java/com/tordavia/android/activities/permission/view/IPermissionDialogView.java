package com.tordavia.android.activities.permission.view;

import com.tordavia.android.activities.permission.mode.PermissionBean;

import java.util.List;

/**
 * The permission screen as its presenter sees it.
 */
public interface IPermissionDialogView {

    /**
     * Shows the permissions the screen is about.
     */
    void initPermissionList(List<PermissionBean> permissions);

    /**
     * Asks the system for these permissions (an empty list: all are granted already).
     */
    void startQueryPermission(List<PermissionBean> permissions);

    boolean checkSelfPermissionContent(String permission);
}

/*
 * Copies the list it is given (null becomes empty) and shows it from the constructor at once.
 * startNext keeps the order of that list and removes the permissions the view reports as granted,
 * so it passes an empty list when all of them are granted.
 */
package com.tordavia.android.activities.permission.presenter;

import com.tordavia.android.activities.permission.mode.PermissionBean;
import com.tordavia.android.activities.permission.view.IPermissionDialogView;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the permission screen: it lists the permissions asked for, and on "next" asks only for
 * those not granted yet.
 */
public class PermissionPresenterCompl {

    private final IPermissionDialogView view;
    private final List<PermissionBean> permissions;

    public PermissionPresenterCompl(IPermissionDialogView view, List<PermissionBean> permissions) {
        this.view = view;
        // A copy, so later changes to the caller's list do not affect what startNext checks.
        this.permissions = permissions == null ? new ArrayList<>() : new ArrayList<>(permissions);
        view.initPermissionList(this.permissions);
    }

    public void startNext() {
        List<PermissionBean> missing = new ArrayList<>();
        for (PermissionBean bean : permissions) {
            if (!view.checkSelfPermissionContent(bean.getContent())) {
                missing.add(bean);
            }
        }
        view.startQueryPermission(missing);
    }
}

package com.tordavia.android.activities.setting;

import android.view.View;
import android.widget.TextView;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.model.Account;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

/**
 * The accounts the user signs in with: the e-mail or phone of the account and the third-party
 * logins linked to it (type 11 is Facebook, as LoginUtils signs in with it).
 */
public class AccountsManageActivity extends BaseActivity {

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounts_manage);
    }

    @Override
    public void setupViews() {
        setTitle(R.string.Account_management);
        Account account = UserInforUtils.getAccount();
        StringBuilder text = new StringBuilder();
        if (account != null) {
            text.append(account.getEmail() != null ? account.getEmail() : account.getMobile() != null ? account.getMobile() : "");
            if (account.getThirdparties() != null) {
                for (Account.Thirdpartie thirdpartie : account.getThirdparties()) {
                    text.append('\n').append(getString(R.string.Third_party_login)).append(": ")
                            .append(thirdpartie.getType() == 11 ? "Facebook" : String.valueOf(thirdpartie.getType()));
                }
            }
        }
        ((TextView) findViewById(R.id.tv_account)).setText(text);
    }

    @Override
    public void onClick(View v) {
    }
}

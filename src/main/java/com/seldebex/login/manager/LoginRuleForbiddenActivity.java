/*
 * Shows the login-rule forbidden screen, where the cancel and switch-account buttons both simply
 * close the activity.
 */
package com.seldebex.login.manager;

import android.os.Bundle;
import android.view.View;

import com.android.hshopdata.base.activity.BaseActivity;
import com.seldebex.login.R;

public class LoginRuleForbiddenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_rule_forbidden);
        initView();
    }

    private void initView() {
        findView(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Switching accounts starts no other flow here; the button only finishes this screen.
        findView(R.id.switch_account_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

// Stand-in for the login app's login screen, which the personal-alarm app starts for a result. It
// signs the user of stubs/login-app.json in at once (the login broadcast, see LoginApp) and answers
// RESULT_OK.
package com.ralvenex.unitecommonservicesapp.activities;

import android.app.Activity;
import android.os.Bundle;

import com.ralvenex.unitecommonservicesapp.LoginApp;

public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("[login app] login screen opened");
        LoginApp.login();
        setResult(RESULT_OK);
        finish();
    }
}

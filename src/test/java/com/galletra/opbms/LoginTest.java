package com.galletra.opbms;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.galletra.opbms.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void launcherShowsTheLoginForm() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), app.getPackageManager().resolveActivity(main, 0).activityInfo.name);
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        assertTrue(login.findViewById(R.id.editUserName) instanceof EditText);
        assertTrue(login.findViewById(R.id.editPassword) instanceof EditText);
        assertEquals("Login", ((Button) login.findViewById(R.id.btnLogin)).getText().toString());
    }
}

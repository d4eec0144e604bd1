package com.galletra.opbms;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.galletra.opbms.activities.HomeActivity;
import com.galletra.opbms.activities.LoginActivity;
import com.galletra.opbms.activities.SwitchActivity;
import com.galletra.opbms.getset.ServiceName;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import standin.StandInServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the service stand-in runs on a free port with the app pointed at it,
 * and the tests wait for the app's background answers by idling the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected StandInServer server;

    @Before
    public void startStandIn() throws Exception {
        server = StandInServer.start(0);
        new ServiceName().setStrWebServiceName(server.url());
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    /** Idles the main looper until the condition holds, for at most 15 seconds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 750; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Waits for the screen that the activity starts, and starts it as the host would. */
    protected static <T extends Activity> T next(final Activity from, Class<T> expected) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    protected static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    /** The label of a home grid tile. */
    protected static String tile(android.widget.GridView grid, int position) {
        View view = grid.getAdapter().getView(position, null, grid);
        return ((android.widget.TextView) view.findViewById(R.id.home_tv_id)).getText().toString();
    }

    /** Types the credentials on a new login screen, taps Login and waits for the subscriptions. */
    protected static LoginActivity login(String user, String password) throws Exception {
        final LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.editUserName)).setText(user);
        ((EditText) login.findViewById(R.id.editPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> login.findViewById(R.id.ll).getVisibility() == View.VISIBLE);
        return login;
    }

    protected static HomeActivity signInStaff(String user, String password) throws Exception {
        LoginActivity login = login(user, password);
        login.findViewById(R.id.btnGo).performClick();
        return next(login, HomeActivity.class);
    }

    /** Signs the parent in and picks the child at the given place of the child list (1 = first). */
    protected static HomeActivity signInParent(int child) throws Exception {
        LoginActivity login = login("parent", "parent123");
        login.findViewById(R.id.btnGo).performClick();
        return pickChild(next(login, SwitchActivity.class), child);
    }

    protected static HomeActivity pickChild(final SwitchActivity switchActivity, int child) throws Exception {
        ((Spinner) switchActivity.findViewById(R.id.spin_institution)).setSelection(child);
        waitFor(() -> switchActivity.findViewById(R.id.btnGoS).isEnabled());
        switchActivity.findViewById(R.id.btnGoS).performClick();
        return next(switchActivity, HomeActivity.class);
    }
}

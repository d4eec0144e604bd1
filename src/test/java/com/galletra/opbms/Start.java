/*
 * Points the app at a freshly started local server through ServiceName, then launches the
 * manifest's launcher activity with the real launcher intent. After setup, the window's view tree
 * is printed and drawn into a bitmap that is written as a PNG. NATIVE graphics mode is what makes
 * that drawing produce real pixels.
 */
package com.galletra.opbms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galletra.opbms.getset.ServiceName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import standin.StandInServer;

/**
 * Starts the app as its host does, pointed at the service stand-in: resolves the manifest's launcher
 * activity and starts it, then prints the texts the screen shows and saves a picture of it as
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(0);
        new ServiceName().setStrWebServiceName(server.url());
        System.out.println("Service stand-in at " + server.url());
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // This is null when the manifest declares no launcher activity for this package, and the
        // next line then throws a NullPointerException.
        ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(context, info.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        // setup() runs the lifecycle through resume and makes the window visible. That lays out
        // the decor view, so its width and height are non-zero when the bitmap is sized below; a
        // zero size would make createBitmap throw.
        Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();

        View root = activity.getWindow().getDecorView();
        System.out.println("Started " + info.activityInfo.name);
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or this throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png");
    }

    /**
     * Returning on INVISIBLE or GONE skips the whole subtree. EditText and Button are TextViews
     * too: an empty field with hint "Email" prints "EditText: [Email]", and one with no hint
     * prints "[null]".
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(view.getClass().getSimpleName() + ": "
                    + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

package app.txguide;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start (README): App from the manifest, the launcher screen, the server stand-in
 * running. With -Dscreen=activity.Class (and -Dextras=key=value,...) it logs in as the user does
 * and opens that screen. Prints the screen and its texts and saves target/screens/NAME.png.
 * Not part of the test run (surefire excludes it); run with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @After
    public void stopServer() {
        Screens.stopServer();
    }

    @Test
    public void start() throws Exception {
        Screens.startServer();
        Screens screens = new Screens();
        Activity shown = screens.start();
        String screen = System.getProperty("screen", "");
        if (screen.length() > 0) {
            // The guide shows only on a first run. Checking the screen's simple name lets both
            // paths reach the login.
            if (shown.getClass().getSimpleName().equals("GuideActivity")) {
                shown = screens.passGuide();
            }
            if (shown.getClass().getSimpleName().equals("LoginActivity")) {
                shown = screens.login(System.getProperty("mobile", "13800138000"), System.getProperty("password", "123456"));
            }
            // The screen property is a class name in the app's package. push refuses it unless the
            // manifest declares it.
            Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), screen));
            for (String pair : System.getProperty("extras", "").split(",")) {
                int eq = pair.indexOf('=');
                // Entries without '=' or with an empty key are skipped, so an empty property adds
                // no extras.
                if (eq > 0) {
                    String value = pair.substring(eq + 1);
                    // Whole numbers become int extras and everything else a String. For example,
                    // "id=7" gives 7 and "id=7a" gives "7a"; a number beyond int range throws
                    // NumberFormatException.
                    if (value.matches("-?\\d+")) {
                        intent.putExtra(pair.substring(0, eq), Integer.parseInt(value));
                    } else {
                        intent.putExtra(pair.substring(0, eq), value);
                    }
                }
            }
            shown = screens.open(intent);
        }
        System.out.println("SCREEN: " + shown.getClass().getName());
        for (String text : screens.texts()) {
            System.out.println("  " + text);
        }
        // Named by simple class name, so screens with the same name in different packages
        // overwrite each other's file.
        File png = screens.png(new File("target/screens/" + shown.getClass().getSimpleName() + ".png"));
        System.out.println("PNG: " + png.getAbsolutePath());
    }
}

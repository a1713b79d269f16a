package app.txguide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the program as a user would on Robolectric: the launcher first, each screen an activity
 * starts is started in turn, requests to the server stand-in are waited for.
 */
public final class Screens {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();

    /** the server stand-in with its seed records, on the port R.string.SERVER_URL names */
    public static void startServer() throws IOException {
        StubServer.stop();
        StubServer.start();
    }

    public static void stopServer() {
        StubServer.stop();
    }

    /** the launcher activity of the manifest, then whatever it leads to */
    public Activity start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return open(launch);
    }

    /** starts the screen the intent names, then follows the screens it starts */
    public Activity open(Intent intent) {
        push(intent);
        return settle();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** clicks a view of the current screen and follows what it leads to */
    public Activity click(int id) {
        View view = current().findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + id + " on " + current().getClass().getName());
        }
        view.performClick();
        return settle();
    }

    public void type(int id, String text) {
        ((TextView) current().findViewById(id)).setText(text);
    }

    /** pages through the first-run guide to its last page and taps its button */
    public Activity passGuide() {
        ViewPager pager = (ViewPager) current().findViewById(R.id.view_pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        settle();
        return click(R.id.btn_go);
    }

    /** logs in on the login screen as a user does */
    public Activity login(String mobile, String password) {
        type(R.id.activity_taobaologin_phone_et, mobile);
        type(R.id.activity_taobaologin_password_et, password);
        return click(R.id.activity_taobaologin_login_tv);
    }

    /**
     * Runs the main looper until no request is pending and no screen is started for a while;
     * screens started meanwhile are created, finished ones are closed.
     */
    public Activity settle() {
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 20000;
        long clockLeft = 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                push(next);
                changed = true;
            }
            while (!stack.isEmpty() && current().isFinishing()) {
                ActivityController<? extends Activity> top = stack.remove(stack.size() - 1);
                top.pause().stop().destroy();
                if (!stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().resume();
                }
                changed = true;
            }
            // the screens' clock runs too (splash delays, count-downs), up to 10 s a settle
            long wait = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
            if (changed) {
                quietSince = System.currentTimeMillis();
            } else if (wait >= 0 && wait <= clockLeft) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(wait));
                clockLeft -= wait;
            } else if (System.currentTimeMillis() - quietSince > 1500) {
                break;
            } else {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        return current();
    }

    @SuppressWarnings("unchecked")
    private void push(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        stack.add(Robolectric.buildActivity(type, intent).setup());
    }

    /** the texts a user sees on the current screen, in layout order */
    public List<String> texts() {
        List<String> texts = new ArrayList<String>();
        collect(current().getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** draws the current screen into a PNG file */
    public File png(File file) throws IOException {
        View decor = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return file;
    }
}

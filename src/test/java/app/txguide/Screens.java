package app.txguide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import app.rensarex.customer.data.remote.CustomerDataImpl;
import app.rensarex.guideInfo.data.remote.RemoteGuideInfoDataImpl;

import com.amap.api.location.LocationManagerProxy;
import com.common.AppConfig;
import com.stubserver.StubServer;
import com.util.AppDatabaseManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the program as a user would on Robolectric: the launcher first, each screen an activity
 * starts is started in turn, requests to the server stand-in are waited for.
 */
public final class Screens {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();

    /**
     * What the phone's own apps (dialer, messages, browser, installer, camera, gallery, chooser)
     * answer: action, data scheme, data type. Any other screen is one the manifest must declare.
     */
    private static final String[][] PHONE_APPS = {
            { Intent.ACTION_DIAL, "tel", null }, { Intent.ACTION_CALL, "tel", null },
            { Intent.ACTION_SENDTO, "smsto", null }, { Intent.ACTION_VIEW, "smsto", null },
            { Intent.ACTION_VIEW, null, "vnd.android-dir/mms-sms" },
            { Intent.ACTION_VIEW, "http", null }, { Intent.ACTION_VIEW, "https", null },
            { Intent.ACTION_VIEW, "file", "application/vnd.android.package-archive" },
            { MediaStore.ACTION_IMAGE_CAPTURE, null, null }, { Intent.ACTION_GET_CONTENT, null, "image/*" },
            { Intent.ACTION_CHOOSER, null, null }, { "com.android.camera.action.CROP", "file", "image/*" } };

    /** as on a phone, starting a screen that neither the manifest nor the phone's apps hold throws */
    public Screens() {
        // With checking on, starting a screen that nothing resolves throws
        // ActivityNotFoundException. The filters below let the phone's own apps resolve as they
        // would on a device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // One invented component carries every phone-app filter. It is never built, because settle
        // skips intents that name no component.
        ComponentName phone = new ComponentName("com.android.phoneapps", "com.android.phoneapps.Apps");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(phone);
        for (String[] app : PHONE_APPS) {
            IntentFilter filter = new IntentFilter(app[0]);
            // Implicit intents are matched with MATCH_DEFAULT_ONLY, so a filter without
            // CATEGORY_DEFAULT would never match.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            if (app[1] != null) {
                filter.addDataScheme(app[1]);
            }
            if (app[2] != null) {
                try {
                    filter.addDataType(app[2]);
                } catch (IntentFilter.MalformedMimeTypeException e) {
                    // Only a malformed type in PHONE_APPS can throw here, so that is reported as
                    // an assertion failure.
                    throw new AssertionError(e);
                }
            }
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(phone, filter);
        }
    }

    /** the server stand-in with its seed records, on the port R.string.SERVER_URL names */
    public static void startServer() throws IOException {
        // Stopping first means a server left running by an earlier test does not stay up alongside
        // the new one.
        StubServer.stop();
        StubServer.start();
    }

    /** stops the server stand-in; the app's process ends with the test (see endProcess) */
    public static void stopServer() {
        StubServer.stop();
        endProcess();
    }

    /**
     * Robolectric keeps static fields from one test to the next while each test is a fresh
     * install: the app's singletons that hold the last test's database or screens are dropped
     * here, so the next App starts with no stored account, as after an install.
     */
    private static void endProcess() {
        try {
            // These singletons are reached by their private static field "instance". Renaming that
            // field in the app turns this into an AssertionError.
            Field db = AppDatabaseManager.class.getDeclaredField("instance");
            db.setAccessible(true);
            AppDatabaseManager manager = (AppDatabaseManager) db.get(null);
            // The field is null when no earlier test opened the database. An open one is closed
            // before its reference is dropped.
            if (manager != null) {
                manager.close();
            }
            db.set(null, null);
            for (Class<?> type : new Class<?>[] { RemoteGuideInfoDataImpl.class, CustomerDataImpl.class }) {
                Field instance = type.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        AppConfig.customerInfo = null;
        LocationManagerProxy.setTestLocation(null);
    }

    /** the launcher activity of the manifest, then whatever it leads to */
    public Activity start() {
        // This is null when the manifest has no MAIN/LAUNCHER activity, and open then fails.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return open(launch);
    }

    /** starts the screen the intent names, then follows the screens it starts */
    public Activity open(Intent intent) {
        push(intent);
        return settle();
    }

    /**
     * Null with no screen open; callers such as click and texts dereference it unchecked.
     */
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

    /**
     * taps the text a user sees on the current screen (the shown page of a pager only): the view
     * showing it or the first of its parents that answers taps, or the list row holding it
     */
    public Activity clickText(String text) {
        View view = find(current().getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no text '" + text + "' on " + current().getClass().getName() + ": " + texts());
        }
        // Walks from the view showing the text up through its parents. The first one with a click
        // listener is tapped.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                return settle();
            }
            // List rows carry no listener of their own, so a row is tapped through its AdapterView
            // with the row's adapter position and id, as a real tap would be.
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return settle();
            }
        }
        throw new AssertionError("'" + text + "' does not answer taps");
    }

    private static View find(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole trimmed text must equal the argument; a substring does not match.
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // a pager's current page only (it settles there once its scroll animation ends)
                if (view instanceof ViewPager) {
                    ViewPager pager = (ViewPager) view;
                    // Pages lie side by side one width plus margin apart. With width 1080, margin
                    // 0 and item 2, only the child at left 2160 is searched, and no child matches
                    // while a scroll is still running.
                    if (child.getLeft() != pager.getCurrentItem() * (pager.getWidth() + pager.getPageMargin())) {
                        continue;
                    }
                }
                View found = find(child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** taps a view of the dialog shown last and follows what it leads to */
    public Activity clickInDialog(int id) {
        // This is null if no dialog has been shown.
        View view = ShadowDialog.getLatestDialog().findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + id + " in the dialog");
        }
        view.performClick();
        return settle();
    }

    /**
     * Sets the text directly, with no key events. The id must name a TextView on the current
     * screen.
     */
    public void type(int id, String text) {
        ((TextView) current().findViewById(id)).setText(text);
    }

    /** pages through the first-run guide to its last page and taps its button */
    public Activity passGuide() {
        ViewPager pager = (ViewPager) current().findViewById(R.id.view_pager);
        // Jumps straight to the last page. settle lets the scroll and any page-change work finish
        // before the tap.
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

    /** starts the program, passes the guide and logs in as the server stand-in's user: the main screen */
    public Activity startLoggedIn() {
        start();
        passGuide();
        // The stub server's seeded user, the same credentials AppConfigTest uses.
        return login("13800138000", "123456");
    }

    /** the shown screen's whole window */
    public View screen() {
        return current().getWindow().getDecorView();
    }

    /**
     * Runs the main looper until no request is pending and no screen is started for a while;
     * screens started meanwhile are created, finished ones are closed.
     */
    public Activity settle() {
        // Two budgets: 20 s of real time for the whole settle, and 10 s of the screens' own clock.
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 20000;
        long clockLeft = 10000;
        while (System.currentTimeMillis() < deadline) {
            // Answers from background request threads arrive later as main-looper tasks, so the
            // loop keeps polling instead of idling once.
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            // Takes one started intent per pass, so several starts are handled over several
            // passes.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Intents aimed at the phone's apps name no component. They are consumed here and
            // never opened.
            if (next != null && next.getComponent() != null) {
                push(next);
                changed = true;
            }
            // Pops every finishing screen. The screen that becomes the top is restarted and
            // resumed, as on return.
            while (!stack.isEmpty() && current().isFinishing()) {
                ActivityController<? extends Activity> top = stack.remove(stack.size() - 1);
                top.pause().stop().destroy();
                if (!stack.isEmpty()) {
                    // The result is delivered before restart and resume, so onActivityResult runs
                    // first, as on Android.
                    returnResult(top.get(), stack.get(stack.size() - 1).get());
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
        // Reaching the deadline raises no error; the screen reached so far is returned.
        return current();
    }

    /**
     * as Android does: a screen started for a result hands its result (setResult) to the screen
     * that started it, here the one below it, unless that one is closing too
     */
    private static void returnResult(Activity finished, Activity below) {
        if (below.isFinishing()) {
            return;
        }
        try {
            // receiveResult matches the finished screen's intent to a startActivityForResult made
            // by the screen below.
            shadowOf(below).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                    shadowOf(finished).getResultIntent());
        } catch (NullPointerException e) {
            if (e.getMessage() == null || !e.getMessage().startsWith("No intent matches")) {
                throw e;
            }
            // started without asking for a result
        }
    }

    @SuppressWarnings("unchecked")
    private void push(Intent intent) {
        // Explicit intents resolve only if the manifest declares the component, which mirrors
        // startActivity's check.
        if (RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
            throw new ActivityNotFoundException("not declared in the manifest: " + intent.getComponent().getClassName());
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        if (!stack.isEmpty()) {
            // The screen below stops before the new one is set up. setup() then runs create
            // through resume.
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
            // Blank texts are left out, and kept texts are trimmed.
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
        // A decor that was never laid out has size 0, which createBitmap rejects, so at least 1×1
        // is used.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Creates target/screens on first use.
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

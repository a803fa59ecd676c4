/*
 * Drives b_2 through its integer task codes: each test passes run a code and a target object, then
 * checks the effect that code is expected to have on that target. Codes 0, 4 and 5 act on an
 * activity or a view. Code 3 acts on the stored and platform app locales, and codes 1 and 2 on a
 * reporter and a dispatcher. Codes 6 to 17 act on library and widget objects. Everything runs
 * under Robolectric, so work posted to the main looper runs only when a test idles it.
 */
package androidx.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.LocaleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.LocaleList;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;

import appcompat.UiDelegate;
import appcompat.UiDelegateImpl;

import com.facebook.react.fabric.mounting.SurfaceMountingManager;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.FirebaseInstallations;

import executors.SerialExecutor;

import java.io.FileOutputStream;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import jobs.Job;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import screens.ScreenController;
import screens.ScreenHostImpl;

import service.ServiceClient;

import sheets.SettleRunnable;

import textfield.DropdownDelegate;
import textfield.IconDelegate;

@RunWith(RobolectricTestRunner.class)
public class b_2Test {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a new b_2 for each call and runs it on the test thread; anything it posts still needs
     * an explicit looper idle before it can be checked.
     */
    private static void run(int task, Object target) {
        new b_2(task, target).run();
    }

    @Test
    public void activityTasks() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        Host host = controller.get();
        // Takes a baseline because setup may already have built the menu; the check below only
        // needs code 0 to add exactly one more build.
        int menus = host.menusCreated;
        run(0, host);
        // The rebuild is checked only after idling the main looper, so it may be posted rather
        // than run inline.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(menus + 1, host.menusCreated);

        // On a live activity, code 4 is expected to recreate it, so the controller then holds a
        // different Host instance.
        run(4, host);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(host, controller.get());
        Host recreated = controller.get();
        // Once the recreated activity is finishing, code 4 must leave it alone, so the controller
        // keeps the same instance.
        recreated.finish();
        run(4, recreated);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(recreated, controller.get());

        // Code 5 on a plain view is expected to show the soft keyboard, read back through the
        // input method manager shadow.
        View field = new View(host);
        run(5, field);
        assertTrue(shadowOf(app.getSystemService(InputMethodManager.class)).isSoftInputVisible());
    }

    @Test
    public void storedLocalesSyncToThePlatformOnlyWhenItHasNone() throws Exception {
        // The delegate is created before the runs and kept reachable until the end by the fence
        // below.
        UiDelegateImpl delegate = new UiDelegateImpl(app);
        // The sync flag is static, so it is reset here in case an earlier test in the process
        // already set it.
        UiDelegate.localesSynced = false;
        try (FileOutputStream out = app.openFileOutput(util.Utils.APP_LOCALES_FILE, Context.MODE_PRIVATE)) {
            out.write("fr-FR".getBytes());
        }
        LocaleManager localeManager = app.getSystemService(LocaleManager.class);
        localeManager.setApplicationLocales(LocaleList.forLanguageTags("de"));
        // The file holds fr-FR and the platform holds de; code 3 must keep the platform's de when
        // it already has locales, and still mark the sync as done.
        run(3, app);
        assertEquals("de", localeManager.getApplicationLocales().toLanguageTags());
        assertTrue(UiDelegate.localesSynced);

        // After the first sync the holder component reads as enabled (1); while it stays enabled,
        // code 3 leaves an empty platform list empty.
        ComponentName holder = new ComponentName(app, "androidx.appcompat.app.AppLocalesMetadataHolderService");
        assertEquals(1, app.getPackageManager().getComponentEnabledSetting(holder));
        localeManager.setApplicationLocales(LocaleList.getEmptyLocaleList());
        run(3, app);
        assertTrue(localeManager.getApplicationLocales().isEmpty());
        // Returning the holder to state 0 (default), with flag 1 (do not kill the app), is what
        // lets code 3 copy the stored fr-FR into the empty platform list.
        app.getPackageManager().setComponentEnabledSetting(holder, 0, 1);
        run(3, app);
        assertEquals("fr-FR", localeManager.getApplicationLocales().toLanguageTags());
        Reference.reachabilityFence(delegate);
    }

    @Test
    public void fullyDrawnAndBackPressTasks() {
        List<String> ran = new ArrayList<>();
        l_2 reporter = new l_2();
        reporter.onReportCallbacks.add(() -> ran.add("drawn"));
        // With one reporter still counted, code 1 must clear the posted flag without reporting, so
        // the drawn callback does not run yet.
        reporter.reporterCount = 1;
        reporter.reportPosted = true;
        run(1, reporter);
        assertFalse(reporter.reportPosted || reporter.reportedFullyDrawn);
        reporter.reporterCount = 0;
        // At a count of zero it reports, and the queued callback adds "drawn" once.
        run(1, reporter);
        assertTrue(reporter.reportedFullyDrawn);
        reporter.onReportCallbacks.add(() -> ran.add("again"));
        // A callback added after the report does not run on a second code-1 run, which is why
        // "again" is missing from the final list.
        run(1, reporter);

        q_2 dispatcher = new q_2(() -> ran.add("fallback"));
        // With an empty callback list, code 2 runs the fallback.
        run(2, dispatcher);
        dispatcher.callbacks.add(() -> ran.add("first"));
        dispatcher.callbacks.add(() -> ran.add("latest"));
        // With two callbacks, only the last one added runs, so "first" never appears.
        run(2, dispatcher);
        assertEquals(Arrays.asList("drawn", "fallback", "latest"), ran);
    }

    @Test
    public void libraryTasks() {
        okhttp3.Call call = new OkHttpClient().newCall(new Request.Builder().url("http://localhost/").build());
        // Code 6 is expected to cancel the call it is given.
        run(6, call);
        assertTrue(call.isCanceled());

        FrameLayout root = new FrameLayout(app);
        root.addView(new View(app));
        SurfaceMountingManager surface = new SurfaceMountingManager(root);
        // Code 7 stops the surface and removes its views, leaving the root with no children.
        run(7, surface);
        assertTrue(surface.stopped);
        assertEquals(0, root.getChildCount());

        ViewManager<View, Object> viewManager = new ViewManager<View, Object>() {};
        viewManager.recyclableViews.add(new View(app));
        // Code 8 takes a list of view managers and must empty the recyclable view pool of the
        // manager given here.
        run(8, Collections.singletonList(viewManager));
        assertTrue(viewManager.recyclableViews.isEmpty());

        AtomicInteger worked = new AtomicInteger();
        // The executor underneath is Runnable::run, which runs tasks inline, so the count is
        // already 1 when run returns.
        run(9, new Job(new SerialExecutor(Runnable::run), worked::incrementAndGet));
        assertEquals(1, worked.get());

        View icon = new View(app);
        icon.setVisibility(View.GONE);
        // Code 12 makes an icon that was gone visible again.
        run(12, new IconDelegate(icon));
        assertEquals(View.VISIBLE, icon.getVisibility());

        DropdownDelegate dropdown = new DropdownDelegate(new AutoCompleteTextView(app));
        dropdown.checked = true;
        dropdown.popupShown = true;
        // Code 13 clears both the checked and the popup-shown flags.
        run(13, dropdown);
        assertFalse(dropdown.checked || dropdown.popupShown);

        FirebaseInstallations installations = new FirebaseInstallations(new FirebaseApp("app"));
        run(14, installations);
        // Code 14 must leave the installations with an id.
        assertNotNull(installations.id);

        UIManagerModule uiManager = new UIManagerModule();
        // The counter already holds 1 from the job, so the pending UI operation run by code 17
        // takes it to 2.
        uiManager.getUIImplementation().pendingOperations.add(worked::incrementAndGet);
        run(17, uiManager);
        assertEquals(2, worked.get());

        // Code 10 starts the service named in the client's intent, read back as the next started
        // service.
        run(10, new ServiceClient(app, new Intent().setClassName(app, "com.jaldarix.Sync")));
        assertEquals("com.jaldarix.Sync", shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void sideSheetSettles() {
        SideSheetBehavior behavior = new SideSheetBehavior();
        View sheet = new View(app);
        SettleRunnable settle = new SettleRunnable(sheet, behavior);
        // After s is called on the helper with the sheet, 300 and 0, code 11 is expected to mark
        // the runnable as posted again.
        behavior.i = new androidx.customview.widget.g_2(app, 0);
        behavior.i.s(sheet, 300, 0);
        settle.targetState = 3;
        run(11, settle);
        assertTrue(settle.posted);

        // After p(0), with h at 2, code 11 is expected to clear posted and set h to the target
        // state 3.
        behavior.i.p(0);
        behavior.h = 2;
        settle.posted = true;
        run(11, settle);
        assertFalse(settle.posted);
        assertEquals(3, behavior.h);
        // With h at 4 instead of 2, the run leaves it at 4, so an h of 4 is not replaced by the
        // target.
        behavior.h = 4;
        run(11, settle);
        assertEquals(4, behavior.h);
    }

    @Test
    public void screenTasks() {
        FrameLayout container = new FrameLayout(app);
        ScreenController controller = new ScreenController(container);
        View first = new View(app);
        View second = new View(app);
        controller.screens.add(first);
        controller.screens.add(second);
        // Code 15 places the controller's screens in the container, with the second screen at
        // index 1.
        run(15, controller);
        assertSame(second, container.getChildAt(1));
        // A null target makes code 15 throw a NullPointerException whose message ends in this$0.
        assertTrue(assertThrows(NullPointerException.class, () -> run(15, null)).getMessage().endsWith("this$0"));

        // Code 16 puts the host's view at index 1 of the same container.
        run(16, new ScreenHostImpl(first));
        assertSame(first, container.getChildAt(1));
        // Unlike code 15, code 16 with a null target must return without throwing.
        run(16, null);
    }
}

/*
 * Runs one short action chosen by the task number c on the single target d, which run() casts to
 * the type that number expects. The actions include invalidating a menu, syncing the app locales
 * with the platform, recreating an activity, showing the soft keyboard, cancelling an HTTP call,
 * settling a side sheet and refreshing a screen. Each case casts without checking, so the number
 * and the target must agree or a ClassCastException is thrown. Numbers with no case of their own,
 * including 10, fall to the default branch, which starts a ServiceClient.
 */
package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.os.BuildCompat;

import appcompat.LocaleListCalls;
import appcompat.LocaleManagerCalls;
import appcompat.UiDelegate;
import appcompat.UiDelegateImpl;

import com.facebook.react.fabric.mounting.SurfaceMountingManager;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManagerRegistry;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.firebase.installations.FirebaseInstallations;

import coreapp.ActivityRecreator;
import coreapp.LambdaTask;
import coreapp.LifecycleCheckCallbacks;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.List;

import jobs.Job;

import kotlin.jvm.internal.Intrinsics;

import locales.LocaleListHolder;
import locales.PlatformLocales;

import okhttp3.Call;

import screens.ScreenController;
import screens.ScreenHost;
import screens.ScreenHostImpl;

import service.ServiceClient;

import sheets.SettleRunnable;

import textfield.DropdownDelegate;
import textfield.IconDelegate;

import util.Utils;

public final class b_2 implements java.lang.Runnable {
    /**
     * Task number that picks the switch branch in run().
     */
    public final int c;
    /**
     * Target the chosen branch casts and acts on; the type it must have depends on c.
     */
    public final Object d;

    public b_2(int task, Object target) {
        this.c = task;
        this.d = target;
    }

    public final void run() {
        LocaleListHolder appLocales;
        int task = this.c;
        Object target = this.d;
        switch (task) {
            case 0:
                ((j_2) target).invalidateMenu();
                return;
            case 1:
                l_2.a((l_2) target);
                return;
            case 2:
                ((q_2) target).b();
                return;
            case 3:
                Context context = (Context) target;
                // The locale sync below needs the platform locale service, so on older releases
                // this case only sets the synced flag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // A state other than enabled means no sync has happened yet; the service
                    // component is enabled at the end so later runs skip this block.
                    if (context.getPackageManager().getComponentEnabledSetting(componentName) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                        if (BuildCompat.isAtLeastT()) {
                            Object localeManager = null;
                            // The locale manager comes from the context of the first delegate in
                            // activeDelegates that is still alive and has a context; cleared
                            // references and null contexts are skipped.
                            for (WeakReference weakReference : UiDelegate.activeDelegates) {
                                UiDelegate delegate = (UiDelegate) weakReference.get();
                                if (delegate == null) {
                                    continue;
                                }
                                Context delegateContext = ((UiDelegateImpl) delegate).context;
                                if (delegateContext != null) {
                                    localeManager = delegateContext.getSystemService(Context.LOCALE_SERVICE);
                                    break;
                                }
                            }
                            if (localeManager != null) {
                                LocaleList localeList = LocaleManagerCalls.getApplicationLocales(localeManager);
                                appLocales = new LocaleListHolder(new PlatformLocales(localeList));
                            } else {
                                appLocales = LocaleListHolder.EMPTY;
                            }
                        } else {
                            // Otherwise the locales cached on UiDelegate are used, with null
                            // treated as empty.
                            appLocales = UiDelegate.storedAppLocales;
                            if (appLocales == null) {
                                appLocales = LocaleListHolder.EMPTY;
                            }
                        }
                        PlatformLocales platformLocales = appLocales.impl;
                        // The locales saved by Utils.readAppLocales are pushed to the platform
                        // only when the platform holds none, so locales already set there are not
                        // overwritten by this step.
                        if (platformLocales.localeList.isEmpty()) {
                            String storedLocales = Utils.readAppLocales(context);
                            Object localeManager2 = context.getSystemService(Context.LOCALE_SERVICE);
                            if (localeManager2 != null) {
                                LocaleManagerCalls.setApplicationLocales(localeManager2, LocaleListCalls.forLanguageTags(storedLocales));
                            }
                        }
                        context.getPackageManager().setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    }
                }
                // Set on every run of this case, whatever the release or the component state, so
                // the flag ends true even when the sync steps were skipped.
                UiDelegate.localesSynced = true;
                return;
            case 4:
                Activity activity = (Activity) target;
                if (activity.isFinishing()) {
                    return;
                }
                int sdkInt = Build.VERSION.SDK_INT;
                // From API 28 the platform recreate() is called directly; the reflective path
                // below serves older releases only.
                if (sdkInt >= Build.VERSION_CODES.P) {
                    activity.recreate();
                    return;
                }
                Handler mainHandler = ActivityRecreator.mainHandler;
                Method method = ActivityRecreator.requestRelaunchMethod;
                // On API 26 and 27 the relaunch goes through the reflected requestRelaunchMethod;
                // on other older releases recreate() is called inside the same callback setup.
                boolean relaunchByMethod = sdkInt == Build.VERSION_CODES.O || sdkInt == Build.VERSION_CODES.O_MR1;
                // The reflective path runs only when the methods it needs were found: the relaunch
                // method on 26 or 27, and at least one of the two stop-activity methods. Otherwise
                // control falls to the plain recreate() at the end.
                if ((!relaunchByMethod || method != null)
                        && (ActivityRecreator.stopActivityMethod != null || ActivityRecreator.stopActivityMethodLegacy != null)) {
                    try {
                        Object token = ActivityRecreator.tokenField.get(activity);
                        Object activityThread;
                        // Both the activity token and its main-thread object must be readable; if
                        // either is null, control skips to the plain recreate().
                        if (token != null && (activityThread = ActivityRecreator.mainThreadField.get(activity)) != null) {
                            Application application = activity.getApplication();
                            LifecycleCheckCallbacks callbacks = new LifecycleCheckCallbacks(activity);
                            // The callbacks are registered before the relaunch so they receive the
                            // activity's lifecycle events. The finally block then posts a second
                            // task that holds the application and the callbacks, whether the
                            // relaunch returns or throws.
                            application.registerActivityLifecycleCallbacks(callbacks);
                            mainHandler.post(new androidx.appcompat.widget.j_2(callbacks, token, 1));
                            try {
                                if (relaunchByMethod) {
                                    method.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                }  else {
                                    activity.recreate();
                                }
                                return;
                            } finally {
                                mainHandler.post(new androidx.appcompat.widget.j_2(application, callbacks, 2));
                            }
                        }
                    } catch (Throwable unused) {
                    }
                }
                // Reached when the reflective path is unavailable, when the token or thread is
                // null, or when anything in it throws, so the activity is still recreated.
                activity.recreate();
                return;
            case 5:
                // Requests the keyboard with flags 0, unlike the SHOW_IMPLICIT call in e_2.
                View view = (View) target;
                ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
                return;
            case 6:
                ((Call) target).cancel();
                return;
            case 7:
                SurfaceMountingManager.a((SurfaceMountingManager) target);
                return;
            case 8:
                ViewManagerRegistry.a((List) target);
                return;
            case 9:
                Job job = (Job) target;
                // getClass() throws NullPointerException for a null job before anything is
                // submitted.
                job.getClass();
                // The work runs on the job's own executor, not on the thread that runs this
                // Runnable.
                job.executor.submit(new LambdaTask(6, job));
                return;
            case 11:
                SettleRunnable settleRunnable = (SettleRunnable) target;
                // posted is cleared first, so it is false after every run whichever branch
                // follows.
                settleRunnable.posted = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) settleRunnable.behavior;
                androidx.customview.widget.g_2 dragHelper = sideSheetBehavior.i;
                // While the drag helper exists and its g() returns true, settling continues toward
                // targetState. Otherwise s(targetState) is applied only when h equals 2, and any
                // other value of h does nothing.
                if (dragHelper != null && dragHelper.g()) {
                    settleRunnable.continueSettling(settleRunnable.targetState);
                    return;
                } else if (sideSheetBehavior.h == 2) {
                    sideSheetBehavior.s(settleRunnable.targetState);
                    return;
                } else {
                    return;
                }
            case 12:
                ((IconDelegate) target).setIconVisible(true);
                return;
            case 13:
                DropdownDelegate dropdownDelegate = (DropdownDelegate) target;
                boolean popupShowing = dropdownDelegate.textView.isPopupShowing();
                dropdownDelegate.setChecked(popupShowing);
                dropdownDelegate.popupShown = popupShowing;
                return;
            case 14:
                FirebaseInstallations.b((FirebaseInstallations) target);
                return;
            case 15:
                ScreenController screenController = (ScreenController) target;
                // Throws when the controller is null, before refresh() is reached.
                Intrinsics.checkNotNullParameter(screenController, "this$0");
                screenController.refresh();
                return;
            case 16:
                ScreenHost screenHost = (ScreenHost) target;
                // A null host is skipped rather than dereferenced.
                if (screenHost != null) {
                    ((ScreenHostImpl) screenHost).getContainer().bringToFront();
                }
                return;
            case 17:
                ((UIManagerModule) target).getUIImplementation().dispatchViewUpdates(-1);
                return;
            // Reached for 10 and for any number outside 0 to 17, so in those cases the target must
            // be a ServiceClient.
            default:
                ServiceClient serviceClient = (ServiceClient) target;
                serviceClient.start();
                return;
        }
    }
}

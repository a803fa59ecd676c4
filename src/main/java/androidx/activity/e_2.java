/*
 * Runs one short action chosen by kind c on the target d. The actions include rebuilding a toolbar
 * menu, stepping an auto-scroll, moving a drawer toward an edge offset, swapping and dispatching
 * batched callbacks, handing a pending reference to a producer, settling a bottom sheet, running a
 * wrapped Runnable with logging, and showing the soft keyboard. Each case casts d without
 * checking, so kind and target must match. Two cases run again by themselves: auto-scroll reposts
 * this same instance for the next animation frame, and case 11 queues a fresh e_2 on an executor
 * while q() reports more work. Any kind above 13 shows the soft keyboard.
 */
package androidx.activity;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.d2;
import androidx.core.widget.ListViewCompat;
import androidx.lifecycle.f0_2;
import androidx.lifecycle.z_2;

import appcompat.ToolbarBar;

import autoscroll.AutoScroller;
import autoscroll.ScrollAnimation;

import callbackimpl.CallbackTarget;

import callbacks.BatchedCallback;
import callbacks.CallbackBatch;

import com.facebook.imagepipeline.producers.f1_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import drawable.ToggleDrawable;

import java.util.ArrayList;

import logging.Logger;

import menu.DispatchingMenu;

import references.CloseableRef;

import sheets.SettleRunnable;

import viewcompat.ViewAnimationCalls;

public final class e_2 implements java.lang.Runnable {
    public final int c;
    public final Object d;
    public e_2(int kind, Object target) {
        this.c = kind;
        this.d = target;
    }

    public final void run() {
        // z is shared between cases: case 7 sets it for a left drawer, and case 11 sets it to
        // whether more work remains.
        boolean z = false;
        switch (this.c) {
            case 0:
                try {
                    j_2.access$001((j_2) this.d);
                    return;
                } catch (IllegalStateException e) {
                    // Only this exact state-loss message is swallowed, which drops the action once
                    // state has been saved; any other IllegalStateException is rethrown.
                    if (TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        return;
                    }
                    throw e;
                }
            case 1:
                ToolbarBar toolbarBar = (ToolbarBar) this.d;
                Window.Callback callback = toolbarBar.windowCallback;
                Menu menu = toolbarBar.getMenu();
                DispatchingMenu dispatchingMenu = menu instanceof DispatchingMenu ? (DispatchingMenu) menu : null;
                if (dispatchingMenu != null) {
                    // Dispatching is paused while the menu is cleared and refilled, and the
                    // finally block resumes it even if a callback throws.
                    dispatchingMenu.stopDispatching();
                }
                try {
                    menu.clear();
                    // If onCreatePanelMenu or onPreparePanel returns false, the menu is cleared
                    // again so no half-built menu remains. onCreatePanelMenu is checked first, so
                    // onPreparePanel is skipped when it fails.
                    if (!callback.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu) || !callback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
                        menu.clear();
                        return;
                    }
                    return;
                } finally {
                    if (dispatchingMenu != null) {
                        dispatchingMenu.startDispatching();
                    }
                }
            case 2:
                ToggleDrawable toggleDrawable = (ToggleDrawable) this.d;
                toggleDrawable.setActive(true);
                toggleDrawable.invalidateSelf();
                return;
            case 3:
                d2 widget = (d2) this.d;
                widget.n = null;
                widget.drawableStateChanged();
                return;

            case 4:
                ((Toolbar) this.d).w();
                return;
            case 5:
                AutoScroller autoScroller = (AutoScroller) this.d;
                if (autoScroller.running) {
                    // A reset restarts the ramp at the current time; stopTime -1 marks it as not
                    // stopping, which the check below treats as still running.
                    if (autoScroller.needsReset) {
                        autoScroller.needsReset = false;
                        ScrollAnimation animation = autoScroller.scroller;
                        long now = AnimationUtils.currentAnimationTimeMillis();
                        animation.startTime = now;
                        animation.stopTime = -1L;
                        animation.deltaTime = now;
                        animation.stopValue = 0.5f;
                    }
                    ScrollAnimation animation = autoScroller.scroller;
                    // Scrolling continues while no stop time is set, or the ramp-down period after
                    // it has not run out, and shouldAnimate() also holds; otherwise running is
                    // cleared and no further frame is posted.
                    if (animation.stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= animation.stopTime + animation.rampDownDuration) {
                        if (autoScroller.shouldAnimate()) {
                            if (autoScroller.needsCancel) {
                                autoScroller.needsCancel = false;
                                long uptimeMillis = SystemClock.uptimeMillis();
                                // Sends one cancel event so the target drops its own
                                // touch handling before auto-scrolling begins.
                                MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                                autoScroller.target.onTouchEvent(cancelEvent);
                                cancelEvent.recycle();
                            }
                            // deltaTime is only set by a reset, so zero here means no start time
                            // was ever recorded.
                            if (animation.deltaTime == 0) {
                                throw new RuntimeException("Cannot compute scroll delta before calling start()");
                            }
                            long now = AnimationUtils.currentAnimationTimeMillis();
                            float value = animation.valueAt(now);
                            long elapsed = now - animation.deltaTime;
                            animation.deltaTime = now;
                            // The step is the elapsed milliseconds times 4v(1 - v) times speed.
                            // That factor is 0 at v = 0 and v = 1 and peaks at 1 when v = 0.5. For
                            // example, 16 ms elapsed, v = 0.5 and speed 2 give (int)(16 * 1 * 2) =
                            // 32 pixels.
                            ListViewCompat.scrollListBy(autoScroller.listView, (int) (elapsed * (value * 4.0f + -4.0f * value * value) * animation.speed));
                            View view = autoScroller.target;
                            // Reposting this same Runnable on the next animation frame repeats the
                            // scroll until a check above fails.
                            ViewAnimationCalls.postOnAnimation(view, this);
                            return;
                        }
                    }
                    autoScroller.running = false;
                    return;
                }
                return;
            case 6:
                ((androidx.customview.widget.g_2) this.d).p(0);
                return;
            case 7:
                androidx.drawerlayout.widget.g_2 dragCallback = (androidx.drawerlayout.widget.g_2) this.d;
                int offset = dragCallback.h.o;
                int gravity = dragCallback.g;
                // Gravity LEFT is the left drawer and RIGHT the right; z picks which drawer, and the
                // other one is closed.
                if (gravity == Gravity.LEFT) {
                    z = true;
                }
                androidx.drawerlayout.widget.h_2 drawerLayout = dragCallback.j;
                View drawer = z ? drawerLayout.findDrawerWithGravity(Gravity.LEFT) : drawerLayout.findDrawerWithGravity(Gravity.RIGHT);
                if (drawer != null) {
                    // For the left drawer the target left edge is the offset minus the drawer
                    // width, so width 300 and offset 20 give -280. For the right drawer it is the
                    // layout width minus the offset, so 1080 - 20 = 1060.
                    if (z) {
                        offset = (drawer != null ? -drawer.getWidth() : 0) + offset;
                    } else {
                        offset = drawerLayout.getWidth() - offset;
                    }
                }
                // The drawer moves only if it has not reached the target yet. A left drawer at
                // -300 is below -280 and moves, while a right drawer at 1080 is above 1060 and
                // moves; a drawer at or past its target stays put.
                if (drawer != null && ((z && drawer.getLeft() < offset) || (!z && drawer.getLeft() > offset))) {
                    // Nothing moves unless the drawer's lock mode is 0.
                    if (drawerLayout.getDrawerLockMode(drawer) == 0) {
                        androidx.drawerlayout.widget.e_2 layoutParams = (androidx.drawerlayout.widget.e_2) drawer.getLayoutParams();
                        dragCallback.h.s(drawer, offset, drawer.getTop());
                        layoutParams.c = true;
                        drawerLayout.invalidate();
                        // The opposite gravity is derived from g, so moving one drawer this way
                        // closes the drawer on the other side.
                        int otherGravity = Gravity.LEFT;
                        if (dragCallback.g == Gravity.LEFT) {
                            otherGravity = Gravity.RIGHT;
                        }
                        View otherDrawer = drawerLayout.findDrawerWithGravity(otherGravity);
                        if (otherDrawer != null) {
                            drawerLayout.closeDrawer(otherDrawer);
                        }
                        drawerLayout.cancelChildViewTouch();
                        return;
                    }
                    return;
                }
                return;
            case 8:
                Object pending = null;
                // The pending value is taken and replaced by z_2.k while holding lock a, and i()
                // is called only after the lock is released, so that call never runs under the
                // lock.
                synchronized (((z_2) this.d).a) {
                    pending = ((z_2) this.d).f;
                    ((z_2) this.d).f = z_2.k;
                }
                ((z_2) this.d).i(pending);
                return;
            case 9:
                f0_2 lifecycleOwner = (f0_2) this.d;
                // ON_STOP goes out only when c is 0 and e shows that ON_PAUSE was already sent, in
                // this run or an earlier one.
                if (lifecycleOwner.d == 0) {
                    lifecycleOwner.e = true;
                    lifecycleOwner.h.e(androidx.lifecycle.m_2.ON_PAUSE);
                }
                if (lifecycleOwner.c == 0 && lifecycleOwner.e) {
                    lifecycleOwner.h.e(androidx.lifecycle.m_2.ON_STOP);
                    lifecycleOwner.f = true;
                    return;
                }
                return;
            case 10:
                // Swapping under the lock moves the queued callbacks into current, and the old
                // current, which a previous run cleared, becomes the new pending list.
                synchronized (((CallbackBatch) this.d).lock) {
                    ArrayList arrayList = ((CallbackBatch) this.d).current;
                    ((CallbackBatch) this.d).current = ((CallbackBatch) this.d).pending;
                    ((CallbackBatch) this.d).pending = arrayList;
                }
                // Callbacks are dispatched in list order, and current is then cleared so it is
                // empty when the next swap turns it back into pending.
                int size = ((CallbackBatch) this.d).current.size();
                for (int index = 0; index < size; index++) {
                    ((CallbackTarget) ((BatchedCallback) ((CallbackBatch) this.d).current.get(index))).dispatch();
                }
                ((CallbackBatch) this.d).current.clear();
                return;
            case 11:
                CloseableRef ref;
                int status;
                // The reference and status are taken and the fields reset under the producer's
                // lock, so only one run hands off each reference.
                synchronized ((f1_2) this.d) {
                    f1_2 producer = (f1_2) this.d;
                    ref = producer.g;
                    status = producer.h;
                    producer.g = null;
                    producer.i = false;
                }
                // Only a valid reference is passed to m(), and the finally block closes it even if
                // m() throws.
                if (CloseableRef.isValid(ref)) {
                    try {
                        f1_2.m((f1_2) this.d, ref, status);
                    } finally {
                        CloseableRef.closeSafely(ref);
                    }
                }
                f1_2 producer = (f1_2) this.d;
                // j is cleared and q() is checked under one lock. When q() returns true, a fresh
                // kind-11 task runs on k.d, so this case repeats until q() returns false.
                synchronized (producer) {
                    producer.j = false;
                    z = producer.q();
                }
                if (z) {
                    producer.k.d.execute(new e_2(11, producer));
                    return;
                }
                return;
            case 12:
                // Exceptions from the wrapped Runnable are logged and swallowed rather than
                // reaching the executor thread; Errors are not caught and still propagate.
                try {
                    ((Runnable) this.d).run();
                    return;
                } catch (Exception e) {
                    Logger.error("Executor", "Background execution failure.", e);
                    return;
                }
            case 13:
                SettleRunnable settleTask = (SettleRunnable) this.d;
                // posted is cleared first. Then, as in b_2 case 11, settling continues while the
                // helper's g() is true; otherwise B(targetState) is applied only when L equals 2.
                settleTask.posted = false;
                androidx.customview.widget.g_2 dragHelper = ((BottomSheetBehavior) settleTask.behavior).M;
                if (dragHelper == null || !dragHelper.g()) {
                    BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) settleTask.behavior;
                    if (bottomSheetBehavior.L == 2) {
                        bottomSheetBehavior.B(settleTask.targetState);
                        return;
                    }
                    return;
                }
                settleTask.continueSettling(settleTask.targetState);
                return;

            // Any kind above 13 lands here, and this call passes SHOW_IMPLICIT, unlike the flags-0
            // call in b_2.
            default:
                View view = (View) this.d;
                ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                return;
        }
    }
}

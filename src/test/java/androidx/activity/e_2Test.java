/*
 * Drives e_2 through its integer task codes: each test passes run a code and a target, then checks
 * the effect that code is expected to have. Codes 0 to 4 and 14 act on activities, menus,
 * drawables and views, and code 5 on list auto-scrolling. Codes 6 and 7 act on dragging and
 * drawers, 8 to 10 on observers, process lifecycle and callback batches, 11 and 12 on executors,
 * and 13 on a bottom sheet settle. Posted and frame work runs only when a test idles the main
 * looper.
 */
package androidx.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.d2;
import androidx.customview.widget.g_2;
import androidx.drawerlayout.widget.h_2;
import androidx.lifecycle.f0_2;
import androidx.lifecycle.m_2;
import androidx.lifecycle.z_2;

import appcompat.ToolbarBar;

import autoscroll.AutoScroller;

import callbackimpl.CallbackTarget;

import callbacks.CallbackBatch;

import com.facebook.imagepipeline.producers.f1_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import drawable.ToggleDrawable;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import references.CloseableRef;

import sheets.SettleRunnable;

@RunWith(RobolectricTestRunner.class)
public class e_2Test {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void run(int task, Object target) {
        new e_2(task, target).run();
    }

    @Test
    public void activityMenusAndViews() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ToolbarBar bar = new ToolbarBar(host, host);
        // Code 1 rebuilds the bar's menu through the activity's options-menu hook. An accepted
        // hook gives one item, but a false return leaves the menu empty even though the hook still
        // added an item.
        run(1, bar);
        assertEquals(1, bar.getMenu().size());
        host.menuAccepted = false;
        run(1, bar);
        assertEquals(0, bar.getMenu().size());

        // Code 0 swallows an IllegalStateException with exactly this message and rethrows any
        // other one; a normal back press finishes the activity.
        host.backPressError = new IllegalStateException("Can not perform this action after onSaveInstanceState");
        run(0, host);
        host.backPressError = new IllegalStateException("other");
        assertSame(host.backPressError, assertThrows(IllegalStateException.class, () -> run(0, host)));
        host.backPressError = null;
        run(0, host);
        assertTrue(host.isFinishing());

        ToggleDrawable drawable = new ToggleDrawable();
        run(2, drawable);
        // Code 2 is expected to set the drawable to its active color.
        assertEquals(ToggleDrawable.ACTIVE_COLOR, drawable.getColor());

        d2 widget = new d2(app);
        widget.n = () -> { };
        // Code 3 is expected to leave n null.
        run(3, widget);
        assertNull(widget.n);

        Toolbar toolbar = new Toolbar(app);
        toolbar.getMenu().add("stale");
        toolbar.providedItems.add("search");
        // Code 4 replaces the stale item with the provided ones, so the menu ends with just
        // "search".
        run(4, toolbar);
        assertEquals("search", toolbar.getMenu().getItem(0).getTitle());
        assertEquals(1, toolbar.getMenu().size());

        // Code 14 on a view is expected to show the soft keyboard.
        run(14, new View(app));
        assertTrue(shadowOf(app.getSystemService(InputMethodManager.class)).isSoftInputVisible());
    }

    @Test
    public void autoScrollRunsWhileTheListCanScroll() {
        ListView list = new ListView(app);
        // Fifty rows give the list room to scroll down; setting it as content and idling lay it
        // out before scrolling starts.
        list.setAdapter(new ArrayAdapter<>(app, android.R.layout.simple_list_item_1, Collections.nCopies(50, "item")));
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        AutoScroller scroller = new AutoScroller(list);
        scroller.scroller.speed = 1f;
        scroller.scroller.deltaTime = 0;
        scroller.running = true;
        // With running set but no reset or cancel pending, code 5 is expected to throw.
        assertThrows(RuntimeException.class, () -> run(5, scroller));
        // With both flags set, code 5 keeps running, clears needsCancel and sets stopValue to 0.5.
        scroller.needsReset = true;
        scroller.needsCancel = true;
        run(5, scroller);
        assertTrue(scroller.running);
        assertFalse(scroller.needsCancel);
        assertEquals(0.5f, scroller.scroller.stopValue, 0f);
        // Right after the run the list is still at the top; scrolling only advances as frames
        // pass.
        assertFalse(list.canScrollList(-1));
        // After the choreographer is paused and 200 ms of looper time pass, the list has moved off
        // the top.
        ShadowChoreographer.setPaused(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(list.canScrollList(-1));
        // A speed of -1 scrolls back up: after 2 s the list is at the top again and the scroller
        // has stopped running.
        scroller.scroller.speed = -1f;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(list.canScrollList(-1));
        assertFalse(scroller.running);
    }

    @Test
    public void dragAndDrawerTasks() {
        g_2 dragHelper = new g_2(app, 20);
        // After p(2), code 6 leaves the helper's dragState at 0.
        dragHelper.p(2);
        run(6, dragHelper);
        assertEquals(0, dragHelper.dragState);

        h_2 layout = new h_2(app);
        View left = new View(app);
        View right = new View(app);
        // Two 100 by 400 children, built with 3 and 5 as the third argument, sit in a 400 by 400
        // layout.
        androidx.drawerlayout.widget.e_2 leftParams = new androidx.drawerlayout.widget.e_2(100, 400, 3);
        layout.addView(left, leftParams);
        layout.addView(right, new androidx.drawerlayout.widget.e_2(100, 400, 5));
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 400, 400);
        // Moves the left child 100 pixels further left before code 7 runs.
        left.offsetLeftAndRight(-100);

        // With lockMode 1, code 7 must not set c. With lockMode 0 it sets c, the helper ends in
        // dragState 2, and the right child sits at 400.
        leftParams.lockMode = 1;
        run(7, new androidx.drawerlayout.widget.g_2(dragHelper, 3, layout));
        assertFalse(leftParams.c);
        leftParams.lockMode = 0;
        run(7, new androidx.drawerlayout.widget.g_2(dragHelper, 3, layout));
        assertTrue(leftParams.c);
        assertEquals(2, dragHelper.dragState);
        assertEquals(400, right.getLeft());
    }

    @Test
    public void lifecycleAndBatchedTasks() {
        z_2 liveData = new z_2();
        List<Object> seen = new ArrayList<>();
        liveData.observers.add(seen::add);
        // Code 8 delivers the pending f to each observer, then resets f to z_2.k.
        liveData.f = "pending";
        run(8, liveData);
        assertEquals(Arrays.asList("pending"), seen);
        assertSame(z_2.k, liveData.f);

        f0_2 process = new f0_2();
        // With e and f false and c at 1, code 9 dispatches only ON_PAUSE; at c 0 it dispatches
        // ON_PAUSE and ON_STOP and sets f.
        process.e = false;
        process.f = false;
        process.c = 1;
        run(9, process);
        assertEquals(Arrays.asList(m_2.ON_PAUSE), process.h.handledEvents);
        process.c = 0;
        run(9, process);
        assertEquals(Arrays.asList(m_2.ON_PAUSE, m_2.ON_PAUSE, m_2.ON_STOP), process.h.handledEvents);
        assertTrue(process.f);

        CallbackBatch batch = new CallbackBatch();
        // Code 10 dispatches the pending target, whose callback adds "dispatched" after "pending"
        // at index 1, and leaves current empty.
        batch.pending.add(new CallbackTarget(() -> seen.add("dispatched")));
        run(10, batch);
        assertEquals("dispatched", seen.get(1));
        assertTrue(batch.current.isEmpty());
    }

    @Test
    public void executorTasks() {
        List<Runnable> submitted = new ArrayList<>();
        List<Object> handed = new ArrayList<>();
        CloseableRef first = new CloseableRef("first");
        CloseableRef second = new CloseableRef("second");
        // A one-element array lets the handler lambda reach the scheduler it is passed into,
        // because a lambda may only capture effectively final locals.
        f1_2[] scheduler = new f1_2[1];
        scheduler[0] = new f1_2(submitted::add, (ref, status) -> {
            handed.add(ref.value + "/" + status);
            // Each handoff moves g along the chain: first leads to second, and second leads to
            // null, which ends it.
            scheduler[0].g = ref == first ? second : null;
        });
        // Code 11, with g set to first and h at 1, hands "first/1" to the handler, closes first
        // and submits one follow-up task.
        scheduler[0].g = first;
        scheduler[0].h = 1;
        run(11, scheduler[0]);
        assertEquals(Arrays.asList("first/1"), handed);
        assertTrue(first.closed);
        assertEquals(1, submitted.size());
        // Running that task hands off second; the handler then sets g to null, so no further task
        // is submitted and the count stays at 1.
        submitted.get(0).run();
        assertEquals(Arrays.asList("first/1", "second/1"), handed);
        assertEquals(1, submitted.size());

        // Code 12 runs a failing runnable and must log the failure under the Executor tag instead
        // of throwing.
        run(12, (Runnable) () -> {
            throw new IllegalArgumentException("boom");
        });
        assertEquals("Background execution failure.", ShadowLog.getLogsForTag("Executor").get(0).msg);
    }

    @Test
    public void bottomSheetSettles() {
        BottomSheetBehavior behavior = new BottomSheetBehavior();
        View sheet = new View(app);
        SettleRunnable settle = new SettleRunnable(sheet, behavior);
        // This follows the side-sheet pattern: M holds a g_2, the settle stays posted after s is
        // called, and L takes the target 4 once p(0) is called with L at 2.
        behavior.M = new g_2(app, 0);
        behavior.M.s(sheet, 0, 300);
        run(13, settle);
        assertTrue(settle.posted);

        behavior.M.p(0);
        behavior.L = 2;
        settle.targetState = 4;
        run(13, settle);
        assertEquals(4, behavior.L);
    }
}

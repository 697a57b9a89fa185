/*
 * Robolectric tests for SliderAccessibilityDelegate. They check that, without overrides, it gives
 * the platform's default accessibility behaviour and that a null node wrapper fails. They also
 * check that its bridge, installed as a button's platform delegate, sends the button's node-info
 * and action calls to a subclass's overrides. Each test uses a button inside a layout that is set
 * as the content of a built activity.
 */
package com.startapp.android.publish.slider.sliding.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.LinearLayout;

import com.startapp.android.publish.slider.sliding.accessibility.NodeInfoWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SliderAccessibilityDelegateTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own activity, layout
     * and button.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final LinearLayout parent = new LinearLayout(activity);
    private final Button button = new Button(activity);

    /** Views fill node info only while attached to a window. */
    @Before
    public void attach() {
        parent.addView(button);
        activity.setContentView(parent);
    }

    @Test
    public void plainDelegateGivesPlatformDefaults() {
        button.setText("Unlock");
        SliderAccessibilityDelegate delegate = new SliderAccessibilityDelegate();
        AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain();
        delegate.onInitializeAccessibilityNodeInfo(button, new NodeInfoWrapper(info));
        assertEquals(Button.class.getName(), info.getClassName());
        assertTrue("Unlock".equalsIgnoreCase(info.getText().toString()));

        // Without overrides, the event request is allowed, no node provider is given, and the
        // click is handled by the button itself.
        assertTrue(delegate.onRequestSendAccessibilityEvent(parent, button,
                AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_CLICKED)));
        assertNull(delegate.getAccessibilityNodeProvider(button));
        assertTrue(delegate.performAction(button, AccessibilityNodeInfo.ACTION_CLICK, null));
    }

    @Test(expected = NullPointerException.class)
    public void nullNodeInfoThrows() {
        // The delegate uses the wrapper without a null check, so a null wrapper raises
        // NullPointerException.
        new SliderAccessibilityDelegate().onInitializeAccessibilityNodeInfo(button, null);
    }

    @Test
    public void bridgeRoutesPlatformCallbacksToSubclass() {
        SliderAccessibilityDelegate delegate = new SliderAccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, NodeInfoWrapper info) {
                // The super call runs first so the default class name stays set, which the
                // class-name check relies on; the content description is then added on top.
                super.onInitializeAccessibilityNodeInfo(host, info);
                ((AccessibilityNodeInfo) info.getInfo()).setContentDescription("zipper");
            }

            @Override
            public boolean performAction(View host, int action, Bundle args) {
                // Only click counts as handled, so the long-click action at the end returns false.
                return action == AccessibilityNodeInfo.ACTION_CLICK;
            }
        };
        // Once installed, the button's own accessibility calls go through the bridge to the
        // overrides above.
        button.setAccessibilityDelegate((View.AccessibilityDelegate) delegate.getBridge());

        AccessibilityNodeInfo info = button.createAccessibilityNodeInfo();
        assertEquals("zipper", info.getContentDescription().toString());
        assertEquals(Button.class.getName(), info.getClassName());
        assertTrue(button.performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, null));
        assertFalse(button.performAccessibilityAction(AccessibilityNodeInfo.ACTION_LONG_CLICK, null));
    }
}

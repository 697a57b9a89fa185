package com.startapp.android.publish.slider.sliding.delegate;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * API 14 calls on the platform's View.AccessibilityDelegate, which SliderAccessibilityDelegate
 * holds as Object.
 */
class IcsDelegateHelper {

    /** What the bridge hands each platform callback to. */
    interface Callbacks {
        boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event);

        void onInitializeAccessibilityEvent(View host, AccessibilityEvent event);

        void onInitializeAccessibilityNodeInfo(View host, Object info);

        boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event);

        void sendAccessibilityEvent(View host, AccessibilityEvent event);

        void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event);

        void setAccessibilityFocus(View host, int focused);
    }

    /** A platform delegate that hands each platform callback to the matching Callbacks method. */
    static class Bridge extends View.AccessibilityDelegate {

        private final Callbacks callbacks;

        Bridge(Callbacks callbacks) {
            this.callbacks = callbacks;
        }

        @Override
        public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
            return callbacks.dispatchPopulateAccessibilityEvent(host, event);
        }

        @Override
        public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
            callbacks.onInitializeAccessibilityEvent(host, event);
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            callbacks.onInitializeAccessibilityNodeInfo(host, info);
        }

        @Override
        public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
            return callbacks.onRequestSendAccessibilityEvent(host, child, event);
        }

        // The platform passes an event type; the callback gets a new event of that type.
        @Override
        public void sendAccessibilityEvent(View host, int eventType) {
            callbacks.sendAccessibilityEvent(host, AccessibilityEvent.obtain(eventType));
        }

        @Override
        public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
            callbacks.sendAccessibilityEventUnchecked(host, event);
        }
    }

    static View.AccessibilityDelegate platform(Object delegate) {
        return (View.AccessibilityDelegate) delegate;
    }

    static Object newDelegate() {
        return new View.AccessibilityDelegate();
    }

    static Object newBridge(Callbacks callbacks) {
        return new Bridge(callbacks);
    }

    static boolean dispatchPopulateAccessibilityEvent(Object delegate, View host, AccessibilityEvent event) {
        return platform(delegate).dispatchPopulateAccessibilityEvent(host, event);
    }

    static boolean onRequestSendAccessibilityEvent(Object delegate, ViewGroup host, View child,
                                                   AccessibilityEvent event) {
        return platform(delegate).onRequestSendAccessibilityEvent(host, child, event);
    }

    // The platform's method takes the event type only.
    static void sendAccessibilityEvent(Object delegate, View host, AccessibilityEvent event) {
        platform(delegate).sendAccessibilityEvent(host, event.getEventType());
    }

    static void sendAccessibilityEventUnchecked(Object delegate, View host, AccessibilityEvent event) {
        platform(delegate).sendAccessibilityEventUnchecked(host, event);
    }

    static void onInitializeAccessibilityEvent(Object delegate, View host, AccessibilityEvent event) {
        platform(delegate).onInitializeAccessibilityEvent(host, event);
    }

    static void onInitializeAccessibilityNodeInfo(Object delegate, View host, Object info) {
        platform(delegate).onInitializeAccessibilityNodeInfo(host, (AccessibilityNodeInfo) info);
    }

    // No platform method of this name: a non-zero focused performs the accessibility-focus action, zero clears it.
    static void setAccessibilityFocus(Object delegate, View host, int focused) {
        platform(delegate).performAccessibilityAction(host, focused != 0
                ? AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS
                : AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS, null);
    }
}

package com.startapp.android.publish.slider.sliding.delegate;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeProvider;

/** API 16 calls on the platform's View.AccessibilityDelegate: node provider and actions. */
class JellyBeanDelegateHelper {

    /** The API 14 callbacks, plus the node provider and accessibility actions. */
    interface Callbacks extends IcsDelegateHelper.Callbacks {
        Object getAccessibilityNodeProvider(View host);

        boolean performAccessibilityAction(View host, int action, Bundle args);
    }

    static Object newBridge(final Callbacks callbacks) {
        return new IcsDelegateHelper.Bridge(callbacks) {
            @Override
            public AccessibilityNodeProvider getAccessibilityNodeProvider(View host) {
                return (AccessibilityNodeProvider) callbacks.getAccessibilityNodeProvider(host);
            }

            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                return callbacks.performAccessibilityAction(host, action, args);
            }
        };
    }

    static Object getAccessibilityNodeProvider(Object delegate, View host) {
        return IcsDelegateHelper.platform(delegate).getAccessibilityNodeProvider(host);
    }

    static boolean performAccessibilityAction(Object delegate, View host, int action, Bundle args) {
        return IcsDelegateHelper.platform(delegate).performAccessibilityAction(host, action, args);
    }
}

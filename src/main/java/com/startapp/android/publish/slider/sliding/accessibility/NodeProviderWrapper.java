package com.startapp.android.publish.slider.sliding.accessibility;

/** Holds the platform's AccessibilityNodeProvider as Object, so callers never name the type. */
public class NodeProviderWrapper {

    private final Object provider;

    public NodeProviderWrapper(Object provider) {
        this.provider = provider;
    }

    public Object getProvider() {
        return provider;
    }
}

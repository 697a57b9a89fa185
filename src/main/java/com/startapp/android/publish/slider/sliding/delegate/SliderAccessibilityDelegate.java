/*
 * Accessibility delegate that works across SDK levels. When the class loads, one Impl is chosen by
 * SDK level and one shared platform delegate is made from it; every public method forwards its
 * call to that Impl together with the shared delegate. Each instance also gets a bridge object
 * from the Impl whose callbacks call back into that instance's public methods, so subclass
 * overrides see the events. Data goes from a platform event to a bridge callback, to this class's
 * public method, to the Impl, and then to IcsDelegateHelper or JellyBeanDelegateHelper with the
 * shared delegate. Below SDK 14 both the delegate and the bridge are null, and the Impl answers
 * with fixed defaults.
 */
package com.startapp.android.publish.slider.sliding.delegate;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import com.startapp.android.publish.slider.sliding.accessibility.NodeInfoWrapper;
import com.startapp.android.publish.slider.sliding.accessibility.NodeProviderWrapper;

public class SliderAccessibilityDelegate {

    // interface, implemented per SDK level
    static interface Impl {

        /**
         * Returns the shared platform delegate passed as the first argument to every other call;
         * BaseImpl gives null.
         */
        Object newDelegate();

        /**
         * Builds the per-instance bridge whose callbacks route back into compat.
         */
        Object newBridge(SliderAccessibilityDelegate compat);

        /**
         * The boolean results of this, onRequestSendAccessibilityEvent and performAction go back
         * to the platform through the bridge callbacks.
         */
        boolean dispatchPopulateAccessibilityEvent(Object delegate, View v,
                                                   AccessibilityEvent event);

        boolean onRequestSendAccessibilityEvent(Object delegate, ViewGroup host,
                                                View child, AccessibilityEvent event);

        void onInitializeAccessibilityEvent(Object delegate, View v,
                                            AccessibilityEvent event);

        /**
         * Takes the wrapper, which implementations unwrap before passing it on.
         */
        void onInitializeAccessibilityNodeInfo(Object delegate, View v, NodeInfoWrapper info);

        void sendAccessibilityEvent(Object delegate, View v, final AccessibilityEvent event);

        void sendAccessibilityEventUnchecked(Object delegate, View v,
                                             AccessibilityEvent event);

        /**
         * Returns null when there is no provider; only Api16Impl can return one.
         */
        NodeProviderWrapper getAccessibilityNodeProvider(Object delegate, View host);

        boolean performAction(Object delegate, View host, int action, Bundle args);

        /**
         * The focused value is passed through unchanged at every level; its meaning rests with the
         * helpers.
         */
        void setAccessibilityFocus(Object delegate, View host, int focused);
    }

    // base
    static class BaseImpl implements Impl {
        /**
         * With this fallback, DEFAULT_DELEGATE and every bridge are null, and each call below
         * answers without touching the platform.
         */
        public Object newDelegate() {
            return null;
        }

        public Object newBridge(final SliderAccessibilityDelegate compat) {
            return null;
        }

        public boolean dispatchPopulateAccessibilityEvent(Object delegate, View v, AccessibilityEvent event) {
            return false;
        }

        /**
         * True lets the event be sent; it is the one default here that allows rather than refuses
         * or does nothing.
         */
        public boolean onRequestSendAccessibilityEvent(Object delegate, ViewGroup host, View child, AccessibilityEvent event) {
            return true;
        }

        public void sendAccessibilityEvent(Object delegate, View v, final AccessibilityEvent event) {
        }

        public void sendAccessibilityEventUnchecked(Object delegate, View v, AccessibilityEvent event) {
        }

        public void onInitializeAccessibilityEvent(Object delegate, View v, AccessibilityEvent event) {
        }

        public void onInitializeAccessibilityNodeInfo(Object delegate, View v, NodeInfoWrapper info) {
        }

        public NodeProviderWrapper getAccessibilityNodeProvider(Object delegate, View host) {
            return null;
        }

        /**
         * No action is handled below SDK 16, and that includes Api14Impl, which inherits this
         * method.
         */
        public boolean performAction(Object delegate, View host, int action, Bundle args) {
            return false;
        }

        /**
         * Empty here, so focus changes are dropped below SDK 14.
         */
        public void setAccessibilityFocus(Object delegate, View host, int focused) {

        }
    }

    // api 14 and above
    static class Api14Impl extends BaseImpl {

        /**
         * Everything in this class forwards to IcsDelegateHelper. getAccessibilityNodeProvider and
         * performAction still fall back to BaseImpl's null and false.
         */
        public void setAccessibilityFocus(Object delegate, View host, int focused) {
            IcsDelegateHelper.setAccessibilityFocus(delegate, host, focused);
        }

        @Override
        public Object newDelegate() {
            return IcsDelegateHelper.newDelegate();
        }

        @Override
        public Object newBridge(final SliderAccessibilityDelegate compat) {
            // The SDK 14 callback set has no node-provider or perform-action hook, so those two
            // compat methods are not reached through this bridge.
            return IcsDelegateHelper.newBridge(new IcsDelegateHelper.Callbacks() {

                public boolean onRequestSendAccessibilityEvent(ViewGroup host,
                                                               View child, AccessibilityEvent event) {
                    return compat.onRequestSendAccessibilityEvent(host, child,
                            event);
                }

                public void onInitializeAccessibilityNodeInfo(View v,
                                                              Object info) {
                    // Raw info from the platform is wrapped before it reaches compat;
                    // onInitializeAccessibilityNodeInfo below unwraps it on the way back down.
                    compat.onInitializeAccessibilityNodeInfo(v,
                            new NodeInfoWrapper(info));
                }

                public void onInitializeAccessibilityEvent(View host,
                                                           AccessibilityEvent event) {
                    compat.onInitializeAccessibilityEvent(host, event);
                }

                public boolean dispatchPopulateAccessibilityEvent(View host,
                                                                  AccessibilityEvent event) {
                    return compat.dispatchPopulateAccessibilityEvent(host,
                            event);
                }

                public void sendAccessibilityEventUnchecked(View host,
                                                            AccessibilityEvent event) {
                    compat.sendAccessibilityEventUnchecked(host, event);
                }

                public void sendAccessibilityEvent(View host, AccessibilityEvent event) {
                    compat.sendAccessibilityEvent(host, event);
                }

                public void setAccessibilityFocus(View host, int focused) {
                    compat.setAccessibilityFocus(host, focused);
                }
            });
        }

        public boolean dispatchPopulateAccessibilityEvent(Object delegate,
                                                          View v, AccessibilityEvent event) {
            // The result comes straight from the helper; the bridge callback above passes it back
            // to the platform through compat.
            return IcsDelegateHelper.dispatchPopulateAccessibilityEvent(delegate, v, event);
        }

        public boolean onRequestSendAccessibilityEvent(Object delegate,
                                                       ViewGroup host, View child, AccessibilityEvent event) {
            return IcsDelegateHelper.onRequestSendAccessibilityEvent(delegate, host, child, event);
        }

        public void sendAccessibilityEvent(Object delegate, View v, final AccessibilityEvent event) {
            IcsDelegateHelper.sendAccessibilityEvent(delegate, v, event);
        }

        public void sendAccessibilityEventUnchecked(Object delegate, View v,
                                                    AccessibilityEvent event) {
            IcsDelegateHelper.sendAccessibilityEventUnchecked(delegate, v, event);
        }

        public void onInitializeAccessibilityEvent(Object delegate, View v,
                                                   AccessibilityEvent event) {
            IcsDelegateHelper.onInitializeAccessibilityEvent(delegate, v, event);
        }

        public void onInitializeAccessibilityNodeInfo(Object delegate, View v, NodeInfoWrapper info) {
            // Unwraps to the raw info object for the helper, the reverse of the wrapping done in
            // the bridge callback.
            IcsDelegateHelper.onInitializeAccessibilityNodeInfo(delegate, v, info.getInfo());
        }
    }

    // api 16 and above
    static class Api16Impl extends Api14Impl {
        @Override
        public NodeProviderWrapper getAccessibilityNodeProvider(Object delegate, View host) {
            // The raw provider is wrapped only when non-null, so callers get null rather than an
            // empty wrapper.
            Object provider = JellyBeanDelegateHelper.getAccessibilityNodeProvider(delegate, host);
            if (provider != null) {
                return new NodeProviderWrapper(provider);
            }
            return null;
        }

        public boolean performAction(Object delegate, View host, int action,
                                     Bundle args) {
            // The helper's boolean is returned as is; from SDK 16 the base default of false no
            // longer applies.
            return JellyBeanDelegateHelper.performAccessibilityAction(delegate, host, action, args);
        }

        public Object newBridge(final SliderAccessibilityDelegate compat) {
            // Replaces the SDK 14 bridge with one that adds the node-provider and perform-action
            // callbacks, each forwarding to compat.
            return JellyBeanDelegateHelper.newBridge(new JellyBeanDelegateHelper.Callbacks() {
                public Object getAccessibilityNodeProvider(View host) {
                    NodeProviderWrapper provider = compat.getAccessibilityNodeProvider(host);
                    if (provider != null) {
                        // Unwraps back to the raw provider for the platform; null stays null.
                        return provider.getProvider();
                    }
                    return null;
                }

                public void onInitializeAccessibilityNodeInfo(View v, Object info) {
                    compat.onInitializeAccessibilityNodeInfo(v,
                            new NodeInfoWrapper(info));
                }

                public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
                    compat.onInitializeAccessibilityEvent(host, event);
                }

                public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                    return compat.dispatchPopulateAccessibilityEvent(host, event);
                }

                public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
                    compat.sendAccessibilityEventUnchecked(host, event);
                }

                public void sendAccessibilityEvent(View host, AccessibilityEvent event) {
                    compat.sendAccessibilityEvent(host, event);
                }

                public boolean performAccessibilityAction(View host, int action, Bundle args) {
                    // Platform action requests reach compat.performAction, which a subclass may
                    // override, and then this Impl's performAction.
                    return compat.performAction(host, action, args);
                }

                public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child,
                                                               AccessibilityEvent event) {
                    return compat.onRequestSendAccessibilityEvent(host, child, event);
                }

                public void setAccessibilityFocus(View host, int focused) {
                    compat.setAccessibilityFocus(host, focused);
                }

            });
        }
    }

    // choose one
    private static final Impl IMPL;

    static {
        // The newest match wins: SDK 16 and up uses Api16Impl, 14 and 15 use Api14Impl, and
        // anything older uses BaseImpl; the choice is made once, when the class is initialised.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            IMPL = new Api16Impl();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            IMPL = new Api14Impl();
        } else {
            IMPL = new BaseImpl();
        }
    }

    /**
     * Placed after the static block because static initialisers run in textual order, so IMPL is
     * already set when newDelegate runs. One delegate is shared by all instances.
     */
    private static final Object DEFAULT_DELEGATE = IMPL.newDelegate();

    /**
     * One bridge per instance, whose callbacks reference this instance; null below SDK 14.
     */
    final Object mBridge;

    public SliderAccessibilityDelegate() {
        // The Impl chosen at class load decides the bridge type; for example, on SDK 16 it is a
        // JellyBeanDelegateHelper bridge with node-provider callbacks.
        mBridge = IMPL.newBridge(this);
    }

    Object getBridge() {
        return mBridge;
    }

    public boolean dispatchPopulateAccessibilityEvent(View host,
                                                      AccessibilityEvent event) {
        // Every public method below forwards to IMPL with the shared DEFAULT_DELEGATE rather than
        // anything per instance; overriding one changes what the bridge callbacks do for that
        // instance.
        return IMPL.dispatchPopulateAccessibilityEvent(DEFAULT_DELEGATE, host, event);
    }

    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        // Below SDK 14 this returns true through BaseImpl.
        return IMPL.onRequestSendAccessibilityEvent(DEFAULT_DELEGATE, host, child, event);
    }

    public void sendAccessibilityEvent(View host, final AccessibilityEvent event) {
        IMPL.sendAccessibilityEvent(DEFAULT_DELEGATE, host, event);
    }

    public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
        IMPL.sendAccessibilityEventUnchecked(DEFAULT_DELEGATE, host, event);
    }

    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        IMPL.onInitializeAccessibilityEvent(DEFAULT_DELEGATE, host, event);
    }

    public void onInitializeAccessibilityNodeInfo(View host, NodeInfoWrapper info) {
        IMPL.onInitializeAccessibilityNodeInfo(DEFAULT_DELEGATE, host, info);
    }

    public boolean performAction(View host, int action, Bundle args) {
        // False unless on SDK 16 or above, where the helper decides.
        return IMPL.performAction(DEFAULT_DELEGATE, host, action, args);
    }

    public NodeProviderWrapper getAccessibilityNodeProvider(View host) {
        // Null below SDK 16; on 16 and up, a wrapper around whatever the helper returns, if that
        // is non-null.
        return IMPL.getAccessibilityNodeProvider(DEFAULT_DELEGATE, host);
    }

    public void setAccessibilityFocus(View host, int focused) {
        // A no-op below SDK 14; from 14 up, the helper receives the shared delegate.
        IMPL.setAccessibilityFocus(DEFAULT_DELEGATE, host, focused);
    }
}

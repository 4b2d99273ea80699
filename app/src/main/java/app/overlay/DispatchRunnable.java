/*
 * Runs one of several ad UI and bookkeeping actions on a target object, picked by kind. The
 * actions are: closing an overlay, showing a GestureTracker, setting a state holder to state 3,
 * grabbing a video frame with a jank check, detaching an overlay's content view, passing a loaded
 * native ad to its listener, or resetting an item registry. Each case casts target to its own
 * type, so a kind paired with the wrong target throws ClassCastException.
 */
package app.overlay;

import android.os.RemoteException;

import adcore.AdServices;

import ads.EventRecorder;
import ads.ItemRegistry;
import ads.NativeAdDispatcher;
import ads.NativeListeners;
import ads.OverlayCloser;
import ads.StateHolder;
import ads.Type7Listener;
import ads.VideoContainer;

import adutil.AdLog;
import adutil.GestureTracker;

public final class DispatchRunnable implements Runnable {

    public final Object target;
    /**
     * Kinds 0 to 5 select named cases; any other value falls to the registry reset.
     */
    public final int kind;

    public DispatchRunnable(Object object, int kind) {
        this.kind = kind;
        this.target = object;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((AdOverlay) this.target).close();
                return;
            case 1: {
                GestureTracker view = (GestureTracker) this.target;
                view.show(view.context);
                return;
            }
            case 2:
                ((StateHolder) this.target).setState(3);
                return;
            case 3: {
                VideoContainer video = (VideoContainer) this.target;
                // Detaches the frame view only when it is attached and still has a parent, so
                // removeView isn't called on a view that is already gone.
                if (video.frameAttached && video.frameView.getParent() != null) {
                    video.parentLayout.removeView(video.frameView);
                }

                // With no bitmap the frame grab is skipped; after a jank suspension below this
                // stays null, so later runs skip it too.
                if (video.frameBitmap != null) {
                    AdServices services = AdServices.instance;
                    // Timed with the shared AdServices clock around the texture copy alone.
                    long start = services.clock.now();
                    if (video.textureView.getBitmap(video.frameBitmap) != null) {
                        // Set only when the copy returns a bitmap; a null result leaves the flag
                        // as it was.
                        video.frameCaptured = true;
                    }

                    long elapsed = services.clock.now() - start;

                    if (AdLog.isDebugEnabled()) {
                        StringBuilder message = new StringBuilder(46);
                        message.append("Spinner frame grab took ");
                        message.append(elapsed);
                        message.append("ms");
                        AdLog.debug(message.toString());
                    }

                    // Example: a threshold of 16 and a 40 ms grab suspend the spinner and record
                    // "spinner_jank" with "40"; a 10 ms grab changes nothing.
                    if (elapsed > video.jankThresholdMs) {
                        AdLog.warn("Spinner frame grab crossed jank threshold! Suspending spinner.");
                        video.spinnerEnabled = false;
                        video.frameBitmap = null;
                        EventRecorder recorder = video.eventRecorder;
                        if (recorder != null) {
                            recorder.record("spinner_jank", Long.toString(elapsed));
                        }
                    }
                }
                return;
            }
            case 4: {
                OverlayCloser closer = (OverlayCloser) this.target;
                closer.webView.prepareForClose();
                AdOverlay overlay = closer.webView.getOverlay();
                // When getOverlay returns null, only the web view preparation happens.
                if (overlay != null) {
                    overlay.rootLayout.removeView(overlay.contentView);
                    overlay.setCloseState(true);
                }
                return;
            }
            case 5: {
                NativeAdDispatcher dispatcher = (NativeAdDispatcher) this.target;
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // Template ids 1, 2, 6 and 7 go to their typed listener, and 3 goes to the
                    // custom listener registered for the ad's custom template id. Any other id is
                    // logged as an error. A missing listener means no call and no source record.
                    int templateId = dispatcher.ad.getTemplateId();
                    if (templateId != 1) {
                        if (templateId != 2) {
                            if (templateId != 3) {
                                if (templateId != 6) {
                                    if (templateId != 7) {
                                        AdLog.error("Wrong native template id!");
                                    } else {
                                        Type7Listener listener = dispatcher.listeners.type7Listener;
                                        if (listener != null) {
                                            listener.onType7Loaded(dispatcher.type7Ad.get());
                                        }
                                    }
                                } else if (dispatcher.listeners.type6Listener != null) {
                                    dispatcher.recordSource("Google", true);
                                    dispatcher.listeners.type6Listener.onType6Loaded(dispatcher.type6Ad.get());
                                }
                            } else {
                                NativeListeners listeners = dispatcher.listeners;
                                String templateName = dispatcher.ad.getCustomTemplateId();
                                if (listeners.customListeners.getOrDefault(templateName, null) != null) {
                                    // Custom ads record a source only when they carry a custom
                                    // asset, and id 7 never records one.
                                    if (dispatcher.ad.getCustomAsset() != null) {
                                        dispatcher.recordSource("Google", true);
                                    }
                                    NativeListeners currentListeners = dispatcher.listeners;
                                    String currentName = dispatcher.ad.getCustomTemplateId();
                                    currentListeners.customListeners.getOrDefault(currentName, null)
                                            .onCustomLoaded(dispatcher.customAd.get());
                                }
                            }
                        } else if (dispatcher.listeners.type2Listener != null) {
                            dispatcher.recordSource("Google", true);
                            dispatcher.listeners.type2Listener.onType2Loaded(dispatcher.type2Ad.get());
                        }
                    } else if (dispatcher.listeners.type1Listener != null) {
                        dispatcher.recordSource("Google", true);
                        dispatcher.listeners.type1Listener.onType1Loaded(dispatcher.type1Ad.get());
                    }
                } catch (RemoteException e) {
                    AdLog.logException("RemoteException when notifyAdLoad is called", e);
                }
                return;
            }
            default: {
                ItemRegistry registry = (ItemRegistry) this.target;
                // Clearing both collections, refreshing and persisting all happen under the
                // registry's lock, so code synchronizing on it sees none of the in-between state.
                synchronized (registry) {
                    registry.secondary.clear();
                    registry.primary.clear();
                    registry.refresh();
                    registry.persist();
                }
                return;
            }
        }
    }
}

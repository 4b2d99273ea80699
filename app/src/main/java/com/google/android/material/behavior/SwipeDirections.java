package com.google.android.material.behavior;

/**
 * Reads a SwipeDismissBehavior's swipe direction. Material 1.2.1 keeps that field package-private
 * and has no getter, so this reader sits in Material's package; app.swipe.SwipeDismissDelegate,
 * Material's dismiss action moved out of this package, reads the direction through it.
 */
public final class SwipeDirections {
    private SwipeDirections() {
    }

    /** One of SWIPE_DIRECTION_START_TO_END, SWIPE_DIRECTION_END_TO_START or SWIPE_DIRECTION_ANY. */
    public static int of(SwipeDismissBehavior<?> behavior) {
        return behavior.swipeDirection;
    }
}

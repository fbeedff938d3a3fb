/*
 * Pairs an integer action id with a platform AccessibilityNodeInfo.AccessibilityAction, building
 * the platform object from the id and label when none is supplied. The static initializer
 * constructs one wrapper per standard action and keeps eight of them in public constants. Newer
 * actions use their platform constant only on SDK levels that have it, and otherwise fall back to
 * an action built from the resource id. Equality and hashing look only at the wrapped platform
 * object, while toString prints the string from Z0.j_2.c or falls back to the label.
 */
package compat;

import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Wraps a platform {@link AccessibilityNodeInfo.AccessibilityAction} together with its action id.
 */
public final class AccessibilityActionCompat {
    /** Action {@code ACTION_ACCESSIBILITY_FOCUS}. */
    public static final AccessibilityActionCompat ACCESSIBILITY_FOCUS;

    /** Action {@code ACTION_CLEAR_ACCESSIBILITY_FOCUS}. */
    public static final AccessibilityActionCompat CLEAR_ACCESSIBILITY_FOCUS;

    /** Action {@code ACTION_SCROLL_FORWARD}. */
    public static final AccessibilityActionCompat SCROLL_FORWARD;

    /** Action {@code ACTION_SCROLL_BACKWARD}. */
    public static final AccessibilityActionCompat SCROLL_BACKWARD;

    /** Action {@link AccessibilityNodeInfo.AccessibilityAction#ACTION_SCROLL_UP}. */
    public static final AccessibilityActionCompat SCROLL_UP;

    /** Action {@link AccessibilityNodeInfo.AccessibilityAction#ACTION_SCROLL_LEFT}. */
    public static final AccessibilityActionCompat SCROLL_LEFT;

    /** Action {@link AccessibilityNodeInfo.AccessibilityAction#ACTION_SCROLL_DOWN}. */
    public static final AccessibilityActionCompat SCROLL_DOWN;

    /** Action {@link AccessibilityNodeInfo.AccessibilityAction#ACTION_SCROLL_RIGHT}. */
    public static final AccessibilityActionCompat SCROLL_RIGHT;

    /**
     * Set from the constructor's id; only toString reads it, since equals and hashCode look at
     * platformAction alone.
     */
    public final int actionId;

    /**
     * Never null after construction: it is either the supplied action or one built from id and
     * label, and toString casts it to AccessibilityAction.
     */
    public final Object platformAction;

    static {
        // Every standard action is built once here; only some of them are kept in fields.
        new AccessibilityActionCompat(null, 1, null, null);
        new AccessibilityActionCompat(null, 2, null, null);
        // The literal ids double at each step, from 1 up to 2097152, so each one is a distinct
        // single bit.
        new AccessibilityActionCompat(null, 4, null, null);
        new AccessibilityActionCompat(null, 8, null, null);
        new AccessibilityActionCompat(null, 16, null, null);
        new AccessibilityActionCompat(null, 32, null, null);
        // With a null action the constructor builds the platform object itself, here new
        // AccessibilityAction(64, null), so its label is null.
        ACCESSIBILITY_FOCUS = new AccessibilityActionCompat(null, 64, null, null);
        CLEAR_ACCESSIBILITY_FOCUS = new AccessibilityActionCompat(null, 128, null, null);
        // The last argument is an argument type such as MoveAtGranularityArguments; the
        // constructor accepts it but keeps nothing from it.
        new AccessibilityActionCompat(null, 256, null, MoveAtGranularityArguments.class);
        new AccessibilityActionCompat(null, 512, null, MoveAtGranularityArguments.class);
        new AccessibilityActionCompat(null, 1024, null, MoveHtmlArguments.class);
        new AccessibilityActionCompat(null, 2048, null, MoveHtmlArguments.class);
        SCROLL_FORWARD = new AccessibilityActionCompat(null, 4096, null, null);
        SCROLL_BACKWARD = new AccessibilityActionCompat(null, 8192, null, null);
        new AccessibilityActionCompat(null, 16384, null, null);
        new AccessibilityActionCompat(null, 32768, null, null);
        new AccessibilityActionCompat(null, 65536, null, null);
        new AccessibilityActionCompat(null, 131072, null, SetSelectionArguments.class);
        new AccessibilityActionCompat(null, 262144, null, null);
        new AccessibilityActionCompat(null, 524288, null, null);
        new AccessibilityActionCompat(null, 1048576, null, null);
        new AccessibilityActionCompat(null, 2097152, null, SetTextArguments.class);
        int sdk = Build.VERSION.SDK_INT;
        // From here on the platform constant is passed in, so the constructor wraps it instead of
        // building one, and the id comes from android.R.id.
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_ON_SCREEN,
                android.R.id.accessibilityActionShowOnScreen, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_TO_POSITION,
                android.R.id.accessibilityActionScrollToPosition, null, ScrollToPositionArguments.class);
        SCROLL_UP = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP,
                android.R.id.accessibilityActionScrollUp, null, null);
        SCROLL_LEFT = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_LEFT,
                android.R.id.accessibilityActionScrollLeft, null, null);
        SCROLL_DOWN = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN,
                android.R.id.accessibilityActionScrollDown, null, null);
        SCROLL_RIGHT = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_RIGHT,
                android.R.id.accessibilityActionScrollRight, null, null);
        // Below SDK 29 the action is null, so the constructor falls back to new
        // AccessibilityAction(accessibilityActionPageUp, null); from 29 up the platform constant
        // is kept.
        new AccessibilityActionCompat(
                sdk >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP : null,
                android.R.id.accessibilityActionPageUp, null, null);
        new AccessibilityActionCompat(
                sdk >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN : null,
                android.R.id.accessibilityActionPageDown, null, null);
        new AccessibilityActionCompat(
                sdk >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT : null,
                android.R.id.accessibilityActionPageLeft, null, null);
        new AccessibilityActionCompat(
                sdk >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT : null,
                android.R.id.accessibilityActionPageRight, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_CONTEXT_CLICK,
                android.R.id.accessibilityActionContextClick, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS,
                android.R.id.accessibilityActionSetProgress, null, SetProgressArguments.class);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_MOVE_WINDOW,
                android.R.id.accessibilityActionMoveWindow, null, MoveWindowArguments.class);
        // Same fallback with a threshold of 28; the later entries use 30, 32, 33 and 34.
        new AccessibilityActionCompat(
                sdk >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP : null,
                android.R.id.accessibilityActionShowTooltip, null, null);
        new AccessibilityActionCompat(
                sdk >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP : null,
                android.R.id.accessibilityActionHideTooltip, null, null);
        new AccessibilityActionCompat(
                sdk >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD : null,
                android.R.id.accessibilityActionPressAndHold, null, null);
        new AccessibilityActionCompat(
                sdk >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER : null,
                android.R.id.accessibilityActionImeEnter, null, null);
        new AccessibilityActionCompat(
                sdk >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_START : null,
                android.R.id.accessibilityActionDragStart, null, null);
        new AccessibilityActionCompat(
                sdk >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_DROP : null,
                android.R.id.accessibilityActionDragDrop, null, null);
        new AccessibilityActionCompat(
                sdk >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_CANCEL : null,
                android.R.id.accessibilityActionDragCancel, null, null);
        new AccessibilityActionCompat(
                sdk >= 33 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS : null,
                android.R.id.accessibilityActionShowTextSuggestions, null, null);
        new AccessibilityActionCompat(
                sdk >= 34 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION : null,
                android.R.id.accessibilityActionScrollInDirection, null, null);
    }

    /** Creates a custom action with the specified {@code label} and {@code id}. */
    public AccessibilityActionCompat(CharSequence label, int id) {
        // Delegates with a null action, so a platform action is always built: ("Archive", 7) gives
        // actionId 7 wrapping AccessibilityAction(7, "Archive").
        this(null, id, label, null);
    }

    public AccessibilityActionCompat(
            Object action,
            int id,
            CharSequence label,
            Class<?> commandClass) {
        actionId = id;
        // The label is read only on this path; a supplied action keeps its own label.
        if (action == null) {
            this.platformAction =
                    new AccessibilityNodeInfo.AccessibilityAction(id, label);
        } else {
            this.platformAction = action;
        }
    }

    /**
     * Compares only platformAction through its equals, so wrappers with different actionId values
     * but equal platform actions are equal; the null branch matches two null platform actions.
     */
    @Override
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (!(other instanceof AccessibilityActionCompat)) {
            return false;
        }
        AccessibilityActionCompat otherCompatAction = (AccessibilityActionCompat) other;
        if (platformAction == null) {
            if (otherCompatAction.platformAction != null) {
                return false;
            }
        } else if (!platformAction.equals(otherCompatAction.platformAction)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the same field that equals compares, so equal wrappers get equal hashes; 0 stands
        // for a null platform action.
        return platformAction != null ? platformAction.hashCode() : 0;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("AccessibilityActionCompat: ");
        // The string from Z0.j_2.c is used as is unless it equals "ACTION_UNKNOWN"; in that case a
        // non-null label of the platform action replaces it, and a null label leaves
        // ACTION_UNKNOWN.
        String actionSymbolicName = Z0.j_2.c(actionId);
        if (actionSymbolicName.equals("ACTION_UNKNOWN")) {
            AccessibilityNodeInfo.AccessibilityAction action =
                    (AccessibilityNodeInfo.AccessibilityAction) platformAction;
            if (action.getLabel() != null) {
                actionSymbolicName = action.getLabel().toString();
            }
        }
        // For example, a custom action whose lookup gives ACTION_UNKNOWN and whose label is
        // "Archive" prints "AccessibilityActionCompat: Archive".
        return builder.append(actionSymbolicName).toString();
    }

}

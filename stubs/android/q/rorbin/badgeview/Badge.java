package q.rorbin.badgeview;

import android.view.View;

/**
 * Stand-in for BadgeView's Badge interface (BadgeView is not served by any registry): a number
 * badge shown on the top-right corner of a target view. Every setter returns the badge.
 */
public interface Badge {

    /** Shows {@code badgeNumber} (above 99 as "99+"); 0 or less hides the badge. */
    Badge setBadgeNumber(int badgeNumber);

    /** Puts the badge on {@code targetView}'s top-right corner. */
    Badge bindTarget(View targetView);

    /** Moves the badge {@code offsetX} left and {@code offsetY} down from the corner (dp or px). */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    /** Text size of the badge (sp or px). */
    Badge setBadgeTextSize(float size, boolean isSpValue);
}

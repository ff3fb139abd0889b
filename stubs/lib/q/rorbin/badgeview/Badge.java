// Stand-in for badgeview's Badge (q.rorbin.badgeview), which no reachable registry serves; written
// from the app's callers. A number shown on the corner of a target view.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {
    /** Shows the badge on target (moving it off any earlier target). */
    Badge bindTarget(View target);

    /** Shows number; 0 hides the badge. */
    Badge setBadgeNumber(int number);

    Badge setBadgeBackgroundColor(int color);

    /** Hides the badge, fading it out when animate is true. */
    void hide(boolean animate);
}

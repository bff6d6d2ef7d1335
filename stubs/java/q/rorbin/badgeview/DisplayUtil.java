/* Stand-in for BadgeView (q.rorbin:badgeview, not served on Maven Central): dp to pixel conversion. */
package q.rorbin.badgeview;

import android.content.Context;

public class DisplayUtil {
    public static int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}

/* Stand-in for RongCloud IMKit's PermissionCheckUtil (not served on Maven Central): checks runtime permissions and names the refused ones. */
package io.rong.imkit.utilities;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import androidx.core.content.ContextCompat;

import java.util.LinkedHashSet;
import java.util.Set;

public class PermissionCheckUtil {

    /**
     * True when every permission is held; false without a context.
     */
    public static boolean checkPermissions(Context context, String[] permissions) {
        if (context == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Names the permissions that grantResults shows refused, by their system labels.
     */
    public static String getNotGrantedPermissionMsg(Context context, String[] permissions, int[] grantResults) {
        PackageManager packageManager = context.getPackageManager();
        Set<String> names = new LinkedHashSet<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            String name = permissions[i];
            try {
                PermissionInfo info = packageManager.getPermissionInfo(permissions[i], 0);
                CharSequence label = info.loadLabel(packageManager);
                if (label != null) {
                    name = label.toString();
                }
            } catch (PackageManager.NameNotFoundException ignored) {
                // an unknown permission is named as written
            }
            names.add(name);
        }
        StringBuilder msg = new StringBuilder("需要在设置中开启以下权限：");
        int i = 0;
        for (String name : names) {
            if (i++ > 0) {
                msg.append("、");
            }
            msg.append(name);
        }
        return msg.toString();
    }
}

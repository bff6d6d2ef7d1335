/* Stand-in for RongCloud IMKit's IPluginRequestPermissionResultCallback (not served on Maven Central): a plugin that asked for permissions through RongExtension hears the answer. */
package io.rong.imkit.plugin;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;

public interface IPluginRequestPermissionResultCallback {
    boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode, String[] permissions, int[] grantResults);
}

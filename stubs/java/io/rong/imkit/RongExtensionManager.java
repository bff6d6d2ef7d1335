/* Stand-in for RongCloud IMKit's RongExtensionManager (not served on Maven Central): the extension modules whose plugins the chat input shows. */
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

public class RongExtensionManager {
    private static final RongExtensionManager instance = new RongExtensionManager();
    private final List<DefaultExtensionModule> extensionModules = new ArrayList<>();

    public static RongExtensionManager getInstance() {
        return instance;
    }

    public void registerExtensionModule(DefaultExtensionModule extensionModule) {
        if (!extensionModules.contains(extensionModule)) {
            extensionModules.add(extensionModule);
        }
    }

    public void unregisterExtensionModule(DefaultExtensionModule extensionModule) {
        extensionModules.remove(extensionModule);
    }

    public List<DefaultExtensionModule> getExtensionModules() {
        return new ArrayList<>(extensionModules);
    }
}

/*
 * Changes the chat input's plugin list so that, for a given conversation type, it matches the
 * parent module's plugins with the file plugin taken out.
 */
package com.lanvedex.rongyun.extension

import io.rong.imkit.DefaultExtensionModule
import io.rong.imkit.plugin.IPluginModule
import io.rong.imkit.plugin.ImagePlugin
import io.rong.imkit.widget.provider.FilePlugin
import io.rong.imlib.model.Conversation

/**
 * 扩展功能类，个性化定制功能
 */
class AppExtensionModule : DefaultExtensionModule() {//继承扩展模块

    private val locationPlugin = LocationPlugin()//Plugin实现位置功能
    private val imagePlugin = ImagePlugin()//Plugin实现图片功能

    override fun getPluginModules(conversationType: Conversation.ConversationType?): List<IPluginModule> {
        val pluginModules = super.getPluginModules(conversationType)//获取父插件功能
        // A value of -1 means no FilePlugin was found. The loop keeps the last matching index, so
        // at most one FilePlugin is removed even if the list holds several.
        var removeIndex = -1
        if (pluginModules.size > 0) {//判断插件的个数
            for (i in pluginModules.indices) {
                if (pluginModules[i] is FilePlugin) {//删除FilePlugin本地文件功能
                    removeIndex = i
                }
            }
        }
        // The removal waits until the loop has finished, so indices do not shift while the list is
        // being scanned.
        if (removeIndex != -1) {
            pluginModules.removeAt(removeIndex)
        }
        return pluginModules
    }
}

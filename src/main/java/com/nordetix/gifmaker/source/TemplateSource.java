/*
 * Where a template or plugin resource comes from: built in, a zip archive, or an installed apk
 * plugin.
 */
package com.nordetix.gifmaker.source;

public enum TemplateSource {
    /**
     * 内置，包括模板和插件
     */
    EMBED,
    /**
     * 资源以zip模式存在
     */
    ZIP,
    /**
     * 资源以apk插入模式安装
     */
    APK_PLUGIN
}

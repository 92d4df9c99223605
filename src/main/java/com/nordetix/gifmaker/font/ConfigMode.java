/*
 * Marks which of the two loader configurations ImageLoaderHelper last applied.
 */
package com.nordetix.gifmaker.font;

enum ConfigMode {
    defaultConfig,
    // 贴纸要求下的配置
    stickerConfig;
}

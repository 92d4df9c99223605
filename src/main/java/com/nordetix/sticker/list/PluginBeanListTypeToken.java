/*
 * Gson type token for a list of CommonPluginBean.PluginBean; subclassing keeps the generic type at
 * runtime so Gson can build the list.
 */
package com.nordetix.sticker.list;

import com.google.gson.reflect.TypeToken;
import com.nordetix.gifmaker.bean.netbean.CommonPluginBean;

import java.util.List;

class PluginBeanListTypeToken extends TypeToken<List<CommonPluginBean.PluginBean>> {
    final PluginListFragment parent;

    PluginBeanListTypeToken(PluginListFragment parent) {
        this.parent = parent;
    }
}

package com.ixtelin.androidsdk.core

import java.util.concurrent.ConcurrentHashMap

/**
 * One-shot runtime overrides by key (for example the video in-app start and end positions, in
 * percent of the screen): a value is read once and then forgotten.
 */
object IxtelinDynamicConfig {

    private val configs = ConcurrentHashMap<String, String>()

    fun setDynamicConfig(key: String, value: String) {
        configs[key] = value
    }

    fun getDynamicConfigAndReset(key: String): String? = configs.remove(key)
}

/*
 * Gives holders one shared default MMKV instance, which getMmkv returns no matter which holder is
 * passed.
 */
package app.session

import com.tencent.mmkv.MMKV

interface StorageHolder {
    object MmkvAccessor {
        fun getMmkv(holder: StorageHolder): MMKV = DefaultMmkvHolder.mmkv
    }

    object DefaultMmkvHolder {
        val mmkv: MMKV = MMKV.defaultMMKV()
    }
}

/*
 * Wraps a VersionData result with an untyped message and an integer status.
 */
package com.privolor.game.widget.appUpdate.updateV2

data class AppUpdateInfoV2(
    val `data`: VersionData, // 结果数据
    val msg: Any, // 提示消息
    val status: Int
)

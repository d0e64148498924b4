/*
 * One app version record: version, download URL, description, timestamps and integer flags such as
 * forced update.
 */
package com.privolor.game.widget.appUpdate.updateV2

data class VersionData(
    val createTime: Long,
    val desc: String,
    val downloadUrl: String,
    val id: Int,
    val isForceUpdate: Int, // 是否强制更新
    val isPublish: Int,
    val osType: Int, // 操作系统
    val publishTime: Long,
    val updateTime: Long,
    val version: String
)

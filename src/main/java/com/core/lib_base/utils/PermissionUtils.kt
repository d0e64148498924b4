/*
 * Permission helpers: fixed permission sets, a grant check over any number of permissions, and a
 * dialog that shows a rationale before the caller's own request runs.
 */
package com.core.lib_base.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

object PermissionUtils {
    /** 拍照及存储 */
    val storagePermissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /** 拍照、存储、录音 */
    fun getPermissions(): Array<String> = storagePermissions + Manifest.permission.RECORD_AUDIO

    /**
     * With no permissions given, all returns true.
     */
    fun hasPermissions(context: Context, vararg permissions: String): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    /**
     * 先说明用途，用户确认后由 onConfirm 发起申请
     */
    fun requestPermissionsWithRationale(activity: Activity, rationale: String, onConfirm: () -> Unit) {
        // Cancel only closes the dialog, so onConfirm runs solely after OK is pressed.
        AlertDialog.Builder(activity)
            .setMessage(rationale)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}

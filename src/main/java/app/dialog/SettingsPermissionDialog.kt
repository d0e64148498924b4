/*
 * Offers two choices. Cancel only closes the dialog. The other button closes it and opens the
 * system details screen for this app, where its permissions can be changed.
 */
package app.dialog

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import com.privolor.game.R
import com.privolor.game.widget.StrokeTextView

class SettingsPermissionDialog(private val activity: Activity) : BaseDialog(activity) {

    override val layoutId: Int
        get() = R.layout.dialog_settings_permission

    override fun initViews() {
        findViewById<StrokeTextView>(R.id.stv_cancel).setOnClickListener(View.OnClickListener { view -> this.onCancelClick(view) })
        findViewById<StrokeTextView>(R.id.stv_to_setting).setOnClickListener(View.OnClickListener { view -> this.onSettingClick(view) })
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onSettingClick(view: View) {
        dismiss()
        // Uri.fromParts builds the package:<name> form that the app-details settings action
        // expects, here filled with this app's own package name.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", getContext().packageName, null))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        getContext().startActivity(intent)
    }
}

/*
 * Drives one app-wide horizontal progress dialog through static methods. showDialog replaces any
 * open dialog with a new one the user cannot cancel, updateProgress moves its bar and closes it
 * once full, and dismissDialog closes it early. All three share the single static dialog field, so
 * at most one dialog from here is showing at a time.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

public class ProgressHelper {


    /**
     * Null whenever no dialog is showing; each method checks or clears it, so later calls become
     * no-ops.
     */
    private static ProgressDialog dialog;

    public static void dismissDialog()
    {
        if (dialog != null)
        {
            dialog.dismiss();
            dialog = null;
        }
    }

    public static void updateProgress(int progress)
    {
        if (dialog == null)
        {
            return;
        }
        dialog.setProgress(progress);
        // Reaching the dialog's max closes it and clears the field. With a max of 100, setting 100
        // closes it, and a later call returns at the null check.
        if (dialog.getProgress() >= dialog.getMax())
        {
            dialog.dismiss();
            dialog = null;
        }

    }

    /**
     * @param showNumber 是否以数字显示进度大小
     */
    @SuppressLint("NewApi")
    public static void showDialog(Context context, String message, boolean showNumber)
    {
        dismissDialog();

        // Always true here, because dismissDialog has just cleared the field, so every call builds
        // a fresh dialog with the given context.
        if (dialog == null)
        {
            dialog = new ProgressDialog(context);
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setCancelable(false);
            if (showNumber)
                dialog.setProgressNumberFormat("%1dMB/%2dMB");
        }
        if (!TextUtils.isEmpty(message))
            dialog.setMessage(message);
        dialog.show();

    }

}

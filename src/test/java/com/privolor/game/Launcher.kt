package com.privolor.game

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.privolor.game.ui.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Starts the app as Android would (README): Robolectric is the host and creates MyApp, the
 * launcher intent opens SplashActivity, the main looper runs, and the screen is saved as
 * target/screen-*.png. The stand-in API server (stubs/server) runs beside it. Not part of the
 * normal test run: `mvn test -Dtest=Launcher`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // the host's part: a device has an id, and the app's server runs on this machine
        TestHost.start()

        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity::class.java)
        val activity = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        save(activity.window.decorView, "screen-splash.png")
        val deadline = System.currentTimeMillis() + 10_000
        while (ShadowDialog.getLatestDialog()?.isShowing != true && System.currentTimeMillis() < deadline) run(100)
        save(activity.window.decorView, "screen-agreement.png")
        println("Saved target/screen-splash.png and target/screen-agreement.png")
    }

    private fun run(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Draws the activity and, centred on top, the dialog showing over it. */
    private fun save(root: android.view.View, name: String) {
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { dialog ->
            canvas.save()
            canvas.translate((root.width - dialog.width) / 2f, (root.height - dialog.height) / 2f)
            dialog.draw(canvas)
            canvas.restore()
        }
        File("target").mkdirs()
        File("target", name).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

package app.image

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * Loads an image url into a view with Glide. Nothing is cached, so loading the same url again
 * (a new captcha) fetches it again.
 */
object ImageLoader {
    fun load(view: ImageView, url: String?, placeholder: Int = 0) {
        Glide.with(view)
            .load(url)
            .placeholder(placeholder)
            .error(placeholder)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(view)
    }
}

package ru.talsalor.extension

import android.content.Context
import android.graphics.BitmapFactory
import android.text.Spanned
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.core.text.HtmlCompat
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import ru.talsalor.R

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View =
    LayoutInflater.from(context).inflate(layoutRes, this, false)

/**
 * What to do when an image load ends: error runs when it fails.
 */
class ImageLoadBuilder {
    internal var onError: (() -> Unit)? = null

    fun error(action: () -> Unit) {
        onError = action
    }
}

private val imageClient by lazy { OkHttpClient() }

/**
 * Loads the image at the URL into the view in the background; fragmentArg names who asked (the
 * screen's tag), so a load of a view that is reused is told apart by the view's own tag.
 */
fun ImageView.load(image: String, fragmentArg: String? = null, builder: (ImageLoadBuilder.() -> Unit)? = null) {
    val options = ImageLoadBuilder().apply { builder?.invoke(this) }
    setTag(R.id.image_load_url, image)
    Single.fromCallable {
        imageClient.newCall(Request.Builder().url(image).build()).execute().use { response ->
            response.body?.byteStream()?.let { BitmapFactory.decodeStream(it) } ?: throw IllegalStateException(image)
        }
    }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ bitmap ->
            if (getTag(R.id.image_load_url) == image) setImageBitmap(bitmap)
        }, {
            if (getTag(R.id.image_load_url) == image) options.onError?.invoke()
        })
}

/** Adds a row of chips, one per item; a tap gives the item. */
fun ViewGroup.addChipGroup(items: List<String>, onChipClicked: (String) -> Unit) {
    val group = ChipGroup(context)
    items.forEach { item ->
        group.addView(Chip(context).apply {
            text = item
            setOnClickListener { onChipClicked(item) }
        })
    }
    addView(group)
}

fun bytesToHumanReadableString(bytes: Long, context: Context?): String =
    context?.let { Formatter.formatShortFileSize(it, bytes) } ?: "$bytes B"

/** e.g. 3725 -> "1 ч 02 мин", 125 -> "2 мин 05 с". */
fun Int.convertSecondsToReadableTimeString(context: Context?): String {
    val hours = this / 3600
    val minutes = this % 3600 / 60
    val seconds = this % 60
    val format = context?.getString(if (hours > 0) R.string.time_hours_minutes else R.string.time_minutes_seconds)
        ?: "%d:%02d"
    return if (hours > 0) String.format(format, hours, minutes) else String.format(format, minutes, seconds)
}

fun String.toHtmlSpan(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

/*
 * Adapter for a RecyclerView of category cards: each card shows the category name and item count,
 * reports taps through a callback, and gets a background built from the category's colour string
 * and its narrowest image. setData replaces the list and the gradient flag together and rebinds
 * every row. onBindViewHolder passes each row's colour and image URL to detectBackgroundType,
 * which picks a BackgroundType, and prepareCategoryBackground then loads the image and paints a
 * gradient or single-colour overlay. Row ids come from the category ids.
 */
package ru.talsalor.component.categories

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.item_category.view.*
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundDrawable
import ru.talsalor.R
import ru.talsalor.data.model.presentation.CategoryModel
import ru.talsalor.domain.common.ContentType
import ru.talsalor.extension.inflate
import ru.talsalor.extension.load
import kotlin.math.max

/**
 * fragmentTag is passed to every image load; categoryClick receives the category id,
 * ContentType.ITEMS_BY_CATEGORY and the category name as the toolbar title.
 */
class CategoriesAdapter(
    private val fragmentTag: String,
    private val categoryClick: (categoryId: Int, contentType: ContentType, toolbarTitle: String) -> Unit
) : RecyclerView.Adapter<CategoriesAdapter.CategoryHolder>() {

    /**
     * Indexed directly by adapter position in binding and in getItemId, so it must only be
     * replaced through setData.
     */
    private var categories: List<CategoryModel>
    /**
     * Chooses gradient over flat colour in detectBackgroundType; changed only together with the
     * list in setData.
     */
    private var showGradient = false

    init {
        // Set in init so it runs before any observer is registered, which RecyclerView requires;
        // the ids come from getItemId.
        setHasStableIds(true)
        categories = listOf()
    }

    /**
     * Replaces the whole list rather than diffing it, so notifyDataSetChanged rebinds every
     * visible row with both the new data and the new gradient flag.
     */
    fun setData(data: List<CategoryModel>, categoryGradient: Boolean) {
        this.categories = data
        this.showGradient = categoryGradient
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryHolder {
        return CategoryHolder(parent.inflate(R.layout.item_category))
    }

    override fun onBindViewHolder(holder: CategoryHolder, position: Int) {
        val element = categories[position]
        with(holder.itemView) {
            category_item_textview?.text = element.name
            // Set on every bind so a recycled holder reports the category it currently shows, not
            // the one it was created for.
            rv_category?.setOnClickListener {
                categoryClick.invoke(element.id, ContentType.ITEMS_BY_CATEGORY, element.name)
            }

            val countLabel = context.resources.getString(R.string.catalogue_1_category_count)
            category_book_counter?.text = "$countLabel ${element.count}"
            // the smallest image is used as the background
            val backgroundImageUrl = element.images.minByOrNull { it.width }?.url ?: ""
            // An empty or malformed colour string is not rejected here; it falls back to the
            // default colour in prepareCategoryBackground.
            val backgroundColor = element.color

            // Holders are recycled, and several branches set only one of the two views (IMAGE_ONLY
            // never touches the colour view), so both are cleared first to stop a previous
            // category's background showing through.
            category_color_image?.background = null
            category_image?.background = null

            prepareCategoryBackground(
                backgroundColor,
                backgroundImageUrl,
                category_color_image,
                category_image
            )
        }
    }

    /**
     * Two categories with the same id would share one stable id.
     */
    override fun getItemId(position: Int): Long = categories[position].id.toLong()

    override fun getItemCount(): Int = categories.size

    private fun prepareCategoryBackground(
        backgroundColorString: String,
        imageUrl: String,
        backgroundColorView: ImageView?,
        backgroundImageView: ImageView?
    ) {
        val backgroundType = detectBackgroundType(backgroundColorString, imageUrl)

        // Without the colour view there is no context, so nothing is drawn for this row, not even
        // the image.
        val context = backgroundColorView?.context ?: return
        val defaultColor = ContextCompat.getColor(context, R.color.dark_grey)
        // The string is read as hex without its leading '#', e.g. "3366CC" parses to 0xFF3366CC; a
        // blank or invalid value makes parseColor throw, and the dark grey resource colour is used
        // instead.
        val backgroundColor = try {
            Color.parseColor("#$backgroundColorString")
        } catch (ex: Exception) {
            defaultColor
        }

        when (backgroundType) {
            BackgroundType.DEFAULT_SINGLE_COLOR -> {
                // Opaque default colour on the colour view; the image view keeps the null
                // background set during binding.
                backgroundColorView?.backgroundColor = prepareSingleColor(defaultColor, false)
            }
            BackgroundType.GRADIENT_WITHOUT_IMAGE -> {
                backgroundImageView?.backgroundColor = backgroundColor
                backgroundColorView?.backgroundDrawable =
                    prepareGradientDrawable(backgroundColor, haveImageBelow = false)
            }
            BackgroundType.DEFAULT_GRADIENT -> {
                backgroundImageView?.backgroundColor = defaultColor
                backgroundColorView?.backgroundDrawable =
                    prepareGradientDrawable(
                        firstColor = defaultColor,
                        haveImageBelow = false
                    )
            }
            BackgroundType.SINGLE_COLOR_WITHOUT_IMAGE -> {
                backgroundImageView?.backgroundColor = backgroundColor
                backgroundColorView?.backgroundColor = prepareSingleColor(
                    backgroundColor, false
                )
            }
            // The category colour is ignored here: a transparent-white to half-black overlay
            // darkens the loaded image towards its lower right.
            BackgroundType.SHADOW_GRADIENT_ABOVE_IMAGE -> {
                backgroundImageView?.run {
                    load(
                        fragmentArg = fragmentTag,
                        image = imageUrl,
                        builder = {
                            error {
                                // On a failed load the image view is left without a background, so
                                // only the overlay shows.
                                this@run.background = null
                            }
                        }
                    )
                }

                backgroundColorView?.backgroundDrawable =
                    prepareGradientDrawable(
                        firstColor = Color.WHITE,
                        secondColor = Color.BLACK,
                        haveImageBelow = true
                    )
            }
            // Only the image is loaded; the colour view stays cleared.
            BackgroundType.IMAGE_ONLY -> backgroundImageView?.load(
                fragmentArg = fragmentTag,
                image = imageUrl,
                builder = {
                    error {
                        backgroundImageView.background = null
                    }
                }
            )
            BackgroundType.GRADIENT_ABOVE_IMAGE -> {
                backgroundImageView?.load(
                    fragmentArg = fragmentTag,
                    image = imageUrl,
                    builder = {
                        error {
                            backgroundImageView.background = null
                        }
                    }
                )
                backgroundColorView?.backgroundDrawable =
                    prepareGradientDrawable(backgroundColor, haveImageBelow = true)
            }
            BackgroundType.SINGLE_COLOR_ABOVE_IMAGE -> {
                backgroundImageView?.load(
                    fragmentArg = fragmentTag,
                    image = imageUrl,
                    builder = {
                        error {
                            // If the image fails, the parsed colour fills the image view, so the
                            // half-transparent overlay above it still has a solid base.
                            backgroundImageView.backgroundColor = backgroundColor
                        }
                    }
                )
                backgroundColorView?.backgroundColor = prepareSingleColor(backgroundColor, true)
            }
            BackgroundType.DEFAULT_GRADIENT_ABOVE_IMAGE -> {
                backgroundImageView?.run {
                    load(
                        fragmentArg = fragmentTag,
                        image = imageUrl,
                        builder = {
                            error {
                                this@run.background = null
                            }
                        }
                    )
                }
                backgroundColorView?.backgroundDrawable =
                    prepareGradientDrawable(
                        firstColor = defaultColor,
                        haveImageBelow = true
                    )
            }
        }
    }

    /**
     * The checks run in order on blank-ness only; once an image URL is present and showGradient is
     * set, the colour string no longer matters, and a non-blank but malformed colour still counts
     * as present.
     */
    private fun detectBackgroundType(
        backgroundColorString: String,
        imageUrl: String
    ): BackgroundType = when {
        imageUrl.isBlank()
                && backgroundColorString.isBlank()
                && showGradient -> BackgroundType.DEFAULT_GRADIENT
        imageUrl.isBlank()
                && backgroundColorString.isBlank()
                && !showGradient -> BackgroundType.DEFAULT_SINGLE_COLOR
        imageUrl.isBlank()
                && !backgroundColorString.isBlank()
                && showGradient -> BackgroundType.GRADIENT_WITHOUT_IMAGE
        imageUrl.isBlank()
                && !backgroundColorString.isBlank()
                && !showGradient -> BackgroundType.SINGLE_COLOR_WITHOUT_IMAGE
        !imageUrl.isBlank()
                && showGradient -> BackgroundType.SHADOW_GRADIENT_ABOVE_IMAGE
        !imageUrl.isBlank()
                && backgroundColorString.isBlank()
                && !showGradient -> BackgroundType.IMAGE_ONLY
        !imageUrl.isBlank()
                && !backgroundColorString.isBlank()
                && !showGradient -> BackgroundType.SINGLE_COLOR_ABOVE_IMAGE
        else -> BackgroundType.DEFAULT_SINGLE_COLOR
    }

    /**
     * Builds a two-stop top-left to bottom-right gradient. Example: 0xFF3366CC with no second
     * colour and no image gives start (255, 51, 102, 204) and end (255, 0, 26, 128), since each
     * channel drops by 76 and is floored at 0.
     */
    private fun prepareGradientDrawable(
        firstColor: Int,
        secondColor: Int? = null,
        haveImageBelow: Boolean
    ): Drawable {
        // With an image below, the gradient starts fully transparent so the image shows at the
        // top-left corner.
        val startAlpha = if (haveImageBelow) {
            0
        } else 255

        val firstColorRed = Color.red(firstColor)
        val firstColorGreen = Color.green(firstColor)
        val firstColorBlue = Color.blue(firstColor)

        // Half alpha at the far end keeps the image visible through the darkest part of the
        // overlay.
        val endAlpha = if (haveImageBelow) {
            128
        } else 255

        // without a second color the end color is a darker shade of the first one
        val endColorRed = secondColor?.let { Color.red(it) } ?: max(firstColorRed - 76, 0)
        val endColorGreen = secondColor?.let { Color.green(it) } ?: max(firstColorGreen - 76, 0)
        val endColorBlue = secondColor?.let { Color.blue(it) } ?: max(firstColorBlue - 76, 0)
        val startColor = Color.argb(startAlpha, firstColorRed, firstColorGreen, firstColorBlue)
        val endColor = Color.argb(endAlpha, endColorRed, endColorGreen, endColorBlue)
        return GradientDrawable(GradientDrawable.Orientation.TL_BR, intArrayOf(startColor, endColor))
    }

    /**
     * Keeps the RGB channels and replaces the alpha: 0xFF3366CC becomes 0x803366CC over an image
     * and stays opaque without one.
     */
    private fun prepareSingleColor(mainColor: Int, haveImageBelow: Boolean): Int {
        val alpha = if (haveImageBelow) {
            128
        } else 255
        val red = Color.red(mainColor)
        val green = Color.green(mainColor)
        val blue = Color.blue(mainColor)
        return Color.argb(alpha, red, green, blue)
    }

    /**
     * Names the background layouts that prepareCategoryBackground can draw, one branch per value.
     */
    enum class BackgroundType {
        DEFAULT_SINGLE_COLOR,
        DEFAULT_GRADIENT,
        GRADIENT_WITHOUT_IMAGE,
        GRADIENT_ABOVE_IMAGE,
        SHADOW_GRADIENT_ABOVE_IMAGE,
        DEFAULT_GRADIENT_ABOVE_IMAGE,
        SINGLE_COLOR_WITHOUT_IMAGE,
        SINGLE_COLOR_ABOVE_IMAGE,
        IMAGE_ONLY
    }

    /**
     * Holds no view references; binding reaches the row's views through synthetic properties on
     * itemView.
     */
    class CategoryHolder(v: View) : RecyclerView.ViewHolder(v)
}

/*
 * Builds the cells of the two-column popular waterfall in code, without an XML layout. Each cell
 * is a ConstraintLayout holding a full-size cover image and a gradient corner badge pinned to its
 * top end. Sizes are worked out once per adapter from dimens and screen width. Each bind picks a
 * tall height when isEpisode is set and a short one otherwise, requests a cover resized to that
 * height and the column width through query parameters added to the URL, and shows the badge only
 * when cornerMark has text. A click passes the bean, its position and the section title to
 * onItemClick.
 */
package com.renrivan.tallflix.view.home.adapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.hjq.shape.view.ShapeTextView
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.R as BaseR
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.ext.loadImage
import com.renrivan.tallflix.base.model.bean.WaterFallRes
import com.renrivan.tallflix.base.utils.Util
import com.renrivan.tallflix.base.utils.getSemiMediumFont

class DisPopularNowItemAdapter(
    var title: String,
    val list: MutableList<WaterFallRes>?,
    val onItemClick: (WaterFallRes, Int, title: String) -> Unit
) : RecyclerView.Adapter<DisPopularNowItemAdapter.PopularViewHolder>() {

    private val circleCorner = Util.getDimenDP(BaseR.dimen.dp_6)
    private val margin = Util.getDimenDP(BaseR.dimen.dp_5)
    private val nonEpisodeHeight = Util.getDimenDP(BaseR.dimen.dp_87)

    /**
     * Column width is the screen width minus dp_20, split over two columns. For example, a 1080 px
     * screen with dp_20 at 60 px gives 510 px.
     */
    val with = (ScreenUtils.getScreenWidth() - Util.getDimenDP(BaseR.dimen.dp_20)) / 2
    /**
     * Episode cells are 1.62 times the column width, so a 510 px column gives an 826 px cell.
     * Other cells use the fixed dp_87 height.
     */
    private val episodeHeight: Int = (with * 1.62).toInt()
    private val tvNewHeight = Util.getDimenDP(BaseR.dimen.dp_25)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopularViewHolder {
        val clRoot = ConstraintLayout(parent.context)
        val ivHint = ImageView(parent.context)
        val lp = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        ivHint.layoutParams = lp
        ivHint.scaleType = ImageView.ScaleType.CENTER_CROP
        val tvNew = ShapeTextView(parent.context)
        val lpNew = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT, tvNewHeight)
        // 0 is ConstraintLayout's parent id, so the badge's end and top are pinned to the root.
        lpNew.endToEnd = 0
        lpNew.topToTop = 0
        lpNew.marginEnd = margin
        tvNew.layoutParams = lpNew
        tvNew.typeface = getSemiMediumFont()
        tvNew.gravity = Gravity.CENTER
        tvNew.setPadding(Util.getDimenDP(BaseR.dimen.dp_9), 0, Util.getDimenDP(BaseR.dimen.dp_9), 0)
        tvNew.setTextColor(ContextCompat.getColor(tvNew.context, R.color.white))
        tvNew.textSize = 14f
        tvNew.visibility = View.GONE
        tvNew.shapeDrawableBuilder.setTopRightRadius(Util.getDimenDP(BaseR.dimen.dp_6).toFloat())
            .setBottomLeftRadius(Util.getDimenDP(BaseR.dimen.dp_12).toFloat())
            .setSolidGradientColors(
                ContextCompat.getColor(tvNew.context, R.color.color_FF3532), ContextCompat.getColor(tvNew.context, R.color.color_FF66A1)
            ).intoBackground()
        clRoot.addView(ivHint)
        clRoot.addView(tvNew)
        val viewHolder = PopularViewHolder(clRoot)
        // The holder's fields are lateinit, so these views must be handed over here before any
        // bind reads them.
        viewHolder.bindView(ivHint, tvNew)
        return viewHolder
    }

    override fun onBindViewHolder(holder: PopularViewHolder, position: Int) {
        // A null list or a position outside 0 to size minus 1 is ignored instead of throwing.
        if (position < 0 || this.list == null) return
        if (position > (this.list.size - 1)) return
        initView(holder, position, list[position])
    }

    private fun initView(holder: PopularViewHolder, position: Int, bean: WaterFallRes) {
        // runCatching catches any exception thrown during binding, so a failure leaves the cell
        // partly bound instead of crashing the list.
        runCatching {
            with(holder) {
                val height = if (bean.isEpisode) episodeHeight else nonEpisodeHeight
                ivHint.layoutParams.height = height
                ivHint.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                ivHint.setPadding(margin, 0, margin, margin * 2)
                // The query asks for an image matching the cell, for example h_826,w_510 for an
                // episode cell in a 510 px column.
                val url = "${bean.coverImageUrl}?x-oss-process=image/resize,h_${height},w_${with}"
                ivHint.loadImage(url, circleCorner) {
                    // The placeholder matches the cell's shape, tall for episodes and short
                    // otherwise.
                    placeholder(if (bean.isEpisode) R.drawable.bg_pic_168_272 else R.drawable.bg_pic_168_87)
                }
                // A null mark becomes empty text, so a recycled holder does not keep the previous
                // bean's badge.
                tvNew.text = bean.cornerMark ?: ""
                tvNew.isVisible = !bean.cornerMark.isNullOrEmpty()
                // The listener is set again on every bind and captures this bean and position, so
                // a recycled cell reports its current item.
                itemView.clickNoRepeatListener {
                    onItemClick.invoke(bean, position, title)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return if (list.isNullOrEmpty()) {
            0
        } else {
            list.size
        }
    }

    /**
     * The root is built in onCreateViewHolder, and the child views are attached afterwards through
     * bindView.
     */
    inner class PopularViewHolder(clRoot: ConstraintLayout) : RecyclerView.ViewHolder(clRoot) {
        lateinit var ivHint: ImageView
        lateinit var tvNew: TextView

        fun bindView(ivHint: ImageView, tvNew: TextView) {
            this@PopularViewHolder.ivHint = ivHint
            this@PopularViewHolder.tvNew = tvNew
        }
    }

}

/*
 * Fills each card in the horizontal upcoming strip with a resized cover, a follow toggle, a
 * premiere date, the first tag and the synopsis. onBindViewHolder checks the position against list
 * before initView fills the card and attaches both click handlers. The follow toggle writes its
 * new state back into the shared bean before calling onFollowClick, so a later rebind shows the
 * same state.
 */
package com.renrivan.tallflix.view.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.ext.loadImage
import com.renrivan.tallflix.base.model.bean.UpcomingBean
import com.renrivan.tallflix.base.utils.TimeUtil
import com.renrivan.tallflix.base.utils.Util
import com.renrivan.tallflix.databinding.ItemDisUpcomingItemBinding

class DisUpcomingItemAdapter(
    var title: String = "",
    val list: List<UpcomingBean>?,
    val onItemClick: (bean: UpcomingBean, position: Int, title: String) -> Unit,
    val onFollowClick: (bean: UpcomingBean, position: Int) -> Unit
) : RecyclerView.Adapter<DisUpcomingItemAdapter.UpcomingViewHolder>() {
    /**
     * The card size is read from dimension resources once per adapter and sent as the requested
     * image size in every cover URL.
     */
    private val width = Util.getDimenDP(com.renrivan.tallflix.base.R.dimen.dp_226)
    private val height = Util.getDimenDP(com.renrivan.tallflix.base.R.dimen.dp_140)

    inner class UpcomingViewHolder(val binding: ItemDisUpcomingItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpcomingViewHolder {
        val binding =
            ItemDisUpcomingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UpcomingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: UpcomingViewHolder, position: Int) {
        list?.let {
            // Skips any position outside list, such as position 3 when the size is 3. The reused
            // holder then keeps whatever it showed before.
            if (position < 0 || position > it.size - 1) return
            initView(holder, position, it[position])
        }
    }

    private fun initView(holder: UpcomingViewHolder, position: Int, bean: UpcomingBean) {
        holder.binding.run {
            // Appends a resize query with the card height and width, so the image server returns a
            // scaled cover.
            val iv = bean.coverImageUrl + "?x-oss-process=image/resize,h_${height},w_${width}"
            ivHint.loadImage(iv) {
                placeholder(R.drawable.bg_pic_226_140)
            }
            tvFollow.isSelected = bean.isFollow
            tvPremiereDate.run {
                // A zero or negative premiereDate hides the date, but the text is still formatted
                // and set.
                visibility = if (bean.premiereDate <= 0) View.GONE else View.VISIBLE
                text = TimeUtil.getDateFormatString(bean.premiereDate, "MM/dd/yyyy")
            }

            // Only the first tag's name is shown. When tags is null or empty, the label is hidden
            // and its text is cleared, so a recycled card keeps no old tag.
            tvLabel.run {
                visibility =
                    if (bean.tags.isNullOrEmpty()) View.GONE else View.VISIBLE
                if (bean.tags.isNullOrEmpty()) {
                    text = ""
                } else {
                    text = bean.tags?.get(0)?.tagName ?: ""
                }
            }

            tvContent.text = bean.synopsis ?: ""

            // Flips the selected state, stores it on bean, then reports bean and position. The
            // listener is set again on each bind, so it captures the current bean.
            tvFollow.clickNoRepeatListener {
                tvFollow.isSelected = !tvFollow.isSelected
                bean.isFollow = tvFollow.isSelected
                onFollowClick.invoke(bean, position)
            }

            // The row click passes this adapter's title along with the bean and position.
            holder.itemView.clickNoRepeatListener {
                onItemClick.invoke(bean, position, title)
            }
        }
    }

    override fun getItemCount() = list?.size ?: 0
}

package com.renrivan.tallflix.view.play.core

import com.renrivan.tallflix.base.model.bean.VideoBean
import com.renrivan.tallflix.base.utils.MMKVUtils

/**
 * Keeps players prepared and paused for the pages near the one shown (the list given to updateManager,
 * up to 3; the page shown starts its own), releases the others, and applies the rate and the resolution
 * (MMKV RESOLUTION_KEY, default 720) to all.
 */
open class VideoPlayerManager {

    private val players = LinkedHashMap<String, VideoPlayerWrapper>()
    private var rate = 1f
    private var resolution = MMKVUtils.getLong("RESOLUTION_KEY", 720L)

    fun updateManager(list: List<VideoBean>?) {
        val keep = list.orEmpty().map { it.id }
        players.entries.removeAll { (id, player) ->
            (id !in keep).also { if (it) player.stopPlay() }
        }
        list?.forEach { getPlayer(it)?.pausePlay() }
    }

    /**
     * The bean's prepared player, made and prepared now if there is none (or its video changed).
     */
    fun getPlayer(bean: VideoBean): VideoPlayerWrapper? {
        val held = players[bean.id]
        if (held != null && held.isSourceOf(bean)) return held
        val player = held ?: VideoPlayerWrapper().also {
            it.setRate(rate)
            it.setResolution(resolution)
            players[bean.id] = it
        }
        player.preStartPlay(bean)
        return player
    }

    fun setRate(rate: Float) {
        this.rate = rate
        players.values.forEach { it.setRate(rate) }
    }

    fun setResolution(resolution: Long) {
        this.resolution = resolution
        players.values.forEach { it.setResolution(resolution) }
    }

    fun destroyPlayer() {
        players.values.forEach {
            it.setOnVodStatusObserver(null)
            it.stopPlay()
        }
        players.clear()
    }
}

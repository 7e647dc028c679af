package com.renrivan.tallflix.view.play.core

/**
 * The players of the banner and might-like previews: the same pooling as the full player's, a few
 * prepared around the preview shown.
 */
class BannerPlayerManager : VideoPlayerManager()

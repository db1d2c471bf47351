package ru.talsalor.component.itemdetail.screens.video

/**
 * The card of a video.
 */
class VideoDetailPresenter

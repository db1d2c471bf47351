package ru.talsalor.component.miniplayer

import androidx.lifecycle.ViewModel

/**
 * The state of the mini player.
 */
class MiniPlayerViewModel : ViewModel()

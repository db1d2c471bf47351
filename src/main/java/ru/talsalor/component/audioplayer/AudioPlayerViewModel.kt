package ru.talsalor.component.audioplayer

import androidx.lifecycle.ViewModel

/**
 * The state of the audio player.
 */
class AudioPlayerViewModel : ViewModel()

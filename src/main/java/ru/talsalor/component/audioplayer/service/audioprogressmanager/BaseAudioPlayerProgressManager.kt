package ru.talsalor.component.audioplayer.service.audioprogressmanager

/**
 * Keeps the listening progress of the audio player.
 */
interface BaseAudioPlayerProgressManager

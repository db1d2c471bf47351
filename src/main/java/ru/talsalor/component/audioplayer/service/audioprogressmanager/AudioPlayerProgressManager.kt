/*
 * Implements BaseAudioPlayerProgressManager and keeps a ProgressInteractor for it; the class adds
 * no members of its own.
 */
package ru.talsalor.component.audioplayer.service.audioprogressmanager

import ru.talsalor.domain.interactors.interfaces.ProgressInteractor

class AudioPlayerProgressManager(private val progressInteractor: ProgressInteractor) : BaseAudioPlayerProgressManager

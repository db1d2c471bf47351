package ru.talsalor.domain.usecases.progress

import io.reactivex.rxjava3.core.Completable
import ru.talsalor.data.model.domain.ItemProgressModel
import ru.talsalor.domain.repository.interfaces.local.ProgressDbRepository
import ru.talsalor.domain.repository.interfaces.net.ProgressNetRepository
import ru.talsalor.domain.usecases.progress.interfaces.SetProgressUseCase

/**
 * A progress the server can't take now stays stored and is sent at the next sync
 * (GetProgressUseCase with NET).
 */
class SetProgressUseCaseImpl(
    private val progressDbRepository: ProgressDbRepository,
    private val progressNetRepository: ProgressNetRepository
) : SetProgressUseCase {

    override fun execute(progress: ItemProgressModel): Completable =
        progressDbRepository.saveProgress(listOf(progress))
            .andThen(progressNetRepository.saveProgress(progress).onErrorComplete())
}

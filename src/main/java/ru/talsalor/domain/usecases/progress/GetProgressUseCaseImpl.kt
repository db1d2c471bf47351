package ru.talsalor.domain.usecases.progress

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.ItemProgressModel
import ru.talsalor.domain.common.SourceType
import ru.talsalor.domain.repository.interfaces.local.ProgressDbRepository
import ru.talsalor.domain.repository.interfaces.net.ProgressNetRepository
import ru.talsalor.domain.usecases.progress.interfaces.GetProgressUseCase

/**
 * DB: the stored progress. Any source with NET: the server's progress is stored, stored progress
 * newer than the server's (saved offline) is sent to it, and the stored result (the newest of
 * both) is given; when the server can't be reached, the stored progress.
 */
class GetProgressUseCaseImpl(
    private val progressDbRepository: ProgressDbRepository,
    private val progressNetRepository: ProgressNetRepository
) : GetProgressUseCase {

    override fun execute(itemId: Int, sourceType: SourceType): Single<List<ItemProgressModel>> {
        val stored = Single.defer {
            if (itemId == ALL_ITEMS) progressDbRepository.getAllProgress() else progressDbRepository.getProgress(itemId)
        }
        if (sourceType == SourceType.DB) return stored

        val fromServer = if (itemId == ALL_ITEMS) progressNetRepository.getAllProgress() else progressNetRepository.getProgress(itemId)
        return fromServer
            .flatMap { server -> stored.map { local -> server to local } }
            .flatMapCompletable { (server, local) ->
                val newerLocal = local.filter { progress ->
                    server.none { it.itemId == progress.itemId && it.updatedAt >= progress.updatedAt }
                }
                progressDbRepository.saveProgress(server)
                    .andThen(Completable.concat(newerLocal.map { progressNetRepository.saveProgress(it) }))
            }
            .andThen(stored)
            .onErrorResumeWith(stored)
    }

    companion object {
        private const val ALL_ITEMS = -1
    }
}

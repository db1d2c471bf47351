/*
 * Sends a test's answers to the server for a result, saves the items in that result, then hands
 * the result on.
 */
package ru.talsalor.domain.usecases.items

import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.TestResultModel
import ru.talsalor.data.model.net.AnswerData
import ru.talsalor.domain.repository.interfaces.local.ItemDbRepository
import ru.talsalor.domain.repository.net.ItemNetRepository
import ru.talsalor.domain.usecases.items.interfaces.RequestTestResultsUseCase

/**
 * The recommended items of the result are stored, so their cards open like any other item's.
 */
class RequestTestResultsUseCaseImpl(
    private val itemNetRepository: ItemNetRepository,
    private val itemDbRepository: ItemDbRepository
) : RequestTestResultsUseCase {

    /**
     * toSingleDefault emits the result only after saving completes. A failed request or save fails
     * the Single, with no database fallback.
     */
    override fun execute(itemId: Int, answers: List<AnswerData>): Single<TestResultModel> =
        itemNetRepository.getTestResult(itemId, answers)
            .flatMap { result -> itemDbRepository.saveItems(result.items).toSingleDefault(result) }
}

package ru.talsalor.domain.usecases.items.interfaces

import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.TestResultModel
import ru.talsalor.data.model.net.AnswerData

/**
 * The server's score of a test's answers.
 */
interface RequestTestResultsUseCase {
    fun execute(itemId: Int, answers: List<AnswerData>): Single<TestResultModel>
}

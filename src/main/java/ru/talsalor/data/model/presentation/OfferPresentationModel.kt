package ru.talsalor.data.model.presentation

/**
 * An offer (company) as a registration screen shows it.
 */
data class OfferPresentationModel(
    val id: Int,
    val name: String
)

package ru.talsalor.component.authorization.fragments.choosecompany

/**
 * The choice of a company (offer).
 */
class ChooseCompanyPresenter

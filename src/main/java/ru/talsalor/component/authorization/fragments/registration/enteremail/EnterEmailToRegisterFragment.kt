/*
 * The registration screen for the offer of this build. providePresenter takes the offer from
 * Koin's SingleCorporateOfferDetails and builds the presenter with BY_EMAIL, the offer's id and
 * name, and an empty string. The button sends the typed e-mail and password to that presenter.
 */
package ru.talsalor.component.authorization.fragments.registration.enteremail

import android.os.Bundle
import android.view.View
import kotlinx.android.synthetic.main.fragment_register_enter_email.*
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getDefaultScope
import org.koin.core.parameter.parametersOf
import ru.talsalor.R
import ru.talsalor.component.authorization.fragments.registration.RegisterType
import ru.talsalor.data.model.presentation.OfferPresentationModel
import ru.talsalor.environment.offer.interfaces.SingleCorporateOfferDetails
import ru.talsalor.presentation.global.BaseFragment

/*
 * Регистрация по e-mail и паролю в оффере этой сборки
 */
class EnterEmailToRegisterFragment : BaseFragment(), EnterEmailToRegisterView {

    @InjectPresenter
    internal lateinit var presenter: EnterEmailToRegisterPresenter

    override val layoutRes: Int = R.layout.fragment_register_enter_email

    @ProvidePresenter
    fun providePresenter() = getDefaultScope().get<EnterEmailToRegisterPresenter> {
        val offer = get<SingleCorporateOfferDetails>()
        // The order must match the parameters of the presenter's Koin definition. The offer is
        // resolved on each call of providePresenter.
        parametersOf(RegisterType.BY_EMAIL, OfferPresentationModel(offer.offerId, offer.offerName), "")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBtn.setOnClickListener {
            // Null text in either field becomes "", so empty values still reach the presenter.
            presenter.onRegisterButtonClick(registerEmailEditText.text?.toString().orEmpty(),
                registerPasswordEditText.text?.toString().orEmpty())
        }
    }
}

/*
 * Implements SocialManager, which declares no members, with the context and the single corporate
 * offer details it is given.
 */
package ru.talsalor.environment.social

import android.content.Context
import ru.talsalor.environment.offer.interfaces.SingleCorporateOfferDetails
import ru.talsalor.environment.social.interfaces.SocialManager

class SocialManagerImpl(
    private val context: Context,
    private val singleCorporateOfferDetails: SingleCorporateOfferDetails
) : SocialManager

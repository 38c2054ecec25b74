package consentmodel

/** The user's consent to personalised ads. */
data class ConsentState(val isActive: Boolean)

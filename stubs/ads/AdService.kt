// Stand-in for the ad network and its consent form, which are an outside service not rebuilt here.
// It shows no form and loads no ads: a consent request is answered with the saved consent (or none
// given), and every ad load reports a failure.
package ads

import consentmodel.ConsentState

object AdService {
    fun requestConsent(saved: ConsentState?, showForm: Boolean, onAnswer: (ConsentState) -> Unit) {
        onAnswer(saved ?: ConsentState(false))
    }

    fun loadAdGroup(onFailed: (String) -> Unit, onStatus: (Boolean) -> Unit) {
        onFailed("no ad network in this build")
    }
}

/*
 * Reads the stored acceptance flags and ad consent from PrefsHolder.prefs; a missing flag reads as
 * false.
 */
package settings

import consentmodel.ConsentState
import preferences.PrefsHolder

fun loadPrivacyPolicyState() = PrefsHolder.prefs.getBoolean("privacyPolicyAccepted", false)

fun loadTermsAcceptedState() = PrefsHolder.prefs.getBoolean("termsAccepted", false)

/** The consent the user last gave, null when none. */
var savedConsent: ConsentState?
    get() = if (PrefsHolder.prefs.contains("consent")) ConsentState(PrefsHolder.prefs.getBoolean("consent", false)) else null
    set(value) {
        // Null removes the key, so the getter can tell "never answered" apart from a refusal.
        PrefsHolder.prefs.edit().apply { if (value == null) remove("consent") else putBoolean("consent", value.isActive) }.apply()
    }

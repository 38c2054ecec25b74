/*
 * Checks that ConsentManager delivers updates to listeners, that AdViewModel handles the consent
 * request and the failed ad load, and how AppVerifierViewModel reacts to a local VerifierStandIn.
 * ConsentManager and savedConsent are process-wide, so the consent test asserts savedConsent is
 * null on entry. verify starts the check and then alternates sleeps with main-looper idles, so the
 * network reply and its handling finish before the asserts.
 */
package com.thsseek.shared.viewmodel

import android.app.Activity
import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import consent.ConsentManager
import consentmodel.ConsentState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import settings.savedConsent
import verifier.VerifierStandIn

@RunWith(AndroidJUnit4::class)
class ConsentAndVerifierTest {
    @Test
    fun listenerHearsUpdatesUntilRemoved() {
        val heard = mutableListOf<ConsentState>()
        val listener: (ConsentState) -> Unit = { heard += it }
        ConsentManager.addListener(listener)
        ConsentManager.update(ConsentState(true))
        ConsentManager.removeListener(listener)
        ConsentManager.update(ConsentState(false))
        // Only the update made while the listener was registered is heard; the later update to
        // false is not.
        assertEquals(listOf(ConsentState(true)), heard)
    }

    @Test
    fun savedConsentIsPassedOnAndTheFailedLoadPosted() {
        assertNull(savedConsent)
        savedConsent = ConsentState(true)
        val model = AdViewModel()
        // Idling the main looper runs anything the request posted before the checks.
        model.requestConsent(false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ConsentState(true), ConsentManager.current)
        assertEquals(ConsentState(true), savedConsent)
        // mLoadFailed is true because AdService reports a failure for every ad load.
        assertEquals(true, model.mLoadFailed.value)
    }

    private fun verify(): Activity {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppVerifierViewModel().verify(activity)
        // Thirty rounds of a 100 ms sleep followed by an idle give the reply about three seconds
        // to arrive and be handled.
        repeat(30) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return activity
    }

    @Test
    fun refusalShowsItsMessageAndFinishesAsItSays() {
        // The server listens on 8765 and answers every request with a refusal.
        VerifierStandIn(8765).use { server ->
            assertTrue(verify().isFinishing)
            assertTrue(ShadowToast.getTextOfLatestToast().contains("not genuine"))
            // isFinish is read on each request, so the next refusal no longer asks the activity to
            // finish.
            server.isFinish = false
            assertFalse(verify().isFinishing)
        }
    }

    @Test
    fun unreachableServerChangesNothing() {
        // With no server running, the check shows no toast and the activity keeps running.
        val activity = verify()
        assertNull(ShadowToast.getLatestToast())
        assertFalse(activity.isFinishing)
    }
}

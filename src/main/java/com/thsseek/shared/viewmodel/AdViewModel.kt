package com.thsseek.shared.viewmodel

import ads.AdService
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import consent.ConsentManager
import settings.savedConsent

/** Asks the ad service for consent, keeps the answer and reports how the ad group loads. */
class AdViewModel : ViewModel() {
    val mLoadFailed = MutableLiveData<Boolean>()
    val mShowAdGroupStatus = MutableLiveData<Boolean>()

    fun requestConsent(showForm: Boolean) {
        AdService.requestConsent(savedConsent, showForm) { state ->
            savedConsent = state
            ConsentManager.update(state)
            AdService.loadAdGroup(onFailed = { mLoadFailed.postValue(true) }, onStatus = { mShowAdGroupStatus.postValue(it) })
        }
    }
}

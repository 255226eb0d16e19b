package com.valvitec.yolbaxlax.ui.feature

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Exposes a fixed text string as read-only LiveData, backed by a private MutableLiveData that is
 * set at creation.
 */
class FeatureViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is Feature Fragment"
    }
    val text: LiveData<String> = _text
}

/*
 * Shows the page whose address comes in the "extra_url" extra (agreements, help, features, VIP).
 */
package com.valvitec.yolbaxlax

import android.content.Context
import android.os.Bundle
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.valvitec.yolbaxlax.databinding.ActivityWebViewBinding
import com.valvitec.yolbaxlax.utils.LocaleHelper

class WebViewActivity : AppCompatActivity() {

    /**
     * The context returned by LocaleHelper.onAttach becomes this screen's base context, so its
     * resources are looked up through that context rather than the one the system passed in.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Setting a plain WebViewClient makes links that are tapped in the page load inside this
        // WebView instead of being handed to another app.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.settings.javaScriptEnabled = true
        // Without the extra, nothing is loaded and the WebView stays blank.
        intent.getStringExtra("extra_url")?.let { binding.webView.loadUrl(it) }
    }
}

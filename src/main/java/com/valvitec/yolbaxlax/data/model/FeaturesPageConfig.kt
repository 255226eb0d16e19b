/*
 * Kotlinx-serializable model pairing one city's fuel price strings with a list of linked pages,
 * each holding title, description, URL and cover strings.
 */
package com.valvitec.yolbaxlax.data.model

import kotlinx.serialization.Serializable

@Serializable
data class FeaturesPageConfig(
    val gas: GasPrice,
    val pageConfig: PageConfig
) {
    @Serializable
    data class GasPrice(
        val city: String,
        val g92: String,
        val g95: String,
        val g98: String,
        val d0: String,
    )

    @Serializable
    data class WebPages(
        val title: String,
        val desc: String,
        val url: String,
        val cover: String
    )

    @Serializable
    data class PageConfig(
        val pages: List<WebPages> = emptyList()
    )
}

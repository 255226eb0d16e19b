/*
 * The top bar's title for each page that HostActivity shows outside the bottom tabs.
 */
package com.valvitec.yolbaxlax.data

import com.valvitec.yolbaxlax.R
import com.valvitec.yolbaxlax.ui.me.about.AboutFragment
import com.valvitec.yolbaxlax.ui.me.favPoi.FavPoiFragment
import com.valvitec.yolbaxlax.ui.me.help.HelpCenterFragment
import com.valvitec.yolbaxlax.ui.me.settings.SettingsFragment
import com.valvitec.yolbaxlax.ui.me.vehicle.MyVehiclesFragment

/**
 * Keyed by the exact fragment class, so a subclass or an unlisted fragment such as a bottom-tab
 * page gets null from a lookup. Each value is a string resource id, not the text itself.
 */
val titleMap: Map<Class<*>, Int> = mapOf(
    AboutFragment::class.java to R.string.title_about,
    FavPoiFragment::class.java to R.string.title_my_pois,
    HelpCenterFragment::class.java to R.string.title_help_center,
    SettingsFragment::class.java to R.string.title_settings,
    MyVehiclesFragment::class.java to R.string.title_my_vehicles,
)

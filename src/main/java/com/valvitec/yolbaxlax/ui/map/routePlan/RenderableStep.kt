/*
 * Sorts route steps into four kinds, each wrapping the same BusStep, so that a renderer can choose
 * a drawing by type.
 */
package com.valvitec.yolbaxlax.ui.map.routePlan

import com.amap.api.services.route.BusStep

sealed class RenderableStep {
    data class WalkStep(val busStep: BusStep) : RenderableStep()
    data class BusStepItem(val busStep: BusStep) : RenderableStep()
    data class TaxiStep(val busStep: BusStep) : RenderableStep()
    data class RailwayStep(val busStep: BusStep) : RenderableStep()
}

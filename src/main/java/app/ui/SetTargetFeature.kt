/*
 * A feature action that carries a target route string.
 */
package app.ui

import app.scheduling.FeatureAction

data class SetTargetFeature(val route: String) : FeatureAction(5)

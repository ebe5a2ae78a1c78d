/*
 * A feature action that carries new activation input text.
 */
package app.ui

import app.scheduling.FeatureAction

data class UpdateActivationInput(val input: String) : FeatureAction(5)

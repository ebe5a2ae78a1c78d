package app.ui

import app.scheduling.FeatureAction

/** The paywall's restore action: runs the restore check again. */
data object ZeroCounterBase : FeatureAction(5)

package app.scheduling

/** Base of the paywall's actions (CodeEntryViewModel.onAction). */
abstract class FeatureAction(val kind: Int)

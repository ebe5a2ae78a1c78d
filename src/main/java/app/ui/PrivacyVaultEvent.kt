package app.ui

/** Base of the events PrivacyVaultViewModel.handleEvent takes. */
abstract class PrivacyVaultEvent

package pro

/** Handed to PaywallService, which keeps it without calling it. */
class DeviceLock

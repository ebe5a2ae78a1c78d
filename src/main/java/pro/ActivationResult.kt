package pro

/** The activation server's answer to a code for this device. */
sealed class ActivationResult

data object ActivationSuccess : ActivationResult()

data object InvalidActivationCode : ActivationResult()

data object CodeBoundElsewhere : ActivationResult()

data class NetworkError(val message: String?) : ActivationResult()

data object RateLimited : ActivationResult()

/** The activation server's answer to a restore for this device. */
sealed class RestoreResult

data object RestoreSucceeded : RestoreResult()

data object NotActivatedOnServer : RestoreResult()

data class RestoreNetworkError(val message: String?) : RestoreResult()

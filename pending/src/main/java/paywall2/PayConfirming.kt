package paywall2

/**
 * toString prints Confirming(orderId=...), not the class name.
 */
data class PayConfirming(val orderId: String) : ErrorResult() {
    override fun toString(): String = "Confirming(orderId=$orderId)"
}

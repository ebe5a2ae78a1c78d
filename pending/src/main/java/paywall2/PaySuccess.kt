package paywall2

/**
 * toString prints Success(orderId=...), not the class name.
 */
data class PaySuccess(val orderId: String) : ErrorResult() {
    override fun toString(): String = "Success(orderId=$orderId)"
}

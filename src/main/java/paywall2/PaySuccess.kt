/*
 * A successful payment with its order id, printed as Success(orderId=...).
 */
package paywall2

data class PaySuccess(val orderId: String) : PayResult() {
    override fun toString(): String = "Success(orderId=$orderId)"
}

/*
 * A payment that is still being confirmed, with its order id.
 */
package paywall2

data class PayConfirming(val orderId: String) : PayResult() {
    override fun toString(): String = "Confirming(orderId=$orderId)"
}

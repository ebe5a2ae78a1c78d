/*
 * Reading companion action that carries message text and prints it as SendMessage.
 */
package app.ui

data class SendMessageAction2(val text: String) : ReadingCompanionAction() {
    override fun toString(): String = "SendMessage(text=$text)"
}

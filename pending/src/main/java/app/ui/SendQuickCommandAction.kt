package app.ui

import ob.MathUtils

data class SendQuickCommandAction(val command: String) : MathUtils(4) {
    /**
     * Replaces the generated data class toString with the shorter SendQuickCommand label.
     */
    override fun toString(): String = "SendQuickCommand(command=$command)"
}

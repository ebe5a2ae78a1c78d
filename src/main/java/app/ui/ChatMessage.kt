package app.ui

/** A message shown in the reading companion's questions tab. */
abstract class ChatMessage

/** A question the user sent. */
data class UserChatMessage(val text: String) : ChatMessage()

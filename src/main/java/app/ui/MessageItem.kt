package app.ui

/** A row of the assistant panel's message list: User, Assistant, StreamingAssistantMessage or ErrorMessage. */
abstract class MessageItem

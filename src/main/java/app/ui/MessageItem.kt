package app.ui

/** A row of the assistant panel's message list: TextInput, Assistant, StreamingAssistantMessage or ErrorMessage. */
abstract class MessageItem

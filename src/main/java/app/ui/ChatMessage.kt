package app.ui

/** A message shown in the reading companion's questions tab. */
abstract class ChatMessage


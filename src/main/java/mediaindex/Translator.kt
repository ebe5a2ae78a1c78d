package mediaindex

/** Translates a search query into English; OnnxTranslator is the implementation. */
interface Translator {
    suspend fun translate(text: String): String
}

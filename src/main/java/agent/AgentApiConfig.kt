/*
 * Groups an endpoint, an API key and a model name into one immutable value with data-class
 * equality and copy.
 */
package agent

data class AgentApiConfig(
    val endpoint: String,
    val apiKey: String,
    val modelName: String,
)

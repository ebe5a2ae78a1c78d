/*
 * Stores and reads the agent's API settings in the private "agent_settings" preferences file;
 * saveConfig writes endpoint, key and model together, and loadConfig and isConfigured read them
 * back.
 */
package agent

import android.content.Context
import android.content.SharedPreferences

/**
 * The agent's settings in SharedPreferences: endpoint, api_key, model_name and auto_confirm.
 */
class AgentConfigStore(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("agent_settings", Context.MODE_PRIVATE)

    fun prefs(): SharedPreferences = prefs

    fun preferences(): SharedPreferences = prefs

    /** Null until both an endpoint and an API key are stored. */
    fun loadConfig(): AgentApiConfig? {
        val endpoint = prefs.getString("endpoint", null)
        val apiKey = prefs.getString("api_key", null)
        // A blank stored value counts as unset, so an endpoint made only of spaces also yields
        // null; a missing model name becomes an empty string.
        if (endpoint.isNullOrBlank() || apiKey.isNullOrBlank()) return null
        return AgentApiConfig(endpoint, apiKey, prefs.getString("model_name", null) ?: "")
    }

    fun saveConfig(endpoint: String, apiKey: String, modelName: String) {
        prefs.edit().putString("endpoint", endpoint).putString("api_key", apiKey).putString("model_name", modelName).apply()
    }

    val isConfigured: Boolean
        get() = loadConfig() != null
}

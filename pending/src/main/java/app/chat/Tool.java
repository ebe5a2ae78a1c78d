package app.chat;

import app.agent.AgentToolContinuation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A chat tool with a name, a description and JSON parameters, executed with JSON arguments.
 */
public interface Tool {
    public abstract String getName();

    public abstract String getDescription();

    public abstract JSONObject getParameters();

    /**
     * Declares JSONException; the type of the returned Object is left to each implementation.
     */
    public abstract Object execute(JSONObject arguments, AgentToolContinuation execContext) throws JSONException;
}

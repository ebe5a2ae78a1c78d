package app.chat;

import kotlin.coroutines.Continuation;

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
     * A suspend function seen from Java: it returns the ToolResult or COROUTINE_SUSPENDED.
     */
    public abstract Object execute(JSONObject arguments, Continuation<? super ToolResult> execContext) throws JSONException;
}

/*
 * Binds an implementer to a Context, an ApiConfig and a ChatRequestMessage, and releases it by
 * that message.
 */
package app.launch;

import android.content.Context;

import f1.ChatRequestMessage;
import f2.ApiConfig;

public interface ContextHandler {
    void attach(Context context, ApiConfig requestmanager, ChatRequestMessage lifecycle
    );

    void detach(ChatRequestMessage lifecycle
    );
}

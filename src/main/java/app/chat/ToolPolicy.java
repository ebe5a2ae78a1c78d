/*
 * Bundles an ApiClient, a ToolRegistry and a shared MessageBuffer. It also defines two constants
 * built once at class load: a set of four tool names and an ordered list of three result keys.
 */
package app.chat;

import agent.ApiClient;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

public final class ToolPolicy {
    public final ApiClient repository;
    public final ToolRegistry handler;
    public final MessageBuffer messages;
    public static final Set<String> searchToolNames;
    public static final List<String> resultKeys;

    static {
        // A read-only set, so membership tests match exact names only.
        searchToolNames = SetsKt.setOf(new String[]{"search_files", "similar_images", "semantic_search", "smart_clustering"});
        resultKeys = CollectionsKt.listOf(new String[]{"files", "results", "members"});
    }

    public ToolPolicy(ApiClient repository, ToolRegistry handler, MessageBuffer messages) {
        this.repository = repository;
        this.handler = handler;
        this.messages = messages;
    }
}

package app.chat;

import agent.ApiClient;

import arrays.ListFactory;

import collections.ListUtils;

import java.util.List;
import java.util.Set;

public final class ToolPolicy {
    public final ApiClient repository;
    public final ToolRegistry handler;
    public final MessageBuffer messages;
    public static final Set<String> searchToolNames;
    public static final List<String> resultKeys;

    static {
        searchToolNames = ListUtils.setOf(new String[]{"search_files", "similar_images", "semantic_search", "smart_clustering"});
        resultKeys = ListFactory.listOf(new String[]{"files", "results", "members"});
    }

    /**
     * Only stores the three collaborators; nothing is called during construction.
     */
    public ToolPolicy(ApiClient repository, ToolRegistry handler, MessageBuffer messages) {
        this.repository = repository;
        this.handler = handler;
        this.messages = messages;
    }
}

package clustering;

/**
 * Two prompt languages: ENGLISH and CHINESE.
 */
public enum PromptLanguage {
    ENGLISH,
    CHINESE
}

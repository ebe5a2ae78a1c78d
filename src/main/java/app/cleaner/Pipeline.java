/*
 * A source of clean-up candidates: the category they fall under, plus a Flow of candidates
 * produced from a list of documents.
 */
package app.cleaner;

import app.clean.CleanCategory;
import app.clean.CleanCandidate;
import app.documents.SafDocument;
import kotlinx.coroutines.flow.Flow;

import java.util.List;

public interface Pipeline {

    CleanCategory getSink();

    Flow<CleanCandidate> createStream(List<SafDocument> paths);
}

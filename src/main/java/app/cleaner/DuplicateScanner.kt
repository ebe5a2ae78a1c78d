/*
 * Finds duplicate files among all files beneath the inputs and emits every member of each
 * duplicate set as a DUPLICATE candidate tagged with its hash. Candidates narrow in stages: empty
 * files are dropped, only sizes shared by two or more files remain, then ScanLambda hashes split
 * each size group, and any group under two members is discarded at every stage.
 */
package app.cleaner

import app.clean.CleanCandidate
import app.clean.CleanCategory
import app.documents.SafDocument
import kotlinx.coroutines.flow.FlowCollector

class DuplicateScanner(private val inputs: List<SafDocument>, private val owner: CategoryScanner) {
    suspend fun run(collector: FlowCollector<CleanCandidate>) {
        val allFiles = mutableListOf<SafDocument>()
        for (input in inputs) {
            with(owner) { input.collectFiles(allFiles) }
        }

        val nonEmpty = allFiles.filter { it.size > 0 }
        val bySize = nonEmpty.groupBy { it.size }
            .filter { it.value.size >= 2 }

        for ((size, files) in bySize) {
            // Large files are grouped in two passes: a limited hash first, then a full hash within each group
            val hashGroups = if (size > 50L * 1024 * 1024) {
                val partialGroups = owner.groupByKey(files, ScanLambda(2, owner)::invoke)
                    .filter { it.value.size >= 2 }
                val fullGroups = LinkedHashMap<Any, List<SafDocument>>()
                for (group in partialGroups.values) {
                    fullGroups.putAll(owner.groupByKey(group, ScanLambda(1, owner)::invoke)
                        .filter { it.value.size >= 2 })
                }
                fullGroups
            } else {
                owner.groupByKey(files, ScanLambda(0, owner)::invoke).filter { it.value.size >= 2 }
            }

            for ((hash, g) in hashGroups) {
                g.forEach {
                    collector.emit(CleanCandidate(it, CleanCategory.DUPLICATE, it.size, hash as String))
                }
            }
        }
    }
}

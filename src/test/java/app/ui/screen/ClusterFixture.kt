/*
 * Shared fixtures for the cluster tests. One builds a ClusterRepository over the app's database
 * singleton, using the given encoder for both image text and category labels. The other indexes
 * sixteen photos whose embeddings are built from that same encoder. Both must get the same
 * encoder, or the photos will not lie near the labels the repository compares them with.
 */
package app.ui.screen

import android.app.Application
import app.util.CentroidCalculator
import clustering.CategoryEmbeddings
import clustering.ClusterRepository
import clustering.DensityClusterer
import clustering.RandomTextEncoder
import clustering.indexImage
import clustering.noise
import clustering.unit
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import kotlinx.coroutines.runBlocking

/** A smart clusterer over the app's database with the test's text encoder. */
fun clusterRepository(app: Application, encoder: RandomTextEncoder = RandomTextEncoder()): ClusterRepository {
    // Every DAO comes from the same database instance, so indexed photos and cluster results share
    // tables.
    val db = SuStreamDatabase.getInstance(app)
    return ClusterRepository(
        encoder, db.mediaEmbeddingDao(), db.mediaAssetDao(), db.smartClusterDao(), db.smartClusterMemberDao(),
        db.clusteringSessionDao(), CategoryEmbeddings(encoder, app), DensityClusterer(),
    )
}

/** Indexes 8 beach and 8 mountain photos whose embeddings lie near those landscape labels. */
fun indexBeachesAndMountains(app: Application, encoder: RandomTextEncoder) = runBlocking {
    val db = SuStreamDatabase.getInstance(app)
    // first throws if there is no "landscape" category or matching secondary label, which fails
    // the fixture early.
    val landscape = CategoryEmbeddings.categories.primaryLabels.first { it.categoryId == "landscape" }
    // Each label is the centroid of its prompts' embeddings, passed through unit.
    suspend fun label(prompts: List<String>) = unit(CentroidCalculator.average(prompts.map { encoder.embed(it) }))
    // The secondary label is weighted 1.5 against the landscape label, while per-photo noise adds
    // only 0.1. This keeps each photo nearer its own sub-label than the other one.
    fun mix(a: FloatArray, b: FloatArray, seed: Long) = unit(FloatArray(a.size) { a[it] + 1.5f * b[it] + 0.1f * noise(seed)[it] })
    val l = label(landscape.enPrompts)
    val beach = label(landscape.secondaryLabels.first { it.chineseName == "海滩" }.enPrompts)
    val mountain = label(landscape.secondaryLabels.first { it.chineseName == "山脉" }.enPrompts)
    (1..8).forEach { db.indexImage("/sdcard/DCIM/Camera/beach$it.jpg", mix(l, beach, it.toLong())) }
    (1..8).forEach { db.indexImage("/sdcard/DCIM/Camera/mountain$it.jpg", mix(l, mountain, 100L + it)) }
}

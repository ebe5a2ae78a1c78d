/*
 * Read-only facade over the repository's DAOs; invoking the object returns the latest session,
 * while the other methods forward asset and cluster queries unchanged.
 */
package clustering

class ClusterStatsQuery(private val clusterRepository: ClusterRepository) {

    suspend operator fun invoke() = clusterRepository.sessionDao.getLatest()

    suspend fun countImagesNotInCluster() = clusterRepository.assetDao.countImagesNotInCluster()

    suspend fun countIndexedImages() = clusterRepository.assetDao.countImagesByState("INDEXED")

    suspend fun allClusters() = clusterRepository.clusterDao.getAll()

    suspend fun imageIdsNotInCluster() = clusterRepository.assetDao.getImageIdsNotInCluster()
}

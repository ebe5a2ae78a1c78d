package app.documents

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Representa un punto de montaje o raíz de navegación en el sistema.
 */
data class MountPoint(
    val label: String,
    val vFile: LocalFile,
    val icon: ImageVector,
    val type: MountPointType
)

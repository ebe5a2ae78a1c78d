package app.clean

/** One step of the browser's path trail: the name shown and the folder it opens. */
data class BreadcrumbItem(val name: String, val path: String)

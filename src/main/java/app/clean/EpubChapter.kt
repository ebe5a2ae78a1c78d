package app.clean

/** One chapter of an imported EPUB: its title and its file, relative to the extract folder. */
data class EpubChapter(@JvmField val title: String, @JvmField val href: String)

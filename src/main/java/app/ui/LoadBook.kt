package app.ui

/** 加载指定路径的书籍。 */
data class LoadBook(val path: String) : ReadingCompanionAction()

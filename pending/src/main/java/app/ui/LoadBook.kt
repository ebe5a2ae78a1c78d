package app.ui

import base.ComparatorUtil

/** 加载指定路径的书籍。 */
data class LoadBook(val path: String) : ComparatorUtil()

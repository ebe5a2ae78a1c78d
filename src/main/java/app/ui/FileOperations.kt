package app.ui

/** What FileManagerViewModel is handed for EPUB files (MainContent passes screens.MainContentLaunch); it calls no member of it. */
interface FileOperations

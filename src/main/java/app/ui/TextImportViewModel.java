/*
 * Drives a text viewer and editor through a state flow of TextViewerUiState. Opening, paging and
 * saving launch coroutines in the view model scope. Toggling edit mode and updating content are
 * applied directly with compare-and-set retries. An open reader and its stream, together with the
 * lines read so far and an end-of-input flag, are kept as fields between page loads. closeStreams
 * releases them and resets that paging state.
 */
package app.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import app.documents.FileSystem;

import java.io.BufferedReader;
import java.io.InputStream;

public final class TextImportViewModel extends ViewModel {
   public final FileSystem repository;
   public final MutableStateFlow<TextViewerUiState> state;
   public final StateFlow<TextViewerUiState> stateFlow;
   /**
    * The raw stream under reader. Both are closed and cleared together by closeStreams.
    */
   public InputStream stream;
   /**
    * Once true, later LoadMore events are ignored.
    */
   public boolean endOfInput;
   public BufferedReader reader;
   /**
    * The count of lines consumed so far. LoadMore requests below it are ignored.
    */
   public int linesRead;
   /**
    * The target of SaveRequested. While null, save requests do nothing.
    */
   public String pendingPath;

   public TextImportViewModel(FileSystem repository) {
      this.repository = repository;
      this.state = StateFlowKt.MutableStateFlow(new TextViewerUiState());
      this.stateFlow = FlowKt.asStateFlow(this.state);
   }

   public final void closeStreams() {
      try {
         // Each close has its own try, so a failure closing the reader still lets the stream be
         // closed.
         BufferedReader currentReader = this.reader;
         if (currentReader != null) {
            currentReader.close();
         }
      } catch (Exception ignored) {
      }

      try {
         InputStream currentStream = this.stream;
         if (currentStream != null) {
            currentStream.close();
         }
      } catch (Exception ignored) {
      }

      // Clearing the reader makes later LoadMore events no-ops until a file is opened again.
      this.reader = null;
      this.stream = null;
      this.linesRead = 0;
      this.endOfInput = false;
   }

   public final void onEvent(UpdateEvent event) {
      if (event instanceof OpenFile2) {
         String path = ((OpenFile2)event).path;
         BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> TextViewerJobsKt.openText(this, path, c));
      } else if (event instanceof LoadMore) {
         int fromLine = ((LoadMore)event).fromLine;
         if (!this.endOfInput && this.reader != null && fromLine >= this.linesRead) {
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) new app.coroutines.BackgroundTaskLambda(this, null, 8));
         }
      } else {
         String text;
         TextViewerUiState current;
         TextViewerUiState value;
         MutableStateFlow<TextViewerUiState> flow = this.state;
         if (event instanceof ReadAllEvent) {
            current = flow.getValue();
            // Acts as a toggle. In edit mode it only leaves edit mode and keeps the edit content.
            if (current.isEditMode()) {
               do {
                  value = flow.getValue();
               } while(!flow.compareAndSet(value, value.copy(value.getFileName(), value.getLines(), value.getTotalLineCount(), value.getEncoding(), value.getEncodingWarning(), value.isLoading(), value.getError(), false, value.getEditContent(), value.getHasUnsavedChanges(), value.isSaving())));
            } else {
               // A negative limit means no truncation, so every line is joined. Lines "a" and "b"
               // become "a\nb".
               text = CollectionsKt.joinToString(current.getLines(), "\n", "", "", -1, "...", null);

               do {
                  // Enters edit mode with the joined text and a clean unsaved flag.
                  value = flow.getValue();
               } while(!flow.compareAndSet(value, value.copy(value.getFileName(), value.getLines(), value.getTotalLineCount(), value.getEncoding(), value.getEncodingWarning(), value.isLoading(), value.getError(), true, text, false, value.isSaving())));
            }
         } else if (event instanceof UpdateContent) {
            // Replaces the edit content and marks it unsaved. Edit mode is left as it is.
            text = ((UpdateContent)event).getContent();

            do {
               value = flow.getValue();
            } while(!flow.compareAndSet(value, value.copy(value.getFileName(), value.getLines(), value.getTotalLineCount(), value.getEncoding(), value.getEncodingWarning(), value.isLoading(), value.getError(), value.isEditMode(), text, true, value.isSaving())));
         } else if (event instanceof SaveRequested) {
            String path = this.pendingPath;
            if (path != null) {
               current = flow.getValue();
               // A second save is ignored while one is already running.
               if (!current.isSaving()) {
                  // The state as read now is what gets saved, even if edits arrive later.
                  TextViewerUiState snapshot = current;
                  BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> TextViewerJobsKt.saveText(this, path, snapshot, c));
               }
            }
         } else {
            // Any UpdateEvent subtype not handled above is rejected.
            throw new NoWhenBranchMatchedException();
         }
      }

   }

   @Override
   public void onCleared() {
      // Releases the open file when the view model is destroyed.
      this.closeStreams();
   }
}

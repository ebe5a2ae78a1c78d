package app.ui;

import androidx.lifecycle.ViewModel;
import app.documents.FileSystem;

import java.io.BufferedReader;
import java.io.InputStream;

/**
 * Reads a text file in steps through reader. linesRead and endOfInput track progress, and
 * pendingPath is the target for a save.
 */
public final class TextImportViewModel extends ViewModel {
   public final FileSystem repository;
   public final ac.n1_2 state;
   public final ac.z0_2 stateFlow;
   public InputStream stream;
   public boolean endOfInput;
   public BufferedReader reader;
   public int linesRead;
   public String pendingPath;

   public TextImportViewModel(FileSystem repository) {
      this.repository = repository;
      this.state = ac.t.c(new TextViewerUiState(null, 2047));
      this.stateFlow = ac.t.g(this.state);
   }

   /**
    * Closes the reader before the stream. Each close failure is swallowed so the other close still
    * runs.
    */
   public final void closeStreams() {
      try {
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

      // Cleared even when a close threw, so a later LoadMore finds no reader and does nothing.
      this.reader = null;
      this.stream = null;
      this.linesRead = 0;
      this.endOfInput = false;
   }

   public final void onEvent(UpdateEvent event) {
      if (event instanceof OpenFile2) {
         String path = ((OpenFile2)event).path;
         xb.z.x(androidx.lifecycle.p0_2.g(this), null, null, new a4.y(this, path, null, 24), 3);
      } else if (event instanceof LoadMore) {
         int fromLine = ((LoadMore)event).fromLine;
         // More is loaded only while input remains, a reader is open and fromLine has reached
         // linesRead; requests for earlier lines are dropped.
         if (!this.endOfInput && this.reader != null && fromLine >= this.linesRead) {
            xb.z.x(androidx.lifecycle.p0_2.g(this), null, null, new a4.i0_2(this, null, 8), 3);
         }
      } else {
         String text;
         TextViewerUiState current;
         ac.n1_2 flow = this.state;
         Object value;
         if (event instanceof ReadAllEvent) {
            current = (TextViewerUiState)flow.getValue();
            if (current.isEditMode) {
               // Retried until j accepts the new value against the one just read, so a concurrent
               // update is not overwritten.
               do {
                  value = flow.getValue();
               } while(!flow.j(value, TextViewerUiState.copy$default((TextViewerUiState)value, null, null, null, false, false, null, false, null, false, false, 1919)));
            } else {
               // The loaded lines are joined with newlines to seed the edit text.
               text = ya.r_2.L(current.lines, "\n", null, null, null, 62);

               do {
                  value = flow.getValue();
               } while(!flow.j(value, TextViewerUiState.copy$default((TextViewerUiState)value, null, null, null, false, false, null, true, text, false, false, 1151)));
            }
         } else if (event instanceof UpdateContent) {
            text = ((UpdateContent)event).content;

            do {
               value = flow.getValue();
            } while(!flow.j(value, TextViewerUiState.copy$default((TextViewerUiState)value, null, null, null, false, false, null, false, text, true, false, 1279)));
         } else if (event instanceof SaveRequested) {
            // A save needs pendingPath and is ignored while isSaving is set, so saves never
            // overlap.
            String path = this.pendingPath;
            if (path != null) {
               current = (TextViewerUiState)flow.getValue();
               if (!current.isSaving) {
                  xb.z.x(androidx.lifecycle.p0_2.g(this), null, null, new ac.o(this, path, current, null, 8, false), 3);
               }
            }
         } else {
            e9.l_2.l();
         }
      }

   }

   @Override
   public void onCleared() {
      // Releases any open reader and stream when the view model goes away.
      this.closeStreams();
   }
}

/*
 * Progress, dialog and completion notifications a downloader sends to its owner.
 */
package app.update;

import java.io.File;

public interface DownloadProgressListener {

  void onProgress(int currentLength);

  void onShowProgressDialog(int currentLength, int totalLength);

  void onDownloadFinished(File file);

}

package es.voghdev.pdfviewpager.library.remote;

/**
 * Stand-in for PdfViewPager (remote.DownloadFile): the download of a remote PDF and the listener
 * that hears how it goes.
 */
public interface DownloadFile {

    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}

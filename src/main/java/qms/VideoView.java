package qms;

/**
 * The vehicle video compliance screen (VideoActivity) as its presenter sees it.
 */
public interface VideoView {

    void setPresenter(Presenter presenter);

    /** Puts the screen of the given id (qmsvideo.FragmentFactory) into the container. */
    void showScreen(int id);

    /** Ends the screen, handing the given result back to the caller. */
    void showError(String payload);

    void requestPermissions();
}

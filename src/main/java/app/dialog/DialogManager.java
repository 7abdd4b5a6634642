/*
 * Acts as a process-wide singleton that tracks at most one dialog fragment at a time and uses tag
 * and priority to decide whether a new builder's dialog replaces it. show() rejects a request
 * whose tag matches the current one. It dismisses the current fragment when the new priority is
 * equal or higher, then builds the new one. A lower priority leaves the current fragment in place
 * and returns it to the caller. currentFragment is cleared only through release(), and dismiss()
 * reports the closed dialog's tag to an optional DismissListener.
 */
package app.dialog;

import app.util.Logger2;

public class DialogManager {

    private DialogFragmentBase currentFragment;

    private DismissListener listener;

    /**
     * Holder idiom: the instance is created when getInstance first touches Holder, and class
     * initialization makes that creation happen once.
     */
    private static class Holder{
        private static final DialogManager instance = new DialogManager();
    }

    public <T extends DialogBuilder<T>> DialogFragmentBase show(T builder) {
        synchronized (this) {
            Logger2.logInfo("revamp_dialog_media", "\n\n\n");
            Logger2.logInfo("revamp_dialog_media", "show ===> : start");
            Logger2.logInfo("revamp_dialog_media", "show ===> : Tag : " + builder.getTag());
            if(builder.getTag() == null) throw new NullPointerException("Tag can't be null");
            // The tag match ignores case. getCurrentTag is null when nothing is tracked, and
            // equalsIgnoreCase(null) is false, so the first dialog passes this check.
            if(builder.getTag().equalsIgnoreCase(getCurrentTag())) return null;

            Logger2.logInfo("revamp_dialog_media", "show : Dialog Showing...");

            // Example: with a current priority of 10, a new priority of 10 or 20 dismisses the
            // current dialog, while a new priority of 5 leaves it. dismiss() does not null
            // currentFragment, so the same comparison below still holds after it.
            if(currentFragment != null && (currentFragment.getPriority() <= builder.getPriority())){
                Logger2.logInfo("revamp_dialog_media", "show : isHighPriority : " + (currentFragment.getPriority() < builder.getPriority())
                        + " isDifferentTag : " + (builder.getTag().equalsIgnoreCase(getCurrentTag())));
                dismissByTag(getCurrentTag());
            }

            // Builds the new dialog under the same priority rule; for MediaDialogBuilder this also
            // shows it. When the current dialog wins, the caller gets that current fragment back
            // instead.
            if(currentFragment == null || (currentFragment.getPriority() <= builder.getPriority())){
                Logger2.logInfo("revamp_dialog_media", "show :IsInstanceNull : " + (currentFragment == null) + " isNotShowing : " + !isShowing());
                currentFragment = builder.build();
            }

            Logger2.logInfo("revamp_dialog_media", "show ===> :  end");
            Logger2.logInfo("revamp_dialog_media", "\n\n\n");
            return currentFragment;
        }
    }

    /**
     * tag must be non-null, because a null argument throws from equalsIgnoreCase.
     */
    public void dismissByTag(String tag) {
        if(tag.equalsIgnoreCase(getCurrentTag()))
            dismiss();
    }

    public void dismiss(){
        // Skips fragments that are not attached or whose Activity is finishing.
        if(currentFragment != null && currentFragment.isAdded() && currentFragment.getActivity() != null &&
                !currentFragment.getActivity().isFinishing()) {
            synchronized (this) {
                Logger2.logInfo("revamp_dialog_media", "\n\n\n");
                Logger2.logInfo("revamp_dialog_media", "dismiss ===> : start");
                if (currentFragment != null && isShowing()) {
                    Logger2.logInfo("revamp_dialog_media", "Dismissed ......");
                    // The tag is read before the reset so the listener gets the dismissed dialog's
                    // real tag. The reset means a later show with that tag is no longer rejected
                    // as a duplicate.
                    String tag = getCurrentTag();
                    currentFragment.setTag("DEFAULT_TAG");
                    currentFragment.dismissAllowingStateLoss();
                    if(listener != null){
                        listener.onDismiss(tag);
                    }
                }
                Logger2.logInfo("revamp_dialog_media", "dismiss ===> : end");
                Logger2.logInfo("revamp_dialog_media", "\n\n\n");
            }
        }

    }

    public static DialogManager getInstance(){
        return Holder.instance;
    }

    /**
     * Null when nothing is tracked. After a dismiss it returns the placeholder tag until release
     * clears the fragment.
     */
    public String getCurrentTag() {
        return (null ==  currentFragment ? null : currentFragment.getDialogTag());
    }

    public boolean isShowing(){
        return currentFragment != null && currentFragment.showing;
    }

    public void release(DialogFragmentBase fragment) {
        // Compares by identity so that a late release from a fragment that was already replaced
        // does not clear the newer one.
        if(currentFragment == fragment){
            currentFragment = null;
        }
    }

    public void setDismissListener(DismissListener listener) {
        this.listener = listener;
    }

    public interface DismissListener{
        void onDismiss(String tag);
    }
}

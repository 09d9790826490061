/*
 * Shows a storage alert built in onCreateDialog. On any dismissal it calls onDiskAlertDismissed on
 * the host activity if that activity implements DiskAlertListener; CameraActivityTest shows the
 * activity then finishes.
 */
package dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.photo.translation.R;

/**
 * Tells the user that storage is too low; its dismissal is reported to the hosting activity.
 */
public class DiskAlertDialog extends DialogFragment {

    public interface DiskAlertListener {
        void onDiskAlertDismissed();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The OK button has no listener, so clicking it just dismisses the dialog, which reaches
        // onDismiss.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.disk_alert_title)
                .setMessage(R.string.disk_alert_message)
                .setPositiveButton(R.string.disk_alert_ok, null)
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // A null or non-implementing activity fails instanceof, so nothing is called.
        if (getActivity() instanceof DiskAlertListener) {
            ((DiskAlertListener) getActivity()).onDiskAlertDismissed();
        }
    }
}

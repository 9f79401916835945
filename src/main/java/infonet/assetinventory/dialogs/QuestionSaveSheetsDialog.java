/*
 * Yes/no dialog whose buttons call back into the hosting InventoryActivity: onUserConfirmSave for
 * yes, onUserCancelSave for no. It keeps no state, so the host decides what each answer does, and
 * the casts require that activity as host.
 */
package infonet.assetinventory.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import infonet.assetinventory.InventoryActivity;

/**
 * Asks whether to save the sheet and reports the answer back to the hosting InventoryActivity.
 */
public class QuestionSaveSheetsDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Cancelling the dialog without a button, e.g. with Back, calls neither callback.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Czy zapisać arkusz spisu?")
                .setPositiveButton("Tak", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((InventoryActivity) getActivity()).onUserConfirmSave();
                    }
                })
                .setNegativeButton("Nie", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((InventoryActivity) getActivity()).onUserCancelSave();
                    }
                });

        return builder.create();
    }
}

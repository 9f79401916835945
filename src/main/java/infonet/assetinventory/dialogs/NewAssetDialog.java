/*
 * Dialog built from the dialog_new_asset layout: a name field and a spinner of every resource type
 * in the repository, under a title showing the inventory number. The positive button passes the
 * selected type's ID, the typed name and the number to the hosting activity, which must be an
 * InventoryActivity; the negative button only closes the dialog. The number comes from the
 * fragment's arguments, so the caller has to set "InventoryNo" before showing it.
 */
package infonet.assetinventory.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import infonet.assetinventory.Global;
import infonet.assetinventory.InventoryActivity;
import infonet.assetinventory.R;
import infonet.assetinventory.database.model.ResourceType;

/**
 * For a number that matched no asset (argument "InventoryNo"): asks for the new asset's name and
 * resource type and hands them to the hosting InventoryActivity.
 */
public class NewAssetDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String inventoryNo = getArguments().getString("InventoryNo");

        // Inflated without a parent because AlertDialog attaches the view itself through setView.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_new_asset, null);
        final EditText editTextAssetName = (EditText) view.findViewById(R.id.editTextAssetName);
        final Spinner spinnerResourceType = (Spinner) view.findViewById(R.id.spinnerResourceType);
        // The spinner shows each ResourceType through its toString; with no types stored it has no
        // entries.
        spinnerResourceType.setAdapter(new ArrayAdapter<ResourceType>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, Global.r.GetAllResourceTypes()));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Nowy środek trwały: " + inventoryNo)
                .setView(view)
                .setPositiveButton("Dodaj", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // No type can be chosen before the resource types are synchronized.
                        ResourceType t = (ResourceType) spinnerResourceType.getSelectedItem();
                        // The cast throws ClassCastException if any other activity hosts the
                        // dialog.
                        InventoryActivity inventoryActivity = (InventoryActivity) getActivity();
                        // An empty spinner gives a null selection, which is sent as type ID 0.
                        inventoryActivity.OnUserAcceptAddingNewAsset(t == null ? 0 : t.ID,
                                editTextAssetName.getText().toString(), inventoryNo);
                    }
                })
                .setNegativeButton("Anuluj", null);

        return builder.create();
    }
}

/*
 * Shows a titled list of asset names read from the fragment arguments and, when one is tapped,
 * passes its position and the ID list from the same arguments to the hosting InventoryActivity.
 */
package infonet.assetinventory.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import infonet.assetinventory.InventoryActivity;
import infonet.assetinventory.R;

public class AssetsSingleSelectionDialog extends DialogFragment{
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.fixed_assets)
                .setItems(getArguments().getStringArray("AssetsNamesList"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cast works only when the dialog is hosted by an InventoryActivity;
                        // any other host throws ClassCastException.
                        InventoryActivity inventoryActivity = (InventoryActivity)getActivity();
                        // The tapped row's position is passed, not an ID.
                        inventoryActivity.onUserSelectedAsset(which,getArguments().getIntegerArrayList("AsssetsIDsList"));
                    }
                });

        return builder.create();
    }
}

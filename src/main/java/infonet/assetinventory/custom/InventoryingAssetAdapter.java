/*
 * Shows a list of InventoryingAsset entries as single text rows, struck through and grey once they
 * are marked inventoried. The adapter keeps its own reference to the same list it passes to
 * ArrayAdapter, so lookups by asset ID and in-place flag changes act on the data being shown.
 * StrikethroughAsset calls notifyDataSetChanged afterwards so the list redraws.
 */
package infonet.assetinventory.custom;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import infonet.assetinventory.R;
import infonet.assetinventory.database.model.FixedAsset;

import java.util.List;

public class InventoryingAssetAdapter extends ArrayAdapter<InventoryingAsset>
{
    private Activity activity;
    private List<InventoryingAsset> assets;

    public InventoryingAssetAdapter(Activity activity, List<InventoryingAsset> assets)
    {
        super(activity, R.layout.text_view_row, assets);

        this.activity = activity;
        this.assets = assets;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        View rowView = convertView;
        ViewHolder viewHolder;

        // Only new rows inflate the layout and cache the TextView; recycled rows reuse the holder
        // stored in their tag.
        if (rowView == null)
        {
            rowView = activity.getLayoutInflater().inflate(R.layout.text_view_row, null, true);
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) rowView.findViewById(R.id.textViewRow);

            rowView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) rowView.getTag();

        InventoryingAsset a = assets.get(position);
        viewHolder.textView.setText(a.Asset.Name + " / " + a.Asset.InventoryNo);

        if (a.isInventoried) {
            viewHolder.textView.setPaintFlags(viewHolder.textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.textView.setTextColor(Color.GRAY);
        } else {
            viewHolder.textView.setPaintFlags(viewHolder.textView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.textView.setTextColor(Color.BLACK);
        }
        return rowView;
    }

    /**
     * Linear scan that returns the first asset with a matching ID, or null when none matches.
     */
    public FixedAsset GetAssetByID(int ID)
    {
        FixedAsset asset;
        for (int i = 0; i < assets.size(); i++)
        {
            asset = assets.get(i).Asset;
            if (asset.ID == ID)
            return asset;
        }
        return null;
    }

    /**
     * The ID must be in the list: a missing ID gives index -1, and assets.get then throws.
     */
    public void StrikethroughAsset(int ID)
    {
        assets.get(GetAssetIndexBy(ID)).isInventoried = true;
        notifyDataSetChanged();
    }

    public int GetAssetIndexBy(int ID)
    {
        FixedAsset a;
        for (int i = 0; i < assets.size(); i++)
        {
            a = assets.get(i).Asset;
            if (a.ID == ID)
                return i;
        }
        return -1;
    }

    static class ViewHolder
    {
        public TextView textView;
    }
}

/*
 * Supplies the view for each node of a TreeNode tree, showing the node's IconTreeItem text in the
 * shared text_view_row layout.
 */
package infonet.assetinventory.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.unnamed.b.atv.model.TreeNode;

import infonet.assetinventory.R;

public class TreeNodeDefaultView extends TreeNode.BaseNodeViewHolder<TreeNodeDefaultView.IconTreeItem>
{
    public TreeNodeDefaultView(Context context)
    {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, IconTreeItem value)
    {
        // Each call inflates a fresh row, so nodes never share or recycle views.
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.text_view_row, null, false);

        final TextView tv = (TextView) view.findViewById(R.id.textViewRow);
        tv.setText(value.Text);

        return view;
    }

    public static class IconTreeItem
    {
        public int Icon;
        public String Text;
        /**
         * Tag carries an arbitrary payload next to the displayed text; this view reads only Text.
         */
        public Object Tag;

        public IconTreeItem(String text, Object tag)
        {
            Text = text;
            Tag = tag;
        }
    }

}

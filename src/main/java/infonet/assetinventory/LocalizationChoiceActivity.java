/*
 * Lets the user pick a localization from a tree and hands the choice back to the calling activity.
 * The tree is built level by level from the repository, starting with the localizations returned
 * for ID 0. Each node click stores its LocalizationUnit as the selection and shows its name. The
 * choice button accepts only when something is selected, and every exit returns the selection
 * under the extra "Localization".
 */
package infonet.assetinventory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import infonet.assetinventory.custom.TreeNodeDefaultView;
import infonet.assetinventory.database.model.LocalizationUnit;

import java.util.ArrayList;
import java.util.List;

public class LocalizationChoiceActivity extends ActionBarActivity
{
	private ScrollView scrollViewLocationsTree;
	private TextView textViewSelectedLocalizationName;
	private Button buttonChoice;

	private LocalizationUnit selectedLocalization = null;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location_choice);
		
		
		InitConctrols();
		BuildLocalizationTree();
		
		BindListenersToButtonChoice();
	}
	
	
	
	private void InitConctrols()
	{
		scrollViewLocationsTree = (ScrollView) findViewById(R.id.scrollViewLocationsTree);
		textViewSelectedLocalizationName = (TextView) findViewById(R.id.textViewSelectedLocalizationName);
		buttonChoice = (Button) findViewById(R.id.buttonChoice);
	}
	
	private void BuildLocalizationTree()
	{		
		TreeNode rootNode = TreeNode.root();
		
		List<TreeNode> childNodes = new ArrayList<TreeNode>();
		List<TreeNode> tmpChildNodes = new ArrayList<TreeNode>();
		
	
		childNodes.add(rootNode);
		
		// level is the depth of the nodes being created, starting at 1 for children of the root.
		int level = 1;
		
		// Breadth-first: childNodes holds the nodes of one level, their children collect in
		// tmpChildNodes and become the next level, and the loop stops at the first level with no
		// children.
		while (childNodes.size() > 0)
		{
			for (TreeNode n : childNodes)
			{		
				BindListenersToTreeNode(n);
				
				TreeNodeDefaultView.IconTreeItem i = (TreeNodeDefaultView.IconTreeItem) n.getValue();
				
				List<LocalizationUnit> localizations;
				// Only the root carries no value; its children are the localizations returned for
				// ID 0.
				if (i == null)
				{
					localizations = Global.r.GetChildLocalizations(0);
				}
				else
				{
					localizations = Global.r.GetChildLocalizations(((LocalizationUnit) i.Tag).ID);
				}
				
				// Numbering restarts at 1 under each parent; e.g. the second child named Room of a
				// node at depth 1 sits at depth 2 and gets two tabs then "2.2 Room".
				int position = 1;
				for (LocalizationUnit l : localizations)
				{
					String nodeText = "";
					for (int ii = 0; ii < level; ii++)
					{
						nodeText += "\t";
					}
					nodeText += level + "." + position + " " + l.Name;
					
					
					TreeNode nn = new TreeNode(new TreeNodeDefaultView.IconTreeItem(nodeText, l));
					nn.setExpanded(true);
					
					n.addChild(nn);
					tmpChildNodes.add(nn);
					
					position++;
				}
			}
			
			childNodes.clear();
			for (TreeNode n : tmpChildNodes)
			{
				childNodes.add(n);
			}
			tmpChildNodes.clear();
			
			level++;
		} 
		
		AndroidTreeView tView = new AndroidTreeView(this, rootNode);
		tView.setDefaultViewHolder(TreeNodeDefaultView.class);
		
		scrollViewLocationsTree.addView(tView.getView());
	}


	private void BindListenersToTreeNode(TreeNode n)
	{
		n.setClickListener(new TreeNode.TreeNodeClickListener()
		{
			@Override
			public void onClick(TreeNode node, Object value)
			{					
				TreeNodeDefaultView.IconTreeItem i = (TreeNodeDefaultView.IconTreeItem) value;		
				
				selectedLocalization = ((LocalizationUnit) i.Tag);
				
				textViewSelectedLocalizationName.setText(selectedLocalization.Name);
			}
		});
	}
	
	
	private void BindListenersToButtonChoice()
	{
		buttonChoice.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Without a selection the screen stays open and only a toast is shown.
				if (selectedLocalization == null)
				{
					Toast.makeText(App.Context, "Nie wybrano lokalizacji...", Toast.LENGTH_LONG).show();
				}
				else
				{
					onBackPressed();
				}
			}
		});
	}	


	@Override
	public void onBackPressed()
	{
		Intent i = new Intent();
		// RESULT_OK is set on every exit, including system Back with nothing chosen, in which case
		// the extra is null; this putExtra requires LocalizationUnit to be Serializable or
		// Parcelable.
		i.putExtra("Localization", selectedLocalization);
		setResult(RESULT_OK, i);
		
		super.onBackPressed();
	}
}

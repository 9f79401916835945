/*
 * Stand-in for the support library's ActionBarActivity, which no registry reachable here serves.
 * It holds only what the app calls and hands on to the framework's Activity, whose theme gives
 * the action bar.
 */
package android.support.v7.app;

import android.app.Activity;
import android.app.FragmentManager;

public class ActionBarActivity extends Activity
{
	/**
	 * This returns the framework FragmentManager, unlike the support library, whose method returns
	 * its own support FragmentManager.
	 */
	public FragmentManager getSupportFragmentManager()
	{
		return getFragmentManager();
	}
}

/*
 * Stand-in for the support library's DialogFragment, which no registry reachable here serves.
 * The framework's DialogFragment does the work; ActionBarActivity.getSupportFragmentManager
 * hands on the framework's FragmentManager that show() takes.
 */
package android.support.v4.app;

/**
 * This extends the framework's DialogFragment, unlike the support library's, which extends the
 * support Fragment.
 */
public class DialogFragment extends android.app.DialogFragment
{
}

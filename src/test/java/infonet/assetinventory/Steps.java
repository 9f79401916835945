package infonet.assetinventory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import org.robolectric.Robolectric;

import wsstub.AssetInventoryWSStub;

/**
 * Steps the tests share: a known local store, the server stand-in, the launcher and typing.
 */
class Steps
{
	/** Robolectric keeps Global.r's database for the whole run, so each test starts from empty tables. */
	static void ClearLocalStore()
	{
		Global.r.ClearAllInventory();
		Global.r.ClearAllTeams();
		Global.r.ClearAllWorkers();
		Global.r.ClearAllFixedAssets();
		Global.r.ClearAllLocalizations();
		Global.r.ClearAllInventoryTypes();
		Global.r.ClearAllResourceTypes();
	}

	/** The stand-in from stubs/ on a free port, with its own data file. */
	static AssetInventoryWSStub StartStub() throws Exception
	{
		// Port 0 lets the system pick a free port, and Address() reports the one chosen. DATA_FILE
		// is a relative path, so tests must run from the project root.
		AssetInventoryWSStub stub = new AssetInventoryWSStub(0, AssetInventoryWSStub.DATA_FILE);
		stub.Start();
		return stub;
	}

	static MainActivity StartLauncher(String serverAddress)
	{
		// setup() runs create, start and resume, so the views exist before the field is filled.
		MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
		((EditText) launcher.findViewById(R.id.editTextServerAddress)).setText(serverAddress);
		return launcher;
	}

	/** Clicks a button of the activity and lets the main thread run what it posted. */
	static void Click(Activity activity, int buttonID)
	{
		activity.findViewById(buttonID).performClick();
		// Without idling, work the click posted would not have run before the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the activity that the given one asked for, with the intent it gave. */
	static <T extends Activity> T Next(Activity from, Class<T> activityClass)
	{
		// Robolectric removes the intent it returns, so each call moves on to the next started
		// activity.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(activityClass.getName(), intent.getComponent().getClassName());
		// The intent is passed on so that the new activity sees its extras.
		return Robolectric.buildActivity(activityClass, intent).setup().get();
	}

	/** Types the text into the field and presses Enter, as a user or a keyboard scanner does. */
	static void Enter(Activity activity, int editTextID, String text)
	{
		EditText e = (EditText) activity.findViewById(editTextID);
		e.setText(text);
		// Both down and up are sent, as a real key press delivers them, so a listener on either
		// one fires.
		e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		shadowOf(Looper.getMainLooper()).idle();
	}
}

/*
 * Publishes the application context in a static field once the application is created.
 */
package infonet.assetinventory;

import android.app.Application;
import android.content.Context;

public class App extends Application   
{
	public static Context Context;
	
	@Override
	public void onCreate() 
	{
	  super.onCreate();
	  
	  Context = getApplicationContext();
	}
}

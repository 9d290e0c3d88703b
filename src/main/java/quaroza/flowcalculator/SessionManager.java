/*
 * Wraps a caller-supplied SharedPreferences, writing string and int values with synchronous commit
 * and reading them back with fixed fallbacks when a key is absent.
 */
package quaroza.flowcalculator;

import android.content.SharedPreferences;

@SuppressWarnings("unused")
public class SessionManager {
	SharedPreferences pref;
	public static final String GOLDEN_RULE="GOLDEN_RULE";

	
	public  SessionManager(SharedPreferences pref) {
		this.pref = pref;
	}
	
	
	@SuppressWarnings("unused")
	private void setIntPreference(String prefName, int Value)
	{
	    SharedPreferences.Editor editor = pref.edit();
	 
	    editor.putInt(prefName, Value);
	    // commit writes to disk before returning; its boolean result is not checked.
	    editor.commit();
	}   
	public void setStringPrefrences(String prefName, String Value){

		SharedPreferences.Editor editor = pref.edit();
		editor.putString(prefName, Value);
		editor.commit();
	}
	/**
	 * Returns 0 both for an absent key and for a stored 0, so the two cases cannot be told apart.
	 */
	@SuppressWarnings("unused")
	private int getIntPrefrences(String prefName){
		
		if (pref.contains(prefName))        
		{
			return pref.getInt(prefName, 0);
		}
		
		return 0;
	}

	/**
	 * Returns "" when the key is absent; otherwise it returns the stored string.
	 */
	public String getStringPrefrences(String prefName) {
		String value = "";
		if (pref.contains(prefName))
			value = pref.getString(prefName, null);
		
		return  value;
	}
	

	
	
}

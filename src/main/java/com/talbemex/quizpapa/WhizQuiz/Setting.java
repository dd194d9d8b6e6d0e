/*
 * Edits the saved quiz setup: user name, mail ID, language and difficulty, all kept in the
 * preferences file that SendMail also reads. onCreate fills the fields from preferences, binds the
 * language spinner to a database cursor and the difficulty spinner to a string-array resource, and
 * validates name and mail as the fields lose focus. Save repeats both checks and, only when they
 * pass, calls saveQuizSetup and closes the screen. The database adapter opened in onCreate is
 * closed in onDestroy.
 */
package com.talbemex.quizpapa.WhizQuiz;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talbemex.quizpapa.R;

public class Setting extends Activity 
{
	EditText email;
	
	DBAdapter adapter;
	SharedPreferences mySharedPreferences;
	private com.google.android.gms.ads.AdView adView;
	
	final String TAG="WhizQuizseting";
	/**
	 * These defaults are used if the spinner listeners never fire. selectedDifficulty holds the
	 * stored level as text, not the spinner position.
	 */
	String selectedLanguage="eng";
	String selectedDifficulty="0";
	int selectedDifficultyIndex=0;
	int selectedLanguageIndex=0;
	
	
	
	/**
	 * Set only by the Save handler, which fills them just before saveQuizSetup reads them.
	 */
	String userName;
	String userMailId;
	
	
	
	public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        
      //now started google adds service
		adView = (AdView) this.findViewById(R.id.adSetting);
		AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

		adView.loadAd(adRequest);

        
        // The focus and Save handlers share this animation to shake a field that fails validation.
        Animation shake=AnimationUtils.loadAnimation(this, R.anim.shake);
        
        mySharedPreferences= getSharedPreferences(Utility.WHIZPREF, MODE_PRIVATE);
        
        setTitle("Quiz Setting");
        
        adapter= new DBAdapter(this);
        
        final EditText etUserName=(EditText)findViewById(R.id.etName);
        try
        {
        	etUserName.setText(mySharedPreferences.getString(Utility.USER_NAME, ""));
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        }
        
        email=(EditText)findViewById(R.id.etEmail);
        String defaultId=mySharedPreferences.getString("user_mail_id", "");
        email.setText(defaultId);
        
        email.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
		
			public void onFocusChange(View v, boolean hasFocus) 
			{
				
				if(hasFocus==false)
				{
					if(emailValidation(email)!=0)
					{
						email.startAnimation(shake);
						email.setError("Invalid Email ID");
					}
				}
				
			}
			
			// Sets no error of its own and returns the view ID for a bad address, using the same
			// "@" and "." rules as SendMail. The check at the end forces 0 for a blank field.
			public int emailValidation(EditText email)
		    {
		    	boolean flag=true;
		    	int value=0;
		    	//for email validation
		    	int min=2;
		    	int index1=email.getText().toString().trim().indexOf("@");
		    	int index2=email.getText().toString().trim().indexOf(".",index1);
		    	if((index1<min)||(index2<=(index1+1)))
		    	{
		    		value=email.getId();
		    		flag=false;
		    	}
		    	
		    	if(flag==true)
		    	{
		    		email.setFocusable(true);
		    		email.setFocusableInTouchMode(true);
		    	}
		    	
		    	// an empty email field is accepted
		    	if((email.getText().toString().trim().equals(""))||(email.getText().toString().trim().equals(null)))
		    	{
		    		value=0;
		    	}
		    	return value;
		    	
		    }
		});
        
        etUserName.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
		
			public void onFocusChange(View v, boolean hasFocus) 
			{
				
				if(hasFocus==false)
				{
					if(nameValidation(etUserName.getText().toString().trim())==false)
					{
						etUserName.startAnimation(shake);
						etUserName.setError("Invalid User Name");
					}
				}
				
			}
			
			// Same rules as the activity-level nameValidation below. The Save handler calls that
			// copy, not this one.
			private boolean nameValidation(String userNameValue)
		    {
		    	boolean flag=true;
				int count=userNameValue.length();
				if(count>30)
				{
		    		flag=false;
		    	}
				
		    	for(int i=0;i<count;i++)
		    	{
		    		int checkChar=(int)userNameValue.charAt(i);
		    		if(((checkChar<65||checkChar>122)==true) && (checkChar!=' '))
		    		{
		    			flag=false;
		    		}

		    		if((checkChar>90)&&(checkChar<97))
		    		{
		    			flag=false;
		    		}
		    	}
				return flag;
			}
		});
        
        Spinner spinnerLanguage=(Spinner)findViewById(R.id.spnLanguage);
        
        
       	// The cursor is read by the spinner adapter for the life of the screen, so the database
       	// stays open until onDestroy.
       	adapter.open();
        // Column 2 of each row is used as the language code, while the spinner shows the
        // "language" column.
        final Cursor cur = adapter.getAllLanguageCursor();
        		SimpleCursorAdapter adapter2 = new SimpleCursorAdapter(Setting.this,
            		    android.R.layout.simple_spinner_item, cur,
            		    new String[] { "language"},new int[] { android.R.id.text1 });
                adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerLanguage.setAdapter(adapter2);
                
                spinnerLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
                {

    				public void onItemSelected(AdapterView<?> parent,
    						android.view.View view, int position, long id) 
    				{
    					//language code of the selected row
    				    cur.moveToPosition(position);
    				    selectedLanguage=cur.getString(2);
    				}
    	
    				public void onNothingSelected(AdapterView<?> parent) 
    				{
    					selectedLanguage="eng";
    					Log.i(TAG,selectedLanguage);
    				}
    			});
        
        // Scans every row for the code saved under SELECTED_LANGUAGE. The last match wins, and
        // with no match the spinner stays at index 0.
        cur.moveToFirst();
		do
		{
			
			if(	cur.getString(2).equals(Utility.getStringPreference(Utility.SELECTED_LANGUAGE, mySharedPreferences)))
			{
				//index of the currently saved language
				selectedLanguageIndex	=	cur.getPosition();
			}
		}while(cur.moveToNext()==true);
		spinnerLanguage.setSelection(selectedLanguageIndex);
        
       
        
        Spinner spinnerDifficulty=(Spinner)findViewById(R.id.spnDifficulty);
        try
        {
        	// A non-numeric saved difficulty makes parseInt throw into the catch, which leaves the
        	// spinner at its first item.
        	ArrayAdapter<CharSequence> adapterDifficulty=ArrayAdapter.createFromResource(
        			this,R.array.difficulty,android.R.layout.simple_spinner_item);
        	adapterDifficulty.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        	spinnerDifficulty.setAdapter(adapterDifficulty);
        	spinnerDifficulty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
        	{
	
				public void onItemSelected(AdapterView<?> parent, 
						View view, int position, long id) 
				{
					// For an ArrayAdapter the id equals the position, so item 0 stores "0". A
					// third item, if the array has one, would also store "2".
					selectedDifficulty=Long.toString(id);
					
					// spinner item 1 is stored as level 2
					if(selectedDifficulty.equals("1"))
						selectedDifficulty="2";
					Log.i(TAG,selectedDifficulty);
				}
	
				public void onNothingSelected(AdapterView<?> parent) 
				{
				}
			});
        	
        	// show the currently saved level; stored level 2 maps back to spinner item 1
            int selDiffInitial=Integer.parseInt(mySharedPreferences.getString(Utility.SELECTED_DIFFICULTY, "0"));
            if(selDiffInitial==2)
            	selDiffInitial=1;
            spinnerDifficulty.setSelection(selDiffInitial);
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        }
        
        
        Button btnSave=(Button)findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() 
        {
			public void onClick(View v) 
			{
				try
				{
					userMailId = email.getText().toString().trim();
					userName=etUserName.getText().toString().trim();
					
					// Both validations run twice, once to mark errors and once to decide whether
					// to save, and the fields are reread each time.
					if(nameValidation(etUserName.getText().toString().trim())==false)
					{
						etUserName.startAnimation(shake);
						etUserName.setError("Invalid User Name");
					}
					if(emailValidation(email)!=0)
					{
						email.startAnimation(shake);
						email.setError("Invalid Email ID");
					}
					if((nameValidation(etUserName.getText().toString().trim())==true) && (emailValidation(email)==0))
					{
						saveQuizSetup();
						Setting.this.finish();
					}
						
				   Log.i(TAG,userName);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			
			// Returns 1 rather than a view ID for a bad address and never changes focusability. It
			// uses the same "@" and "." rules as the focus check.
			public int emailValidation(EditText email)
		    {
		    	boolean flag=true;
		    	int value=0;
		    	//for email validation
		    	int min=2;
		    	int index1=email.getText().toString().trim().indexOf("@");
		    	int index2=email.getText().toString().trim().indexOf(".",index1);
		    	if((index1<min)||(index2<=(index1+1)))
		    	{
		    		value=1;
		    		flag=false;
		    	}
		    	
		    	// an empty email field is accepted
		    	if((email.getText().toString().trim().equals(""))||(email.getText().toString().trim().equals(null)))
		    	{
		    		value=0;
		    	}
		    	
		    	return value;
		    	
		    }
		});
        
        Button btnCancel=(Button)findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() 
        {

			public void onClick(View v) 
			{
				Setting.this.finish();
			}
		});
        
        
	}

	
	
	
	String getUserName()
	{
		return userName;
	}
	
	
	/**
	 * Returns the stored level text, where spinner item 1 becomes "2", not the spinner position.
	 */
	String getSelectedDifficulty()
	{
		return selectedDifficulty;
	}

	/**
	 * Writes difficulty, language, user name and mail ID. SendMail reads the last two back from the
	 * same file.
	 */
	public void saveQuizSetup()		
	{	
		//setStringPreference is a method of class utility which save data in xml preference file
		Utility.setStringPreference(Utility.SELECTED_DIFFICULTY, getSelectedDifficulty(), mySharedPreferences);
		// selectedLanguage is the code from the row last reported by the spinner, or "eng" if no
		// selection has fired.
		Utility.setStringPreference(Utility.SELECTED_LANGUAGE, selectedLanguage, mySharedPreferences);
		if(!userName.equals(null))
			Utility.setStringPreference(Utility.USER_NAME, getUserName(),mySharedPreferences);
		else
			Utility.setStringPreference(Utility.USER_NAME, " ", mySharedPreferences);
		if(!email.equals(null))
			Utility.setStringPreference("user_mail_id", userMailId,mySharedPreferences);
		else
			Utility.setStringPreference(Utility.USER_NAME, " ", mySharedPreferences);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// the language spinner reads its cursor until the screen goes
		adapter.close();
		
		Utility.isLoadingFirst=true;
		Log.i("Destroy","this is on destroy");
	}
	
	/**
	 * Accepts up to 30 characters, each a space or an ASCII letter. Codes 65–90 and 97–122 pass,
	 * while 91–96 and anything outside 65–122 fail. "Quiz Fan" passes, "Quiz-Fan" fails on '-'
	 * (45), and an empty name passes.
	 */
	private boolean nameValidation(String userNameValue)
    {
    	boolean flag=true;
		int count=userNameValue.length();
		if(count>30)
		{
    		flag=false;
    	}
		
    	for(int i=0;i<count;i++)
    	{
    		int checkChar=(int)userNameValue.charAt(i);
    		if(((checkChar<65||checkChar>122)==true) && (checkChar!=' '))
    		{
    			flag=false;
    		}

    		if((checkChar>90)&&(checkChar<97))
    		{
    			flag=false;
    		}
    	}
		return flag;
	}
	
	// Opens the given URL in a browser
	public void openWebURL(String inURL) 
	{
		// startActivity throws ActivityNotFoundException if no installed app can handle the URL.
		Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(inURL));
		startActivity(browse);
	}

	
	/**
	 * The View parameter gives it the signature a layout's android:onClick attribute requires. The
	 * page it opens is fixed.
	 */
	public void openWhizSecureLink(View view)
	{
		openWebURL("https://market.android.com/details?id=com.TalbeMex.WhizPSM&feature=search_result");
    				
	}
	
}

/*
 * Set-up screen shown before a math square game. It restores the saved user name and defaults the
 * difficulty to beginner. On start it validates the name, stores it in shared preferences and
 * records the chosen size in Utility's static field before launching MathSquare. The help button
 * opens Instructions instead.
 */
package com.talbemex.quizpapa.WhizPuzzle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talbemex.quizpapa.R;

public class MathSquareSetting extends Activity 
{
	public EditText etUserName;
	private RadioButton rbBegineer,rbIntermediate,rbExpert;
	private AdView adView;
	SharedPreferences mySharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.math_square_setting);
		// Reset to 3,600,000 every time this screen is created.
		Utility.timeValue = 60*60*1000;
		
	    mySharedPreferences = getSharedPreferences(Utility.WHIZPREF,Context.MODE_PRIVATE);

		etUserName =(EditText)findViewById(R.id.etName);
		// The last accepted name is read from the same preference file that the start button
		// writes to.
		etUserName.setText(Utility.getStringPreference(Utility.USER_NAME, mySharedPreferences));
		
		final Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		
		Button btnHelp = (Button)findViewById(R.id.btnHelp);
		btnHelp.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) 
			{
				Intent intent = new Intent(MathSquareSetting.this,Instructions.class);
				startActivity(intent);			
			}
		});
		
		Button btnStart = (Button)findViewById(R.id.btnStart);
		btnStart.setOnClickListener(new View.OnClickListener() 
		{	
			public void onClick(View v) 
			{
				// Trimmed first, so leading and trailing spaces neither fail validation nor get
				// stored.
				String userName = etUserName.getText().toString().trim();
				if (nameValidation(userName))
				{
					// The name and size are saved only after validation passes, and the size is
					// set before MathSquare is started.
					Utility.setStringPreference(Utility.USER_NAME, userName, mySharedPreferences);
					Utility.selectedSquareSize = getSelectedOption();
					Intent intent = new Intent(MathSquareSetting.this,MathSquare.class);
					startActivity(intent);
				}
				else
				{
					// On rejection nothing is saved, and the user stays on this screen with a
					// shake and an error.
					etUserName.startAnimation(shake);
					etUserName.setError("Invalid Name");
					etUserName.setHint("Enter Name");	
				}
					
				
			}
		});
				
		rbBegineer	= (RadioButton)findViewById(R.id.rbBeginner);		
		rbIntermediate	= (RadioButton)findViewById(R.id.rbIntermediate);
		rbExpert 	= (RadioButton)findViewById(R.id.rbExpert);
		
		// Beginner is checked by default, so a size is always selected unless the user clears it.
		rbBegineer.setChecked(true);	
		
		adView =(AdView)findViewById(R.id.adMain);
		AdRequest adRequest =new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
	
	/**
	 * Maps beginner, intermediate and expert to "2", "3" and "4". It falls back to "2" when none
	 * is checked.
	 */
	private String getSelectedOption()
	{
		String retValue="2";
		
		if (rbBegineer.isChecked())
			retValue = "2";
		else if (rbIntermediate.isChecked())
			retValue = "3";
		else if (rbExpert.isChecked())
			retValue = "4";
		
		return retValue;
	}
	
	/**
	 * Rejects names longer than 30 characters and any character outside ASCII letters and space.
	 * An empty string passes.
	 */
	private boolean nameValidation(String userNameValue)
	{
		boolean flag = true;
		int checkChar;
		if(userNameValue.length() > 30)
			flag = false;
		
		for(int cnt=0;cnt<userNameValue.length();cnt++)
		{
			checkChar = userNameValue.charAt(cnt);
			// Codes 65 through 122 also include the six symbols between Z and a, which the next
			// check excludes.
			if(((checkChar<65)||(checkChar>122)) && (checkChar!=32))
				flag=false;
			if(checkChar>90 && checkChar<97)
				flag=false;
		}
		return flag;
	}
	
	public void openWebURL( String inURL ) {
		Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse( inURL ) );
		startActivity( browse );
	}
	
	public void openWhizSecureLink(View v)
	{
		openWebURL("https://market.android.com/details?id=com.example.securelink&feature=search_result");
	}

}

/*
 * Collects the user's and a friend's mail IDs, each typed twice, checks them, and posts a binary
 * tell-a-friend message to the quiz server. onCreate restores the saved user mail ID and user name
 * from the shared preferences file, loads an ad, and wires focus listeners that flag a bad format
 * or a mismatch as fields lose focus. The Send button repeats those checks. Only when every check
 * passes does savemailIdUser store both IDs and call packatizeAndPostTAF, whose integer result
 * picks the dialog that is shown.
 */
package com.talbemex.quizpapa.WhizQuiz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talbemex.quizpapa.R;

import java.io.ByteArrayOutputStream;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class SendMail extends Activity
{
	/**
	 * Each ID has a retyped twin, and the pairs are compared as trimmed, case-sensitive text.
	 */
	EditText emailUser;
	EditText emailUserRetype;
	EditText emailFriend;
	EditText emailFriendRetype;
	
	/**
	 * Trimmed copies of the four fields, refreshed on every Send click; savemailIdUser reads
	 * userMailId and friemdMailId from these fields, so they must be filled before it runs.
	 */
	String userMailId;
	String userMailIdRetype;
	String friemdMailId;
	String friemdMailIdRetype;
	/**
	 * Read once in onCreate; if no name was saved it is an empty string, and a zero-length name is
	 * then sent.
	 */
	String userName;
	SharedPreferences sharPref;
	
	private com.google.android.gms.ads.AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// Setting opens the same "Whiz_Preferences" file, so a mail ID saved there is shown here
		// by default.
		sharPref=getSharedPreferences(Utility.WHIZPREF, MODE_PRIVATE);
		
		setContentView(R.layout.send_mail);
		
		adView = (AdView) this.findViewById(R.id.adTellAFriend);
		AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

		adView.loadAd(adRequest);

		
		emailUser=(EditText)findViewById(R.id.txtEmailUser);
		emailUserRetype=(EditText)findViewById(R.id.txtEmailUserRetype);
		emailFriend=(EditText)findViewById(R.id.txtEmailFriend);
		emailFriendRetype=(EditText)findViewById(R.id.txtEmailFriendRetype);
		
		// previously saved user mail ID is shown by default
		String defaultId=sharPref.getString("user_mail_id", "");
		userName=sharPref.getString(Utility.USER_NAME, "");
		emailUser.setText(defaultId);
		emailUserRetype.setText(defaultId);
		if(!(defaultId.equals("")))
		{
		}
		
		
		// Leaving the first user field runs only the format check; the mismatch with the retyped
		// copy is checked when the retype field loses focus.
		emailUser.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
		
			public void onFocusChange(View v, boolean hasFocus) 
			{
				
				if(hasFocus==false)
				{
					
					emailValidation(emailUser,emailUserRetype);
				}
				
			}
		});
				
		emailUserRetype.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{

			public void onFocusChange(View v, boolean hasFocus) 
			{
				// Both values are read on every focus change but are used only when focus is lost.
				String s1=emailUser.getText().toString().trim();
				String s2=emailUserRetype.getText().toString().trim();
				
				if(hasFocus==false)
				{
					//this is when user dont put any data in box-no error message
					if(s1.equals("") && s2.equals(""))
					{
						// Hints show only while a field is empty, so this just prompts for input
						// without marking an error.
						emailUser.setHint("Enter ID");
						emailUserRetype.setHint("Enter ID");
					}
					else
					{
						if(s1.equals(s2)==false)
						{
							emailUserRetype.setError("Mismatch in email ID");
							emailUserRetype.setFocusable(true);
							emailUserRetype.setFocusableInTouchMode(true);
						}
					}
				}
			}
		});
				
		
		
		
		// Same pattern as the user pair: the format is checked on the first friend field, and the
		// match is checked on its retype field.
		emailFriend.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
		
			public void onFocusChange(View v, boolean hasFocus) 
			{
				
				if(hasFocus==false)
				{
					emailValidation(emailFriend,emailFriendRetype);
				}
				
			}
		});
				
		emailFriendRetype.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{

			public void onFocusChange(View v, boolean hasFocus) 
			{
				String s1=emailFriend.getText().toString().trim();
				String s2=emailFriendRetype.getText().toString().trim();
				
				if(hasFocus==false)
				{
					//this is when user dont put any data in box-no error message
					if(s1.equals("") && s2.equals(""))
					{
						emailFriend.setHint("Enter ID");
						emailFriendRetype.setHint("Enter ID");
					}
					else
					{
						if(s1.equals(s2)==false)
						{
							emailFriendRetype.setError("Mismatch in email ID");
							emailFriendRetype.setFocusable(true);
							emailFriendRetype.setFocusableInTouchMode(true);
						}	
					}
				}
			}
		});
				
		Button btnCancel=(Button)findViewById(R.id.btnCancle);
		// The label is set in code and replaces any text the layout gives this button.
		btnCancel.setText("Cancel");
		btnCancel.setOnClickListener(new View.OnClickListener() 
		{
			
			public void onClick(View v) 
			{
				
				SendMail.this.finish();
			}
		});
		
		
		Button btnSendMail=(Button)findViewById(R.id.btnSend);
		btnSendMail.setOnClickListener(new View.OnClickListener() 
		{
			
			public void onClick(View v) 
			{
				// flag covers the empty and mismatch checks, and flagPass covers the format check.
				// Both must be true to send.
				boolean flag=true;
				boolean flagPass=true;
				int ret=0;
				userMailId=emailUser.getText().toString().trim();
				userMailIdRetype=emailUserRetype.getText().toString().trim();
				friemdMailId=emailFriend.getText().toString().trim();
				friemdMailIdRetype=emailFriendRetype.getText().toString().trim();
				
				try
				{
					// One empty field sets hints on all four and clears flag, but the user-pair
					// mismatch check below still runs, so an empty ID with a filled retype also
					// gets an error.
					if(userMailId.equals("")||userMailIdRetype.equals("")||friemdMailId.equals("")||friemdMailIdRetype.equals(""))
					{
						flag=false;
						emailUser.setHint("Enter ID");
						emailUserRetype.setHint("Enter ID");
						emailFriend.setHint("Enter ID");
						emailFriendRetype.setHint("Enter ID");
						
					}
					if(userMailId.equals(userMailIdRetype)==false)
					{
						flag=false;
						emailUser.setError("Mismatch in email ID");
						
					}
					// The friend pair is compared only if nothing has failed yet, so one click
					// never marks both pairs as mismatched.
					if(flag ==true)
					{	
						if(friemdMailId.equals(friemdMailIdRetype)==false)
						{
							flag=false;
							emailFriend.setError("Mismatch in email ID");
							
						}
					}
					
					if(flag == true)
					{
						
						// Both addresses get their error mark, and both must be valid.
						int retUser=emailValidation(emailUser,emailUserRetype);
						 // Both calls run before the result is tested, so each field that is badly
						 // formed gets its own error mark.
						 ret=emailValidation(emailFriend,emailFriendRetype);
						// A nonzero result is a view ID, so only a zero from both calls means both
						// addresses are well formed.
						if(ret==0 && retUser==0)
						{
							flagPass=true;
						}
						else 
						{
							
							flagPass=false;
						}	
					
					}	
					
					if(flag==true && flagPass==true)
					{
						savemailIdUser();
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		
	}

	/**
	 * Both IDs are saved before sending, so they persist even if the post fails. A result of 1
	 * shows a dialog that closes the screen, and 0 keeps the form open. Any other value, such as
	 * the default 10, shows nothing here, because packatizeAndPostTAF shows its own dialog for
	 * network and status failures.
	 */
	private void savemailIdUser() 
	{
		Utility.setStringPreference("user_mail_id", userMailId, sharPref);
		Utility.setStringPreference("friend_mail_id", friemdMailId, sharPref);
		
		int res=packatizeAndPostTAF(userMailId,friemdMailId,userName);
		if(res==1)
		{			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Information");
			// setCancelable(false) is applied to the dialog that show() returns, so the back key
			// cannot dismiss it and Ok is the only way out.
			builder.setMessage("Your mail has been sent!")
			.setPositiveButton("Ok", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id) 
				{
					SendMail.this.finish();
				}

			}).show().setCancelable(false);
			
		}    	
    	else if(res==0)
    	{
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Information");
			builder.setMessage("your mail has not been sent.Please " +
					" enter valid mail ID!")
			
			
			.setPositiveButton("Ok", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id) 
				{
				}
	
			}).show();
    		
    	}
		
		
		
	}
	
	//this method to send user email ID, friend email ID and user name to server
    private int  packatizeAndPostTAF(String emailIdUser,String emailIdFriend,String userName)	
	{
    	// The default of 10 is returned when the status is 200 but no RESPONSE tag pair is found.
    	// It is also returned when the status is not 200 or an exception is caught.
    	int res=10;
		
    	try
    	{
    		Log.i("whizQuiz", "ausername->"+userName);
			//1: WZ to identify data as Whizzard data
	  		int msgIndex = 0;
	  		String strWhizCode = "WZ";// always
	  		String strMsgCode = "TAF";//tell a friend message
	  		byte[] arLongByte = new byte[8];
	  		byte[] arShortByte = new byte[2];
	  		
	  		// This is -1 when no user ID was saved, and that value is still packed and sent.
	  		long userId=sharPref.getLong(Utility.USER_ID, -1);
	  		Date datePkt=new Date();
	  		long lngDate=datePkt.getTime();
	  		// Lengths are counted in bytes of the platform default charset rather than in chars,
	  		// so they match the bytes copied below.
	  		short emailLength=(short)emailIdUser.getBytes().length;
	  		short emailLengthFreind=(short)emailIdFriend.getBytes().length;
	  		short userNameLength=(short)userName.getBytes().length;
	  		// The header is 2+3+8+2+8 = 23 bytes, and each string adds its one-byte length plus
	  		// its bytes. For example, an 11-byte user ID, a 12-byte friend ID and a 4-byte name
	  		// give 23+12+13+5 = 53.
	  		int msgLen=2+3+8+2+8+1+emailLength+1+emailLengthFreind+1+userNameLength;
	  		byte[] arMsg = new byte[msgLen];
	  		
	  		/*------------------------------------------------------*
	    	 * 									Msg format							 			*
	    	 *------------------------------------------------------*
	    	 * 2		WZ																*
	    	 * 3 	TAF																*
	    	 * 8		Userid															*
	    	 * 2 	total message length											*
	    	 * 8    date of message													*	
	    	 * 1	length of email ID of user										*	
		 	 * n    email ID of user												* 
		 	 * 1	length of email ID of friend									*	
			 * n    email ID of friend												*
			 * 1	length of user name		 										*	
			 * n    user name														*
	    	 *------------------------------------------------------*/	
	  		
	  		arMsg[msgIndex++] = strWhizCode.getBytes()[0];
	  		arMsg[msgIndex++] = strWhizCode.getBytes()[1];
	  		
	  		for(int i=0;i<3;i++)
	  			arMsg[msgIndex++] = strMsgCode.getBytes()[i];
	  		
	  		// arLongByte is reused for the date below, so the user ID bytes must be copied out of
	  		// it first.
	  		Utility.convertLongInByte(arLongByte, userId);
	  		for(int i=0;i<8;i++)
	  			arMsg[msgIndex++] = arLongByte[i];
	  		
	  		// The total length goes low byte first. For 53 the two bytes are 0x35 then 0x00.
	  		arShortByte[1] = (byte)((msgLen>> 8) & 0xff);
	  		arShortByte[0] = (byte)(msgLen& 0xff);
	  		arMsg[msgIndex++] =arShortByte[0];
	  		arMsg[msgIndex++] =arShortByte[1];
	  		
	  		// The date is milliseconds since the epoch, taken from the device clock when the
	  		// message is built.
	  		Utility.convertLongInByte(arLongByte, lngDate);
	  		for(int i=0;i<8;i++)
	  			arMsg[msgIndex++] = arLongByte[i];
	  		  		
	  		// Each length prefix keeps only the low 8 bits (value & 0xff), so it can describe 0 to
	  		// 255 bytes.
	  		arShortByte[0] = (byte)(emailLength& 0xff);
	  		arMsg[msgIndex++] =arShortByte[0];
	  		for(int i=0;i<emailLength;i++)
	  			arMsg[msgIndex++] = emailIdUser.getBytes()[i];
	  		
	  		arShortByte[0] = (byte)(emailLengthFreind& 0xff);
	  		arMsg[msgIndex++] =arShortByte[0];
	  		for(int i=0;i<emailLengthFreind;i++)
	  			arMsg[msgIndex++] = emailIdFriend.getBytes()[i];
	  		
	  		arShortByte[0] = (byte)(userNameLength& 0xff);
	  		arMsg[msgIndex++] =arShortByte[0];
	  		for(int i=0;i<userNameLength;i++)
	  			arMsg[msgIndex++] = userName.getBytes()[i];
	  		
			// Concatenating a byte array logs its type and hash, not its contents.
			Log.i("whizQuiz", "arMsg for email is->"+arMsg);
	  		
			// Connect and socket read both time out after 10 seconds, and a timeout throws into
			// the catch below.
			int connection_Timeout = 10000;
			HttpParams my_httpParams = new BasicHttpParams();
		    HttpConnectionParams.setConnectionTimeout(my_httpParams, connection_Timeout);
		    HttpConnectionParams.setSoTimeout(my_httpParams, connection_Timeout);
			
			HttpClient httpclient = new DefaultHttpClient(my_httpParams);
	    	// The message goes to the same host that RequestQuestion.GetURLHost returns, as the
	    	// raw request body.
	    	HttpPost httppost = new HttpPost(new RequestQuestion().GetURLHost());
	    		    	
	    	httppost.setEntity(new ByteArrayEntity(arMsg));
		    HttpResponse response=httpclient.execute(httppost);
	    	
	    	int status = response.getStatusLine().getStatusCode();
		    Log.i("whiz quiz", "status is-" + status);
		    
		    if(status == HttpStatus.SC_OK)
		    {	    	
		    	String data;
		    	ByteArrayOutputStream ostream = new ByteArrayOutputStream();
		    	response.getEntity().writeTo(ostream);
		    	// The reply body is decoded with the platform default charset.
		    	data = ostream.toString();
		    	Log.d("whiz quiz", data);
		    	
		    	// startPos+10 skips the ten characters of "<RESPONSE>", so
		    	// "<RESPONSE>1</RESPONSE>" yields "1". Text that is not an integer makes parseInt
		    	// throw, which shows the no-connection dialog below.
		    	int startPos = data.indexOf("<RESPONSE>");
		    	int endPos = data.indexOf("</RESPONSE>");
		    	
		    	if(startPos > -1 &&  endPos > startPos)
		    	{
		    		Log.i("whiz quiz","res is before-"+ data.substring(startPos+10, endPos));
		    		res = Integer.parseInt(data.substring(startPos+10, endPos));
		    		
		    		
		    	}//end of if	   
		    }//end of  if
		    else	//response is not 200 send network is not found
		    {
		    	// Any status other than 200 shows this dialog and leaves res at 10.
		    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Information");
				builder.setMessage("Network is not found!")
				
				
				.setPositiveButton("Ok", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id) 
					{
						SendMail.this.finish();
					}
		
				}).show();
		    	
		    }
    	}//end of try
    	catch(Exception e)
    	{
    		e.printStackTrace();
    		// Every exception, including a reply that cannot be parsed, shows this dialog. The
    		// dialog cannot be cancelled and closes the screen.
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setTitle("Information");
			builder.setMessage("Sorry your phone has no active data network connection " +
					"at present please try again when you have data network connection!")
			.setPositiveButton("Ok", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id) 
				{
					SendMail.this.finish();
				}
	
			}).show().setCancelable(false);
    		
    	}
    			
		Log.i("whiz quiz", "res is-"+res);
		
		return res;	
	}
	
	
	public int emailValidation(EditText email,EditText emailRetype)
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
    		email.setError("Invalid Email ID");
    		flag=false;
    	}
    	if(flag==true)
    	{
    		email.setFocusable(true);
    		email.setFocusableInTouchMode(true);
    	}
    	
    	return value;
    	
    }
    
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		// isLoadingFirst is a static field on Utility, so this reset on destroy is visible beyond
		// this activity.
		Utility.isLoadingFirst=true;
		Log.i("Destroy","this is on destroy");
	}
}

/*
 * Startup gate that reads a stored consent flag. If the flag is empty, it shows
 * PrivacyPolicyTipDialog. Acceptance stores "agree" and opens MainActivity; any other answer
 * finishes and kills the process. If consent is already stored, it goes straight to MainActivity.
 */
package com.mellevex.blasphemousAD;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PrivacyActivity extends Activity {
	PrivacyActivity mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity =this;
		SharedPreferencesUtil.getInstance(this,"myData");
		String agree = SharedPreferencesUtil.getData("PrivacyPolicy","");
		if(agree.isEmpty()){
			PrivacyPolicyTipDialog dlg = new PrivacyPolicyTipDialog(mActivity, new Callable<Boolean>() {
				@Override
				public void functionrun(Boolean b) {
					// Both a null and a false answer count as refusal.
					if(b != null && b){
						SharedPreferencesUtil.putData("PrivacyPolicy","agree");
						GotoMainActivity();
					}else{
						mActivity.finish();
						android.os.Process.killProcess(android.os.Process.myPid());
					}

				}
			});
			dlg.show();
		}else{
			GotoMainActivity();
		}
		
	}
	
	private void GotoMainActivity() {
    Intent intent = new Intent(this, MainActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		// Finishing removes this gate from the back stack, so pressing back from MainActivity does
		// not return here.
		finish();
	}

}

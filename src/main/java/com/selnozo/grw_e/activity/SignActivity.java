/*
 * Lets the member edit their signature, prefilled from the cached member's user_talk. Confirming
 * with non-empty text shows the loading dialog and sends the text through AppWorkerCtr. The
 * outcome arrives through the ActivityListener callbacks, keyed by request tag: success shows a
 * toast and closes the screen, failure shows the returned error or a default message, and both
 * dismiss the dialog. Page start and end are reported to analytics in onResume and onPause.
 */
package com.selnozo.grw_e.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.service.AppWorkerCtr;
import com.selnozo.grw_e.utils.CustormToast;
import com.selnozo.grw_e.utils.MemoryCache;
import com.selnozo.grw_e.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class SignActivity extends BaseActivity implements ActivityListener,View.OnClickListener{
    private EditText signEt;

    private AppWorkerCtr workerCtr;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_layout);
        workerCtr = new AppWorkerCtr(this);
        initTitle();
        initView();
    }

    private void initTitle(){
    	setTitle(R.string.title_sign);
    }
    
    private void initView(){
        String sign = MemoryCache.getInstance().getCurrentMember().user_talk;
        signEt = (EditText) findViewById(R.id.signEtId);
        if(!StringUtils.isEmptyString(sign)){
            signEt.setText(sign);
            // Puts the cursor after the last character so typing continues the existing text.
            signEt.setSelection(sign.length());
        }
        
        findViewById(R.id.ensureBtnId).setOnClickListener(this);
    }

    
    private void checkParams(){
        String signStr = signEt.getText().toString();
        // Empty input only shows a prompt; no request is sent.
        if(StringUtils.isEmptyString(signStr)){
            CustormToast.showToast(R.string.input_sign);
        }else{
        	// The dialog is inherited rather than declared here and stays up until one of the
        	// callbacks below dismisses it.
        	dialog.show();
        	workerCtr.sendModifySignRequest(signStr);
        }
    }
    

    @Override
    public void onClick(View v) {
       switch (v.getId()) {
       case R.id.ensureBtnId:
    	   
    	   checkParams();
    	   break;
       default:
           break;
    }        
    }

    protected void onPause() {
    	super.onPause();
    	MobclickAgent.onPageEnd("SignActivity");
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SignActivity");
		MobclickAgent.onResume(this);
	}


	@Override
	public void onAPIDataSuccess(String requestTag) {

        // Only this tag closes the screen; for any other tag the callback just dismisses the
        // dialog.
        if(StringUtils.isEqual(requestTag, "kAppModifySignRequestTag")){
           
           CustormToast.showToast("签名修改成功!");
           finish();
       
           
        }
        dialog.dismiss();
       
	}


	@Override
	public void onAPIDataFailure(String error, String requestTag) {
	       if(StringUtils.isEqual(requestTag, "kAppModifySignRequestTag")){
	            
	             // Prefers the error text that comes back and falls back to a generic retry
	             // message when it is empty.
	             if(!StringUtils.isEmptyString(error))
	                  CustormToast.showToast(error);
	              else
	                  CustormToast.showToast("签名修改失败，请重试!");
	        }
                   
	       dialog.dismiss();
	}    
}

/*
 * Edits an existing invitation template whose message, current name and id come from the intent.
 * The name is pre-filled for editing, and the save button resends the message with the new name
 * and the same id through AppCompanyCtr. A success callback for the save tag shows a toast and
 * closes the screen. A failure shows the server's error or a default message and keeps the screen
 * open for another try. It reuses the save-template layout and wires that layout's back icon to
 * finish.
 */
package com.selnozo.grw_e.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.service.AppCompanyCtr;
import com.selnozo.grw_e.utils.CustormToast;
import com.selnozo.grw_e.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class InvitationUpdateReadTemplateActivity extends BaseActivity implements ActivityListener, View.OnClickListener {
    private AppCompanyCtr companyCtr;
    String content;
    String name;
    String id;
    String title;
    private TextView tv;
    private EditText ed;
    private Button btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invitation_save_template_layout);
        content = getIntent().getStringExtra("INVITATION_MESSAGE");
        title = getIntent().getStringExtra("INVITATION_NAME");
        // Id of the template being edited, passed back unchanged with the save request.
        id = getIntent().getStringExtra("ID");
        companyCtr = new AppCompanyCtr(this);
        initTitle();
        initView();
    }

    public void initTitle() {
        setTitle(R.string.title_invitation_read);

    }

    public void initView() {
        findViewById(R.id.backIvId).setOnClickListener(this);
        ed = (EditText) findViewById(R.id.ed_msg);
        // The current name fills the edit box, so saving without changes resends the same name.
        ed.setText(title);
        tv = (TextView) findViewById(R.id.tv_msg);
        tv.setText(content);
        btn = (Button) findViewById(R.id.sendBtnId);
        btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sendBtnId:
                checkParams();
                break;
            case R.id.backIvId:
                finish();
                break;
            default:
                break;

        }
    }

    public void checkParams() {
        // The name is trimmed; blank input stops here with a prompt and sends no request.
        name = ed.getText().toString().trim();
        if (StringUtils.isEmptyString(name)) {
            CustormToast.showToast(R.string.input_invatation_save_template);
            return;
        }
        dialog.show();
        companyCtr.sendInvitationSaveRequest(content, name, id);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("InvitationUpdateReadTemplateActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("InvitationUpdateReadTemplateActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        if (StringUtils.isEqual(requestTag, "kAppInvitationSaveTemplateRequestTag")) {
            CustormToast.showToast("保存修改成功");
            // The screen closes only on success; on failure the entered name stays in place for a
            // retry.
            finish();
        }
        dialog.dismiss();
    }

    @Override
    public void onAPIDataFailure(String error, String requestTag) {
        if (StringUtils.isEqual(requestTag, "kAppInvitationSaveTemplateRequestTag")) {
            if (!StringUtils.isEmptyString(error)) {
                CustormToast.showToast(error);
            } else {
                CustormToast.showToast("保存修改失败，请重试!");
            }
        }
        dialog.dismiss();
    }


}

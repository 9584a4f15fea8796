/*
 * Saves the invitation message passed in the intent as a named template, and opens the template
 * list from a title-bar menu. The send button checks the name typed in the edit box, then sends it
 * with the message to AppCompanyCtr using an empty id. The result comes back through the
 * ActivityListener callbacks under the save request tag. The title-bar icon opens a
 * SortPopupWindow; its single entry, handled by the inner listener, shows the progress dialog and
 * starts the read screen, and onResume closes that dialog on return.
 */
package com.selnozo.grw_e.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.listener.SelectScrollListener;
import com.selnozo.grw_e.mode.AppPopup;
import com.selnozo.grw_e.service.AppCompanyCtr;
import com.selnozo.grw_e.utils.CustormToast;
import com.selnozo.grw_e.utils.IntentUtils;
import com.selnozo.grw_e.utils.StringUtils;
import com.selnozo.grw_e.utils.popup.SortPopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class InvitationSaveTemplateActivity extends BaseActivity implements ActivityListener, View.OnClickListener {
    private AppCompanyCtr companyCtr;
    private String content;
    private TextView tv;
    private EditText ed;
    private Button btn;
    /**
     * Set only by checkParams, so it is still null if the read screen is opened before any save
     * attempt.
     */
    private String title;
    private TextView titleRightTv;
    private TextView resumeEditStateTv;
    private String follId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invitation_save_template_layout);
        follId = getIntent().getStringExtra("INVITATION_STR");
        // Message body, shown read-only in tv and sent unchanged as the template content.
        content = getIntent().getStringExtra("INVITATION_MESSAGE");
        companyCtr = new AppCompanyCtr(this);
        initTitle();
        initView();
    }

    public void initTitle() {
        setTitle(R.string.title_invitation_save_template);
        titleRightTv = (TextView) findViewById(R.id.titleRigthTvId);
        titleRightTv.setVisibility(View.VISIBLE);
        // Only a menu icon is shown on the right of the title, placed in the end drawable slot.
        titleRightTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.me_operate, 0);
        titleRightTv.setOnClickListener(this);
    }

    public void initView() {
        ed = (EditText) findViewById(R.id.ed_msg);
        tv = (TextView) findViewById(R.id.tv_msg);
        tv.setText(content);
        btn = (Button) findViewById(R.id.sendBtnId);
        btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleRigthTvId:
                // The popup lists getSaveTemplate's entries and reports the choice to
                // SaveTemplateStateSelectScrollListener; 3 and false are passed to SortPopupWindow
                // as given.
                SortPopupWindow sidePopupWindow = new SortPopupWindow(this, titleRightTv, new SaveTemplateStateSelectScrollListener(), getSaveTemplate(), 3, false);
                sidePopupWindow.showAsDropDown();
                break;
            case R.id.sendBtnId:
                checkParams();
            default:
                break;
        }

    }

    public void checkParams() {
        // Input is trimmed, so a name made only of spaces counts as empty and is rejected.
        title = ed.getText().toString().trim();
        if (StringUtils.isEmptyString(title)) {
            CustormToast.showToast(R.string.input_invatation_save_template);
            return;
        }
        dialog.show();
        // The id argument is empty here, whereas InvitationUpdateReadTemplateActivity passes the
        // template's id to the same call.
        companyCtr.sendInvitationSaveRequest(content, title, "");
    }

    public List<AppPopup> getSaveTemplate() {
        List<AppPopup> edits = new ArrayList<AppPopup>();
        // Single entry with value "1"; the listener below acts only on type 1.
        AppPopup read = new AppPopup("读取模板", "1");
        edits.add(read);
        return edits;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("InvitationSaveTemplateActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("InvitationSaveTemplateActivity");
        MobclickAgent.onResume(this);
        // The dialog shown while the template list opened is closed on return.
        dialog.dismiss();
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        if (StringUtils.isEqual(requestTag, "kAppInvitationSaveTemplateRequestTag")) {
            // On success only a toast confirms the save and the screen stays open, unlike the
            // update screen, which finishes.
            CustormToast.showToast("保存成功");
        }
        dialog.dismiss();
    }

    @Override
    public void onAPIDataFailure(String error, String requestTag) {
        if (StringUtils.isEqual(requestTag, "kAppInvitationSaveTemplateRequestTag")) {
            if (!StringUtils.isEmptyString(error)) {
                CustormToast.showToast(error);
            } else {
                CustormToast.showToast("保存失败，请重试!");
            }
        }
        dialog.dismiss();
    }

    class SaveTemplateStateSelectScrollListener implements SelectScrollListener {
        @Override
        public void selectType(int type) {
            if (type == 1) {
                dialog.show();
                // Opens the template list and passes the last name that checkParams read.
                IntentUtils.entryInvitationRead(InvitationSaveTemplateActivity.this, title);
            }
        }
    }


}

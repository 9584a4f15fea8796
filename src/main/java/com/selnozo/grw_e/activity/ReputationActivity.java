/*
 * Shows the current member's avatar, name and credit score, then loads two lists, credit
 * deductions and credit awards. Each list has its own placeholder text for when there is nothing
 * to show. onCreate binds the views from the member held in MemoryCache before loadData fires both
 * requests on the worker controller. Responses come back to the callbacks by request tag, and each
 * callback reads the matching list the controller holds in reputationDeducts or reputationAwards.
 * Every callback dismisses the shared dialog.
 */
package com.selnozo.grw_e.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.adapter.ReputationAdapter;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.mode.AppUser;
import com.selnozo.grw_e.service.AppWorkerCtr;
import com.selnozo.grw_e.utils.GlobalUtils;
import com.selnozo.grw_e.utils.MemoryCache;
import com.selnozo.grw_e.utils.StringUtils;
import com.selnozo.grw_e.views.NumberProgressBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

public class ReputationActivity extends BaseActivity implements ActivityListener{
    /**
     * One list and one placeholder text per category; the callbacks show one and hide the other.
     */
    private ListView peputationDedcutLv,peputationAwardLv;
    private TextView peputationDedcutTv,peputationAwardTv;

    private AppWorkerCtr workerCtr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_reputation_layout);

        workerCtr = new AppWorkerCtr(this);

        initTitle();
        initView();
        loadData();
    }
    private void initTitle(){
        setTitle(R.string.title_reputation);
    }


    private void initView(){
        // Reads the logged-in member from the in-memory cache and uses its fields right away, so a
        // member must be cached before this screen opens.
        AppUser user =  MemoryCache.getInstance().getCurrentMember();
        //头像
        ImageView headView =(ImageView)findViewById(R.id.headIvId);
        // GlobalUtils builds the image address from the stored avatar value and supplies the
        // circle display options.
        ImageLoader.getInstance().displayImage(GlobalUtils.getSystemImage(user.user_avatar_url), headView, GlobalUtils.getHeadCircleOptions());
        //姓名
        TextView usernameIdTv =(TextView)findViewById(R.id.usernameIdTvId);
        usernameIdTv.setText(user.user_name);
        //信用
        NumberProgressBar progressBar =(NumberProgressBar)findViewById(R.id.reputationBarId);
        // The member's Score value goes straight into the progress bar.
        progressBar.setProgress(user.Score);



        // 信用扣分
        peputationDedcutLv =(ListView)findViewById(R.id.peputationDedcutLvId);
        peputationDedcutTv =(TextView)findViewById(R.id.peputationDedcutTvId);

        //信用加分
        peputationAwardLv =(ListView)findViewById(R.id.peputationAwardLvId);
        peputationAwardTv =(TextView)findViewById(R.id.peputationAwardTvId);


    }
    /**
     * Both requests go out back to back under one dialog, and their replies arrive separately
     * under different tags.
     */
    private void loadData(){
        dialog.show();
        workerCtr.sendGetReputationRequest(0);
        workerCtr.sendGetReputationRequest(1);
    }
    @Override
    public void onAPIDataSuccess(String requestTag) {
        if(StringUtils.isEqual(requestTag,  "kAppReputationRequestDedcutTag")){
            // A null or empty list leaves the views as the layout set them. Only a non-empty list
            // swaps the placeholder for the list and attaches an adapter over the controller's
            // data.
            if(workerCtr.reputationDeducts!=null&&workerCtr.reputationDeducts.size()>0){
                peputationDedcutLv.setVisibility(View.VISIBLE);
                peputationDedcutTv.setVisibility(View.GONE);
                ReputationAdapter dedcutAdapter =new ReputationAdapter(this,workerCtr.reputationDeducts);
                peputationDedcutLv.setAdapter(dedcutAdapter);

            }
        }else if(StringUtils.isEqual(requestTag,  "kAppReputationRequestAwardTag")){
            if(workerCtr.reputationAwards!=null&&workerCtr.reputationAwards.size()>0){
                peputationAwardLv.setVisibility(View.VISIBLE);
                peputationAwardTv.setVisibility(View.GONE);
                ReputationAdapter awardsAdapter =new ReputationAdapter(this,workerCtr.reputationAwards);
                peputationAwardLv.setAdapter(awardsAdapter);

            }
        }
        dialog.dismiss();
    }

    @Override
    public void onAPIDataFailure(String error, String requestTag) {
        if(StringUtils.isEqual(requestTag,  "kAppReputationRequestDedcutTag")){
            // On failure the placeholder appears only if no list has been loaded, so earlier data
            // stays on screen.
            if(workerCtr.reputationDeducts==null||workerCtr.reputationDeducts.size()==0){
                peputationDedcutLv.setVisibility(View.GONE);
                peputationDedcutTv.setVisibility(View.VISIBLE);
            }
        }else if(StringUtils.isEqual(requestTag,  "kAppReputationRequestAwardTag")){
            if(workerCtr.reputationAwards==null||workerCtr.reputationAwards.size()==0){
                peputationAwardLv.setVisibility(View.GONE);
                peputationAwardTv.setVisibility(View.VISIBLE);
            }
        }
        dialog.dismiss();
    }
    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("ReputationActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("ReputationActivity");
        MobclickAgent.onResume(this);
    }
}

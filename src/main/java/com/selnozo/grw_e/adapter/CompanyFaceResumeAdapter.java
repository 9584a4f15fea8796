/*
 * Binds company-side resume rows, each showing the applicant's avatar, name, position, salary,
 * account and three labelled detail rows. An optional check box, switched on through
 * setCheckBoxVisable, writes its state straight into the record's isCheck field, so the selection
 * is kept in the data list. A tap area expands or collapses a detail panel and flips an arrow icon
 * to match. When the face status is "1" and the employment status is "0", a strip of four status
 * choices is built. Tapping one of them reports the row position and the choice index through the
 * SelectTypeScrollListener given to the constructor.
 */
package com.selnozo.grw_e.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.listener.SelectTypeScrollListener;
import com.selnozo.grw_e.mode.AppCompanyResume;
import com.selnozo.grw_e.utils.GlobalUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CompanyFaceResumeAdapter extends BaseAdapter {

    private List<AppCompanyResume> resumes;
    private Context context;
    private String[] itemValues;
    private LayoutInflater inflater;
    private SelectTypeScrollListener scrollListener;

    /**
     * Read on every getView. After setCheckBoxVisable, the list must be redrawn, for example with
     * notifyDataSetChanged, before rows already on screen reflect the new value.
     */
    private boolean checkBoxVisable = false;

    public CompanyFaceResumeAdapter(Context context, List<AppCompanyResume> content, SelectTypeScrollListener scrollListener) {
        this.resumes = content;
        this.context = context;
        this.scrollListener = scrollListener;
        // Labels for the status strip. Their order fixes the status index, 0 to 3, that selectType
        // receives.
        itemValues = new String[]{"协商中止", "未到场", "不合格", "已入职"};
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the backing list only. The caller must call notifyDataSetChanged for the ListView
     * to redraw.
     */
    public void setList(List<AppCompanyResume> content) {
        this.resumes = content;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getItem and getView are not reached while it is null.
        return resumes == null ? 0 : resumes.size();
    }

    @Override
    public AppCompanyResume getItem(int index) {
        return resumes.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    public void setCheckBoxVisable(boolean isVisable) {
        this.checkBoxVisable = isVisable;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.me_company_resume_list_item, parent, false);
            holder.resumeStateCb = (CheckBox) view.findViewById(R.id.resumeStateCbId);
            holder.iconIv = (ImageView) view.findViewById(R.id.iconIvId);
            holder.usernameTv = (TextView) view.findViewById(R.id.usernameTvId);
            holder.posNameTv = (TextView) view.findViewById(R.id.posNameTvId);
            holder.posSalaryTv = (TextView) view.findViewById(R.id.posSalaryTvId);
            holder.mobileTv = (TextView) view.findViewById(R.id.mobileTvId);
            holder.touchTv = view.findViewById(R.id.touchTvId);
            holder.arrowTv = (TextView) view.findViewById(R.id.arrowTvId);
            holder.bottomLl = view.findViewById(R.id.bottomLlId);

            // Each of these three views holds an itemNameTvId and itemValueTvId pair, which are
            // filled in further down.
            holder.comAddressIc = view.findViewById(R.id.comAddressIcId);
            holder.posTypeIc = view.findViewById(R.id.posTypeIcId);
            holder.homeTownIc = view.findViewById(R.id.homeTownIcId);
            holder.resumeStateLl = (LinearLayout) view.findViewById(R.id.resumeStateLlId);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final AppCompanyResume resume = resumes.get(position);
        if (checkBoxVisable) {
            // The checked state is reapplied from the record on each bind, because a recycled row
            // would otherwise show the previous record's state.
            holder.resumeStateCb.setChecked(resume.isCheck);
            holder.resumeStateCb.setVisibility(View.VISIBLE);
            holder.resumeStateCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check box toggles itself on click, so flipping isCheck here keeps the
                    // record in step with what is shown.
                    resume.isCheck = !resume.isCheck;
                }
            });
        } else {
            holder.resumeStateCb.setVisibility(View.GONE);
        }
        ImageLoader.getInstance().displayImage(GlobalUtils.getSystemImage(resume.user_avatar_url),
                holder.iconIv, GlobalUtils.getHeadDisplayImageOptions());
        holder.usernameTv.setText(resume.user_name);
        holder.posNameTv.setText(resume.pos_name);
        holder.posSalaryTv.setText(resume.pos_salary);
        holder.mobileTv.setText(resume.user_login_account);

        // The panel's visibility is not reset per bind, so a reused view keeps its expanded or
        // collapsed state. The arrow is set to match that state.
        holder.arrowTv.setCompoundDrawablesWithIntrinsicBounds(holder.bottomLl.getVisibility() == View.VISIBLE ? R.drawable.show_up : R.drawable.show_down, 0, 0, 0);
        // The listener captures the final holder, so it acts only on the views of the row it was
        // bound with.
        holder.touchTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (holder.bottomLl.getVisibility() == View.VISIBLE) {
                    holder.bottomLl.setVisibility(View.GONE);
                    holder.arrowTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.show_down, 0, 0, 0);
                } else {
                    holder.bottomLl.setVisibility(View.VISIBLE);
                    holder.arrowTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.show_up, 0, 0, 0);
                }
            }
        });

        ((TextView) holder.comAddressIc.findViewById(R.id.itemNameTvId)).setText("所在地区");
        ((TextView) holder.comAddressIc.findViewById(R.id.itemValueTvId)).setText(resume.resume_stay_address);
        ((TextView) holder.posTypeIc.findViewById(R.id.itemNameTvId)).setText("工种");
        ((TextView) holder.posTypeIc.findViewById(R.id.itemValueTvId)).setText(resume.t_name);
        ((TextView) holder.homeTownIc.findViewById(R.id.itemNameTvId)).setText("家乡");
        ((TextView) holder.homeTownIc.findViewById(R.id.itemValueTvId)).setText(resume.resume_permanent_address);

        // Only the combination of fac_face_status "1" and fac_emp_status "0" shows the choice
        // strip. Any other value, including null, hides it, and putting the literal first means
        // equals cannot throw.
        if ("1".equals(resume.fac_face_status) && "0".equals(resume.fac_emp_status)) {
            holder.resumeStateLl.setVisibility(View.VISIBLE);
            // The strip is rebuilt on every bind. Clearing it first stops a recycled row from
            // accumulating a second set of choices.
            holder.resumeStateLl.removeAllViews();
            TextView itemTv;
            int size = itemValues.length;
            for (int i = 0; i < size; i++) {
                itemTv = new TextView(context);
                // A weight of 1f splits the width evenly across the four choices.
                itemTv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
                itemTv.setGravity(Gravity.CENTER);
                // A divider drawable goes to the right of every choice except the last, which
                // gives three dividers between the four labels.
                if (i < size - 1) {
                    itemTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.h_line, 0);
                }
                itemTv.setTextAppearance(context, R.style.textview_white_small_small);
                itemTv.setText(itemValues[i]);
                itemTv.setTag(i);
                // The loop variable is copied into a final local so that each anonymous listener
                // keeps its own index.
                final int status = i;
                itemTv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // status is the index of the chosen entry in itemValues
                        scrollListener.selectType(position, status);
                    }
                });
                holder.resumeStateLl.addView(itemTv);
            }
        } else {
            holder.resumeStateLl.setVisibility(View.GONE);
        }
        return view;
    }

    public class ViewHolder {
        CheckBox resumeStateCb;
        ImageView iconIv;
        TextView usernameTv;
        TextView posNameTv;
        TextView posSalaryTv;
        TextView mobileTv;
        View touchTv;
        View bottomLl;
        TextView arrowTv;
        View comAddressIc;
        View posTypeIc;
        View homeTownIc;
        LinearLayout resumeStateLl;
    }

}

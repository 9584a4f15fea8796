/*
 * Lists saved message templates, each with a name, a value, an expandable section, a check box and
 * a delete icon. Checking the box opens the update screen for that template through IntentUtils.
 * The delete icon stores the row position and a type of 2 in fields, then opens a confirmation
 * dialog. The dialog's listener reads those fields back and, on confirm, passes them to the
 * SelectTypeScrollListener given to the constructor.
 */
package com.selnozo.grw_e.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.listener.SelectScrollListener;
import com.selnozo.grw_e.listener.SelectTypeScrollListener;
import com.selnozo.grw_e.mode.AppReadTemplate;
import com.selnozo.grw_e.utils.IntentUtils;
import com.selnozo.grw_e.views.dialog.LoadingDialog;

import java.util.List;

public class CompanyReadTemplateResumeAdapter extends BaseAdapter {

    public CompanyReadTemplateResumeAdapter(Context context, List<AppReadTemplate> list, SelectTypeScrollListener scrollListener) {
        this.list = list;
        this.context = context;
        this.scrollListener = scrollListener;
        inflater = LayoutInflater.from(context);
    }

    private Dialog dialog;

    private boolean flag = true;
    List<AppReadTemplate> list;
    private Context context;
    private SelectTypeScrollListener scrollListener;
    private LayoutInflater inflater;

    /**
     * Replaces the data only. Call notifyDataSetChanged afterwards to redraw the list.
     */
    public void setList(List<AppReadTemplate> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int index) {
        return list.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.me_company_read_list_item, parent, false);
            holder.img_yes = (CheckBox) view.findViewById(R.id.img_yes);
            holder.img_no = (ImageView) view.findViewById(R.id.img_no);

            holder.name = (TextView) view.findViewById(R.id.tv_name);
            holder.msg = (TextView) view.findViewById(R.id.tv_msg);
            holder.reline = (RelativeLayout) view.findViewById(R.id.reline);
            holder.reline2 = (RelativeLayout) view.findViewById(R.id.reline2);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final AppReadTemplate appReadTemplate = list.get(position);
        holder.name.setText(appReadTemplate.Template_name);
        holder.msg.setText(appReadTemplate.Template_value);

        // The listener is created again on each bind, so it captures the template for the current
        // row rather than the one a recycled view showed before.
        holder.img_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box toggles before onClick runs, so the update screen opens only when a
                // click turns it on. Unchecking does nothing.
                if (holder.img_yes.isChecked()) {
                    IntentUtils.entryInvitationUptate(context, appReadTemplate.Template_name, appReadTemplate.Template_value, appReadTemplate.id);
                }
            }
        });

        holder.img_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PostDeleteSelectScrollListener reads these fields later, so they are set before
                // the dialog is created.
                positionId = position;
                posType = 2;
                // The dialog is kept in a field so that its listener can dismiss it. The ids 1 and
                // 2 accompany the two button labels.
                dialog = LoadingDialog.createCommoneDialog(context, "友情提示", "是否确认删除模板?", new PostDeleteSelectScrollListener(), new int[]{1, 2}, new String[]{"取消", "确定"});
            }
        });
        holder.reline.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles the detail section. The state lives on the view, so a recycled row keeps
                // whatever it last showed.
                holder.reline2
                        .setVisibility(holder.reline2.getVisibility() == View.VISIBLE ? View.GONE
                                : View.VISIBLE);
            }
        });
        return view;
    }

    /**
     * Shared between the delete click and the dialog listener. Each delete click sets them to the
     * row position and to 2.
     */
    private int positionId, posType;

    // Handles the delete confirmation dialog; type 2 is the confirm button
    class PostDeleteSelectScrollListener implements SelectScrollListener {

        @Override
        public void selectType(int type) {
            // The dialog is dismissed for either button. Only type 2 forwards the stored row and
            // type to the outer listener.
            dialog.dismiss();
            if (type == 2) {
                scrollListener.selectType(positionId, posType);
            }
        }
    }

    public class ViewHolder {
        CheckBox img_yes;
        ImageView img_no;
        TextView name, msg;
        RelativeLayout reline, reline2;
    }

}

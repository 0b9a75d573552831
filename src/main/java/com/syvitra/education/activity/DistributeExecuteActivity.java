/*
 * Shows the cards of one card type that can be handed to a distributor, and sends a chosen set of
 * them. Choosing a radio button sets curCardType and asks the presenter for that type's card list.
 * getAssigncardlistSuccess refills mActivateUserList, which the adapter shares. The pick-mode
 * toggle, the bulk check box and row taps set each entry's showAssign flag. The confirm button
 * joins the flagged card numbers and, after a dialog, calls assignToOther with the distributor ID
 * read from the starting intent; a successful assignment reloads the list for the same card type.
 */
package com.syvitra.education.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvitra.education.BaseInjectActivity;
import com.syvitra.education.R;
import com.syvitra.education.adapter.AssistantActivateNoAdapter;
import com.syvitra.education.listener.OnCustomClickListener;
import com.syvitra.education.mvp.AssignCardTypeParam;
import com.syvitra.education.mvp.AssigncardParam;
import com.syvitra.education.mvp.AssistantActivateBean;
import com.syvitra.education.mvp.AssistantCardListBean;
import com.syvitra.education.mvp.AssistantInfoBean;
import com.syvitra.education.mvp.AssistantLowerBean;
import com.syvitra.education.mvp.AssistantLowerData;
import com.syvitra.education.mvp.AssistantSystemContract;
import com.syvitra.education.mvp.AssistantSystemPresenter;
import com.syvitra.education.utils.ToolsUtil;
import com.syvitra.education.view.TipsDialog;

import java.util.ArrayList;
import java.util.List;

public class DistributeExecuteActivity extends BaseInjectActivity<AssistantSystemPresenter> implements AssistantSystemContract.View {
    private RadioGroup rg_assistant_card;
    private RecyclerView rv_assign_list;
    private TextView tv_assign_empty,tv_assign_confirm;
    private CheckBox check_assign;
    private LinearLayout frame_assign;
    private TextView tv_add_distributor;
    private AssistantActivateNoAdapter assignActivateNoAdapter;
    private EditText edit_card_count;
    /**
     * Shared by reference with the adapter, so every change here must be followed by
     * notifyDataSetChanged to show. Each entry's showAssign flag marks it as picked for
     * assignment.
     */
    private List<AssistantActivateBean> mActivateUserList=new ArrayList<>();
    /**
     * curCardType holds "0", "1" or "2" from the radio group and is sent with every list request.
     * The distributor ID and study number come from the intent extras and are used only by the
     * confirmation dialog and the assign call.
     */
    private String curCardType,curDistributorID,curDistributorStudyNo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribute_execute);
        initView();
        initListener();
        // The extras are read after initListener, whose click has already started the first list
        // request. That request only needs curCardType, so this order works only while initData
        // does not use the distributor fields.
        Intent intent=getIntent();
        curDistributorID=intent.getStringExtra("distributorID");
        curDistributorStudyNo=intent.getStringExtra("distributorStydyNo");
    }

    private void initView() {
        rg_assistant_card=findViewById(R.id.rg_assistant_card);
        tv_add_distributor=findViewById(R.id.tv_add_distributor);
        rv_assign_list=findViewById(R.id.rv_assign_list);
        tv_assign_empty=findViewById(R.id.tv_assign_empty);
        frame_assign=findViewById(R.id.frame_assign);
        check_assign=findViewById(R.id.check_assign);
        tv_assign_confirm=findViewById(R.id.tv_assign_confirm);
        edit_card_count=findViewById(R.id.edit_card_count);
        frame_assign.setVisibility(View.GONE);

        // The adapter is built before any data arrives and keeps the list reference, so later
        // clear and addAll calls on mActivateUserList reach it without a new adapter.
        AssistantActivateNoAdapter adapter=new AssistantActivateNoAdapter(this,mActivateUserList, onItemClickCallback);
        rv_assign_list.setAdapter(adapter);
        assignActivateNoAdapter=adapter;
    }

    private void initData() {
        // The progress dialog opened here is closed by getAssigncardlistSuccess or
        // getAssigncardlistFail.
        showMsgProgressDialog();
        mPresenter.getAssigncardlist(ToolsUtil.getInstance().getUerBean().getMembertoken(),
                new AssignCardTypeParam(curCardType));
    }

    private void initListener(){
        rg_assistant_card.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each of the three buttons maps to a card-type code and reloads; an id outside
                // these cases changes nothing.
                switch (checkedId){
                    case R.id.rb_assistant_first_card:
                        curCardType="0";
                        initData();
                        break;
                    case R.id.rb_assistant_add_card:
                        curCardType="1";
                        initData();
                        break;
                    case R.id.rb_assistant_score_card:
                        curCardType="2";
                        initData();
                        break;
                }
            }
        });
        // Clicking the group's first child at start-up checks it, which fires the listener above
        // so that a card type loads without user action. This relies on that child being the
        // first-card button.
        rg_assistant_card.getChildAt(0).performClick();

        tv_add_distributor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles pick mode: the frame with the count field, check box and confirm button
                // is shown together with the adapter's pick markers, and the next tap hides both.
                if(frame_assign.getVisibility()!=View.VISIBLE){
                    assignActivateNoAdapter.setShowAssigin(true);
                    frame_assign.setVisibility(View.VISIBLE);
                }else{
                    assignActivateNoAdapter.setShowAssigin(false);
                    frame_assign.setVisibility(View.GONE);
                }
                assignActivateNoAdapter.notifyDataSetChanged();
            }
        });

        check_assign.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Works out how many entries from the top of the list to set: an empty field means
                // all of them, otherwise the typed number capped at the list size. Example: with 5
                // cards, "3" sets entries 0 to 2 and "9" sets all 5; entries past the count keep
                // their flags.
                String numStr=edit_card_count.getText().toString().trim();
                int curCount=mActivateUserList.size();
                if(!TextUtils.isEmpty(numStr)){
                    try {
                        curCount=Math.min(Integer.parseInt(numStr), mActivateUserList.size());
                    } catch (NumberFormatException e) {
                        // The field takes digits only, so this is a count too large for an int.
                        curCount=mActivateUserList.size();
                    }
                }

                for(int i=0;i<curCount;i++){
                    AssistantActivateBean curBean=mActivateUserList.get(i);
                    curBean.setShowAssign(isChecked);
                }
                assignActivateNoAdapter.notifyDataSetChanged();
            }
        });

        tv_assign_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the card numbers of every flagged entry in list order, with commas only
                // between them, for example "A,B,C" for three picks.
                StringBuilder cardNumListBuilder = new StringBuilder();
                for(int i=0;i<mActivateUserList.size();i++){
                    AssistantActivateBean curBean=mActivateUserList.get(i);
                    if(curBean.getShowAssign()){
                        if(cardNumListBuilder.length()>0){
                            cardNumListBuilder.append(",");
                        }
                        cardNumListBuilder.append(mActivateUserList.get(i).getCard_num());
                    }
                }
                String curList = cardNumListBuilder.toString();
                // A string with no comma holds at most one card number, so this rejects fewer than
                // two picks and shows a toast instead of opening the dialog.
                if (cardNumListBuilder.length() <= 0|| curList.indexOf(",") == -1) {
                    showToast("至少分配两张卡", Gravity.CENTER);
                    return;
                }
                confirmDialog(cardNumListBuilder.toString());
            }
        });

    }

    /**
     * Row tap handler given to the adapter. It flips the tapped entry's flag and, in the same
     * pass, counts all entries flagged after the flip.
     */
    private OnCustomClickListener.OnItemClickCallback<AssistantActivateBean> onItemClickCallback=new OnCustomClickListener.OnItemClickCallback<AssistantActivateBean>() {
        @Override
        public void onItemClick(int position, AssistantActivateBean cur) {
            int curShowCount=0;
            for (int i=0;i<mActivateUserList.size();i++){
                AssistantActivateBean curBean=mActivateUserList.get(i);
                if(position==i){
                    curBean.setShowAssign(!curBean.getShowAssign());
                }
                if(curBean.getShowAssign()){
                    curShowCount++;
                }
            }
            // Writes the pick count back to the field; with two picked and a tap on a third, it
            // becomes 3. Setting the text does not touch the check box, so the check box listener
            // does not run.
            edit_card_count.setText(""+curShowCount);
        }

        @Override
        public void onItemClick(int position, AssistantActivateBean cur, boolean isDetail) {

        }
    };

    /**
     * The card-list, search and other contract callbacks that this screen has no use for are left
     * empty.
     */
    @Override
    public void getActivateCardListSuccess(AssistantCardListBean data) {

    }

    @Override
    public void getActivateCardListFail(String errMsg) {

    }

    @Override
    public void searchActivateCardSuccess(List<AssistantActivateBean> dataList) {

    }

    @Override
    public void searchActivateCardFail(String errMsg) {

    }

    /**
     * Replaces the list with the new response rather than appending to it.
     */
    @Override
    public void getAssigncardlistSuccess(List<AssistantActivateBean> data) {
        dismissProgressDialog();
        if(mActivateUserList.size()>0){
            mActivateUserList.clear();
        }
        // A non-empty result leaves pick mode, hides every marker and fills the count field with
        // the full number of cards, so a later check-box tick covers all of them.
        if(data!=null&&data.size()>0){
            rv_assign_list.setVisibility(View.VISIBLE);
            tv_assign_empty.setVisibility(View.GONE);
            mActivateUserList.addAll(data);
            frame_assign.setVisibility(View.GONE);
            assignActivateNoAdapter.setShowAssigin(false);
            assignActivateNoAdapter.notifyDataSetChanged();
            edit_card_count.setText(""+data.size());
        }else{
            frame_assign.setVisibility(View.GONE);
            tv_assign_empty.setVisibility(View.VISIBLE);
            rv_assign_list.setVisibility(View.GONE);
        }
        // The pick-mode toggle is offered only when there are cards to pick.
        if(mActivateUserList.size()>0){
            tv_add_distributor.setVisibility(View.VISIBLE);
        }else{
            tv_add_distributor.setVisibility(View.GONE);
        }
    }

    @Override
    public void getAssigncardlistFail(String errMsg) {
        dismissProgressDialog();
        showToast(errMsg, Gravity.CENTER);
    }

    @Override
    public void assignToOtherSuccess(String msg) {
        dismissProgressDialog();
        showToast(msg, Gravity.CENTER);
        // Reloads the list for the current card type, which also resets pick mode and the count
        // field through getAssigncardlistSuccess.
        initData();
    }

    @Override
    public void assignToOtherFail(String errMsg) {
        dismissProgressDialog();
        showToast(errMsg, Gravity.CENTER);
    }

    /**
     * Asks for confirmation before assigning; ids is the comma-joined card list built by the
     * confirm button.
     */
    private void confirmDialog(String ids) {
        final TipsDialog tipsSingleDialog = TipsDialog.createTipsDialog(this, R.layout.inflate_layout_add_distributor);
            TextView tv_search_to_distributor = tipsSingleDialog.findViewById(R.id.tv_search_to_distributor);
            TextView tv_distributor_cancel = tipsSingleDialog.findViewById(R.id.tv_distributor_cancel);
            TextView tv_distributor_confirm = tipsSingleDialog.findViewById(R.id.tv_distributor_confirm);
        // The message names the distributor by the study number passed in the intent.
        tv_search_to_distributor.setText("确定将这些卡号分配给学号为"+curDistributorStudyNo+" 的分销商吗");
            tv_distributor_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm closes the dialog first, then shows progress until
                    // assignToOtherSuccess or assignToOtherFail closes it. The request carries the
                    // member token, the card list and the distributor ID.
                    tipsSingleDialog.dismiss();
                    showMsgProgressDialog();
                    mPresenter.assignToOther(ToolsUtil.getInstance().getUerBean().getMembertoken(),new AssigncardParam(ids,curDistributorID));
                }
            });
            tv_distributor_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsSingleDialog.dismiss();
                }
            });
            // Cancel and the back key only close the dialog; no request is sent.
            tipsSingleDialog.setCancelable(true);
            tipsSingleDialog.show();
    }

    @Override
    public void searchLowerAssistantSuccess(AssistantLowerBean data, String msg) {

    }

    @Override
    public void searchLowerAssistantFail(String errMsg) {

    }

    @Override
    public void getLowerActivateListSuccess(AssistantLowerBean data) {

    }

    @Override
    public void getLowerActivateListFail(String errMsg) {

    }

    @Override
    public void getAssistCardInfoSuccess(AssistantInfoBean data) {

    }

    @Override
    public void getAssistCardInfoFail(String errMsg) {

    }

        @Override
    public void getLowerAssistantListSuccess(AssistantLowerData data) {

    }

    @Override
    public void getLowerAssistantListFail(String errMsg) {

    }

    @Override
    protected void initInject() {
        // Hands this activity to the activity component for injection.
        getActivityComponent().inject(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter.attachView(this);
    }

    @Override
    public int getLayout() {
        // Matches the layout set in onCreate.
        return R.layout.activity_distribute_execute;
    }

    @Override
    public void addLowerAssistantSuccess(String data) {

    }

    @Override
    public void addLowerAssistantFail(String errMsg) {

    }

    @Override
    public void recycleCardsListSuccess(String msg) {

    }

    @Override
    public void recycleCardsListFail(String errMsg) {

    }
}

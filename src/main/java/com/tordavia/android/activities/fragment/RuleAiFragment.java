/*
 * Shows a rule text that the host passes in through setRule once the view has been bound.
 */
package com.tordavia.android.activities.fragment;

import android.view.View;
import android.widget.TextView;

import com.tordavia.oversea.R;

public class RuleAiFragment  extends SubAiFragment{
    private TextView tvRuleStr;

    @Override
    public int initFragmentView() {
        return R.layout.fragment_rule_ai;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initPrepare(View rootView) {
        tvRuleStr = rootView.findViewById(R.id.tv_rule_str);
    }

    /**
     * Calls made before initPrepare, or with a null string, are ignored, and the text is not kept
     * for later.
     */
    public void setRule(String ruleStr){
        if (tvRuleStr != null){
            if (ruleStr != null) {
                tvRuleStr.setText(ruleStr);
            }
        }
    }

}
